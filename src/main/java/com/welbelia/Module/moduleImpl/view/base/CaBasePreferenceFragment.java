package com.welbelia.Module.moduleImpl.view.base;

import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;

import com.welbelia.utils.resource.Toast;

/**
 * Base of the settings pages: a preference fragment that offers its presenters what every view does.
 */
public class CaBasePreferenceFragment extends PreferenceFragment {

    public void showInfo(String info) {
        if (getActivity() != null) {
            Toast.Long(getActivity(), info);
        }
    }

    public String getResourceString(int resId, Object... formatArgs) {
        return formatArgs == null || formatArgs.length == 0 ? getString(resId) : getString(resId, formatArgs);
    }

    public void showDialog(AlertDialog.Builder builder) {
        if (isAdded()) {
            builder.show();
        }
    }
}
