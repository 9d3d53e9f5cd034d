/*
 * UI callbacks for creating a check item: open the editor for an upload arg. Then report whether
 * uploading it failed or succeeded; on success the view also gets the server's ResultBean.
 */
package com.welbelia.fun.equipmentcheck.checkitem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.checkitem.model.CheckItemServerInterface;
import com.welbelia.fun.equipmentcheck.checkitem.model.bean.ResultBean;

public interface CheckItemCreatorView extends UserBadAuthorityView<UserInterface> {
    void showCheckItemEditorUI(CheckItemServerInterface.UploadCheckItemArg arg);

    void showUploadEditedCheckItemFailUi(CheckItemServerInterface.UploadCheckItemArg arg);

    void showUploadEditedCheckItemSuccUi(CheckItemServerInterface.UploadCheckItemArg arg, ResultBean resultBean);
}
