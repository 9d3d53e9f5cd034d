/*
 * Links a lease product page to its host activity. onAttach takes the activity as the container
 * and keeps its support fragment manager. onViewCreated fetches the host's title bar, resets it
 * and registers the page as the host's current one. The login, authority and date picker calls are
 * passed straight to the container. Subclasses get the container and title bar only through these
 * two callbacks, so they must call super in each before using them.
 */
package com.welbelia.fun.leasestaffimpl.leaseproduct.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductBaseView;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductContainerView;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductTitleBarView;

import org.joda.time.DateTime;

import java.util.Locale;

import rx.Observable;

/**
 * Base of the lease product pages, hosted in an activity that implements
 * LeaseProductContainerView: the page renews the host's title bar when its view is made, becomes
 * the host's current page, and hands user, authority and picker calls to the host.
 */
public class LeaseProductBaseFragment extends CaBaseViewFragment implements
        LeaseProductBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    /**
     * Set in onAttach; every forwarding method below dereferences it, so none of them may be
     * called before the page is attached.
     */
    protected LeaseProductContainerView mContainerView;
    /**
     * Taken from the host in onViewCreated, so it is null before then and stays null when the host
     * has no title bar.
     */
    protected LeaseProductTitleBarView mToolBarManager;

    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the container interface fails here at attach time rather
        // than at the first forwarded call.
        if (activity instanceof LeaseProductContainerView) {
            mContainerView = (LeaseProductContainerView) activity;
        } else {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现LeaseProductContainerView接口");
        }
        // The cast also requires a FragmentActivity; a host that implements the interface without
        // extending it throws ClassCastException here.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getLeaseProductToolBarView();
        // A host may return no title bar; the reset is then skipped.
        if (mToolBarManager != null) {
            // Hides the extra buttons again, so each page starts from a plain bar and shows only
            // the buttons it asks for.
            mToolBarManager.renew();
        }
        // Because this runs in onViewCreated, the page whose view was made last is the host's
        // current page.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host; a subclass can override this to
        // consume the press.
        return false;
    }

    public LeaseProductContainerView getContainerView() {
        return mContainerView;
    }

    public LeaseProductTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    public Locale getLanguageMode() {
        return LeaseModule.getInstance().getLanguageMode();
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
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
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initDateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showDatePickerUiAction(initDateTime, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initDateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showTimePickerUiAction(initDateTime, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initDateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showDateTimePickerUiAction(initDateTime, minDateTime, maxDateTime);
    }
}
