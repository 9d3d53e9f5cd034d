/*
 * Fragment builder base for this module; every fragment built by a subclass is placed in the
 * unit-info activity's main container.
 */
package com.welbelia.basic.fun.unitInfo.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * 主要的作用是指定container的id为主页的主容器id
 *
 */
public abstract class UnitInfoFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {


    protected UnitInfoFragmentBuilder() {
    }

    public UnitInfoFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        // Subclasses get this container id without overriding it.
        return R.id.containerFl_unit_info_activity_main;
    }
}
