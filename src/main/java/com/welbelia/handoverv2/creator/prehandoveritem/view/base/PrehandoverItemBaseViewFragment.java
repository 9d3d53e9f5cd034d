/*
 * Abstract base for pre-handover item screens that need only user and permission handling. It has
 * the same attach and view setup as PrehandoverItemBaseFragment but no picker or HandoverV2 user
 * calls. Attaching checks that the host implements HandoverV2ItemContainerView and stores it. View
 * creation resets the container's title bar, if there is one, and marks this fragment as current.
 * The user, login, kick-out and permission calls all forward to that container.
 */
package com.welbelia.handoverv2.creator.prehandoveritem.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.HandoverV2ItemContainerView;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.PrehandoverItemBaseView;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.PrehandoverItemTitleBarView;

import rx.Observable;

public abstract class PrehandoverItemBaseViewFragment extends CaBaseViewFragment implements PrehandoverItemBaseView,
        UserBadAuthorityView<UserInterface> {

    protected HandoverV2ItemContainerView mContainerView;

    protected PrehandoverItemTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must implement HandoverV2ItemContainerView and also be a FragmentActivity. The
        // first is checked here with a RuntimeException; the second only by the cast below, which
        // throws ClassCastException.
        if (!(activity instanceof HandoverV2ItemContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现PrehandoverItemContainerView接口");
        }
        mContainerView = (HandoverV2ItemContainerView) activity;

        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A null title bar from the container skips the reset and leaves mToolBarManager null for
        // subclasses.
        mToolBarManager = mContainerView.getPrehandoverItemToolBarView();

        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }

        // Registered before super.onViewCreated, so the container already points at this fragment
        // when base-class view setup runs.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public HandoverV2ItemContainerView getContainerView() {
        return mContainerView;
    }

    public PrehandoverItemTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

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
     * Never consumes the press: returns false on every call.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

}
