/*
 * A user view for the slot list in its loading, content, empty or failure state;
 * showSelectedVaSlotUiAction receives the VaSlotBean chosen.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaSlotBean;

public interface VaSlotListView extends UserBadAuthorityView<UserInterface> {
    void showLoadingVaSlotListUi();

    void showVaSlotListUi();

    void showEmptyVaSlotListUi();

    void showFailVaSlotListUi();

    void showSelectedVaSlotUiAction(VaSlotBean vaSlotBean);
}
