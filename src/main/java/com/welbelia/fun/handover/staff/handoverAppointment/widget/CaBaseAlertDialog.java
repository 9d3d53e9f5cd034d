package com.welbelia.fun.handover.staff.handoverAppointment.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.welbelia.utils.mvp.BaseView;

/**
 * Base of the key dialogs, which are also the views of the presenter that fetches their text:
 * messages show as toasts and dialogs over this one.
 */
public class CaBaseAlertDialog extends com.welbelia.Module.moduleImpl.view.base.CaBaseAlertDialog implements BaseView {

    public CaBaseAlertDialog(Context context) {
        super(context);
    }

    @Override
    public void showInfo(String info) {
        Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getResourceString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    @Override
    public void showDialog(AlertDialog.Builder builder) {
        builder.show();
    }
}
