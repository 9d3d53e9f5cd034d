/*
 * Outcome callbacks of an item edit: both receive the EditEquipmentItemArg that was sent, and
 * success also receives the server's ResultBean; authority callbacks are inherited.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.EquipmentItemServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.ResultBean;

public interface EquipmentItemOperationsView extends UserBadAuthorityView<UserInterface> {
    void showEditEquipmentItemFailUi(EquipmentItemServerInterface.EditEquipmentItemArg arg);

    void showEditEquipmentItemSuccUi(EquipmentItemServerInterface.EditEquipmentItemArg arg, ResultBean resultBean);
}
