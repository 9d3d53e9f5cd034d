/*
 * Callbacks for the outcome of editing a task. A failure receives the edit argument, and a success
 * receives that argument together with the server's ResultBean, whose code and message the view
 * can show.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.ResultBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentTaskOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditEquipmentTaskFailUi(EquipmentTaskServerInterface.EditEquipmentTaskArg arg);
    void showEditEquipmentTaskSuccUi(EquipmentTaskServerInterface.EditEquipmentTaskArg arg, ResultBean result);
}
