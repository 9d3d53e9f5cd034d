package com.welbelia.fun.patrolTask.patrolTask.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskServerInterface;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The page on which a staff member creates a patrol task on a chosen route, and the upload result.
 */
public interface PatrolTaskCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showPatrolTaskEditorUI(PatrolTaskServerInterface.UploadPatrolTaskArg taskUploaderItem);

    void showUploadEditedPatrolTaskSuccUi(PatrolTaskServerInterface.UploadPatrolTaskArg sendPatrolTaskArg, ResultBean resultBean);

    void showUploadEditedPatrolTaskFailUi(PatrolTaskServerInterface.UploadPatrolTaskArg uploadPatrolTaskArg);

    void closePage();
}
