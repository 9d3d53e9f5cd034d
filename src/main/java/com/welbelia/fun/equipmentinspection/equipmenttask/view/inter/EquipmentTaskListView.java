/*
 * States of a task list screen (loading, empty, failed, shown), a callback that acts on a selected
 * task, and the authority callback inherited from UserBadAuthorityView.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EquipmentTaskBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentTaskListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyEquipmentTaskListUi();
    void showEquipmentTaskListUi();
    void showFailEquipmentTaskListUi();
    void showLoadingEquipmentTaskListUi();
    void showSelectedEquipmentTaskUiAction(EquipmentTaskBean arg);
}
