/*
 * Abstract base for pre-handover point pages, with the same host rules as
 * PrehandoverPointBaseFragment but without date or time pickers or the point id key. onAttach
 * insists that the activity implements PrehandoverPointContainerView and takes its support
 * FragmentManager. onViewCreated resets the container's toolbar and marks this page as current
 * before the base class runs. User and authority requests all go straight to the container.
 */
package com.welbelia.handoverv2.creator.prehandoverpoint.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.prehandoverpoint.view.inter.PrehandoverPointBaseView;
import com.welbelia.fun.handoverv2.prehandoverpoint.view.inter.PrehandoverPointContainerView;
import com.welbelia.fun.handoverv2.prehandoverpoint.view.inter.PrehandoverPointTitleBarView;

import rx.Observable;

public abstract class PrehandoverPointBaseViewFragment extends CaBaseViewFragment implements
        PrehandoverPointBaseView, UserBadAuthorityView<UserInterface> {

    protected PrehandoverPointContainerView mContainerView;
    protected PrehandoverPointTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only the interface is checked; a host that is not a FragmentActivity passes this test
        // and then fails at the cast on the FragmentManager line.
        if (activity instanceof PrehandoverPointContainerView) {
            mContainerView = (PrehandoverPointContainerView) activity;
        } else {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现PrehandoverPointContainerView接口");
        }

        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read again on every view creation and may be null, so callers of getToolBarManager must
        // check the result.
        this.mToolBarManager = mContainerView.getPrehandoverPointToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // The container's current page is whichever fragment created its view most recently.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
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
    public boolean onBackPressed() {
        // Default for all pages; subclasses override it to react to back presses.
        return false;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }


    @Override
    public void showKickOutUiAction(String hintMsg) {
        mContainerView.showKickOutUiAction(hintMsg);
    }

    @Override
    public void showPermissionRejectUiAction(String hintMsg) {
        mContainerView.showPermissionRejectUiAction(hintMsg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String hintMsg) {
        mContainerView.showIdentityInvalidationUiAction(hintMsg);
    }

    /**
     * The login result arrives later through the Observable the container returns.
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
