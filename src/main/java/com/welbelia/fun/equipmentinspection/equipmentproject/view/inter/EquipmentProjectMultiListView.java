/*
 * Multi-select project list: loading takes three unnamed booleans, the other states take nothing,
 * and a chosen EquipmentProjectBean is reported back.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.bean.EquipmentProjectBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentProjectMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyEquipmentProjectListUi();
    void showEquipmentProjectListUi();
    void showFailEquipmentProjectListUi();
    void showLoadingEquipmentProjectListUi(boolean arg1, boolean arg2, boolean arg3);
    void showSelectedEquipmentProjectUiAction(EquipmentProjectBean arg);
}
