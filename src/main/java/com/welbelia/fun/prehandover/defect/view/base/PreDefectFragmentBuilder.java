/*
 * Base builder for prehandover defect fragments; it places every fragment it builds into the container id
 * defined on PreDefectContainerView.
 */
package com.welbelia.fun.prehandover.defect.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.prehandover.defect.view.inter.PreDefectContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class PreDefectFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public PreDefectFragmentBuilder(Context context){super(context);}
    protected PreDefectFragmentBuilder(){}
    /**
     * 返回id
     * @return
     */
    @Override
    protected int getContainerResID(){
      // Shared by every subclass, so all prehandover defect pages go into the same layout container.
      return PreDefectContainerView.mContainerResID;
    }
}
