package com.welbelia.fun.handover.creator.followUpList.view.widget;

import android.content.Context;

/**
 * The creator pages' name of the staff pages' dialog: the same dialog.
 */
public class ChooseSubmitKeyDialog extends com.welbelia.fun.handover.staff.handoverAppointment.widget.ChooseSubmitKeyDialog {

    public ChooseSubmitKeyDialog(Context context, ViewLister viewLister, boolean keyHandoverMsgSendSuccess) {
        super(context, viewLister, keyHandoverMsgSendSuccess);
    }
}
