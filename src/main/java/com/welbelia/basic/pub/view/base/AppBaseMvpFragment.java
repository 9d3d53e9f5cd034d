/*
 * Base MVP fragment that turns user-authority events into UI actions and relies on its host
 * activity for login. onAttach requires the host to be an AppBaseActivity and keeps a reference to
 * it. Login requests and kick-out both delegate to the host's showUserLoginUiAction. A
 * GetSettingInfoPresenter is attached from onActivityCreated until onDestroyView and serves the
 * identity-invalidation path. If the settings load, a dialog offers to call their PS phone number;
 * either button, like a failed lookup, logs out and finishes the host activity.
 */
package com.welbelia.basic.pub.view.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.R;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.pushMsg.model.AppJpushManager;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hkUtils.setting.modle.bean.SettingInfo;
import com.welbelia.hkUtils.setting.presenter.GetSettingInfoPresenter;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public abstract class AppBaseMvpFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P>
        implements HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface>
{
    private AppBaseActivity mContainerActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host of any other type fails here with a ClassCastException whose message names the
        // host's class.
        try {
            mContainerActivity = (AppBaseActivity) activity;
        }catch (Exception e) {
            String message = activity.getClass().getName() + "必须继承自com.cardapp.hongkong.wheelock.capri.clerk.pub.view.base.AppBaseActivity";
            throw new ClassCastException(message);
        }
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        try {
            return AppConfiguration.getInstance()
                                   .getStaffBean();
        }catch (UserNotLoginException e) {
            // The original exception is replaced by one with an empty message.
            throw new UserNotLoginException("");
        }
    }

    @Override
    public void showUserNoExistUiAction() {
        // The returned Observable is not kept, so nothing here receives the login result.
        showUserLoginUiAction();
    }

    private GetSettingInfoPresenter<BaseView> mBaseViewGetSettingInfoPresenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here and detached in onDestroyView, so showIdentityInvalidationUiAction relies
        // on it only while the view exists.
        mBaseViewGetSettingInfoPresenter = new GetSettingInfoPresenter<>();
        mBaseViewGetSettingInfoPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBaseViewGetSettingInfoPresenter.detachView(false);
    }

    @Override
    public void showIdentityInvalidationUi(String identityInvalidationMessage) {
        showIdentityInvalidationUiAction(identityInvalidationMessage);
    }

    @Override
    public void showPermissionRejectUi(String username) {
        showPermissionRejectUiAction(username);
    }

    @Override
    public void showKickOutUi(String nextUserUI) {
        showKickOutUiAction(nextUserUI);
    }

    @Override
    public void showUserLoginUi() {
        showUserLoginUiAction();
    }

    private AlertDialog mIdentityInvalidationDialog;
    @Override
    public void showIdentityInvalidationUiAction(final String identityInvalidationMessage) {
        // Each call replaces the listener before reqSettingInfo, so the lookup result is paired
        // with this call's message.
        mBaseViewGetSettingInfoPresenter.setGetSettingInfoListener(new GetSettingInfoPresenter.GetSettingInfoListener() {
            @Override
            public void getSucc(SettingInfo settingInfo) {
                String psPhone = settingInfo.getPSPhone();

                callPsPhoneUi(identityInvalidationMessage, psPhone);
            }

            @Override
            public void getFail() {
                logoutAndClosePage();
            }
        }).reqSettingInfo();
    }

    private void logoutAndClosePage() {
        // The cleared staff is committed first; push is then registered again through
        // AppJpushManager, and finally the host activity is finished.
        AppConfiguration.getInstance()
                .
                        setStaffBean(null)
                .commitSave();

        AppJpushManager.registerJpushManager();

        getActivity().finish();
    }

    private void callPsPhoneUi(String identityInvalidationMessage, final String psPhone) {
        // Built once and reused, so a later call shows the first call's title and dials the first
        // call's phone number.
        if (mIdentityInvalidationDialog == null) {
            mIdentityInvalidationDialog = new AlertDialog.Builder(getContext())
                    .setTitle(identityInvalidationMessage)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm dials and then logs out, while cancel only logs out.
                            callPhone(psPhone);
                            logoutAndClosePage();
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, new DialogInterface.OnClickListener() {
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
    public void showPermissionRejectUiAction(String username) {
    }

    @Override
    public void showKickOutUiAction(String message) {
        // The host is finished first, and then login is requested from it; the returned Observable
        // is not subscribed.
        getActivity().finish();
        showUserLoginUiAction();
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Uses the AppBaseActivity saved in onAttach, so this works only after the fragment has
        // been attached.
        return mContainerActivity.showUserLoginUiAction();
    }
}
