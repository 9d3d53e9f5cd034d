/*
 * Base for every page fragment of the module. At attach time it binds to the hosting activity
 * through MsgNotificationContainerView, and it forwards all page navigation and user-authority
 * calls to that activity. When its view is created it resets the shared title bar and registers
 * itself as the current fragment, which is how the activity routes back presses and activity
 * results to it. The default onBackPressed consumes nothing, so the activity goes on to close or
 * pop the page.
 */
package com.welbelia.basic.fun.msgNotification.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationContainerView;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationPageStarterView;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 说明: 消息通知 模块 装载模块内各种界面跳转的逻辑
 */

public class MsgNotificationBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> implements MsgNotificationPageStarterView, UserBadAuthorityView<UserInterface> {
    protected MsgNotificationContainerView mContainerView;
    protected MsgNotificationTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement MsgNotificationContainerView or attaching throws; it is also
        // cast to FragmentActivity to get the support FragmentManager, so it must be one of those
        // as well.
        if (activity instanceof MsgNotificationContainerView) {
            mContainerView = (MsgNotificationContainerView) activity;
        } else {//使用的时候在Fragment所在的activity实现MsgNotificationContainerView
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现MsgNotificationContainerView接口");
        }
        this.mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar is fetched again for each new view and renewed, which restores the back
        // icon and hides Save, so a previous page's settings do not carry over.
        this.mToolBarManager = mContainerView.getMsgNotificationToolBarView();
        if (mToolBarManager != null) {
            this.mToolBarManager.renew();
        }
        // Registration happens before the superclass's onViewCreated, so the activity already
        // points at this fragment while that runs.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view,savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public MsgNotificationContainerView getContainerView() {
        return mContainerView;
    }

    public MsgNotificationTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public void exitOtModule() {
        // Navigation calls go straight to mContainerView, which is set only in onAttach, so they
        // need the fragment to be attached first.
        this.mContainerView.exitOtModule();
    }

    @Override
    public void pageBack() {
        this.mContainerView.pageBack();
    }

    @Override
    public void goBackPage(int backPageCount) {
        this.mContainerView.goBackPage(backPageCount);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMsgNotificationListPage(Context context, T fragment, String info1, String info2, String info3) {
        return this.mContainerView.showMsgNotificationListPage(context, fragment, info1, info2, info3);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMsgNotificationDetailPage(Context context, T fragment, String info1) {
        return this.mContainerView.showMsgNotificationDetailPage(context, fragment, info1);
    }

/*  UserBadAuthorityView<UserInterface>    */

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Authority queries and callbacks are also handed to the host activity, which supplies the
        // user and shows any kick-out, rejection or login UI.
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
    public P createPresenter() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false tells the activity the press was not consumed, so it goes on to
        // closeCurrentPage; a page returns true to keep the press for itself.
        return false;
    }
}
