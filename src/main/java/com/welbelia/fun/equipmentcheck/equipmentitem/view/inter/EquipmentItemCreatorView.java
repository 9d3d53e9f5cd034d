/*
 * Callbacks a creator page receives for one UploadEquipmentItemArg: it is told to open the editor
 * for it, then whether the upload failed or succeeded. On success it also gets the server's
 * ResultBean. The authority callbacks come from UserBadAuthorityView.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.EquipmentItemServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.ResultBean;

public interface EquipmentItemCreatorView extends UserBadAuthorityView<UserInterface> {
    void showEquipmentItemEditorUI(EquipmentItemServerInterface.UploadEquipmentItemArg arg);

    void showUploadEditedEquipmentItemFailUi(EquipmentItemServerInterface.UploadEquipmentItemArg arg);

    void showUploadEditedEquipmentItemSuccUi(EquipmentItemServerInterface.UploadEquipmentItemArg arg, ResultBean resultBean);
}
