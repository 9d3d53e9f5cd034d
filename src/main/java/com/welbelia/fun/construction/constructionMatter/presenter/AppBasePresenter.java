/*
 * Forwards user lookup and the login, kick-out, permission and identity UI actions to the attached
 * view, so a presenter can itself serve as a UserBadAuthorityView. Every call checks
 * isViewAttached first. With no view, the actions are skipped, getUser returns null, and the login
 * action returns an empty Observable that completes without emitting a user.
 */
package com.welbelia.fun.construction.constructionMatter.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;

public class AppBasePresenter<T extends UserBadAuthorityView<UserInterface>> extends
        BasePresenter<T> implements UserBadAuthorityView<UserInterface> {

    /**
     * Callers must handle a null user, returned when no view is attached, as well as any
     * UserNotLoginException the view throws.
     */
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        if (isViewAttached()){
            UserInterface user = getView().getUser();
            return user;
        }
        return null;
    }

    @Override
    public void showKickOutUiAction(String message) {
        if (isViewAttached()){
            getView().showKickOutUiAction(message);
        }
    }

    @Override
    public void showPermissionRejectUiAction(String message) {
        if (isViewAttached()){
            getView().showPermissionRejectUiAction(message);
        }
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        if (isViewAttached()){
            getView().showIdentityInvalidationUiAction(message);
        }
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        if (isViewAttached()){
            return getView().showUserLoginUiAction();
        }
        return Observable.empty();
    }

    @Override
    public void showUserNoExistUiAction() {
        if (isViewAttached()){
            getView().showUserNoExistUiAction();
        }
    }
}
