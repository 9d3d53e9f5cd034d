/*
 * Contract between the worker pass card activity and its pages. It covers the title bar, going
 * back a page or several, leaving the module, and opening the list and detail pages, whose results
 * come back as observables.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.greateagle.ontolo.staff.R;

import rx.Observable;
import rx_activity_result.Result;

/**
 * What the activity hosting the worker pass card pages provides to them.
 */
public interface WorkerPassCardContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface> {
    /**
     * Interface fields are implicitly public static final; the fragment builders place every page
     * in this container.
     */
    @IdRes
    int mContainerResID = R.id.containerFl_workerpasscard_activity_main;

    void setCurrentFragment(WorkerPassCardBaseView fragment);

    WorkerPassCardTitleBarView getWorkerPassCardToolBarView();

    void pageBack();

    void exitWorkerPassCardModule();

    void goBackPage(int clearBackPageCount);

    <T extends Fragment> Observable<Result<T>> showWorkerPassCardListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showWorkerPassCardDetailPage(Context context, T fragment, String passGuid);
}
