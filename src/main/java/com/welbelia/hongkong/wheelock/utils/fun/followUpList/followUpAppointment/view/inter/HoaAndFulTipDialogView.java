/*
 * Shows a tip text in a dialog and reports the confirm press through the nested listener.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

public interface HoaAndFulTipDialogView {
    void showFoaAndFulTipDialog(String tip, FoaAndFulTipDialogListener listener);

    interface FoaAndFulTipDialogListener {
        void onConfirmBanClick();
    }
}
