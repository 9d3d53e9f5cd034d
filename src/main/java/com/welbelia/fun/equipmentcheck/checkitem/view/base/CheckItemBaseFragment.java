/*
 * Base class for check-item screens that hands all user, authority and date/time picker work to
 * its host activity. onAttach stores the activity as a CheckItemContainerView along with its
 * support FragmentManager. onViewCreated then resets the toolbar the fragments share and registers
 * this fragment with the host as the current one. Every delegating method depends on onAttach
 * having run first.
 */
package com.welbelia.fun.equipmentcheck.checkitem.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemBaseView;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemContainerView;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class CheckItemBaseFragment extends CaBaseViewFragment implements CheckItemBaseView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView1 {
    /**
     * Key for a check item id in a fragment's arguments Bundle.
     */
    public static final String ARG_CheckItemId = "ARG_CheckItemId";

    /**
     * Host activity, set in onAttach; it is null before that, so each delegating method below
     * throws NullPointerException if called earlier.
     */
    protected CheckItemContainerView mContainerView;
    /**
     * Toolbar handle taken from the host in onViewCreated; it may be null when the host supplies
     * none.
     */
    protected CheckItemTitleBarView mToolBarManager;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CheckItemContainerView) {
            mContainerView = (CheckItemContainerView) activity;
            // The cast assumes the host is also a FragmentActivity; a host that implements the
            // interface without being one fails here with ClassCastException.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            // Fails at attach time with the shared message instead of leaving mContainerView null
            // for later calls.
            throw new RuntimeException(CheckItemContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar is shared by all fragments in the host, so renew() puts back the back icon
        // and hides the save button, clearing what an earlier fragment set; a subclass that
        // customizes it after calling super keeps its changes.
        mToolBarManager = mContainerView.getCheckItemToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // This runs on each view creation, so a fragment whose view is rebuilt registers itself as
        // current again.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public CheckItemContainerView getContainerView() {
        return mContainerView;
    }

    public CheckItemTitleBarView getToolBarManager() {
        return mToolBarManager;
    }


    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String msg) {
        mContainerView.showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        mContainerView.showPermissionRejectUiAction(msg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        mContainerView.showIdentityInvalidationUiAction(msg);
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
     * Always false here; subclasses that need to intercept back override this.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime currentDate, DateTime minDate, DateTime maxDate) {
        return mContainerView.showDatePickerUiAction(currentDate, minDate, maxDate);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime currentDate, DateTime minDate, DateTime maxDate) {
        return mContainerView.showTimePickerUiAction(currentDate, minDate, maxDate);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime currentDate, DateTime minDate, DateTime maxDate) {
        return mContainerView.showDateTimePickerUiAction(currentDate, minDate, maxDate);
    }
}
