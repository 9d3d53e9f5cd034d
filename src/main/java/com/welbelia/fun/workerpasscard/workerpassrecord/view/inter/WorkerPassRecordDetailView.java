package com.welbelia.fun.workerpasscard.workerpassrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * The detail panels; the record itself is read back from the presenter.
 */
public interface WorkerPassRecordDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingWorkerPassRecordDetailUi();

    void showWorkerPassRecordDetailUi();

    void showEmptyWorkerPassRecordDetailUi();

    void showFailWorkerPassRecordDetailUi();
}
