/*
 * Runs a request for the logged-in user and sorts its outcome into one of the caller's callbacks:
 * data, empty or fail. The user comes from the view's login action and is handed to the request
 * function. mSubscription, shared with subclasses, marks a running request, and detaching the view
 * cancels it, so no callback reaches a view that is gone.
 */
package com.welbelia.fun.lease;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;

/**
 * What the lease presenters share: one request at a time for the logged-in user, its answer or
 * its error handed to the view (no data and state 2003 are "empty"; a bad authority goes to the
 * view's own handling; any other error is "fail" with the server's message).
 */
public class LeaseLoadPresenter<V extends UserBadAuthorityView<UserInterface>> extends BasePresenter<V> {
    protected Subscription mSubscription;

    public boolean isLoading() {
        // Null before the first load. RxJava unsubscribes a subscription once it completes or
        // errors, so this turns false when a request ends.
        return mSubscription != null && !mSubscription.isUnsubscribed();
    }

    protected <T> void load(final Func1<UserInterface, Observable<T>> request, final Action1<T> onData,
                            final Runnable onEmpty, final Runnable onFail) {
        // A call made while another runs is dropped, and none of its callbacks will run.
        if (!isViewAttached() || isLoading()) {
            return;
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(request)
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T data) {
                        if (isViewAttached()) {
                            onData.call(data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        // Checked first, so any error for which this helper returns true becomes a
                        // fail, whatever its type.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            onFail.run();
                        } else if (e instanceof NoSuchElementException) {
                            onEmpty.run();
                        } else if (e instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) e).getRequestStatus();
                            // A bad-authority state is left to the view's own handling, and
                            // neither the empty nor the fail callback runs.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), status)) return;
                            if (status.getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                onEmpty.run();
                            } else {
                                onFail.run();
                                showInfo(status.getStateMsg());
                            }
                        } else {
                            onFail.run();
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Runs after super.detachView, so callbacks still pending are dropped instead of reaching
        // the detached view.
        if (isLoading()) {
            mSubscription.unsubscribe();
        }
    }
}
