/*
 * Connects pages to a host activity that must implement MalfunctionContainerView. onAttach rejects
 * any other activity, then keeps the host and its support fragment manager. onViewCreated
 * registers the page as the host's current fragment before the parent class sets up the view. From
 * then on, the user lookup, the login prompt and the kick-out, permission, identity and
 * missing-user prompts all delegate to the host. mContainerView is set only in onAttach, so these
 * delegating methods need the fragment to be attached first.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionBaseView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionContainerView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Base of the pages hosted by a MalfunctionContainerView: registers itself as the host's current
 * page and passes the user and authority prompts on to the host.
 */
public abstract class MalfunctionBaseMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
        implements MalfunctionBaseView, UserBadAuthorityView<UserInterface> {

    protected MalfunctionContainerView mContainerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast with the host's class name when the activity does not implement
        // MalfunctionContainerView, instead of a null host later.
        if (!(activity instanceof MalfunctionContainerView)) {
            throw new RuntimeException(activity.getClass().getName() + " must implement MalfunctionContainerView");
        }
        mContainerView = (MalfunctionContainerView) activity;
        // The cast also requires the host to be a FragmentActivity; any other activity throws
        // ClassCastException here.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registered before super.onViewCreated, so the host already treats this page as current
        // while subclass setup runs, for example when MalOperationBaseFragment sets the title.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public MalfunctionContainerView getContainerView() {
        return mContainerView;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String message) {
        mContainerView.showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String message) {
        mContainerView.showPermissionRejectUiAction(message);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        mContainerView.showIdentityInvalidationUiAction(message);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
}
