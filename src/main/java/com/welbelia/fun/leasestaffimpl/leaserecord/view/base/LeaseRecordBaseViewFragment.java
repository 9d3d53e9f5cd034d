/*
 * Abstract base for lease-record pages that binds to a LeaseRecordContainerView activity on attach
 * and takes that activity's support fragment manager. When its view is created it renews the
 * container's title bar and registers itself as the current fragment. User and authority callbacks
 * are forwarded to the container. Unlike LeaseRecordBaseFragment, it offers no date or time
 * pickers and defines no argument keys.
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
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordBaseView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordContainerView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordTitleBarView;

import rx.Observable;

public abstract class LeaseRecordBaseViewFragment extends CaBaseViewFragment implements
        LeaseRecordBaseView, UserBadAuthorityView<UserInterface> {

    /**
     * Assigned in onAttach; every forwarding method dereferences it, so they all require an
     * attached fragment.
     */
    protected LeaseRecordContainerView mContainerView;
    protected LeaseRecordTitleBarView  mToolBarManager;

    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a container fails with a RuntimeException, and the cast below further
        // requires a FragmentActivity.
        if (activity instanceof LeaseRecordContainerView) {
            mContainerView = (LeaseRecordContainerView) activity;
        } else {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现LeaseRecordContainerView接口");
        }
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Renewing before super.onViewCreated means subclass setup that runs after super sees a
        // freshly reset bar; the bar is skipped when the container supplies none.
        mToolBarManager = mContainerView.getLeaseRecordToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Repeated on each view creation, so the container tracks whichever page built its view
        // last.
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
        // Defaults to false for subclasses that do not override it.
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
}
