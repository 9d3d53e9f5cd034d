/*
 * Sends a malfunction to a director through a SOAP web service call on a background thread, with a
 * progress dialog shown from before the request until the reply has been handled. The caller
 * passes six strings to execute in the order of the keys array, and
 * MalfunctionUtilsClass.webserviceRequest builds and sends the envelope. The reply string is
 * parsed to an integer code, and that code picks a toast, whether the parent activity is finished,
 * or the kick-out flow.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.base.MalfunctionBaseActivity;
import com.welbelia.utils.resource.Toast;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ToDirectorUser extends AsyncTask<String, Void, String> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Used for the dialog, strings and toasts; code 3 casts it to MalfunctionBaseActivity, so the
     * task must be started from such an activity for that case.
     */
    private Context mContext;
    private ProgressDialog progress;

    public ToDirectorUser(Context context) {
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Built in onPreExecute, which runs on the UI thread before doInBackground starts.
        progress = new ProgressDialog(mContext);
        progress.setMessage(mContext.getString(R.string.malfunction_commit_and_wait));
        // The back key can close the dialog but a touch outside cannot; closing it does not cancel
        // the request itself.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    @Override
    protected String doInBackground(String... values) {
        String methodName = "ToDirectorUser";
        // Keys are paired with the execute arguments by position, so values must be passed in
        // exactly this order.
        String[] keys = {"userId", "malfunctionId", "mClassify", "remark", "bookTime", "UserToken"};
        SoapSerializationEnvelope envelope = MalfunctionUtilsClass.webserviceRequest(methodName, keys, values);
        Log.d(TAG, "------" + TAG + "------");
        Log.d(TAG, "" + envelope.bodyIn);
        // bodyIn is null when no reply body was parsed, which reaches onPostExecute as a null
        // result.
        SoapObject o = (SoapObject) envelope.bodyIn;
        if (o != null) {
            // The reply property is the method name plus "Result", here "ToDirectorUserResult".
            return o.getPropertyAsString(methodName + "Result");
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // Null means the service gave no body, so only the no-response message is shown.
        if (result == null) {
            Toast.Short(mContext, R.string.no_result_respond);
        } else {
            int res = Integer.parseInt(result);
            switch (res) {
                case 0:
                    Toast.Short(mContext, mContext.getString(R.string.malfunction_commit_success));
                    MalfunctionUtilsClass.finishParentActivity(mContext);
                    break;
                // Codes 1 and 2 share the failure toast; codes not listed show nothing but the
                // dialog is still dismissed below.
                case 1:
                case 2:
                    Toast.Short(mContext, mContext.getString(R.string.malfunction_commit_fail));
                    break;
                case 3:
                    ((MalfunctionBaseActivity)mContext).showKickOutUiAction("");
                    break;
                case 4:
                    Toast.Short(mContext, mContext.getString(R.string.malfunction_post_dealed));
                    MalfunctionUtilsClass.finishParentActivity(mContext);
                    break;
                case 5:
                    Toast.Short(mContext, mContext.getString(R.string.malfunction_post_withdraw));
                    MalfunctionUtilsClass.finishParentActivity(mContext);
                    break;
            }
        }

        // Runs after every outcome, and the field is cleared so a second dismiss is not attempted.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }


}
