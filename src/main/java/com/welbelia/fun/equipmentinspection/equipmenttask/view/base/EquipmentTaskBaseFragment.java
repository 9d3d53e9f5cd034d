/*
 * Base for the inspection-task pages that are hosted by an activity implementing
 * EquipmentTaskContainerView. When attached, it keeps that activity as mContainerView. When its
 * view is created, it refreshes the shared title bar and registers itself with the host as the
 * current page. Every user-authority and date/time-picker call is forwarded to the host, so these
 * pages show no such dialogs of their own.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTaskBaseView;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTaskContainerView;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTaskTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class EquipmentTaskBaseFragment extends CaBaseViewFragment implements
        EquipmentTaskBaseView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView1 {

    public static final String ARG_EquipmentTaskBean = "ARG_EquipmentTaskBean";   // 巡检点数据


    public static final String ARG_EquipmentTaskBeanJsonStr = "ARG_EquipmentTaskBeanJsonStr"; //巡检点Json 数据
    public static final String ARG_EquipmentTaskId = "ARG_EquipmentTaskId";             // 巡检点id
    public static final String ARG_EqTaskRecordId = "ARG_EqTaskRecordId";               // 巡检点记录ID

    public static final String ARG_idFlag = "ARG_idFlag";               // 标记位，表示进入页面时是否传入了巡检点所有数据还是仅仅携带了巡检点id

    protected EquipmentTaskContainerView mContainerView;                    // 可操作的activity
    protected EquipmentTaskTitleBarView mToolBarManager;                // container activity 的标题栏管理器

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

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
        // The host may return null here, so the title bar is renewed only when it exists.
        // Subclasses then read it through getToolBarManager().
        mToolBarManager = mContainerView.getEquipmentTaskToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // These steps run before super.onViewCreated. A subclass that calls super first and then
        // configures its views therefore finds the title bar already renewed and itself already
        // registered, so its own title is not wiped by the renew.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public boolean onBackPressed() {
        // Subclasses override this. The item creator page, for example, returns true after showing
        // its own leave dialog.
        return false;
    }

    public EquipmentTaskContainerView getContainerView() {
        return mContainerView;
    }

    public EquipmentTaskTitleBarView getToolBarManager() {
        return mToolBarManager;
    }


    /*################ UserBadAuthorityView ################*/
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // This and every forwarding method below use mContainerView. That field is set only in
        // onAttach, so none of them may be called before the fragment is attached.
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

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime selectDateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showDatePickerUiAction(selectDateTime, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime selectDateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showTimePickerUiAction(selectDateTime, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime selectDateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showDateTimePickerUiAction(selectDateTime, minDateTime, maxDateTime);
    }
}
