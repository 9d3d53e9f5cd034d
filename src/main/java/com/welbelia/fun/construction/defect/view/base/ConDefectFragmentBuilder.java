/*
 * Base builder for construction defect fragments; it places every fragment it builds into the container id
 * defined on ConDefectContainerView.
 */
package com.welbelia.fun.construction.defect.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.construction.defect.view.inter.ConDefectContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class ConDefectFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public ConDefectFragmentBuilder(Context context){super(context);}
    protected ConDefectFragmentBuilder(){}
    /**
     * 返回id
     * @return
     */
    @Override
    protected int getContainerResID(){
      // Shared by every subclass, so all construction pages go into the same layout container.
      return ConDefectContainerView.mContainerResID;
    }
}
