/*
 * Base fragment for repair request state screens that links itself to its host activity and uses
 * the host's title bar. On attach it registers itself as the container's current fragment and
 * takes the support fragment manager. On view creation it fetches the title bar before the base
 * MVP setup runs, and when its view is destroyed it calls renew on that bar.
 */
package com.welbelia.basic.fun.reportRepair.state.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.basic.fun.reportRepair.state.view.inter.RepairReqStateContainerView;
import com.welbelia.basic.fun.reportRepair.state.view.inter.RepairReqStateTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * 维修单状态界面基础Fragment
 */
public abstract class RepairReqStateBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> {

    /** 所在Activity */
    protected RepairReqStateContainerView mContainerView;
    /** 管理titlebar的view*/
    protected RepairReqStateTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        // Only a host that implements RepairReqStateContainerView is linked. The host must also
        // extend FragmentActivity, and onViewCreated relies on mContainerView having been set
        // here.
        if(context instanceof RepairReqStateContainerView){
            mContainerView = (RepairReqStateContainerView) context;
            mContainerView.setCurrentFragment(this);
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            mFragmentManager = fragmentActivity.getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The bar is taken before super so it is already set when the base class initializes the
        // MVP parts.
        mToolBarManager = mContainerView.getRepairReqStateToolBarView();

        // ********************************************************************
        // *** init mvp
        // ********************************************************************
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mToolBarManager != null){
            // The bar belongs to the container and outlives this fragment, so it is renewed when
            // this fragment's view goes away.
            mToolBarManager.renew();
        }
    }

    public RepairReqStateContainerView getContainerView() {
        return mContainerView;
    }

    public RepairReqStateTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * 可以重写处理返回事件
     */
    @Override
    public boolean onBackPressed(){
        return false;
    }
}
