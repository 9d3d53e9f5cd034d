/*
 * Abstract counterpart of RegisterRecordBaseStaffFragment without the date/time picker forwarding
 * or the application-type lookup. It binds to a RegisterRecordStaffContainerView host in onAttach,
 * resets the shared title bar and registers itself as current in onViewCreated, and forwards user
 * lookup and authority-failure UI calls to that host.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordStaffContainerView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;

import rx.Observable;

public abstract class RegisterRecordBaseViewStaffFragment extends CaBaseViewFragment implements RegisterRecordBaseView,
		UserBadAuthorityView<UserInterface>{

	protected RegisterRecordStaffContainerView mContainerView;
	protected RegisterRecordTitleBarView mToolBarManager;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that lacks the container interface causes a RuntimeException here, so the
		// forwarding methods can rely on mContainerView being set after attach.
		if(activity instanceof RegisterRecordStaffContainerView){
			mContainerView = (RegisterRecordStaffContainerView) activity;
		}else{
			throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口");
		}
		// The cast additionally requires the host to be a FragmentActivity.
		mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Resets the container's shared bar so that no action shown for the previous fragment
		// stays visible; a null bar is skipped.
		mToolBarManager = mContainerView.getRegisterRecordToolBarView();
		if(mToolBarManager != null)
			mToolBarManager.renew();
		// Done before super.onViewCreated, so the container points at this fragment during the
		// rest of view setup.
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
	 * False means the press is not consumed here.
	 */
	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Both the user lookup and its UserNotLoginException come from the container.
	 */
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
}
