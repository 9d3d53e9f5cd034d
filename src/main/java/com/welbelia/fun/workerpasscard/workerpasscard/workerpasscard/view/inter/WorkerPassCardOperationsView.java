/*
 * WorkerPassCardOperationPresenter calls success with the argument it sent and the server's
 * ResultBean, and calls failure with the argument only. Both come after the loading dialog is
 * closed.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardServerInterface;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Outcome of an operation (pass, not matched, expired pass, reject) on a card.
 */
public interface WorkerPassCardOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditWorkerPassCardSuccUi(WorkerPassCardServerInterface.EditWorkerPassCardArg arg, ResultBean resultBean);

    void showEditWorkerPassCardFailUi(WorkerPassCardServerInterface.EditWorkerPassCardArg arg);
}
