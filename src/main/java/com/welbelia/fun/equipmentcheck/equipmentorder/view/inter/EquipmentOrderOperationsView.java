/*
 * Reports the result of editing an order: failure with the edit argument, or success with the
 * argument and the server's ResultBean. It inherits the bad authority callbacks.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.ResultBean;

public interface EquipmentOrderOperationsView extends UserBadAuthorityView<UserInterface> {
    void showEditEquipmentOrderFailUi(EquipmentOrderServerInterface.EditEquipmentOrderArg arg);

    void showEditEquipmentOrderSuccUi(EquipmentOrderServerInterface.EditEquipmentOrderArg arg, ResultBean resultBean);
}
