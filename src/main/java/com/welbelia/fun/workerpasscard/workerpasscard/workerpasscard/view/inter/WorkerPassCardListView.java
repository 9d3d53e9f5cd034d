/*
 * States of the single card list, from loading through shown, empty and failed, plus the action
 * run when the user picks a card.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean.WorkerPassCardBean;
import com.welbelia.utils.mvp.BaseView;

public interface WorkerPassCardListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingWorkerPassCardListUi();

    void showWorkerPassCardListUi();

    void showEmptyWorkerPassCardListUi();

    void showFailWorkerPassCardListUi();

    void showSelectedWorkerPassCardUiAction(WorkerPassCardBean workerPassCardBean);
}
