/*
 * Abstract base for staff register-record fragments that binds to the hosting activity as its
 * container view and hands user and authority requests over to it. Attach stores the container and
 * its support fragment manager; view creation resets the container's title bar and registers the
 * fragment as current. Unlike the concrete base fragment, it has no date/time picker delegates and
 * no argument keys.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordStaffContainerView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;

import rx.Observable;

public abstract class RegisterRecordBaseViewStaffFragment extends CaBaseViewFragment implements RegisterRecordBaseView, UserBadAuthorityView<UserInterface> {

    protected RegisterRecordStaffContainerView mContainerView;

    protected RegisterRecordTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement the container interface and be a FragmentActivity; only the
        // first is checked, so a host missing the second fails on the cast below with
        // ClassCastException.
        if (!(activity instanceof RegisterRecordStaffContainerView))
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口");

        this.mContainerView = (RegisterRecordStaffContainerView) activity;
        // mFragmentManager is an inherited field from CaBaseViewFragment.
        this.mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A fresh title bar is read on every view creation, and renew hides all action views so
        // the subclass shows only the ones it needs; a null title bar is skipped.
        this.mToolBarManager = mContainerView.getRegisterRecordToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // The fragment is registered with the container before the superclass's onViewCreated
        // runs.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    public RegisterRecordStaffContainerView getContainerView() {
        return mContainerView;
    }

    public RegisterRecordTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * Each UserBadAuthorityView method below is a one-line delegate to mContainerView, so it needs
     * the fragment to be attached first.
     */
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

    /**
     * False leaves back handling to the caller; a subclass must override this to intercept back.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
