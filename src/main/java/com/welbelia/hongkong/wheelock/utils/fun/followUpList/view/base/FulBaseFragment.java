/*
 * Base fragment for the follow-up screens that takes nearly all of its user, login and authority
 * handling from the host activity. onAttach keeps the host as a FulContainerView, and
 * onViewCreated then fetches its title bar and registers this fragment as the current one. The
 * user and authority methods forward straight to the container, so presenters can treat any
 * subclass as the view. Subclasses read their ids, role and FulItem from the fragment arguments
 * under the ARG_ keys, and get a reusable tip dialog, toast output and image-mark launching.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base;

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
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaAndFulTipDialogView;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.Observable;

public abstract class FulBaseFragment extends CaBaseViewFragment implements HoaAndFulTipDialogView, FulUserView,
        HkBadAuthorityHandlerView,
        UserBadAuthorityView<UserInterface>, ImageMarkView {
    protected FulTitleBarView mToolBarManager;
    protected FulContainerView mContainerView;

    private AlertDialog mHoaTipDialog;

    /**
     * Keys for the fragment arguments; whoever creates a subclass must put values under these keys
     * for the protected getters below to find them.
     */
    public static final String ARG_MatterId = "ARG_MalfunctionImageId";
    public static final String ARG_DefectId = "ARG_DefectId";
    public static final String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";
    public static final String ARG_FulItem = "ARG_FulItem";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a host that implements FulContainerView is kept; onViewCreated and the forwarding
        // methods use mContainerView with no null check, so another host fails there.
        if (activity instanceof FulContainerView) {
            mContainerView = (FulContainerView) activity;
            // Also fills the inherited mFragmentManager from the host's support fragment manager.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar is fetched and renewed, and the fragment is registered as current, before
        // super.onViewCreated, so all of this is in place before the inherited setup runs.
        mToolBarManager = mContainerView.getFulToolBarView();
        mContainerView.setCurrentFragment(this);
        if (mToolBarManager != null)
            mToolBarManager.renew();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHoaTipDialog != null) {
            mHoaTipDialog.dismiss();
            mHoaTipDialog = null;
        }
    }

    /**
     * 获取工具栏管理器
     */
    public FulTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * 获取容器视图
     */
    public FulContainerView getContainerView() {
        return mContainerView;
    }

    @Override
    public void showHoaAndFulTipDialog(String tip, final HoaAndFulTipDialogListener hoaAndFulTipDialogListener) {
        // A new dialog is built for each call with its tip text and listener, replacing any
        // earlier one.
        if (mHoaTipDialog != null) {
            mHoaTipDialog.dismiss();
        }
        View hoaTipDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.hoa_dialog_tip, null, false);

        TextView tipTv = (TextView) hoaTipDialogView.findViewById(R.id.tv_hoa_dialog_tip);
        Button confirmBtn = (Button) hoaTipDialogView.findViewById(R.id.btn_hoa_dialog_tip);

        tipTv.setText(tip);

        // A debounced listener keeps a quick double tap from calling onConfirmBanClick twice.
        confirmBtn.setOnClickListener(new OnDebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                if (hoaAndFulTipDialogListener != null) {
                    hoaAndFulTipDialogListener.onConfirmBanClick();
                }

                // The dialog is not cancelable, so this button is the only way to close it.
                mHoaTipDialog.dismiss();
            }
        });

        mHoaTipDialog = new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setView(hoaTipDialogView)
                .create();
        mHoaTipDialog.show();
    }

    @Override
    public void showInfo(String info) {
        // Messages are shown as long toasts on the host activity.
        Toast.Long(getActivity(), info);
    }

    @Override
    public Observable<FulUserInterface> getFulUser() {
        return mContainerView.getFulUser();
    }

    @Override
    public void toSaveUser(String loginMessage) {
        mContainerView.toSaveUser(loginMessage);
    }

    @Override
    public void showKickOutUi(String kickOutMessage) {
        mContainerView.showKickOutUi(kickOutMessage);
    }

    @Override
    public void showPermissionRejectUi(String permissionRejectMessage) {
        mContainerView.showPermissionRejectUi(permissionRejectMessage);
    }

    @Override
    public void showIdentityInvalidationUi(String invalidationMessage) {
        mContainerView.showIdentityInvalidationUi(invalidationMessage);
    }

    public void showUserOffLineView(String message) {

    }

    @Override
    public void showUserLoginUi() {
        mContainerView.showUserLoginUi();
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Throws UserNotLoginException when the container reports no logged-in user.
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String kickOutMessage) {
        mContainerView.showKickOutUiAction(kickOutMessage);
    }

    @Override
    public void showPermissionRejectUiAction(String permissionRejectMessage) {
        mContainerView.showPermissionRejectUiAction(permissionRejectMessage);
    }

    @Override
    public void showIdentityInvalidationUiAction(String invalidationMessage) {
        mContainerView.showIdentityInvalidationUiAction(invalidationMessage);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Presenters start their requests from this observable, so whether a login prompt appears
        // depends on the container.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    protected String getMatterId() {
        // Needs arguments set on the fragment; with none, getArguments() is null and this call
        // throws, and a missing key returns null.
        return getArguments().getString(ARG_MatterId);
    }

    protected String getDefectId() {
        return getArguments().getString(ARG_DefectId);
    }

    protected String getMalfunctionClassId() {
        return getArguments().getString(ARG_MalfunctionClassId);
    }

    protected String getAppStaffRole() {
        return getArguments().getString(ARG_AppStaffRole);
    }

    protected FulItem getFulItem() {
        // Cast from the serializable argument; a value of any other type under ARG_FulItem fails
        // here.
        return (FulItem) getArguments().getSerializable(ARG_FulItem);
    }

    @Override
    public void startImageMark(String path) {
        // Opens image marking for the file at the given path in a new activity started from the
        // host.
        ImageMarkActivity.start(getActivity(), path);
    }

    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        // Default result stream emitting one fresh ImageMarkResultObj.
        return Observable.just(new ImageMarkResultObj());
    }


    /**
     * 是否拦截处理
     */
    @Override
    public boolean onBackPressed() {
        // Returns false, so the back press is not taken here and goes on to default handling;
        // subclasses override this to take it.
        return false;
    }
}
