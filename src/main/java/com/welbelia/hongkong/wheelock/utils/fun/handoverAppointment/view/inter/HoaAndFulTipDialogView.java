/*
 * A view shows a tip dialog and calls the listener back when its confirm button is pressed.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

public interface HoaAndFulTipDialogView {
    void showHoaAndFulTipDialog(String tip, HoaAndFulTipDialogListener listener);

    interface HoaAndFulTipDialogListener {
        void onConfirmBanClick();
    }
}
