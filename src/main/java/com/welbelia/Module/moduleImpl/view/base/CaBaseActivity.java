package com.welbelia.Module.moduleImpl.view.base;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.welbelia.utils.resource.Toast;

import java.util.Locale;

/**
 * Base of the app's activities: messages, string resources, dialogs and the phone dialer, as every
 * view offers them to its presenter.
 */
public class CaBaseActivity extends AppCompatActivity {

    public Context getContext() {
        return this;
    }

    public Locale getLanguageMode() {
        return getResources().getConfiguration().locale;
    }

    public void showInfo(String info) {
        Toast.Long(this, info);
    }

    public void showInfo(int resId) {
        showInfo(getString(resId));
    }

    public String getResourceString(int resId, Object... formatArgs) {
        return formatArgs == null || formatArgs.length == 0 ? getString(resId) : getString(resId, formatArgs);
    }

    public void showDialog(AlertDialog.Builder builder) {
        if (!isFinishing()) {
            builder.show();
        }
    }

    /** Opens the dialer with the number filled in; the user places the call. */
    public void callPhone(String phoneNumber) {
        CaBaseViewFragment.callPhone(this, phoneNumber);
    }
}
