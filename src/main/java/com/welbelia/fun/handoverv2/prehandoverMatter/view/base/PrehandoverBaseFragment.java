/*
 * Base fragment for the prehandover screens, built on an MVP fragment. When attached it takes the
 * hosting activity as a PreDefectContainerView, and once its view exists it registers itself with
 * that container and fetches and renews the shared title bar. Typed getters read launch parameters
 * from the argument Bundle. User, login and authority-failure callbacks are all forwarded to the
 * container, so the container owns user state. It also builds and shows one reusable,
 * non-cancelable tip dialog.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PreDefectContainerView;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverTipDialogView;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverTitleBarView;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.HandoverV2UserView;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.Observable;

/**
 * Description: 项目名页面的baseFragment
 *
 */
public abstract class PrehandoverBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> implements
		PrehandoverTipDialogView, HandoverV2UserView,UserBadAuthorityView<UserInterface> {

	/**
	 * Bundle keys that the getters below read; values must be stored under these exact keys to be
	 * found.
	 */
	public static final String ARG_PrehandoverPlace = "ARG_PrehandoverPlace";
	public static final String ARG_UnitName = "ARG_UnitName";
	public static final String ARG_FloorName = "ARG_FloorName";
	public static final String ARG_WorkTrayObj = "ARG_WorkTrayObj";
	public static final String ARG_AppStaffRole = "ARG_AppStaffRole";
	public static final String ARG_PrehandoverItem = "ARG_PrehandoverItem";
	public static final String ARG_BuildingName = "ARG_BuildingName";

	/**
	 * Set only in onAttach, and only when the activity implements PreDefectContainerView. Every
	 * forwarding method below dereferences it without a check.
	 */
	protected PreDefectContainerView mContainerView;
	protected PrehandoverTitleBarView mToolBarManager;
	/**
	 * Rebuilt on each showPrehandoverTipDialog call with that call's tip and listener, and
	 * dismissed when the view is destroyed.
	 */
	private AlertDialog mHoaTipDialog;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement the interface leaves mContainerView null. The cast that
		// follows also requires a FragmentActivity, or it throws ClassCastException.
		if (activity instanceof PreDefectContainerView) {
			mContainerView = (PreDefectContainerView) activity;
			mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The toolbar lookup and current-fragment registration run before super.onViewCreated, so
		// a subclass that calls super first already has mToolBarManager when it builds its UI.
		// mContainerView must be non-null by this point.
		mToolBarManager = mContainerView.getPrehandoverToolBarView();

        mContainerView.setCurrentFragment(this);
		// The container may supply no title bar, in which case renew is skipped.
		if(mToolBarManager != null){
			mToolBarManager.renew();
		}
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		if (mHoaTipDialog != null) {
			mHoaTipDialog.dismiss();
			mHoaTipDialog = null;
		}
		super.onDestroyView();
	}

	/*----------------------------------------------- function-------------------------------------------------*/
	/**
	 * 返回混合titlebar的控制器
	 *
	 * @return
	 */
	public PrehandoverTitleBarView getToolBarManager() {
		return mToolBarManager;
	}

	/**
	 * 返回containerView的控制器
	 *
	 * @return
	 */
	public PreDefectContainerView getContainerView() {
		return mContainerView;
	}

	@Override
	public boolean onBackPressed() {
		// Always returns false at this level; subclasses override it to give a different answer.
		return false;
	}

	/*------------------------------------------ data----------------------------------------------*/
	/**
	 * 获取BuildingName
	 *
	 * @return
	 */
	protected String getBuildingName() {
		// Bundle.getString returns null for an absent key. getArguments() must be non-null, which
		// SampleFragment.Builder ensures by setting an empty Bundle in create.
		return getArguments().getString(ARG_BuildingName);
	}

	/**
	 * 获取FloorName
	 *
	 * @return
	 */
	protected String getFloorName() {
		return getArguments().getString(ARG_FloorName);
	}

	/**
	 * 获取UnitName
	 *
	 * @return
	 */
	protected String getUnitName() {
		return getArguments().getString(ARG_UnitName);
	}

	/**
	 * 获取workTray的Id
	 *
	 * @return
	 */
	protected String getWorkTrayId() {
		WorkTrayObj workTrayObj = getWorkTray();
		// With no work tray in the arguments, the id falls back to the string "0" rather than
		// null.
		if (workTrayObj != null) {
			return workTrayObj.getWorkTrayId();
		}
		return "0";
	}

	/**
	 * 获得workTrayObj对象
	 *
	 * @return
	 */
	public WorkTrayObj getWorkTray() {
		// Returns null when nothing was stored under ARG_WorkTrayObj. A stored Serializable of
		// another type throws ClassCastException at this cast.
		return (WorkTrayObj) getArguments().getSerializable(ARG_WorkTrayObj);
	}

	/**
	 * 获得应用用户角色
	 *
	 * @return
	 */
	protected String getAppStaffRole() {
		return getArguments().getString(ARG_AppStaffRole);
	}
	/*--------------------------------------------- common ui action----------------------------------------------------*/

	@Override
	public void showPrehandoverTipDialog(String tip,
                                         PrehandoverTipDialogView.PrehandoverTipDialogListener constructionTipDialogListener) {
		// Any earlier dialog is dismissed and the dialog is built again, so each call shows its
		// own tip text and uses its own listener.
		if (mHoaTipDialog != null) {
			mHoaTipDialog.dismiss();
		}
		View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.hoa_dialog_tip, null, false);
		TextView text = (TextView) dialogView.findViewById(R.id.tv_hoa_dialog_tip);
		Button btn = (Button) dialogView.findViewById(R.id.btn_hoa_dialog_tip);
		text.setText(tip);
		btn.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				// The listener may be null, in which case the button only dismisses the
				// dialog.
				if(constructionTipDialogListener != null){
					constructionTipDialogListener.onConfirmBanClick();
				}
				mHoaTipDialog.dismiss();
			}
		});
		// With setCancelable(false), the back key and outside taps do not close the dialog, so
		// its button is the only way out.
		mHoaTipDialog = new AlertDialog.Builder(getContext())
				.setCancelable(false).setView(dialogView).create();
		mHoaTipDialog.show();
	}

	@Override
	public void showInfo(String info) {
		Toast.Long(getActivity(), info);
	}
	/*-------------------------------------------startArg Building info Setter/Getter------------------------------------------------*/
	/**
	 * 获取维修留项目ID
	 *
	 * @return
	 */
	protected String getMalfunctionId() {
		// These getters use literal key strings rather than the ARG_ constants, so whoever fills
		// the Bundle must match each spelling exactly.
		return getArguments().getString("malfunctionId");
	}

	/**
	 * 维护留样品分类ID
	 *
	 * @return
	 */
	protected String getMalfunctionClassId() {
		return getArguments().getString(" MalfunctionClassId");
	}

	/**
	 * 获取PointName
	 *
	 * @return
	 */
	protected String getPointName() {
		return getArguments().getString("PointName");
	}

	/**
	 * 获取PointLocation
	 *
	 * @return
	 */
	protected String getPointLocation() {
		return getArguments().getString("PointLocation");
	}

	/**
	 * 获取PointImage
	 *
	 * @return
	 */
	protected String getPointImage() {
		return getArguments().getString("PointImage");
	}

	/**
	 * 获取MalfunctionImageId
	 *
	 * @return
	 */
	protected String getMalfunctionImageId() {
		return getArguments().getString("MalfunctionImageId");
	}

	/**
	 * 获取AppStaffMalfunctionClassId
	 *
	 * @return
	 */
	protected String getAppStaffMalfunctionClassId() {
		return getArguments().getString("AppStaffMalfunctionClassId");
	}

	/**
	 * 获取单元ID
	 *
	 * @return
	 */
	protected String getUnitInfoId() {
		return getArguments().getString("PARAMETER_UnitInfoId");
	}

	@Override
	public Observable<HandoverV2UserInterface> getHandoverV2User() {
		// User lookup, login and authority-failure handling are passed unchanged to the container
		// activity, so every hosted fragment shares the container's behaviour.
		return mContainerView.getHandoverV2User();
	}

	@Override
	public void toSaveUser(String phone) {
		mContainerView.toSaveUser(phone);
	}

	@Override
	public UserInterface getUser() throws UserNotLoginException {
		return mContainerView.getUser();
	}

	@Override
	public void showKickOutUiAction(String result) {
		mContainerView.showKickOutUiAction(result);
	}

	@Override
	public void showPermissionRejectUiAction(String result) {
		mContainerView.showPermissionRejectUiAction(result);
	}

	@Override
	public void showIdentityInvalidationUiAction(String result) {
		mContainerView.showIdentityInvalidationUiAction(result);
	}

	@Override
	public Observable<UserInterface> showUserLoginUiAction() {
		return mContainerView.showUserLoginUiAction();
	}

	@Override
	public void showUserNoExistUiAction() {
		mContainerView.showUserNoExistUiAction();
	}

	public void showUserOffLineView(String message){}

}
