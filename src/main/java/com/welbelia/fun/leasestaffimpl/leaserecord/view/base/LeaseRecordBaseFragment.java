/*
 * Base for lease-record pages hosted in an activity that implements LeaseRecordContainerView. On
 * attach it keeps that activity as the container and takes its support fragment manager. When the
 * view is created it fetches the container's title bar, renews it and registers itself as the
 * container's current fragment. User, authority and date or time picker calls are all forwarded to
 * the container, so subclasses reach them without knowing the activity. It also defines the Bundle
 * keys that builders use for fragment arguments.
 */
package com.welbelia.fun.leasestaffimpl.leaserecord.view.base;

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
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordBaseView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordContainerView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class LeaseRecordBaseFragment extends CaBaseViewFragment implements
        LeaseRecordBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    /**
     * Key under which LeaseHomeFragment.Builder stores the lease record id in the fragment
     * arguments.
     */
    public static final String ARG_LeaseRecordId = "ARG_LeaseRecordId";
    public static final String ARG_BorrowRecordId = "ARG_BorrowRecordId";

    /**
     * Set in onAttach and used by every forwarding method below, so none of them may run before
     * the fragment is attached.
     */
    protected LeaseRecordContainerView mContainerView;
    /**
     * Taken from the container in onViewCreated, and null whenever the container returns no title
     * bar.
     */
    protected LeaseRecordTitleBarView  mToolBarManager;

    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a container activity can host this fragment; any other activity fails here with a
        // RuntimeException rather than leaving a null container for later calls.
        if (activity instanceof LeaseRecordContainerView) {
            mContainerView = (LeaseRecordContainerView) activity;
        } else {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现LeaseRecordContainerView接口");
        }
        // This cast also requires a FragmentActivity; a container that is not one throws
        // ClassCastException here.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The bar is renewed before super.onViewCreated, so a subclass that calls super first, as
        // LeaseHomeFragment does, sets its title and buttons on a freshly reset bar.
        mToolBarManager = mContainerView.getLeaseRecordToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Runs every time this fragment's view is created, so the container always points at the
        // page whose view was built last.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Pages that do not override this return false.
        return false;
    }

    public LeaseRecordContainerView getContainerView() {
        return mContainerView;
    }

    public LeaseRecordTitleBarView getToolBarManager() {
        return mToolBarManager;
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
    public Observable<DateTime> showDatePickerUiAction(final DateTime initDateTime,
                                                       final DateTime minDateTime, final DateTime maxDateTime) {
        return mContainerView.showDatePickerUiAction(initDateTime, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(final DateTime initDateTime, final DateTime minDateTime,
                                                       final DateTime maxDateTime) {
        return mContainerView.showTimePickerUiAction(initDateTime, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(final DateTime initDateTime,
                                                           final DateTime minDateTime, final DateTime maxDateTime) {
        return mContainerView.showDateTimePickerUiAction(initDateTime, minDateTime, maxDateTime);
    }
}
