/*
 * Results of editing a project: failure returns the EditEquipmentProjectArg that was sent, and
 * success returns it with the server ResultBean.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.EquipmentProjectServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.bean.ResultBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentProjectOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditEquipmentProjectFailUi(EquipmentProjectServerInterface.EditEquipmentProjectArg arg);
    void showEditEquipmentProjectSuccUi(EquipmentProjectServerInterface.EditEquipmentProjectArg arg, ResultBean result);
}
