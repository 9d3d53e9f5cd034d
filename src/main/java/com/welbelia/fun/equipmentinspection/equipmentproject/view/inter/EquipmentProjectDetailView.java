/*
 * Project detail page states: empty, shown, failed or loading, none of which takes data from the
 * presenter.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentProjectDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyEquipmentProjectDetailUi();
    void showEquipmentProjectDetailUi();
    void showFailEquipmentProjectDetailUi();
    void showLoadingEquipmentProjectDetailUi();
}
