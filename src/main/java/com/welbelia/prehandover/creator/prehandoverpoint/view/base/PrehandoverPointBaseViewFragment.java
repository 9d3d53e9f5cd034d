/*
 * Abstract base for pre-handover point fragments that binds each fragment to its host activity in
 * the same way as PrehandoverPointBaseFragment. It does not include the date-picker delegation or
 * the argument key. onAttach requires the host to implement PrehandoverPointContainerView and to
 * extend FragmentActivity. onViewCreated fetches and resets the shared toolbar and registers the
 * fragment as the current one. The user and authority methods forward to the container, so they
 * work only after attach.
 */
package com.welbelia.prehandover.creator.prehandoverpoint.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointBaseView;
import com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointContainerView;
import com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointTitleBarView;

import rx.Observable;

/**
 * 项目模块中fragment的基类
 * 方便获取这个fragment所实现的接口
 */
public abstract class PrehandoverPointBaseViewFragment extends CaBaseViewFragment implements PrehandoverPointBaseView,
        UserBadAuthorityView<UserInterface>{

    /**
     * 所在的activity所实现的方法*/
    protected PrehandoverPointContainerView mContainerView;
    /**
     * 页面标题栏操作器*/
    protected PrehandoverPointTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The instanceof check gives a clear error for a wrong host. The FragmentActivity cast
        // below still throws ClassCastException for a host that implements the interface but does
        // not extend FragmentActivity.
        if(!(activity instanceof PrehandoverPointContainerView)){
            throw new RuntimeException("该fragment所在的activity"
                    + "必须继承自FragmentActivity，且实现PrehandoverPointContainerView接口");
        }

        mContainerView = (PrehandoverPointContainerView)activity;
        mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The toolbar is fetched and reset before super.onViewCreated, so a subclass's own title
        // and buttons, set after its super call, are not wiped.
        mToolBarManager = mContainerView.getPrehandoverPointToolBarView();

        if (mToolBarManager != null)
            mToolBarManager.renew();

        // Registers this fragment as the container's current page on every view creation.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        return false;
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
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String alert) {

        mContainerView.showKickOutUiAction(alert);
    }

    @Override
    public void showPermissionRejectUiAction(String alert) {

        mContainerView.showPermissionRejectUiAction(alert);
    }

    @Override
    public void showIdentityInvalidationUiAction(String alert) {

        mContainerView.showIdentityInvalidationUiAction(alert);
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
