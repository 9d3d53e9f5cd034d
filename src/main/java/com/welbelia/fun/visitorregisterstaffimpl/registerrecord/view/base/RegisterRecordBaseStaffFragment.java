/*
 * Base fragment for the staff register-record screens that binds itself to its hosting activity
 * and hands user, authority and date/time picker requests over to it. On attach it keeps the
 * activity as the container view and takes its support fragment manager. On view creation it
 * fetches the container's title bar, resets it, and registers itself as the container's current
 * fragment. Each UserBadAuthorityView and DateTimePickerView1 method is a one-line delegate to the
 * container, so none of them may be called before onAttach has set mContainerView.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordStaffContainerView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * 描述:访客登记fragment
 */
public class RegisterRecordBaseStaffFragment extends CaBaseViewFragment implements RegisterRecordBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    public static final String ARG_VisitorItem = "ARG_VisitorItem";//VisitorItem的arg
    public static final String ARG_RecordBean = "ARG_RecordBean";//RecordBean的arg

    protected RegisterRecordStaffContainerView mContainerView;//访客登记的activity的容器base view

    protected RegisterRecordTitleBarView mToolBarManager;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement the container interface and also be a FragmentActivity: only
        // the first is checked here, and a host that lacks the second fails on the cast two lines
        // down with ClassCastException.
        if (!(activity instanceof RegisterRecordStaffContainerView))
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口");

        this.mContainerView = (RegisterRecordStaffContainerView) activity;
        // mFragmentManager is inherited from CaBaseViewFragment and is filled here from the host's
        // support fragment manager.
        this.mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar is taken from the container anew each time the view is created; renew
        // hides every action view, so each fragment starts from a bare toolbar and shows only what
        // it turns on. A null title bar is skipped.
        this.mToolBarManager = mContainerView.getRegisterRecordToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // This registers the fragment with the container before the superclass's onViewCreated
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
     * Returning false leaves back handling to the caller; subclasses that need to intercept back
     * must override this.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Login state lives in the container; any UserNotLoginException it throws passes through
     * unchanged.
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
     * The three picker methods pass min, max and default times straight through and return the
     * container's Observable of the picked DateTime.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime minTime, DateTime maxTime, DateTime defaultTime) {
        return mContainerView.showDatePickerUiAction(minTime, maxTime, defaultTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime minTime, DateTime maxTime, DateTime defaultTime) {
        return mContainerView.showTimePickerUiAction(minTime, maxTime, defaultTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime minTime, DateTime maxTime, DateTime defaultTime) {
        return mContainerView.showDateTimePickerUiAction(minTime, maxTime, defaultTime);
    }

    /**
     * The application type is read from this fragment's own arguments bundle, so it depends on
     * what the creator put there.
     */
    public int getApplicationType() {
        return VisitorRegisterModule.getApplicationType(getArguments());
    }
}
