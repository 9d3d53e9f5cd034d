/*
 * Outcome of editing an equipment type. A failure gets the EditEquipmentTypeArg back, and a
 * success gets it together with the parsed ResultBean.
 */
package com.welbelia.fun.equipmentinspection.equipmenttype.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.EquipmentTypeServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.bean.ResultBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentTypeOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditEquipmentTypeFailUi(EquipmentTypeServerInterface.EditEquipmentTypeArg arg);
    void showEditEquipmentTypeSuccUi(EquipmentTypeServerInterface.EditEquipmentTypeArg arg, ResultBean result);
}
