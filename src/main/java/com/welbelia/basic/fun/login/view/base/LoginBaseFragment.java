/*
 * Base for the login fragments. When attached to a LoginActivity, a fragment registers itself as
 * that activity's current fragment, so activity results reach it, and takes the support fragment
 * manager. It reads the activity's toolbar manager while its view is created and renews the
 * toolbar once the view is destroyed.
 */
package com.welbelia.basic.fun.login.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.basic.pub.view.base.AppBaseMvpFragment;
import com.welbelia.basic.pub.view.base.PubToolBarManager;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.serverrequest.TranProgressDialog;

/**
 * 功能作用：所有登录的Fragment需要继承本类，
 * 以方便可以在本类中统一进行需要公用的操作
 */
public abstract class LoginBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends AppBaseMvpFragment<V, P> {

    protected LoginActivity mActivity;
    private TranProgressDialog mTranProgressDialog;
    protected PubToolBarManager mToolBarManager;//用于更新title

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity and mFragmentManager are set only when the host is a LoginActivity.
        if (activity instanceof LoginActivity) {
            mActivity = (LoginActivity) activity;
            //将自己放入Activity
            mActivity.setCurrentFragment(this);

            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mActivity.getToolBarManager();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before calling super, so the field is already set while the base class builds the
        // view.
        mToolBarManager = mActivity.getToolBarManager();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Renews the toolbar after the base teardown, so the next fragment's view starts with a
        // renewed toolbar.
        mToolBarManager.renew();
    }
}
