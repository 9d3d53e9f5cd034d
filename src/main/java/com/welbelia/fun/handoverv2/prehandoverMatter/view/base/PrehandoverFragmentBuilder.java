/*
 * Base builder for prehandover fragments; it places every fragment it builds into the container id
 * defined on PreDefectContainerView.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PreDefectContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class PrehandoverFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public PrehandoverFragmentBuilder(Context context){super(context);}
    protected PrehandoverFragmentBuilder(){}
    /**
     * 返回id
     * @return
     */
    @Override
    protected int getContainerResID(){
      // Shared by every subclass, so all prehandover pages go into the same layout container.
      return PreDefectContainerView.mContainerResID;
    }
}
