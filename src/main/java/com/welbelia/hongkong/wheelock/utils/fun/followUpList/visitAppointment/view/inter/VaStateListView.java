/*
 * A user view for the list of VaStateBean state tabs: a title set by string resource id, the
 * list's loading, content, empty and failure states, and the tab selected.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaStateBean;

public interface VaStateListView extends UserBadAuthorityView<UserInterface> {
    void showTitleUi(int titleResId);

    void showLoadingRepairStateListUi();

    void showRepairStateListUi();

    void showEmptyRepairStateListUi();

    void showFailRepairStateListUi();

    void showSelectedRepairStateUiAction(VaStateBean vaStateBean);
}
