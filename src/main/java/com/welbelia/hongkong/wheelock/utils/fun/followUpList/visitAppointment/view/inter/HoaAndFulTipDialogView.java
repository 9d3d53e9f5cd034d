/*
 * Shows a tip text in a dialog, handing over a listener for its confirm click.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

public interface HoaAndFulTipDialogView {
    void showVaAndFulTipDialog(String tip, VaAndFulTipDialogListener listener);

    interface VaAndFulTipDialogListener {
        void onConfirmBanClick();
    }
}
