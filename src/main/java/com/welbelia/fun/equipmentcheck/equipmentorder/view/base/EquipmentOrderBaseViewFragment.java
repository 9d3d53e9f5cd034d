/*
 * Abstract base fragment for equipment-order screens, with the same host binding and title-bar
 * setup as EquipmentOrderBaseFragment but without the date and time pickers or the staff-role
 * argument. onAttach must run before onViewCreated and the delegating methods, because it stores
 * the host activity as the container. onViewCreated renews the container's title bar and registers
 * this fragment as the current one.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderBaseView;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderContainerView;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderTitleBarView;

import rx.Observable;

public abstract class EquipmentOrderBaseViewFragment extends CaBaseViewFragment implements EquipmentOrderBaseView,
        UserBadAuthorityView<UserInterface>
{

    protected EquipmentOrderContainerView mContainerView;


    protected EquipmentOrderTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement EquipmentOrderContainerView; the unchecked FragmentActivity cast
        // throws ClassCastException for any other kind of activity.
        if (activity instanceof EquipmentOrderContainerView) {
            mContainerView = (EquipmentOrderContainerView) activity;
            mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现EquipmentOrderContainerView接口");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //***** init the titlebar */
        mToolBarManager = mContainerView.getEquipmentOrderToolBarView();
        // A null title bar is allowed; renewing is skipped and getToolBarManager then returns
        // null.
        if (mToolBarManager != null) {//hide or show the manager
            mToolBarManager.renew();
        }
        // Registration and title-bar setup happen before super.onViewCreated, so they are done
        // before the base class's view setup.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /** 返回已有的mContainerView */
    public EquipmentOrderContainerView getContainerView() {
        return mContainerView;
    }

    public EquipmentOrderTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * Any UserNotLoginException comes from the container and passes through unchanged.
     */
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String error) {
        mContainerView.showKickOutUiAction(error);
    }

    @Override
    public void showPermissionRejectUiAction(String error) {
        mContainerView.showPermissionRejectUiAction(error);
    }

    @Override
    public void showIdentityInvalidationUiAction(String error) {
        mContainerView.showIdentityInvalidationUiAction(error);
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
     * Returns false by default, leaving the back press unconsumed.
     */
    @Override
    public boolean onBackPressed() {
        //需要返回上级的界面，请重写该方法
        return false;
    }
}
