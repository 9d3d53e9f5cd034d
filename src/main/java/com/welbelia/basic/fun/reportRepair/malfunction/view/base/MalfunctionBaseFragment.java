/*
 * Base for the fragments shown in MalfunctionActivity. It binds to the host through
 * MalfunctionContainerView, takes the shared toolbar, registers itself as the current fragment,
 * and passes every user and authority UI request on to the host. When its view is destroyed it
 * resets the toolbar for the next page.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.reportRepair.malfunction.view.inter.MalfunctionContainerView;
import com.welbelia.basic.fun.reportRepair.malfunction.view.inter.MalfunctionTitleBarView;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;
import rx.functions.Func1;

abstract public class MalfunctionBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
	implements UserBadAuthorityView<UserInterface>{

	protected MalfunctionContainerView mContainerView;
	protected MalfunctionTitleBarView mToolBarManager;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement MalfunctionContainerView or attaching fails; the cast below also
		// needs the host to be a FragmentActivity.
		if(! (activity instanceof MalfunctionContainerView)){
			throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现MalfunctionContainerView接口");
		}
		mContainerView = (MalfunctionContainerView) activity;
		mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
	}

	@Override 
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Registering in onViewCreated makes this fragment the one the host forwards back presses
		// and activity results to.
		mToolBarManager = mContainerView.getMalfunctionToolBarView();
		mContainerView.setCurrentFragment(this);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(mToolBarManager != null){
			// renew restores the navigation icon and hides the save button, so toolbar changes
			// made by this page do not carry into the next one.
			mToolBarManager.renew();
		}
	}

	public  MalfunctionContainerView getContainerView(){
		return mContainerView;
	}
	
	public  MalfunctionTitleBarView getToolBarView(){
		return mToolBarManager;
	}
	
	@Override
	public boolean onBackPressed(){
		
		// Returns false by default, so the host closes the page or the activity; subclasses return
		// true to consume the press.
		return false;
	}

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
		Observable<StaffBean> staffBeanObservable = mContainerView.showUserLoginUiAction();
		// The map upcasts each StaffBean to UserInterface, because an Observable<StaffBean> is not
		// an Observable<UserInterface> under Java generics.
		return staffBeanObservable.map(new Func1<StaffBean, UserInterface>(){
			@Override
			public UserInterface call(StaffBean staffBean) {
				return staffBean;
			}
		});
	}
	
	@Override
	public void showUserNoExistUiAction() {
		mContainerView.showUserNoExistUiAction();
	}
}
