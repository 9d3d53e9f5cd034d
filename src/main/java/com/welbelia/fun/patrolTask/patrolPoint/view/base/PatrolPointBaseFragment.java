/*
 * Base fragment for patrol point pages hosted in a container activity. onAttach keeps the host as
 * the container and takes its support fragment manager. onViewCreated then gets the title bar from
 * the container, renews it and registers this fragment as the current one, before subclass setup
 * runs. Subclasses reach the container and title bar through the protected fields or the getters.
 */
package com.welbelia.fun.patrolTask.patrolPoint.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.fun.patrolTask.patrolPoint.view.inter.PatrolPointContainerView;
import com.welbelia.fun.patrolTask.patrolPoint.view.inter.PatrolPointTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

public abstract class PatrolPointBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> {

    //*********************************************** mContainerView ***********************************************

    protected PatrolPointContainerView mContainerView;
    protected PatrolPointTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a host that implements the container interface is kept; onViewCreated dereferences
        // mContainerView, so it needs such a host.
        if (activity instanceof PatrolPointContainerView) {
            mContainerView = (PatrolPointContainerView) activity;
            // The cast requires the host to also be a FragmentActivity.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The container may return no title bar, so renew is only called when one exists.
        mToolBarManager = mContainerView.getPatrolPointToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Runs before super.onViewCreated, so a subclass that calls super first will find the
        // title bar field set when its own setup runs.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //*********************************************** get/BackPressed ***********************************************

    public PatrolPointContainerView getContainerView() {
        return mContainerView;
    }

    public PatrolPointTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public boolean onBackPressed() {
        // By default the back press is left alone; subclasses override this to handle it.
        return false;
    }
}
