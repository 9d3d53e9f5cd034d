/*
 * Equipment-name list states (empty, shown, failed, loading) carry no data; only
 * showSelectedEquipmentNameUiAction receives the EquipmentNameBean the user chose.
 */
package com.welbelia.fun.equipmentinspection.equipmentname.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmentname.model.bean.EquipmentNameBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentNameListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyEquipmentNameListUi();
    void showEquipmentNameListUi();
    void showFailEquipmentNameListUi();
    void showLoadingEquipmentNameListUi();
    void showSelectedEquipmentNameUiAction(EquipmentNameBean arg);
}
