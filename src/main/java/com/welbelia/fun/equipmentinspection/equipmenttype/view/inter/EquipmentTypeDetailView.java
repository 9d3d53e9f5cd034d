/*
 * Four display states for one equipment type's detail: loading, shown, empty and failed. None of
 * them carries data; the type also inherits the bad-authority callbacks.
 */
package com.welbelia.fun.equipmentinspection.equipmenttype.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentTypeDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyEquipmentTypeDetailUi();
    void showEquipmentTypeDetailUi();
    void showFailEquipmentTypeDetailUi();
    void showLoadingEquipmentTypeDetailUi();
}
