/*
 * Multi-select category list states; only loading takes arguments, three unnamed booleans, while
 * the selection callback gets the EquipmentCategoryBean that was chosen.
 */
package com.welbelia.fun.equipmentinspection.equipmentcategory.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.bean.EquipmentCategoryBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentCategoryMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyEquipmentCategoryListUi();
    void showEquipmentCategoryListUi();
    void showFailEquipmentCategoryListUi();
    void showLoadingEquipmentCategoryListUi(boolean arg1, boolean arg2, boolean arg3);
    void showSelectedEquipmentCategoryUiAction(EquipmentCategoryBean arg);
}
