/*
 * Forwards user lookup and the authority-related UI actions straight to the view, so the presenter
 * can stand in as a UserBadAuthorityView. No call checks isViewAttached, so each one relies on a
 * view being attached.
 */
package com.welbelia.fun.construction.constructionMatter.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;

public class BaseUserPresenter<T extends UserBadAuthorityView<UserInterface>> extends
        BasePresenter<T> implements UserBadAuthorityView<UserInterface> {

    /**
     * A UserNotLoginException from the view is rethrown as a new one with an empty message, so the
     * view's message and cause are not passed on.
     */
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        try {
            return getView().getUser();
        }catch (UserNotLoginException e){
            throw new UserNotLoginException("");
        }
    }

    @Override
    public void showKickOutUiAction(String message) {
        getView().showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String message) {
        getView().showPermissionRejectUiAction(message);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        getView().showIdentityInvalidationUiAction(message);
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
