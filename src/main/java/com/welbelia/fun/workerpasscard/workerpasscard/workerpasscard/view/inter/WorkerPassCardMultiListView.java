/*
 * Paged card list. Loading carries three flags saying whether it is the first page, a refresh or
 * the next page, alongside the shown, empty, failed and card-picked callbacks.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean.WorkerPassCardBean;
import com.welbelia.utils.mvp.BaseView;

public interface WorkerPassCardMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showWorkerPassCardListUi();

    void showLoadingWorkerPassCardListUi(boolean isFirstPage, boolean isRefresh, boolean isNextPage);

    void showEmptyWorkerPassCardListUi();

    void showFailWorkerPassCardListUi();

    void showSelectedWorkerPassCardUiAction(WorkerPassCardBean workerPassCardBean);
}
