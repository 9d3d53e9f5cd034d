/*
 * Builder base for pre-handover point fragments: every subclass places its fragment in the
 * container id declared by PrehandoverPointContainerView.
 */
package com.welbelia.prehandover.creator.prehandoverpoint.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class BasePrehandoverPointFragmentBuilder<T extends Fragment> extends FragmentBuilder<T>{

    public BasePrehandoverPointFragmentBuilder(Context context) {
        super(context);
    }

    protected BasePrehandoverPointFragmentBuilder(){
        super();
    }

    @Override
    protected int getContainerResID() {
        return PrehandoverPointContainerView.mContainerResID;
    }
}
