/*
 * Lets a presenter stand in wherever a UserBadAuthorityView is expected by forwarding each call to
 * its attached view. When no view is attached, each void method does nothing and the
 * value-returning methods return a harmless default.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;

public class AppBasePresenter<T extends UserBadAuthorityView<UserInterface>> extends BasePresenter<T> implements UserBadAuthorityView<UserInterface> {

    /**
     * Returns null while detached instead of throwing; a UserNotLoginException thrown by the
     * attached view still propagates to the caller.
     */
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        if (isViewAttached()) {
            return getView().getUser();
        }
        return null;
    }

    @Override
    public void showKickOutUiAction(String reason) {
        if (isViewAttached()) {
            getView().showKickOutUiAction(reason);
        }
    }

    @Override
    public void showPermissionRejectUiAction(String reasons) {
        if (isViewAttached()) {
            getView().showPermissionRejectUiAction(reasons);
        }
    }

    @Override
    public void showIdentityInvalidationUiAction(String reason) {
        if (isViewAttached()) {
            getView().showIdentityInvalidationUiAction(reason);
        }
    }

    /**
     * While detached this returns an empty Observable, which completes without emitting, so a
     * chain that flatMaps the user never issues its request.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        if (isViewAttached()) {
            return getView().showUserLoginUiAction();
        }
        return Observable.empty();
    }

    @Override
    public void showUserNoExistUiAction() {
        if (isViewAttached()) {
            getView().showUserNoExistUiAction();
        }
    }
}
