package com.welbelia.Module.moduleImpl.view.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welbelia.utils.resource.Toast;

/**
 * Base of the app's fragments without a presenter of their own: messages, string resources, dialogs,
 * the phone dialer, and the back key, which a page may take by returning true.
 */
public class CaBaseViewFragment extends Fragment {
    /** The host's fragment manager, which the module base fragments set when attached. */
    protected FragmentManager mFragmentManager;
    private ProgressDialog mLoadingDialog;

    public void showInfo(String info) {
        if (getActivity() != null) {
            Toast.Long(getActivity(), info);
        }
    }

    public void showInfo(int resId) {
        showInfo(getResourceString(resId));
    }

    public String getResourceString(int resId, Object... formatArgs) {
        return formatArgs == null || formatArgs.length == 0 ? getString(resId) : getString(resId, formatArgs);
    }

    public void showDialog(AlertDialog.Builder builder) {
        if (isAdded()) {
            builder.show();
        }
    }

    public void showDialog(String message) {
        if (isAdded()) {
            showDialog(new AlertDialog.Builder(getActivity()).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null));
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog(false);
    }

    public void showLoadingDialog(boolean cancelable) {
        if (getActivity() == null) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity());
        }
        mLoadingDialog.setCancelable(cancelable);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        super.onDestroyView();
    }

    public void callPhone(String phoneNumber) {
        callPhone(getActivity(), phoneNumber);
    }

    /** True when the page used the back key itself; false lets the host go back. */
    public boolean onBackPressed() {
        return false;
    }

    static void callPhone(Context context, String phoneNumber) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
