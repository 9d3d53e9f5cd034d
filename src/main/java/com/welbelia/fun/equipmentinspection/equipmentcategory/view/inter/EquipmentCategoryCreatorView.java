/*
 * Callbacks for creating a category option: the editor opens with an UploadEquipmentCategoryArg,
 * and the upload result comes back as failure, or as success with the server ResultBean, carrying
 * that same argument.
 */
package com.welbelia.fun.equipmentinspection.equipmentcategory.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.EquipmentCategoryServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.bean.ResultBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentCategoryCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEquipmentCategoryEditorUI(EquipmentCategoryServerInterface.UploadEquipmentCategoryArg arg);
    void showUploadEditedEquipmentCategoryFailUi(EquipmentCategoryServerInterface.UploadEquipmentCategoryArg arg);
    void showUploadEditedEquipmentCategorySuccUi(EquipmentCategoryServerInterface.UploadEquipmentCategoryArg arg, ResultBean result);
}
