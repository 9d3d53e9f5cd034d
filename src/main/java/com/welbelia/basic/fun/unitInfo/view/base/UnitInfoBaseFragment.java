/*
 * Base for the fragments shown inside UnitInfoActivity. On attach it keeps the hosting activity as
 * its UnitInfoContainerView, and when its view is created it resets the shared toolbar and
 * registers itself as the activity's current fragment. User, permission, login and navigation
 * calls are all forwarded to that container, so subclasses use them as their own methods.
 * Subclasses override onBackPressed to take back presses before the activity does.
 */
package com.welbelia.basic.fun.unitInfo.view.base;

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
import com.welbelia.basic.fun.unitInfo.view.inter.UnitInfoContainerView;
import com.welbelia.basic.fun.unitInfo.view.inter.UnitInfoPageStarterView;
import com.welbelia.basic.fun.unitInfo.view.inter.UnitInfoTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 封装处理account的UI方面,逻辑相关操作，不管是dialog还是页面跳转，都不会返回true
 */
public abstract class UnitInfoBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> implements UserBadAuthorityView<UserInterface>,UnitInfoPageStarterView {

    /**
     * Set in onAttach, and every forwarding method below uses it, so none of them work before the
     * fragment is attached.
     */
    protected UnitInfoContainerView mContainerView;
    protected UnitInfoTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must also be a FragmentActivity, or the cast below throws a
        // ClassCastException.
        if (!(activity instanceof UnitInfoContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现UnitInfoContainerView接口");
        }
        mContainerView = (UnitInfoContainerView) activity;
        // Stores the activity's support fragment manager in a field inherited from the base class.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar is reset before super.onViewCreated runs, so anything a subclass sets on it
        // after calling super is not wiped out by renew.
        mToolBarManager = mContainerView.getUnitInfoToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // From here on the activity offers this fragment its back presses and activity results,
        // and the fragment replaces any earlier one.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 所在activity的容器接口
     */
    public UnitInfoContainerView getContainerView() {
        return mContainerView;
    }

    /**
     * 顶部条的操作
     */
    public UnitInfoTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * 子fragment需要重写，接受activity的返回的焦点事件然后自行处理
     */
    @Override
    public boolean onBackPressed() {
        // Returning false lets the activity pop its back stack or finish.
        return false;
    }


    //-----------------------------ca包回调---------------------------------------------------------
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Any UserNotLoginException from the container passes straight to the caller.
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String errMsg) {
        mContainerView.showKickOutUiAction(errMsg);
    }

    @Override
    public void showPermissionRejectUiAction(String errMsg) {
        mContainerView.showPermissionRejectUiAction(errMsg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String errMsg) {
        mContainerView.showIdentityInvalidationUiAction(errMsg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }
    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    //-----------------------------------跳转界面弹出界面----------------------------------------------------------

    @Override
    public void exitOtModule() {
        // Every navigation call below is handled by the container activity.
        mContainerView.exitOtModule();
    }

    @Override
    public void pageBack() {
        mContainerView.pageBack();
    }

    @Override
    public void goBackPage(int count) {
        mContainerView.goBackPage(count);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showUnitInfoListPage(Context context,T t) {
        return mContainerView.showUnitInfoListPage(context,t);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showUnitInfoDetailPage(Context context,T t,String acceptUnitID) {
        return mContainerView.showUnitInfoDetailPage(context,t,acceptUnitID);
    }
}
