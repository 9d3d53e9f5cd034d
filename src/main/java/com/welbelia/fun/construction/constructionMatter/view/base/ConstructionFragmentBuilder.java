/*
 * Base builder for construction fragments; it places every fragment it builds into the container id
 * defined on ConDefectContainerView.
 */
package com.welbelia.fun.construction.constructionMatter.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.construction.constructionMatter.view.inter.ConDefectContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class ConstructionFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public ConstructionFragmentBuilder(Context context){super(context);}
    protected ConstructionFragmentBuilder(){}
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
