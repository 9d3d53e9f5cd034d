/*
 * Base for pre-handover point pages that ties each fragment to its host activity. onAttach
 * requires the activity to implement PrehandoverPointContainerView and takes the support
 * FragmentManager from it. onViewCreated then resets the container's toolbar and registers this
 * fragment as the container's current page. User, authority and date or time picker requests are
 * forwarded unchanged to the container, so the activity decides how each one is shown.
 */
package com.welbelia.handoverv2.creator.prehandoverpoint.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.prehandoverpoint.view.inter.PrehandoverPointBaseView;
import com.welbelia.fun.handoverv2.prehandoverpoint.view.inter.PrehandoverPointContainerView;
import com.welbelia.fun.handoverv2.prehandoverpoint.view.inter.PrehandoverPointTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class PrehandoverPointBaseFragment extends CaBaseViewFragment implements
        PrehandoverPointBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    /**
     * Public key under which a point id can be stored in a fragment's arguments.
     */
    public static final String ARG_PrehandoverPointId = "ARG_PrehandoverPointId";

    /**
     * Set in onAttach and never cleared here; every delegating method below depends on it.
     */
    protected PrehandoverPointContainerView mContainerView;
    /**
     * Taken from the container at each view creation; it is null when the container supplies no
     * toolbar, and getToolBarManager then returns null.
     */
    protected PrehandoverPointTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        // The message says the host must be a FragmentActivity that implements
        // PrehandoverPointContainerView, but only the interface is checked here; a host that
        // implements it without being a FragmentActivity fails at the cast below with a
        // ClassCastException.
        if (context instanceof PrehandoverPointContainerView) {
            mContainerView = (PrehandoverPointContainerView) context;
        } else {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现PrehandoverPointContainerView接口");
        }

        mFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.mToolBarManager = mContainerView.getPrehandoverPointToolBarView();
        if (mToolBarManager != null) {
            // The reset runs before subclass code that calls super first, so each page starts from
            // the toolbar's default state and then applies its own title or buttons.
            mToolBarManager.renew();
        }
        // Registration happens on every view creation, so the page whose view was created most
        // recently becomes the current one.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public PrehandoverPointContainerView getContainerView() {
        return mContainerView;
    }

    public PrehandoverPointTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false for every page; subclasses override it to handle back presses themselves.
        return false;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String hintMsg) {
        mContainerView.showKickOutUiAction(hintMsg);
    }

    @Override
    public void showPermissionRejectUiAction(String hintMsg) {
        mContainerView.showPermissionRejectUiAction(hintMsg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String hintMsg) {
        mContainerView.showIdentityInvalidationUiAction(hintMsg);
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
     * Each picker returns an Observable, leaving when and how the chosen time arrives to the
     * container's implementation.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initialTime, DateTime minTime,
                                                       DateTime maxTime) {
        return mContainerView.showDatePickerUiAction(initialTime, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initialTime, DateTime minTime,
                                                       DateTime maxTime) {
        return mContainerView.showTimePickerUiAction(initialTime, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initialTime, DateTime minTime,
                                                           DateTime maxTime) {
        return mContainerView.showDateTimePickerUiAction(initialTime, minTime, maxTime);
    }

}
