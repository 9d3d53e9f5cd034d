/*
 * Ties each check state page to its host activity. onAttach checks the host and stores it as the
 * container, and onViewCreated renews the host's title bar and registers the page as current. All
 * login and permission callbacks are passed straight to the container. The container field is set
 * only in onAttach, so no forwarding method may run before it.
 */
package com.welbelia.fun.equipmentcheck.state.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderBaseView;
import com.welbelia.fun.equipmentcheck.state.view.inter.EquipmentCheckStateContainerView;
import com.welbelia.fun.equipmentcheck.state.view.inter.EquipmentCheckStateTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Base of the check state pages: hosted by an EquipmentCheckStateContainerView, which also answers
 * the user calls; the staff role comes in the "PARAMETER_AppStaffRole" argument.
 */
public abstract class EquipmentCheckStateBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> implements EquipmentOrderBaseView, UserBadAuthorityView<UserInterface> {

    protected EquipmentCheckStateContainerView mContainerView;
    protected EquipmentCheckStateTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a container view fails at once with the container's warning text. The
        // host must also be a FragmentActivity, or the cast below throws ClassCastException.
        if (!(activity instanceof EquipmentCheckStateContainerView)) {
            throw new RuntimeException(EquipmentCheckStateContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = (EquipmentCheckStateContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar may be absent; when present it is renewed. The page is registered as
        // current before the base class's onViewCreated runs.
        mToolBarManager = mContainerView.getEquipmentCheckStateToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    protected String getAppStaffRole() {
        // getArguments() is null when no arguments were set, and this then throws
        // NullPointerException; a missing key gives null.
        return getArguments().getString("PARAMETER_AppStaffRole");
    }

    /**
     * This and every login or permission callback below are answered by the container, so all
     * pages share one handling.
     */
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
        return false;
    }
}
