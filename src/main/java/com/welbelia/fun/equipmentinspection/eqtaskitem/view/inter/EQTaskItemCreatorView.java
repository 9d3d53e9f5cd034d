/*
 * Contract a presenter drives while creating a task item: it opens the editor with an upload
 * argument, then reports failure, or success with the server's ResultBean, and hands back that
 * same argument each time.
 */
package com.welbelia.fun.equipmentinspection.eqtaskitem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.EQTaskItemServerInterface;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.ResultBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EQTaskItemCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEQTaskItemEditorUI(EQTaskItemServerInterface.UploadEQTaskItemArg arg);
    void showUploadEditedEQTaskItemFailUi(EQTaskItemServerInterface.UploadEQTaskItemArg arg);
    void showUploadEditedEQTaskItemSuccUi(EQTaskItemServerInterface.UploadEQTaskItemArg arg, ResultBean result);
}
