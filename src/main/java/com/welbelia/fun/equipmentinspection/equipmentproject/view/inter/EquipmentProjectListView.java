/*
 * Project list states (empty, shown, failed, loading) take no data; the selection callback alone
 * receives an EquipmentProjectBean, the one the user picked.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.bean.EquipmentProjectBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentProjectListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyEquipmentProjectListUi();
    void showEquipmentProjectListUi();
    void showFailEquipmentProjectListUi();
    void showLoadingEquipmentProjectListUi();
    void showSelectedEquipmentProjectUiAction(EquipmentProjectBean arg);
}
