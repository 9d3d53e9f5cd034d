/*
 * View callbacks for editing a published task. Each one receives the EditPublishEQTaskArg the edit
 * used: the failure callback gets it alone, and the success callback gets it with the server's
 * ResultBean. BaseView and the bad-authority callbacks are inherited.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.bean.ResultBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface PublishEQTaskOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditPublishEQTaskFailUi(PublishEQTaskServerInterface.EditPublishEQTaskArg arg);
    void showEditPublishEQTaskSuccUi(PublishEQTaskServerInterface.EditPublishEQTaskArg arg, ResultBean result);
}
