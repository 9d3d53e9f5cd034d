/*
 * Shows the key box disclaimer as a non-cancelable alert with agree, disagree and cancel buttons.
 * Each button reports to its own ViewLister method.
 */
package com.welbelia.handoverv2.creator.defectceator.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.handoverv2.creator.R;

/**
 * The key box disclaimer, which the owner agrees to before the keys go into the key box.
 */
public class PrehandoverCreatorKeyBoxDisclaimerDialog extends AlertDialog {

    public interface ViewLister {
        void onAgreeBtnClick();

        void onDisagreeBtnClick();

        void onDismissBtnClick();
    }

    public PrehandoverCreatorKeyBoxDisclaimerDialog(Context context, final ViewLister lister) {
        super(context);
        setMessage(context.getString(R.string.construction_defect_detail_key_box_disclaimer));
        // Back presses and outside touches are disabled, so one of the three callbacks runs
        // whenever the user closes the dialog through the UI.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, context.getString(R.string.construction_defect_detail_agree), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // lister is used without a null check, so callers must pass one.
                lister.onAgreeBtnClick();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.construction_defect_detail_disagree), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                lister.onDisagreeBtnClick();
            }
        });
        // Here cancel sits on the neutral button, whereas the choose dialog puts it on the
        // negative one.
        setButton(BUTTON_NEUTRAL, context.getString(R.string.construction_Cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                lister.onDismissBtnClick();
            }
        });
    }
}
