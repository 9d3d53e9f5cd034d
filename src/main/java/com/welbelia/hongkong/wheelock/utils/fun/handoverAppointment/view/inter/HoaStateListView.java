/*
 * View contract of a state picker list: a title given as a string resource id, loading, filled,
 * empty and failed states for the list, and a callback with the chosen state.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaStateBean;

public interface HoaStateListView extends UserBadAuthorityView<UserInterface> {
    void showTitleUi(int titleResId);

    void showLoadingRepairStateListUi();

    void showRepairStateListUi();

    void showEmptyRepairStateListUi();

    void showFailRepairStateListUi();

    void showSelectedRepairStateUiAction(HoaStateBean hoaStateBean);
}
