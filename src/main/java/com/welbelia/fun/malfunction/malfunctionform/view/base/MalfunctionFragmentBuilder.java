/*
 * Gives each malfunction page builder the same target container, read from the static
 * MalfunctionContainerView.mContainerResID; the builders shown add only create and getPageTag.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builds the malfunction pages into MalfunctionActivity's container.
 */
public abstract class MalfunctionFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public MalfunctionFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Used by the Parcel constructors of Parcelable builders, where no Context is at hand.
     */
    protected MalfunctionFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return MalfunctionContainerView.mContainerResID;
    }
}
