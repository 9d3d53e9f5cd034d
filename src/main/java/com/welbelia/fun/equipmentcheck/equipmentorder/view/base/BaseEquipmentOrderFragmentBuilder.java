/*
 * Base for the equipment-order fragment builders; every subclass returns the same container layout
 * ID from the staff resource set as the place the built fragment goes.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class BaseEquipmentOrderFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public BaseEquipmentOrderFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Builds without a Context, unlike the public constructor.
     */
    protected BaseEquipmentOrderFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return R.id.containerFl_equipmentroder_activity_main;
    }

}
