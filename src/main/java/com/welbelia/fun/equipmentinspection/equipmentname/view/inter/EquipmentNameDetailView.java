/*
 * States of the equipment-name detail page: empty, shown, failed or loading, none of them taking
 * data.
 */
package com.welbelia.fun.equipmentinspection.equipmentname.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentNameDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyEquipmentNameDetailUi();
    void showEquipmentNameDetailUi();
    void showFailEquipmentNameDetailUi();
    void showLoadingEquipmentNameDetailUi();
}
