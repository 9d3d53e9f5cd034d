/*
 * Outcome callbacks for an equipment-name edit: failure returns the EditEquipmentNameArg that was
 * sent, and success returns it with the server ResultBean.
 */
package com.welbelia.fun.equipmentinspection.equipmentname.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmentname.model.EquipmentNameServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentname.model.bean.ResultBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentNameOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditEquipmentNameFailUi(EquipmentNameServerInterface.EditEquipmentNameArg arg);
    void showEditEquipmentNameSuccUi(EquipmentNameServerInterface.EditEquipmentNameArg arg, ResultBean result);
}
