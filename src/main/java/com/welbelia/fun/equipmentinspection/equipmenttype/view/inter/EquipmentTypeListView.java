/*
 * States of the equipment type list (loading, filled, empty and failed) and a hand-off of the
 * tapped bean. Unlike the multi-list view, its loading call takes no flags.
 */
package com.welbelia.fun.equipmentinspection.equipmenttype.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.bean.EquipmentTypeBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentTypeListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyEquipmentTypeListUi();
    void showEquipmentTypeListUi();
    void showFailEquipmentTypeListUi();
    void showLoadingEquipmentTypeListUi();
    void showSelectedEquipmentTypeUiAction(EquipmentTypeBean arg);
}
