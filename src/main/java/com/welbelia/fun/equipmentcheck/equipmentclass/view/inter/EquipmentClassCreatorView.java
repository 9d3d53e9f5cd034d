/*
 * UI callbacks for creating an equipment class: open the editor for an upload arg. Then report
 * whether uploading that arg failed or succeeded; on success the view also receives the server's
 * ResultBean.
 */
package com.welbelia.fun.equipmentcheck.equipmentclass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.bean.ResultBean;

public interface EquipmentClassCreatorView extends UserBadAuthorityView<UserInterface> {
    void showEquipmentClassEditorUI(EquipmentClassServerInterface.UploadEquipmentClassArg arg);

    void showUploadEditedEquipmentClassFailUi(EquipmentClassServerInterface.UploadEquipmentClassArg arg);

    void showUploadEditedEquipmentClassSuccUi(EquipmentClassServerInterface.UploadEquipmentClassArg arg, ResultBean resultBean);
}
