/*
 * States of the task-state list: empty, filled, failed and loading, plus a hand-off of the chosen
 * state bean and a title set through showTitleUi. Unlike the task-record multi-list view, its
 * loading call takes no flags.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskstate.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.bean.EquipmentTaskStateBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentTaskStateListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyEquipmentTaskStateListUi();
    void showEquipmentTaskStateListUi();
    void showFailEquipmentTaskStateListUi();
    void showLoadingEquipmentTaskStateListUi();
    void showSelectedEquipmentTaskStateUiAction(EquipmentTaskStateBean arg);
    void showTitleUi(String title);
}
