package com.welbelia.Module.moduleImpl.view.base;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Base of the app's own alert dialogs, which set their view in the constructor.
 */
public class CaBaseAlertDialog extends AlertDialog {

    public CaBaseAlertDialog(Context context) {
        super(context);
    }
}
