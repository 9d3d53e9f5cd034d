package com.welbelia.utils.serverrequest;

import android.app.ProgressDialog;
import android.content.Context;

/** The progress dialog shown while a request is under way. */
public class TranProgressDialog extends ProgressDialog {
    public TranProgressDialog(Context context) {
        super(context);
    }
}
