package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * The detail panels; the card itself is read back from the presenter.
 */
public interface WorkerPassCardDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingWorkerPassCardDetailUi();

    void showWorkerPassCardDetailUi();

    void showEmptyWorkerPassCardDetailUi();

    void showFailWorkerPassCardDetailUi();
}
