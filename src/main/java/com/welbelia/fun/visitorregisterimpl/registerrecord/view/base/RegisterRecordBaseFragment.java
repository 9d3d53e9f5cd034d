/*
 * Ties each register-record page to its host activity. onAttach requires the activity to be a
 * RegisterRecordContainerView and keeps it together with its support fragment manager.
 * onViewCreated fetches and renews the shared title bar and registers this page as the container's
 * current one. The login, authority and picker methods all forward to mContainerView, so none of
 * them may be called before onAttach.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.base;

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
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * 访客登记(业主端)页面的基类:登录、权限及日期时间选择交由所在的activity处理
 */
public class RegisterRecordBaseFragment extends CaBaseViewFragment implements RegisterRecordBaseView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    protected RegisterRecordContainerView mContainerView;
    protected RegisterRecordTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing here surfaces a wrong host at attach time, with the container's warning text,
        // rather than at the first forwarded call.
        if (!(activity instanceof RegisterRecordContainerView)) {
            throw new RuntimeException(RegisterRecordContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = (RegisterRecordContainerView) activity;
        // mFragmentManager is inherited; the cast assumes the container is also a support
        // FragmentActivity.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The container may return no title bar, so renew is only called when one exists, and
        // getToolBarManager can return null.
        mToolBarManager = mContainerView.getRegisterRecordToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Registration happens before super.onViewCreated, so the container already treats this
        // page as current while the parent's setup runs.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public RegisterRecordContainerView getContainerView() {
        return mContainerView;
    }

    public RegisterRecordTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public boolean onBackPressed() {
        // Default is false; a page that needs to handle back itself overrides this.
        return false;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // May throw UserNotLoginException, as declared, when the container reports that no user is
        // logged in.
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

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime defaultValueTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showDatePickerUiAction(defaultValueTime, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime defaultValueTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showTimePickerUiAction(defaultValueTime, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime defaultValueTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showDateTimePickerUiAction(defaultValueTime, minTime, maxTime);
    }

    public int getApplicationType() {
        // Reads the application type from this fragment's arguments through VisitorRegisterModule,
        // so it depends on what was put there when the page was built.
        return VisitorRegisterModule.getApplicationType(getArguments());
    }
}
