/*
 * doInBackground sends the UserToDel SOAP call with the three values under userId, malfunctionId
 * and UserToken and returns the method's Result property as text. onPostExecute then picks one of
 * three toasts from it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.utils.resource.Toast;

import org.ksoap2.serialization.SoapObject;

/**
 * Withdraws the user's own repair report in the background (execute with userId, malfunctionId,
 * UserToken) and tells the outcome: result "0" is done.
 */
public class UserToDel extends AsyncTask<String, Void, String> {
    private final Context mContext;

    public UserToDel(Context context) {
        // The task may outlive the page, so it keeps the application context rather than the page.
        mContext = context.getApplicationContext();
    }

    @Override
    protected String doInBackground(String... values) {
        String methodName = "UserToDel";
        String[] keys = {"userId", "malfunctionId", "UserToken"};
        SoapObject o = (SoapObject) MalfunctionUtilsClass.webserviceRequest(methodName, keys, values).bodyIn;
        // webserviceRequest leaves bodyIn null when no SOAP object came, and that becomes a null
        // result here.
        return o == null ? null : o.getPropertyAsString(methodName + "Result");
    }

    @Override
    protected void onPostExecute(String result) {
        // null shows the no-response toast, "0" success, and any other text, e.g. "1", failure.
        Toast.Short(mContext, result == null ? R.string.no_result_respond
                : "0".equals(result) ? R.string.malfunction_commit_success : R.string.malfunction_commit_fail);
    }
}
