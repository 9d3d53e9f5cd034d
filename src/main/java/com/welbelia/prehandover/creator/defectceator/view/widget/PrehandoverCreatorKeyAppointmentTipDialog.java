package com.welbelia.prehandover.creator.defectceator.view.widget;

import android.content.Context;

import com.welbelia.fun.construction.creator.defectCreator.view.widget.ConstructionCreatorKeyAppointmentTipDialog;

/**
 * Asks the key appointment tip before a pre-handover defect is submitted; the same dialog as construction's,
 * whose ViewLister the callers implement.
 */
public class PrehandoverCreatorKeyAppointmentTipDialog extends ConstructionCreatorKeyAppointmentTipDialog {

    public PrehandoverCreatorKeyAppointmentTipDialog(Context context, ViewLister lister) {
        super(context, lister);
    }
}
