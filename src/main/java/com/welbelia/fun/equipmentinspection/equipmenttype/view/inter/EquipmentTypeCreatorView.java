/*
 * Callbacks for adding an equipment type: show the editor for an upload argument, then report
 * failure with that same argument or success with it and the parsed ResultBean, so the outcome can
 * be matched to what was sent.
 */
package com.welbelia.fun.equipmentinspection.equipmenttype.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.EquipmentTypeServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.bean.ResultBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentTypeCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEquipmentTypeEditorUI(EquipmentTypeServerInterface.UploadEquipmentTypeArg arg);
    void showUploadEditedEquipmentTypeFailUi(EquipmentTypeServerInterface.UploadEquipmentTypeArg arg);
    void showUploadEditedEquipmentTypeSuccUi(EquipmentTypeServerInterface.UploadEquipmentTypeArg arg, ResultBean result);
}
