/*
 * Builds a non-cancelable alert asking how the keys are handed over and reports the pressed button
 * to an optional ViewLister. The key appointment and key box choices are added only when
 * isChoosable is true. The cancel button is added in every case.
 */
package com.welbelia.handoverv2.creator.defectceator.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.handoverv2.creator.R;

/**
 * Asks how the keys of the unit are handed over for the repairs: by a key appointment or in the
 * key box. Without the choice buttons it only tells the two ways apart.
 */
public class PrehandoverCreatorChooseSubmitKeyDialog extends AlertDialog {

    public interface ViewLister {
        void onKeyAppointmentBtnClick();

        void onKeyBoxBtnClick();

        void onDismissBtnClick();
    }

    public PrehandoverCreatorChooseSubmitKeyDialog(Context context, final ViewLister lister, boolean isChoosable) {
        super(context);
        setMessage(context.getString(R.string.construction_defect_detail_choose_submit_key));
        // Back presses and outside touches cannot close it, so it ends only through one of its
        // buttons.
        setCancelable(false);
        // When this is false, only the negative button exists, so the user can only dismiss the
        // dialog.
        if (isChoosable) {
            setButton(BUTTON_POSITIVE, context.getString(R.string.construction_defect_detail_key_appointment), new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A null lister is allowed: the button still closes the dialog, but nothing is
                    // reported.
                    if (lister != null) lister.onKeyAppointmentBtnClick();
                }
            });
            setButton(BUTTON_NEUTRAL, context.getString(R.string.construction_defect_detail_key_box), new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (lister != null) lister.onKeyBoxBtnClick();
                }
            });
        }
        setButton(BUTTON_NEGATIVE, context.getString(R.string.construction_Cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (lister != null) lister.onDismissBtnClick();
            }
        });
    }
}
