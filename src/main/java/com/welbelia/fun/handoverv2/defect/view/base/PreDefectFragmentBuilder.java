package com.welbelia.fun.handoverv2.defect.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builder for the handover v2 defect pages: every page goes into the container of
 * PreDefectContainerView.
 */
public abstract class PreDefectFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public PreDefectFragmentBuilder(Context context){super(context);}
    protected PreDefectFragmentBuilder(){}

    @Override
    protected int getContainerResID(){
        return PreDefectContainerView.mContainerResID;
    }
}
