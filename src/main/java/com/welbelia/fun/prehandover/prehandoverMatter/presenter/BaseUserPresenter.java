/*
 * Forwards user lookup and account-problem UI requests straight to the view, unlike
 * AppBasePresenter without checking whether a view is attached. Every method needs a view to be
 * attached when it is called.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;

/**
 * 该类名称：BaseUserPresenter 基类
 */
public class BaseUserPresenter<T extends UserBadAuthorityView<UserInterface>> extends BasePresenter<T> implements UserBadAuthorityView<UserInterface> {

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // The view's UserNotLoginException is replaced by a new one with an empty message, so the
        // original message and stack trace do not reach the caller.
        try {
            return getView().getUser();
        } catch (UserNotLoginException e) {
            throw new UserNotLoginException("");
        }
    }

    @Override
    public void showKickOutUiAction(String msg) {
        getView().showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        getView().showPermissionRejectUiAction(msg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        getView().showIdentityInvalidationUiAction(msg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Returns the view's observable unchanged; callers subscribe to it to obtain the logged-in
        // user.
        return getView().showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        getView().showUserNoExistUiAction();
    }
}
