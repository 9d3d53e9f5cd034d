/*
 * Forwards user lookup and account-problem UI requests from the presenter to its attached view,
 * and does nothing when no view is attached. Each call checks isViewAttached before touching
 * getView, so requests that arrive after the view detaches are dropped instead of reaching a
 * missing view.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;

public class AppBasePresenter<T extends UserBadAuthorityView<UserInterface>> extends BasePresenter<T> implements UserBadAuthorityView<UserInterface> {
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Returns null, not an exception, when no view is attached, so callers must handle a null
        // user.
        return isViewAttached() ? getView().getUser() : null;
    }

    @Override
    public void showKickOutUiAction(String msg) {
        if (isViewAttached()) getView().showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        if (isViewAttached()) getView().showPermissionRejectUiAction(msg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        if (isViewAttached()) getView().showIdentityInvalidationUiAction(msg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Observable.empty completes without emitting, so any flatMap chained onto the login
        // result never runs while detached.
        return isViewAttached() ? getView().showUserLoginUiAction() : Observable.<UserInterface>empty();
    }

    @Override
    public void showUserNoExistUiAction() {
        if (isViewAttached()) getView().showUserNoExistUiAction();
    }
}
