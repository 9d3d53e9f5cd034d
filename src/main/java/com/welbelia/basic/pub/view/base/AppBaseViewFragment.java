/*
 * Base fragment that sends login, kick-out, permission and identity-invalidation events to UI
 * actions, and passes login on to its host AppBaseActivity. onAttach stores the host.
 * onActivityCreated creates and attaches a settings presenter, and onDestroyView detaches it, so
 * the identity-invalidation path only works between those two callbacks. On identity invalidation
 * the fragment requests setting info; on success it shows a non-cancelable dialog offering to call
 * the returned phone number. Both dialog buttons and the failure path end by clearing the stored
 * staff bean, re-registering push and finishing the host activity.
 */
package com.welbelia.basic.pub.view.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.pushMsg.model.AppJpushManager;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hkUtils.setting.modle.bean.SettingInfo;
import com.welbelia.hkUtils.setting.presenter.GetSettingInfoPresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * 项目中的基础View
 *
 */
public abstract class AppBaseViewFragment extends CaBaseViewFragment implements HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface> {
    /**
     * Created in onActivityCreated and detached in onDestroyView; showIdentityInvalidationUiAction
     * sets a listener on it before each request.
     */
    private GetSettingInfoPresenter<BaseView> mBaseViewGetSettingInfoPresenter;
    private AlertDialog mIdentityInvalidationDialog;
    /**
     * Host stored by onAttach; showUserLoginUiAction forwards to it instead of to getActivity().
     */
    private AppBaseActivity mContainerActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not an AppBaseActivity fails here with a ClassCastException naming the
        // host class, so this fragment can only be attached to such activities.
        try {
            mContainerActivity = (AppBaseActivity) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.getClass().getName() + "必须继承自com.cardapp.hongkong.wheelock.capri.clerk.pub.view.base" +
                    ".AppBaseActivity");
        }
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Reads the logged-in staff from the app configuration; when that throws
        // UserNotLoginException, a new UserNotLoginException with an empty message is thrown in
        // its place.
        try {
            return AppConfiguration.getInstance().getStaffBean();
        } catch (UserNotLoginException e) {
            throw new UserNotLoginException("");
        }
    }

    @Override
    public void showUserNoExistUiAction() {
        showUserLoginUiAction();
    }

    @Override
    public void showPermissionRejectUiAction(String message) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBaseViewGetSettingInfoPresenter = new GetSettingInfoPresenter<>();
        mBaseViewGetSettingInfoPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBaseViewGetSettingInfoPresenter.detachView(false);
    }

    /**
     * Each show*Ui method only forwards to the matching *UiAction method, so subclasses change
     * behaviour by overriding the action methods.
     */
    @Override
    public void showIdentityInvalidationUi(String identityInvalidationMessage) {
        showIdentityInvalidationUiAction(identityInvalidationMessage);
    }

    @Override
    public void showPermissionRejectUi(String message) {
        showPermissionRejectUiAction(message);
    }

    @Override
    public void showKickOutUi(String message) {
        showKickOutUiAction(message);
    }

    @Override
    public void showUserLoginUi() {
        showUserLoginUiAction();
    }

    @Override
    public void showIdentityInvalidationUiAction(final String identityInvalidationMessage) {
        // Needs the presenter created in onActivityCreated; the anonymous listener captures the
        // message so the success callback can use it as the dialog title.
        mBaseViewGetSettingInfoPresenter.setGetSettingInfoListener(new GetSettingInfoPresenter.GetSettingInfoListener() {
            @Override
            public void getSucc(SettingInfo info) {
                String psPhone = info.getPSPhone();
                callPsPhoneUi(identityInvalidationMessage, psPhone);
            }

            @Override
            public void getFail() {
                logoutAndClosePage();
            }
        }).reqSettingInfo();

    }

    private void logoutAndClosePage() {
        // Stores a null staff bean and saves it, then re-registers push and finishes the host
        // activity.
        AppConfiguration.getInstance().setStaffBean(null).commitSave();
        AppJpushManager.registerJpushManager();
        getActivity().finish();
    }

    private void callPsPhoneUi(String identityInvalidationMessage, final String psPhone) {
        // The dialog is built only on the first call; later calls show the same instance with the
        // title and phone number it was built with.
        if (mIdentityInvalidationDialog == null) {
            mIdentityInvalidationDialog = new AlertDialog.Builder(getContext())
                    .setTitle(identityInvalidationMessage)
                    .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm dials the support phone and then logs out; cancel only logs
                            // out, and setCancelable(false) leaves these two buttons as the only
                            // way to close the dialog.
                            callPhone(psPhone);
                            logoutAndClosePage();
                        }
                    })
                    .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logoutAndClosePage();
                        }
                    })
                    .setCancelable(false)
                    .create();
        }

        mIdentityInvalidationDialog.show();
    }

    @Override
    public void showKickOutUiAction(String message) {
        // Finishes the host first; the login request that follows goes through the stored host
        // reference rather than getActivity().
        getActivity().finish();
        showUserLoginUi();
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerActivity.showUserLoginUiAction();
    }
}
