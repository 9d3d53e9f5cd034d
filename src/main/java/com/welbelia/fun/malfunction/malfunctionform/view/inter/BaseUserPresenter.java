/*
 * Presenter base for user-related pages that also implements UserBadAuthorityView by forwarding
 * each call to the view from getView(). A presenter can therefore be passed wherever that view
 * type is expected, and every kick-out, permission, login and user-missing action reaches the real
 * view. Each method assumes getView() returns a view.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;

public class BaseUserPresenter<T extends UserBadAuthorityView<UserInterface>> extends
        BasePresenter<T> implements UserBadAuthorityView<UserInterface> {
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        try {
            return getView().getUser();
        } catch (UserNotLoginException e) {
            // Throws a new UserNotLoginException, so callers still see the not-logged-in case but
            // never receive the view's original exception instance.
            throw new UserNotLoginException("");
        }
    }
    @Override
    public void showKickOutUiAction(String s) {
        getView().showKickOutUiAction(s);
    }

    @Override
    public void showPermissionRejectUiAction(String s) {
        getView().showPermissionRejectUiAction(s);
    }

    @Override
    public void showIdentityInvalidationUiAction(String s) {
        getView().showIdentityInvalidationUiAction(s);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return getView().showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        getView().showUserNoExistUiAction();
    }

}
