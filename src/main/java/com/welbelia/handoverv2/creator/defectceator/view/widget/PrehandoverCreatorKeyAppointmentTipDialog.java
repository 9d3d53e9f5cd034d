/*
 * Shows a non-cancelable tip whose single OK button reports agreement to the ViewLister.
 */
package com.welbelia.handoverv2.creator.defectceator.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.handoverv2.creator.R;

/**
 * Tells the owner how the key appointment goes on; confirming it goes on with the submission.
 */
public class PrehandoverCreatorKeyAppointmentTipDialog extends AlertDialog {

    public interface ViewLister {
        void onAgreeBtnClick();
    }

    public PrehandoverCreatorKeyAppointmentTipDialog(Context context, final ViewLister lister) {
        super(context);
        setMessage(context.getString(R.string.construction_defect_detail_key_appointment_tip));
        // With cancelling disabled, the OK button is the only way out, so onAgreeBtnClick runs on
        // every close through the UI.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unlike the choose dialog, this does not check lister for null, so callers must
                // pass one.
                lister.onAgreeBtnClick();
            }
        });
    }
}
