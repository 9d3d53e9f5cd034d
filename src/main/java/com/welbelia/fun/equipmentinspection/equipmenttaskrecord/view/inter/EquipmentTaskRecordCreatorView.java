/*
 * Callbacks of the record creation screen: open the editor for an upload argument, then report a
 * failed upload, or a successful one with the server's ResultBean. Each callback receives the same
 * argument, so the view knows which upload it concerns.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface.UploadEquipmentTaskRecordArg;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.bean.ResultBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentTaskRecordCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEquipmentTaskRecordEditorUI(UploadEquipmentTaskRecordArg arg);
    void showUploadEditedEquipmentTaskRecordFailUi(UploadEquipmentTaskRecordArg arg);
    void showUploadEditedEquipmentTaskRecordSuccUi(UploadEquipmentTaskRecordArg arg, ResultBean result);
}
