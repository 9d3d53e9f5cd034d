/*
 * Abstract counterpart of EquipmentItemBaseFragment: it binds a page to its
 * EquipmentItemContainerView host in onAttach and forwards account prompts to it, but offers no
 * date/time pickers. In onViewCreated it fetches the host's title bar, resets it whenever present
 * and registers itself with the host before calling super.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemBaseView;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemContainerView;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemTitleBarView;

import rx.Observable;

public abstract class EquipmentItemBaseViewFragment extends CaBaseViewFragment implements EquipmentItemBaseView, UserBadAuthorityView<UserInterface> {

    /**
     * The container is set in onAttach; the title bar is fetched again in each onViewCreated and
     * may be null.
     */
    protected EquipmentItemContainerView mContainerView;
    protected EquipmentItemTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a container view fails at attach with a RuntimeException; a container
        // host must also extend FragmentActivity for the cast to succeed.
        if (activity instanceof EquipmentItemContainerView) {
            this.mContainerView = (EquipmentItemContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException(EquipmentItemContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getEquipmentItemToolBarView();
        // There is no parent-fragment check, so a page nested inside another also renews the
        // shared title bar that the outer page set up.
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Registration happens on every view creation, before super.onViewCreated.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public EquipmentItemContainerView getContainerView() {
        return mContainerView;
    }

    public EquipmentItemTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * UserNotLoginException from the host passes through uncaught.
     */
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String reason) {
        mContainerView.showKickOutUiAction(reason);
    }

    @Override
    public void showPermissionRejectUiAction(String reason) {
        mContainerView.showPermissionRejectUiAction(reason);
    }

    @Override
    public void showIdentityInvalidationUiAction(String reason) {
        mContainerView.showIdentityInvalidationUiAction(reason);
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
     * Always false; a subclass overrides it to react to back presses.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }


}
