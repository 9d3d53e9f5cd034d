/*
 * Multi-select equipment-name list: loading takes three unnamed boolean flags, the other states
 * take nothing, and a pick is delivered as an EquipmentNameBean.
 */
package com.welbelia.fun.equipmentinspection.equipmentname.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmentname.model.bean.EquipmentNameBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentNameMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyEquipmentNameListUi();
    void showEquipmentNameListUi();
    void showFailEquipmentNameListUi();
    void showLoadingEquipmentNameListUi(boolean arg1, boolean arg2, boolean arg3);
    void showSelectedEquipmentNameUiAction(EquipmentNameBean arg);
}
