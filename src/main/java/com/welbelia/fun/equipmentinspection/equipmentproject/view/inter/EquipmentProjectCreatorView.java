/*
 * Callbacks for creating a project option: the editor opens with an UploadEquipmentProjectArg, and
 * the upload ends in failure, or in success with the server ResultBean, each time returning that
 * same argument.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.EquipmentProjectServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.bean.ResultBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentProjectCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEquipmentProjectEditorUI(EquipmentProjectServerInterface.UploadEquipmentProjectArg arg);
    void showUploadEditedEquipmentProjectFailUi(EquipmentProjectServerInterface.UploadEquipmentProjectArg arg);
    void showUploadEditedEquipmentProjectSuccUi(EquipmentProjectServerInterface.UploadEquipmentProjectArg arg, ResultBean result);
}
