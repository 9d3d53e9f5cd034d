/*
 * Callbacks for a single-page worker pass record list: the loading, filled, empty and failed
 * states, and the action taken when the user picks one WorkerPassRecordBean.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.bean.WorkerPassRecordBean;
import com.welbelia.utils.mvp.BaseView;

public interface WorkerPassRecordListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingWorkerPassRecordListUi();

    void showWorkerPassRecordListUi();

    void showEmptyWorkerPassRecordListUi();

    void showFailWorkerPassRecordListUi();

    void showSelectedWorkerPassRecordUiAction(WorkerPassRecordBean workerPassRecordBean);
}
