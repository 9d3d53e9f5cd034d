/*
 * Base fragment for the staff register-record screens that hands user, authority-failure and
 * date/time-picker requests to its hosting activity. onAttach requires the activity to implement
 * RegisterRecordStaffContainerView and keeps it as mContainerView. onViewCreated then fetches the
 * shared title bar, resets it and registers this fragment as the container's current one. The
 * interface methods after that forward to mContainerView, so they depend on attach having run
 * first.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordStaffContainerView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class RegisterRecordBaseStaffFragment extends CaBaseViewFragment implements RegisterRecordBaseView,
		UserBadAuthorityView<UserInterface>, DateTimePickerView1{
	
	/**
	 * Bundle keys for argument data; this class itself never reads them.
	 */
	public static final String ARG_VisitorItem = "ARG_VisitorItem";
	public static final String ARG_RecordBean = "ARG_RecordBean";

	protected RegisterRecordStaffContainerView mContainerView;
	protected RegisterRecordTitleBarView mToolBarManager;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Attaching to an activity that does not implement the container interface fails at once
		// with a RuntimeException, instead of leaving mContainerView null for the forwarding
		// methods below.
		if(activity instanceof RegisterRecordStaffContainerView){
			mContainerView = (RegisterRecordStaffContainerView) activity;
		}else{
			throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口");
		}
		// Fills the inherited mFragmentManager; the cast requires the host to be a
		// FragmentActivity as well.
		mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The title bar comes from the container, and renew() returns it to its default state
		// before this fragment sets it up; a null title bar is skipped.
		mToolBarManager = mContainerView.getRegisterRecordToolBarView();
		if(mToolBarManager != null)
			mToolBarManager.renew();
		// Registering happens before the super call, so the container already knows this fragment
		// when the base class finishes its own view setup.
		mContainerView.setCurrentFragment(this);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public RegisterRecordStaffContainerView getContainerView() {
		return mContainerView;
	}

	public RegisterRecordTitleBarView getToolBarManager() {
		return mToolBarManager;
	}
	
	/**
	 * Returning false leaves back handling to the host; a subclass can override this to consume
	 * the press.
	 */
	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public UserInterface getUser()
			throws UserNotLoginException {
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

	@Override
	public Observable<UserInterface> showUserLoginUiAction() {
		return mContainerView.showUserLoginUiAction();
	}

	@Override
	public void showUserNoExistUiAction() {
		mContainerView.showUserNoExistUiAction();
	}
	

	/**
	 * Each of the three picker methods returns the container's Observable unchanged, so the
	 * emitted DateTime and how the min and max bounds are applied are decided by the activity.
	 */
	@Override
	public Observable<DateTime> showDatePickerUiAction(
			DateTime defaultValueTime, DateTime minTime, DateTime maxTime) {
		return mContainerView.showDatePickerUiAction(defaultValueTime, minTime, maxTime);
	}

	@Override
	public Observable<DateTime> showTimePickerUiAction(
			DateTime defaultValueTime, DateTime minTime, DateTime maxTime) {
		return mContainerView.showTimePickerUiAction(defaultValueTime, minTime, maxTime);
	}

	@Override
	public Observable<DateTime> showDateTimePickerUiAction(
			DateTime defaultValueTime, DateTime minTime, DateTime maxTime) {
		return mContainerView.showDateTimePickerUiAction(defaultValueTime, minTime, maxTime);
	}
	
	/**
	 * The application type is read from this fragment's arguments Bundle by VisitorRegisterModule,
	 * so it reflects whatever the creator put there.
	 */
	public int getApplicationType(){
		return VisitorRegisterModule.getApplicationType(getArguments());
	}

}
