/*
 * Base builder for fragments of the equipment task record screens; every subclass targets the main
 * container view of that activity's layout unless it overrides getContainerResID.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * fragment跳转默认都使用这个抽象类
 *
 */
public abstract class EquipmentTaskRecordBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    @Override
    protected int getContainerResID() {
        return R.id.containerFl_equipmenttaskrecord_activity_main;
    }

    public EquipmentTaskRecordBaseFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * For subclasses that are built without a Context.
     */
    protected EquipmentTaskRecordBaseFragmentBuilder() {
    }
}
