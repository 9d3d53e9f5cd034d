/*
 * Base class for the OT state pages. It casts the host activity to OtReqStateContainerView and
 * registers itself as the current fragment when attached, not on resume as the request pages do.
 * The title bar is fetched from the container before super.onViewCreated, so the field is set for
 * that call.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.state.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter.OtReqStateContainerView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter.OtReqStateTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * An OT state page; its activity (an OtReqStateContainerView) keeps the title bar.
 */
public abstract class OtReqStateBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> {
    protected OtReqStateContainerView mContainerView;
    protected OtReqStateTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContainerView = (OtReqStateContainerView) activity;
        // Registers on each attach, so the page attached most recently becomes current.
        mContainerView.setCurrentFragment(this);
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned before the super call, so code reached through super.onViewCreated finds the
        // title bar already set.
        mToolBarManager = mContainerView.getOtReqStateToolBarView();
        super.onViewCreated(view, savedInstanceState);
    }
}
