/*
 * Callbacks for the outcome of an edit request. Both receive the EditEquipmentClassArg that was
 * sent, and the success callback also gets the ResultBean the server returned.
 */
package com.welbelia.fun.equipmentcheck.equipmentclass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.bean.ResultBean;

public interface EquipmentClassOperationsView extends UserBadAuthorityView<UserInterface> {
    void showEditEquipmentClassFailUi(EquipmentClassServerInterface.EditEquipmentClassArg arg);

    void showEditEquipmentClassSuccUi(EquipmentClassServerInterface.EditEquipmentClassArg arg, ResultBean resultBean);
}
