/*
 * Fragment builder base for pre-handover item screens; it reports
 * PrehandoverItemContainerView.mContainerResID as the container resource id for every fragment type
 * it builds.
 */
package com.welbelia.prehandover.creator.prehandoveritem.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class BasePrehandoverItemFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public BasePrehandoverItemFragmentBuilder(Context context) {
        super(context);
    }

    protected BasePrehandoverItemFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return PrehandoverItemContainerView.mContainerResID;
    }
}
