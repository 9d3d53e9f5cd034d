/*
 * Abstract fragment base for the equipment task record screens that ties each fragment to its host
 * activity for toolbar access and user-session handling. onAttach stores the host as the container
 * view and takes its support fragment manager. onViewCreated resets the toolbar and makes this
 * fragment the host's current one, and every session method forwards to the container. Unlike
 * EquipmentTaskRecordBaseFragment, it offers no date or time pickers.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordBaseView;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordContainerView;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordTitleBarView;

import rx.Observable;

/**
 * fragment的抽象基类
 *
 */
public abstract class EquipmentTaskRecordBaseViewFragment extends CaBaseViewFragment implements EquipmentTaskRecordBaseView, UserBadAuthorityView<UserInterface> {

    protected EquipmentTaskRecordContainerView mContainerView;

    protected EquipmentTaskRecordTitleBarView mToolBarManager;

    /**
     * The host must implement EquipmentTaskRecordContainerView, else a RuntimeException is thrown;
     * it must also be a FragmentActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof EquipmentTaskRecordContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现EquipmentTaskRecordContainerView接口");
        }
        mContainerView = (EquipmentTaskRecordContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity)
                .getSupportFragmentManager();
    }

    /**
     * renew() runs before super, so toolbar settings that a subclass makes after calling super are
     * not reset. mContainerView is already set, because onAttach runs earlier.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getEquipmentTaskRecordToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns false by default; override it to handle back presses.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public EquipmentTaskRecordContainerView getContainerView() {
        return mContainerView;
    }

    public EquipmentTaskRecordTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * Any UserNotLoginException thrown by the container passes through unchanged.
     */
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

    /**
     * The container's Observable is returned directly.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
}
