/*
 * Abstract version of CheckItemBaseFragment with the same host binding and toolbar reset, but
 * without the date/time picker delegation. onAttach stores the host activity and its
 * FragmentManager. onViewCreated renews the shared toolbar and marks this fragment as current. The
 * user and authority methods forward to the host.
 */
package com.welbelia.fun.equipmentcheck.checkitem.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemBaseView;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemContainerView;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemTitleBarView;

import rx.Observable;

public abstract class CheckItemBaseViewFragment extends CaBaseViewFragment implements CheckItemBaseView,
        UserBadAuthorityView<UserInterface> {
    /**
     * Null until onAttach; every delegating method relies on it.
     */
    protected CheckItemContainerView mContainerView;
    /**
     * May stay null if the host returns no toolbar view.
     */
    protected CheckItemTitleBarView mToolBarManager;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CheckItemContainerView) {
            mContainerView = (CheckItemContainerView) activity;
            // Requires the host to be a FragmentActivity as well, or this cast throws
            // ClassCastException.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            // Any host not implementing CheckItemContainerView is rejected here.
            throw new RuntimeException(CheckItemContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Resets the back icon and hidden save button before super.onViewCreated, so the toolbar
        // starts from defaults for each fragment view.
        mToolBarManager = mContainerView.getCheckItemToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Re-registers with the host each time the view is created.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public CheckItemContainerView getContainerView() {
        return mContainerView;
    }

    public CheckItemTitleBarView getToolBarManager() {
        return mToolBarManager;
    }


    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // UserNotLoginException from the host propagates unchanged to the caller.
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
    public boolean onBackPressed() {
        // Returns false unless a subclass overrides it.
        return false;
    }
}
