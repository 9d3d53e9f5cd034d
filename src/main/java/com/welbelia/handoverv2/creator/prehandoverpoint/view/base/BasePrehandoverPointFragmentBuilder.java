/*
 * Base builder for pre-handover point fragments: getContainerResID always reports the container
 * resource id shared through PrehandoverPointContainerView, so subclasses supply only the fragment
 * itself.
 */
package com.welbelia.handoverv2.creator.prehandoverpoint.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.handoverv2.prehandoverpoint.view.inter.PrehandoverPointContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class BasePrehandoverPointFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public BasePrehandoverPointFragmentBuilder(Context context) {
        super(context);
    }

    protected BasePrehandoverPointFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return PrehandoverPointContainerView.mContainerResID;
    }
}
