/*
 * Outcome callbacks for an edit of a task record. A failure gets back the edit argument that was
 * sent, and a success gets that argument with the parsed ResultBean, so a view can match each
 * outcome to its request.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.bean.ResultBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentTaskRecordOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditEquipmentTaskRecordFailUi(EquipmentTaskRecordServerInterface.EditEquipmentTaskRecordArg arg);
    void showEditEquipmentTaskRecordSuccUi(EquipmentTaskRecordServerInterface.EditEquipmentTaskRecordArg arg, ResultBean result);
}
