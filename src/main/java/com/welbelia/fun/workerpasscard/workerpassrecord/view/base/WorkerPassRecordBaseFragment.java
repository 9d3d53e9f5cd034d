/*
 * Base for worker pass record pages hosted by an activity that implements
 * WorkerPassRecordContainerView. onAttach checks and stores the host, and onViewCreated resets the
 * shared title bar and registers the page as current. User, login, authority and date and time
 * picker calls are all passed straight to the host, so they work only after onAttach has run.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordBaseView;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordContainerView;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Base of the worker pass record pages. The host activity must implement
 * WorkerPassRecordContainerView; user, authority and picker calls are forwarded to it.
 */
public class WorkerPassRecordBaseFragment extends CaBaseViewFragment implements WorkerPassRecordBaseView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    /**
     * Set in onAttach and never cleared here; every forwarding method below depends on it.
     */
    protected WorkerPassRecordContainerView mContainerView;
    /**
     * Stays null when the host returns no title bar, so callers of getToolBarManager may get null.
     */
    protected WorkerPassRecordTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof WorkerPassRecordContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现WorkerPassRecordContainerView接口");
        }
        mContainerView = (WorkerPassRecordContainerView) activity;
        // The fragment manager is taken from the host through a FragmentActivity cast.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The shared title bar is reset before the page sets its own title.
        mToolBarManager = mContainerView.getWorkerPassRecordToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // From here on the host hands this page its back presses and activity results.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // False lets the host handle the back press; a subclass returns true when it consumes the
        // press.
        return false;
    }

    public WorkerPassRecordContainerView getContainerView() {
        return mContainerView;
    }

    public WorkerPassRecordTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Any UserNotLoginException the host throws reaches the caller unchanged.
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
        // The host's login observable is returned as is, so a presenter can flat-map its request
        // onto the emitted user.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initDateTime, DateTime minDateTime, DateTime maxDateTime) {
        // The three pickers pass the initial value and the lower and upper bounds to the host
        // unchanged; any checking of the range is left to the host. The picked value arrives
        // through the returned observable.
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
