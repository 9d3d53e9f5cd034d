/*
 * A base fragment for the task-publishing screens that forwards user, authority and date/time
 * picker requests to its hosting activity. onAttach requires the activity to implement
 * PublishEQTaskContainerView and stores it in mContainerView, so every forwarding method depends
 * on attach having run first. onViewCreated gets the shared title bar from the container, renews
 * it, and registers this fragment as the container's current one before the superclass handles the
 * view. Subclasses read a task id from their arguments under ARG_PublishEQTaskId and may override
 * onBackPressed.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskBaseView;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskContainerView;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class PublishEQTaskBaseFragment extends CaBaseViewFragment implements PublishEQTaskBaseView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    /**
     * Bundle key for the task id: PublishEQTaskDetailFragment.Builder writes it and the detail
     * fragment reads it back.
     */
    public static final String ARG_PublishEQTaskId = "ARG_PublishEQTaskId";

    /**
     * The hosting activity seen through its container interface; it is null until onAttach sets
     * it.
     */
    protected PublishEQTaskContainerView mContainerView;
    protected PublishEQTaskTitleBarView mToolBarManager;

    public PublishEQTaskBaseFragment() {
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host fails at attach time with a RuntimeException, so the forwarding calls
        // below can never run without a target.
        if (activity instanceof PublishEQTaskContainerView) {
            mContainerView = (PublishEQTaskContainerView) activity;
            // The cast assumes the container activity is also a FragmentActivity; its support
            // fragment manager goes into the inherited mFragmentManager field.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException(PublishEQTaskContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The container may return no title bar, so renew is only called when one is present, and
        // getToolBarManager can then return null.
        mToolBarManager = mContainerView.getPublishEQTaskToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // This runs on every view creation, so when the fragment's view is rebuilt it becomes the
        // container's current fragment again.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public PublishEQTaskContainerView getContainerView() {
        return mContainerView;
    }

    public PublishEQTaskTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String ExtraInfo) {
        mContainerView.showKickOutUiAction(ExtraInfo);
    }

    @Override
    public void showPermissionRejectUiAction(String ExtraInfo) {
        mContainerView.showPermissionRejectUiAction(ExtraInfo);
    }

    @Override
    public void showIdentityInvalidationUiAction(String ExtraInfo) {
        mContainerView.showIdentityInvalidationUiAction(ExtraInfo);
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
     * All three picker methods return the container's Observable unchanged and pass the selected
     * value and bounds through without checking them here.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime selectedDate, DateTime minDate, DateTime maxDate) {
        return mContainerView.showDatePickerUiAction(selectedDate, minDate, maxDate);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime selectedTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showTimePickerUiAction(selectedTime, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime selectedDateTime, DateTime minDateTime, DateTime maxDateTime) {
        return mContainerView.showDateTimePickerUiAction(selectedDateTime, minDateTime, maxDateTime);
    }

    @Override
    public boolean onBackPressed() {
        // The default result is false; a subclass can override this to return true instead.
        return false;
    }
}
