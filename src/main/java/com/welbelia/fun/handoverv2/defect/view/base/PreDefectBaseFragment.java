/*
 * Base for the handover v2 defect fragments, tying each page to its hosting activity. onAttach
 * keeps the activity as the container when it implements PreDefectContainerView. onViewCreated
 * then fetches the container's title bar, registers this fragment as the current one and renews
 * the bar, all before the superclass's onViewCreated runs. Every user, login and authority call is
 * passed straight to that container, so subclasses need no user handling of their own. These calls
 * and onViewCreated use mContainerView without a null check, so the host activity has to implement
 * PreDefectContainerView.
 */
package com.welbelia.fun.handoverv2.defect.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectContainerView;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectTitleBarView;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.HandoverV2UserView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Base fragment of the handover v2 defect pages. It takes the hosting activity as its
 * PreDefectContainerView, registers itself there and takes the shared title bar once its view
 * exists, and hands user, login and authority calls on to the container.
 */
public abstract class PreDefectBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> implements HandoverV2UserView, UserBadAuthorityView<UserInterface> {

    /**
     * Key of the fragment argument that getAppStaffRole reads.
     */
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";

    /**
     * Set only in onAttach, and only when the host implements PreDefectContainerView; it stays
     * null otherwise.
     */
    protected PreDefectContainerView mContainerView;
    /**
     * Fetched again in each onViewCreated, and may be null when the container has no title bar.
     */
    protected PreDefectTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The FragmentActivity cast below relies on a PreDefectContainerView host also being a
        // FragmentActivity.
        if (activity instanceof PreDefectContainerView) {
            mContainerView = (PreDefectContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registering and renewing happen before super.onViewCreated, so the container already
        // points at this fragment when the superclass sets up the view. renew runs only when a bar
        // exists.
        mToolBarManager = mContainerView.getPreDefectToolBarView();
        mContainerView.setCurrentFragment(this);
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public PreDefectTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    public PreDefectContainerView getContainerView() {
        return mContainerView;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unconsumed; subclasses override this to consume
        // it.
        return false;
    }

    protected String getAppStaffRole() {
        // Bundle.getString gives null when the key is missing. With no arguments bundle at all,
        // getArguments() is null and this call throws.
        return getArguments().getString(ARG_AppStaffRole);
    }

    @Override
    public Observable<HandoverV2UserInterface> getHandoverV2User() {
        // Like every method below, this only forwards to the container.
        return mContainerView.getHandoverV2User();
    }

    @Override
    public void toSaveUser(String phone) {
        mContainerView.toSaveUser(phone);
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String result) {
        mContainerView.showKickOutUiAction(result);
    }

    @Override
    public void showPermissionRejectUiAction(String result) {
        mContainerView.showPermissionRejectUiAction(result);
    }

    @Override
    public void showIdentityInvalidationUiAction(String result) {
        mContainerView.showIdentityInvalidationUiAction(result);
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
