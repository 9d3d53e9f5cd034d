/*
 * Base fragment for visitor management staff pages that binds to the hosting activity on attach
 * and sends user, authority and date or time picker requests to it. onAttach checks that the
 * activity implements VisitorManagementContainerView and keeps it, together with its support
 * fragment manager. onViewCreated then fetches and resets the shared title bar and registers this
 * fragment as the container's current one. Subclasses reach both objects through getContainerView
 * and getToolBarManager.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.visitormanagement.view.base;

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
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementBaseView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementContainerView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class VisitorManagementBaseStaffFragment extends CaBaseViewFragment
        implements VisitorManagementBaseView,UserBadAuthorityView<UserInterface>,DateTimePickerView1
{
    /**
     * Set in onAttach and used by every delegating method, so those methods work only after
     * attach.
     */
    protected VisitorManagementContainerView mContainerView;
    /**
     * Title bar shared by all pages in the container; it is fetched again on each onViewCreated.
     */
    protected VisitorManagementTitleBarView mToolBarManager;


    /**
     * Argument keys for subclasses and builders; this class does not read them.
     */
    public static final String ARG_VisitorManagementId = "ARG_VisitorManagementId";
    public static final String ARG_VisitorManagementBean = "ARG_VisitorManagementBean";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast when the host does not implement the container interface. The cast on the
        // next line also assumes a FragmentActivity.
        if(!(activity instanceof VisitorManagementContainerView)){
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现VisitorManagementContainerView接口");
        }
        mContainerView = ((VisitorManagementContainerView) activity);
        // Kept in the inherited mFragmentManager field for the base class and subclasses.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // May return null, so renew is called only when a title bar exists.
        mToolBarManager = mContainerView.getVisitorManagementToolBarView();
        if(mToolBarManager != null){
            mToolBarManager.renew();
        }
        // Registered before super.onViewCreated, so the container already treats this page as
        // current when the base class runs.
        mContainerView.setCurrentFragment(VisitorManagementBaseStaffFragment.this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the container; subclasses override this to
        // consume the press.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public VisitorManagementContainerView getContainerView() {
        return mContainerView;
    }
    public VisitorManagementTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * The container decides whether a user is signed in; UserNotLoginException comes from its
     * getUser.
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
     * The picker methods pass the current, minimum and maximum times straight to the container and
     * return its Observable of the chosen time.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime date, DateTime minDate, DateTime maxDate) {
        return mContainerView.showDatePickerUiAction(date,minDate,maxDate);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime date, DateTime minDate, DateTime maxDate) {
        return mContainerView.showTimePickerUiAction(date,minDate,maxDate);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime date, DateTime minDate, DateTime maxDate) {
        return mContainerView.showDateTimePickerUiAction(date,minDate,maxDate);
    }

    /**
     * Reads the application type from this fragment's arguments using the module's own rules.
     */
    public int getApplicationType(){
        return VisitorRegisterModule.getApplicationType(getArguments());
    }
}
