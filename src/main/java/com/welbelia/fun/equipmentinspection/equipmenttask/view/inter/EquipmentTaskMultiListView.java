/*
 * Same states as the single task list, except that loading takes three flags. It can also show a
 * count taken from a task bean, and its selection callback receives the chosen task. The authority
 * callback is inherited as well.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EquipmentTaskBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentTaskMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyEquipmentTaskListUi();
    void showEquipmentTaskCountUi(EquipmentTaskBean arg);
    void showEquipmentTaskListUi();
    void showFailEquipmentTaskListUi();
    void showLoadingEquipmentTaskListUi(boolean arg1, boolean arg2, boolean arg3);
    void showSelectedEquipmentTaskUiAction(EquipmentTaskBean arg);
}
