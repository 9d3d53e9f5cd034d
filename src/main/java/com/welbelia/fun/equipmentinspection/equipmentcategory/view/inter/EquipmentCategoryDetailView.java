/*
 * Category detail page states a presenter picks from: empty, shown, failed or loading. None takes
 * an argument, and the authority callbacks come from UserBadAuthorityView.
 */
package com.welbelia.fun.equipmentinspection.equipmentcategory.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentCategoryDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyEquipmentCategoryDetailUi();
    void showEquipmentCategoryDetailUi();
    void showFailEquipmentCategoryDetailUi();
    void showLoadingEquipmentCategoryDetailUi();
}
