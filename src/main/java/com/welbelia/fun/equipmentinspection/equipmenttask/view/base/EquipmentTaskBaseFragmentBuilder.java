/*
 * Fragment builder base for the inspection-task pages. It always places the built fragment in the
 * task activity's container layout and leaves creation and page tags to subclasses.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class EquipmentTaskBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public EquipmentTaskBaseFragmentBuilder(Context context) {
        super(context);
    }

    protected EquipmentTaskBaseFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        // This is the same id as the container view's mContainerResID constant, so both point at
        // one frame.
        return R.id.containerFl_equipmenttask_activity_main;
    }
}
