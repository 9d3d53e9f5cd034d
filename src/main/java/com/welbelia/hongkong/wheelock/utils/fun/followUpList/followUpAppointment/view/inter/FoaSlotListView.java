/*
 * Slot-list states (loading, shown, empty, failed) and a selected-slot action;
 * FoaSelectionPresenter implements it to forward its child presenter's calls.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;

public interface FoaSlotListView extends UserBadAuthorityView<UserInterface> {
    void showLoadingFoaSlotListUi();

    void showFoaSlotListUi();

    void showEmptyFoaSlotListUi();

    void showFailFoaSlotListUi();

    void showSelectedFoaSlotUiAction(FoaSlotBean foaSlotBean);
}
