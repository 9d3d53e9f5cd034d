/*
 * Forwards each UserBadAuthorityView call directly to the current view, without checking that a
 * view is attached, so it may only be used while one is attached.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;

public class BaseUserPresenter<T extends UserBadAuthorityView<UserInterface>> extends BasePresenter<T> implements UserBadAuthorityView<UserInterface> {
    /**
     * Any UserNotLoginException from the view is replaced by a new one built from an empty string,
     * so the caller gets the exception type but not the view's message.
     */
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        try {
            return getView().getUser();
        } catch (UserNotLoginException e) {
            throw new UserNotLoginException("");
        }
    }

    @Override
    public void showKickOutUiAction(String reason) {
        getView().showKickOutUiAction(reason);
    }

    @Override
    public void showPermissionRejectUiAction(String reasons) {
        getView().showPermissionRejectUiAction(reasons);
    }

    @Override
    public void showIdentityInvalidationUiAction(String reason) {
        getView().showIdentityInvalidationUiAction(reason);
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
