/*
 * Abstract variant of the task base fragment. Its attach and view-creation sequence matches
 * EquipmentTaskBaseFragment: it keeps the host as mContainerView, renews the host's title bar and
 * then registers itself as the current page. It forwards only the user-authority callbacks to the
 * host. It implements no date/time-picker interface.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTaskBaseView;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTaskContainerView;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTaskTitleBarView;

import rx.Observable;

public abstract class EquipmentTaskBaseViewFragment extends CaBaseViewFragment implements
        EquipmentTaskBaseView ,
        UserBadAuthorityView<UserInterface> {

    protected EquipmentTaskContainerView mContainerView;
    protected EquipmentTaskTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Attaching to an activity without EquipmentTaskContainerView throws. The FragmentActivity
        // cast assumes the host also extends that class.
        if (activity instanceof EquipmentTaskContainerView) {
            mContainerView = (EquipmentTaskContainerView) activity;
            //noinspection ConstantConditions
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException(EquipmentTaskContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar is renewed and the fragment registered before super.onViewCreated.
        // Subclass code that runs after super therefore sees a fresh title bar.
        mToolBarManager = mContainerView.getEquipmentTaskToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Subclasses may override this to intercept back presses.
        return false;
    }


    public EquipmentTaskContainerView getContainerView() {
        return mContainerView;
    }

    public EquipmentTaskTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // The forwarded calls depend on mContainerView from onAttach, so they are only valid while
        // the fragment is attached.
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String originReloginError) {
        mContainerView.showKickOutUiAction(originReloginError);
    }

    @Override
    public void showPermissionRejectUiAction(String error) {
        mContainerView.showPermissionRejectUiAction(error);
    }

    @Override
    public void showIdentityInvalidationUiAction(String originReloginError) {
        mContainerView.showIdentityInvalidationUiAction(originReloginError);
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
