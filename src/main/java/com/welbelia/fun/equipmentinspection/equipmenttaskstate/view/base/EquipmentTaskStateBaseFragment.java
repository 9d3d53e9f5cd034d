/*
 * Base for fragments hosted by an equipment task state container activity. On attach it registers
 * itself with that activity as the current fragment and takes the activity's support fragment
 * manager. On view creation it fetches the activity's title bar manager. The user-authority and
 * repair-role methods all forward to the container, so they work only after onAttach has found a
 * container activity.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskstate.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.base.EquipmentTaskRecordTitleBarManager;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordBaseView;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.repairRole.EquipmentTaskRole;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.view.inter.EquipmentTaskStateContainerView;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.view.inter.EquipmentTaskView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public abstract class EquipmentTaskStateBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V,P> implements UserBadAuthorityView<UserInterface>,EquipmentTaskView,EquipmentTaskRecordBaseView{

    /**
     * Set only in onAttach, and stays null when the activity does not implement the container
     * interface; onViewCreated and every forwarding method dereference it.
     */
    protected EquipmentTaskStateContainerView mContainerView;
    /**
     * Obtained from the container in onViewCreated and renewed in onDestroyView; null until the
     * view is created.
     */
    protected EquipmentTaskRecordTitleBarManager mToolBarManager;

    public EquipmentTaskStateBaseFragment(){}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EquipmentTaskStateContainerView){
            mContainerView = (EquipmentTaskStateContainerView)activity;
            mContainerView.setCurrentFragment(this);
            // This cast also needs the activity to extend FragmentActivity; the manager goes into
            // a field inherited from the MVP base class.
            mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned before super.onViewCreated, so subclass code that runs after super returns,
        // such as showTitleUi in the list fragment, sees a non-null manager.
        mToolBarManager = mContainerView.getEquipmentCheckStateToolBarView();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mToolBarManager != null) mToolBarManager.renew();
    }

    public EquipmentTaskStateContainerView getContainerView() {
        return mContainerView;
    }

    public EquipmentTaskRecordTitleBarManager getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public P createPresenter() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * EquipmentTaskStateContainerView标准实现区域
     */
    @Override
    public Observable<EquipmentTaskRole> getRepairRoleObservable() {
        return mContainerView.getRepairRoleObservable();
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String typeTas){
        mContainerView.showKickOutUiAction(typeTas);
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

    protected String getAppStaffRole() {
        // Bundle.getString yields null for a missing key, so a fragment made by the list Builder,
        // whose argument Bundle is empty, gets null here; setArguments must have been called
        // first.
        return getArguments().getString("PARAMETER_AppStaffRole");
    }

}
