/*
 * Base for pages hosted by an activity that implements WorkerPassCardContainerView. onAttach
 * checks and stores the host, and onViewCreated resets the shared title bar and registers the page
 * as current. Every user, login and authority call is passed straight to the host, so these calls
 * work only after onAttach has run.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardBaseView;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardContainerView;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardTitleBarView;

import rx.Observable;

/**
 * Base of the worker pass card pages. The host activity must implement
 * WorkerPassCardContainerView; user and authority calls are forwarded to it.
 */
public class WorkerPassCardBaseFragment extends CaBaseViewFragment implements WorkerPassCardBaseView,
        UserBadAuthorityView<UserInterface> {

    /**
     * Set in onAttach and never cleared here; every forwarding method below depends on it.
     */
    protected WorkerPassCardContainerView mContainerView;
    /**
     * Stays null when the host returns no title bar, so callers of getToolBarManager may get null.
     */
    protected WorkerPassCardTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof WorkerPassCardContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现WorkerPassCardContainerView接口");
        }
        mContainerView = (WorkerPassCardContainerView) activity;
        // The fragment manager is taken from the host through a FragmentActivity cast.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The shared title bar is reset before the page sets its own title and buttons.
        mToolBarManager = mContainerView.getWorkerPassCardToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Registering makes this page the one the host hands back presses and activity results to.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the host; a subclass returns true when it
        // consumes the press itself.
        return false;
    }

    public WorkerPassCardContainerView getContainerView() {
        return mContainerView;
    }

    public WorkerPassCardTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Any UserNotLoginException the host throws passes straight through to the caller.
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String reason) {
        mContainerView.showKickOutUiAction(reason);
    }

    @Override
    public void showPermissionRejectUiAction(String reason) {
        mContainerView.showPermissionRejectUiAction(reason);
    }

    @Override
    public void showIdentityInvalidationUiAction(String reason) {
        mContainerView.showIdentityInvalidationUiAction(reason);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Returns the host's observable as is; presenters flat-map their requests onto the user it
        // emits.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
}
