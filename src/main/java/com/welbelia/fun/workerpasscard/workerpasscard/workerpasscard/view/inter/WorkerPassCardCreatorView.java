/*
 * View for creating a card upload. The editor is shown with an UploadWorkerPassCardArg, and the
 * upload outcome returns as success with the server result, or as failure with the same argument.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardServerInterface;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface WorkerPassCardCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showWorkerPassCardEditorUI(WorkerPassCardServerInterface.UploadWorkerPassCardArg arg);

    void showUploadEditedWorkerPassCardSuccUi(WorkerPassCardServerInterface.UploadWorkerPassCardArg arg, ResultBean result);

    void showUploadEditedWorkerPassCardFailUi(WorkerPassCardServerInterface.UploadWorkerPassCardArg arg);
}
