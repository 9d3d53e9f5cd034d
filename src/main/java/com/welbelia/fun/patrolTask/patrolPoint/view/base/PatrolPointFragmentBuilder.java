/*
 * Builds patrol point page fragments. Its only override fixes their container id, and creation is
 * left to FragmentBuilder and its subclasses.
 */
package com.welbelia.fun.patrolTask.patrolPoint.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.patrolTask.patrolPoint.view.inter.PatrolPointContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Every patrol point page goes into the container declared on PatrolPointContainerView.
 */
public abstract class PatrolPointFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public PatrolPointFragmentBuilder(Context context) {
        super(context);
    }

    protected PatrolPointFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        // Reading the interface constant keeps the builder and the hosting activity on one
        // container id.
        return PatrolPointContainerView.mContainerResID;
    }
}
