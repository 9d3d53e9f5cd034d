/*
 * Base of the builders of patrol point task pages, whose subclasses supply only the fragment and
 * its tag, because the container id comes from the host interface.
 */
package com.welbelia.fun.patrolTask.patrolPointTask.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.patrolTask.patrolPointTask.view.inter.PatrolPointTaskContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Every patrol point task page goes into the container declared on PatrolPointTaskContainerView.
 */
public abstract class PatrolPointTaskFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public PatrolPointTaskFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Subclasses that are rebuilt without a context, such as Parcelable builders, call this
     * constructor.
     */
    protected PatrolPointTaskFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return PatrolPointTaskContainerView.mContainerResID;
    }
}
