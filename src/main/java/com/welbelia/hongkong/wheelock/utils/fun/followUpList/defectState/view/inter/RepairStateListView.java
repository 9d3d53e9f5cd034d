/*
 * Interface for the defect state tabs. It has a title, four list states, and a callback that hands
 * over the chosen RepairStateBean.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;

public interface RepairStateListView extends UserBadAuthorityView<UserInterface> {
    void showTitleUi(String title);

    void showLoadingRepairStateListUi();

    void showRepairStateListUi();

    void showEmptyRepairStateListUi();

    void showFailRepairStateListUi();

    void showSelectedRepairStateUiAction(RepairStateBean repairStateBean);
}
