/*
 * Base class for fragments that must live inside MainActivity. onAttach keeps the activity and its
 * support fragment manager, and throws if the host is any other activity. Every user and authority
 * callback of UserBadAuthorityView is passed straight to that activity, so MainActivity must
 * provide them. onBackPressed reports the press as not handled.
 */
package com.welbelia.basic.fun.main.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.pub.model.bean.StaffBean;

import rx.Observable;

/**
 * 依附于MainActivity的Fragment基类，用户权限相关操作交由MainActivity处理
 */
public class MainBaseFragment extends CaBaseViewFragment implements UserBadAuthorityView<UserInterface> {
    protected MainActivity mActivity;
    /**
     * The runtime error thrown from onAttach when the host is not MainActivity.
     */
    public static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "启动该页的fragment所处的activity必须是继承fragmentActivity";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host throws here, so after a successful attach every delegate below has a
        // non-null mActivity.
        if (activity instanceof MainActivity) {
            mActivity = (MainActivity) activity;
            // Fills the fragment manager field declared in CaBaseViewFragment from the host
            // activity.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException(WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public StaffBean getUser() throws UserNotLoginException {
        // A UserNotLoginException from the activity propagates unchanged to the caller.
        return mActivity.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String msg) {
        mActivity.showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        mActivity.showPermissionRejectUiAction(msg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        mActivity.showIdentityInvalidationUiAction(msg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mActivity.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mActivity.showUserNoExistUiAction();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, telling the caller this fragment did not handle the back press.
        return false;
    }
}
