/*
 * Places every state page into the container view whose id MalfunctionStateContainerView declares.
 */
package com.welbelia.fun.malfunction.state.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.malfunction.state.view.inter.MalfunctionStateContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builds the state pages into MalfunctionActivity's container.
 */
public abstract class MalfunctionStateFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public MalfunctionStateFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Lets subclasses be constructed without a Context.
     */
    protected MalfunctionStateFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        // Read from the shared static field, so all state pages replace each other in the same
        // container.
        return MalfunctionStateContainerView.mContainerResID;
    }
}
