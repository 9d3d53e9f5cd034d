/*
 * Callbacks for editing an existing worker pass record: success hands back the
 * EditWorkerPassRecordArg sent and the server's ResultBean, while failure hands back only the
 * argument, so the view can tell which edit failed.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.WorkerPassRecordServerInterface;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface WorkerPassRecordOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditWorkerPassRecordSuccUi(WorkerPassRecordServerInterface.EditWorkerPassRecordArg arg, ResultBean resultBean);

    void showEditWorkerPassRecordFailUi(WorkerPassRecordServerInterface.EditWorkerPassRecordArg arg);
}
