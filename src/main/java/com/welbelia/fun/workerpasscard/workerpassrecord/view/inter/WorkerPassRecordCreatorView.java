/*
 * Callbacks for creating a worker pass record: the view shows the editor for an upload argument,
 * then reports whether uploading the edited record succeeded, with the server's ResultBean, or
 * failed.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.WorkerPassRecordServerInterface;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface WorkerPassRecordCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showWorkerPassRecordEditorUI(WorkerPassRecordServerInterface.UploadWorkerPassRecordArg arg);

    void showUploadEditedWorkerPassRecordSuccUi(WorkerPassRecordServerInterface.UploadWorkerPassRecordArg arg, ResultBean result);

    void showUploadEditedWorkerPassRecordFailUi(WorkerPassRecordServerInterface.UploadWorkerPassRecordArg arg);
}
