/*
 * Unlike the other list views, this one receives its data directly, as two separate lists (cycles
 * and staff) of EquipmentCategoryBean, and it has a separate selection callback for each kind of
 * pick.
 */
package com.welbelia.fun.equipmentinspection.equipmentcategory.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.bean.EquipmentCategoryBean;
import java.util.List;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentCategoryListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEQCycleList(List<EquipmentCategoryBean> arg);
    void showEQStaffList(List<EquipmentCategoryBean> arg);
    void showEmptyEquipmentCategoryListUi();
    void showFailEquipmentCategoryListUi();
    void showLoadingEquipmentCategoryListUi();
    void showSelectedEquipmentCyclerUiAction(EquipmentCategoryBean arg);
    void showSelectedEquipmentStaffUiAction(EquipmentCategoryBean arg);
}
