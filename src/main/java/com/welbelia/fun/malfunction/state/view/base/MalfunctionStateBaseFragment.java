/*
 * Base of the state pages, which must live in an activity implementing
 * MalfunctionStateContainerView. onAttach checks the host and keeps it. onViewCreated registers
 * the page as the container's current fragment and resets the shared toolbar. The user and
 * authority callbacks are all forwarded to the container, so a page reacts to a logged-out or
 * rejected user the way its host does.
 */
package com.welbelia.fun.malfunction.state.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionBaseView;
import com.welbelia.fun.malfunction.state.view.inter.MalfunctionStateContainerView;
import com.welbelia.fun.malfunction.state.view.inter.MalfunctionStateTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Base of the state pages: hosted by a MalfunctionStateContainerView, which also answers the
 * user calls; the staff role comes in the "appStaffRole" argument.
 */
public abstract class MalfunctionStateBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> implements MalfunctionBaseView, UserBadAuthorityView<UserInterface> {

    /**
     * Set in onAttach and used by every forwarding method, so none of them may run before
     * attachment.
     */
    protected MalfunctionStateContainerView mContainerView;
    /**
     * The toolbar fetched from the container in onViewCreated. It is null if the container returns
     * none.
     */
    protected MalfunctionStateTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host activity fails at attach time with the container's warning text.
        if (!(activity instanceof MalfunctionStateContainerView)) {
            throw new RuntimeException(MalfunctionStateContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = (MalfunctionStateContainerView) activity;
        // The cast assumes the container activity is also a support FragmentActivity.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registration and the toolbar renew run before super.onViewCreated. A subclass that calls
        // super first then finds a cleared toolbar it can set up.
        mContainerView.setCurrentFragment(this);
        mToolBarManager = mContainerView.getMalfunctionStateToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    protected String getAppStaffRole() {
        // Throws if the fragment has no arguments, and returns null when the key is absent.
        return getArguments().getString("appStaffRole");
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

    @Override
    public boolean onBackPressed() {
        // Returns false, and subclasses override it to return otherwise.
        return false;
    }
}
