/*
 * Base fragment for the equipment-order screens, tying each fragment to its hosting activity.
 * onAttach must run first: it stores the host as the container view and takes its support fragment
 * manager. onViewCreated then fetches and renews the title bar, and registers this fragment as the
 * container's current one. The user lookup, the authority-failure screens, the login prompt and
 * the date and time pickers are all forwarded to that container, so they work only while the
 * fragment is attached.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderBaseView;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderContainerView;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * 设备订单功能的Fragment的基本类，
 * 提供公用的界面更新和方法。
 * */
public class EquipmentOrderBaseFragment extends CaBaseViewFragment implements EquipmentOrderBaseView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView1 {
    public static final String ARG_EquipmentOrderId = "ARG_EquipmentOrderId";
    public static final String ARG_Type = "ARG_Type";

    protected EquipmentOrderContainerView mContainerView;

    protected EquipmentOrderTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement EquipmentOrderContainerView or attaching fails at once. The
        // FragmentActivity cast is not checked, so a host that implements the interface but is not
        // a FragmentActivity throws ClassCastException.
        if (activity instanceof EquipmentOrderContainerView) {
            mContainerView = (EquipmentOrderContainerView) activity;
            mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现EquipmentOrderContainerView接口");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //***** init the titlebar */
        mToolBarManager = mContainerView.getEquipmentOrderToolBarView();
        // The container may have no title bar; in that case renewing is skipped and
        // getToolBarManager returns null.
        if (mToolBarManager != null) {//hide or show the manager
            mToolBarManager.renew();
        }
        // This runs before super.onViewCreated, so the title bar and the current-fragment
        // registration are already in place when the base class's own view setup runs.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /** 返回已有的mContainerView */
    public EquipmentOrderContainerView getContainerView() {
        return mContainerView;
    }

    public EquipmentOrderTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * Throws UserNotLoginException when the container has no logged-in user.
     */
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String error) {
        mContainerView.showKickOutUiAction(error);
    }

    @Override
    public void showPermissionRejectUiAction(String error) {
        mContainerView.showPermissionRejectUiAction(error);
    }

    @Override
    public void showIdentityInvalidationUiAction(String error) {
        mContainerView.showIdentityInvalidationUiAction(error);
    }

    /**
     * Presenters start their requests from this observable, so a request runs only after the
     * container supplies a user.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    /**
     * The three picker methods forward the minimum, selected and maximum dates unchanged; the
     * container enforces any range.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime minDate, DateTime selectedDate, DateTime maxDate) {
        return mContainerView.showDatePickerUiAction(minDate , selectedDate , maxDate);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime minDate, DateTime selectedDate, DateTime maxDate) {
        return mContainerView.showTimePickerUiAction(minDate , selectedDate , maxDate);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime minDate, DateTime selectedDate, DateTime maxDate) {
        return mContainerView.showDateTimePickerUiAction(minDate , selectedDate , maxDate);
    }

    /** 传递至该界面的参数：应用角色 */
    protected String getAppStaffRole(){
        // If no arguments bundle was set this throws NullPointerException; if the key is absent it
        // returns null.
        return getArguments().getString("PARAMETER_AppStaffRole");
    }

    /**
     * Returns false by default, so the back press is not consumed here.
     */
    @Override
    public boolean onBackPressed() {
        //需要返回上级的界面，请重写该方法
        return false;
    }

}
