/*
 * Gives each patrol point task page its host activity, the host's fragment manager and the host's
 * title bar. onAttach keeps the activity only when it implements PatrolPointTaskContainerView.
 * onViewCreated then asks that host for the title bar, renews it and registers the page as
 * current, so subclasses can set their own title after calling super. closePage hands back
 * navigation to the host.
 */
package com.welbelia.fun.patrolTask.patrolPointTask.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.fun.patrolTask.patrolPointTask.view.inter.PatrolPointTaskContainerView;
import com.welbelia.fun.patrolTask.patrolPointTask.view.inter.PatrolPointTaskTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Base of the patrol point task pages: takes the host's title bar and registers itself as the
 * host's current page.
 */
public abstract class PatrolPointTaskBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> {

    protected PatrolPointTaskContainerView mContainerView;
    protected PatrolPointTaskTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement PatrolPointTaskContainerView, because onViewCreated and
        // closePage use mContainerView without a null check.
        if (activity instanceof PatrolPointTaskContainerView) {
            mContainerView = (PatrolPointTaskContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This runs before super.onViewCreated and before any subclass code that follows its own
        // super call, so the bar is renewed before a page sets its title.
        mToolBarManager = mContainerView.getPatrolPointTaskToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public void closePage() {
        mContainerView.pageBack();
    }

    @Override
    public boolean onBackPressed() {
        // By default a page does not claim the back press; subclasses override this to handle it
        // themselves.
        return false;
    }
}
