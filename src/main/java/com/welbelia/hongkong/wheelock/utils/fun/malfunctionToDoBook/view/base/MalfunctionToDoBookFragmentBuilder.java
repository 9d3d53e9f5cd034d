/*
 * Base builder for the to-do book pages. It fixes the container id to the one the container view
 * declares, and subclasses supply create and the page tag.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class MalfunctionToDoBookFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public MalfunctionToDoBookFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Used by builders rebuilt from a Parcel, where no Context is available.
     */
    protected MalfunctionToDoBookFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return MalfunctionToDoBookContainerView.mContainerResID;
    }
}
