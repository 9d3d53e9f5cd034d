/*
 * Joins the slot list and extra info views, adding a date list refresh and the step to the owner
 * form.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

public interface VaSelectionView extends VaSlotListView, GetOtherInfoView {
    void updateDateListUi();

    void showLoadingUi();

    void go2commitOwnerInfoUi();
}
