/*
 * Fixes the container layout id used by equipment task state fragment builders to the frame that
 * the container view interface also names.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskstate.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.base.EquipmentTaskRecordBaseFragmentBuilder;
import com.welbelia.greateagle.ontolo.staff.R;

public abstract class EquipmentTaskStateFragmentBuilder<T extends Fragment> extends EquipmentTaskRecordBaseFragmentBuilder<T> {

    public EquipmentTaskStateFragmentBuilder(Context context){
        super(context);
    }

    /**
     * Used by subclasses, such as the list fragment's Parcelable Builder, that are created without
     * a Context.
     */
    protected EquipmentTaskStateFragmentBuilder(){}

    @Override
    protected int getContainerResID() {
        return R.id.containerFl_equipmenttaskrecord_activity_main;
    }


}
