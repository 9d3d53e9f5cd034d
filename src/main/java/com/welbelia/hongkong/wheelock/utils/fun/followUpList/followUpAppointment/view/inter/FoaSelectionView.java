/*
 * Date and slot picker screen; it also receives the forwarded slot-list states.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

public interface FoaSelectionView extends FoaSlotListView, GetOtherInfoView {
    void updateDateListUi();

    void showLoadingUi();

    void go2commitOwnerInfoUi();
}
