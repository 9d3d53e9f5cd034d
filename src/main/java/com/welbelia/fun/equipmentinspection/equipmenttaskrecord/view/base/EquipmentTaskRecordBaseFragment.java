/*
 * Fragment base for the equipment task record screens that hands every user-session and date/time
 * picker request to its host activity. onAttach stores the host as the container view and takes
 * its support fragment manager. onViewCreated then resets the shared toolbar and registers this
 * fragment as the host's current one. All session, login and picker methods return or trigger the
 * container's own results, so the host owns that UI.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordBaseView;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordContainerView;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class EquipmentTaskRecordBaseFragment extends CaBaseViewFragment implements EquipmentTaskRecordBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    /**
     * Public key constants; each value is the same text as its field name.
     */
    public static final String ARG_idFlag = "ARG_idFlag";
    public static final String ARG_EquipmentTaskRecordId = "ARG_EquipmentTaskRecordId";
    public static final String ARG_EquipmentTaskInfoId = "ARG_EquipmentTaskInfoId";

    protected EquipmentTaskRecordContainerView mContainerView;

    protected EquipmentTaskRecordTitleBarView mToolBarManager;

    /**
     * Precondition: the host must implement EquipmentTaskRecordContainerView, or a
     * RuntimeException is thrown. It must also be a FragmentActivity, or the cast below throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof EquipmentTaskRecordContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现EquipmentTaskRecordContainerView接口");
        }
        mContainerView = (EquipmentTaskRecordContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity)
                .getSupportFragmentManager();
    }



    /**
     * The toolbar reset and current-fragment registration run before super. A subclass that calls
     * super first can then set its own title or save button without renew() hiding them again. A
     * null toolbar from the container is skipped.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getEquipmentTaskRecordToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Always false; subclasses override it to change how a back press is handled.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public EquipmentTaskRecordContainerView getContainerView() {
        return mContainerView;
    }

    public EquipmentTaskRecordTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * Resolves the user through the container; a UserNotLoginException from it propagates to the
     * caller.
     */
    @Override
    public UserInterface getUser() throws UserNotLoginException {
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

    /**
     * Returns the container's Observable as is, so the login result arrives whenever the host
     * emits it.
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
     * All three bounds may be null and are passed on unchanged; the chosen value comes from the
     * container's Observable.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(@Nullable DateTime defaultTime, @Nullable DateTime minTime, @Nullable DateTime maxTime) {
        return mContainerView.showDatePickerUiAction(defaultTime,minTime,maxTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(@Nullable DateTime defaultTime, @Nullable DateTime minTime, @Nullable DateTime maxTime) {
        return mContainerView.showTimePickerUiAction(defaultTime,minTime,maxTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(@Nullable DateTime defaultTime, @Nullable DateTime minTime, @Nullable DateTime maxTime) {
        return mContainerView.showDateTimePickerUiAction(defaultTime,minTime,maxTime);
    }
}
