package com.welbelia.fun.handover.creator.followUpList.view.widget;

import android.content.Context;

/**
 * The creator pages' name of the staff pages' dialog: the same dialog.
 */
public class KeyAppointmentTipDialog extends com.welbelia.fun.handover.staff.handoverAppointment.widget.KeyAppointmentTipDialog {

    public KeyAppointmentTipDialog(Context context, ViewLister viewLister) {
        super(context, viewLister);
    }
}
