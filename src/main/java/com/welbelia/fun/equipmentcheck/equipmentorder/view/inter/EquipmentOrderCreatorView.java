/*
 * Is the callback set for creating an equipment order. It opens the editor with the upload
 * argument, then reports failure with that argument, or success with the argument and the server's
 * ResultBean; bad authority callbacks come from UserBadAuthorityView.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.ResultBean;

public interface EquipmentOrderCreatorView extends UserBadAuthorityView<UserInterface> {
    void showEquipmentOrderEditorUI(EquipmentOrderServerInterface.UploadEquipmentOrderArg arg);

    void showUploadEditedEquipmentOrderFailUi(EquipmentOrderServerInterface.UploadEquipmentOrderArg arg);

    void showUploadEditedEquipmentOrderSuccUi(EquipmentOrderServerInterface.UploadEquipmentOrderArg arg, ResultBean resultBean);
}
