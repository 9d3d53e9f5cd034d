/*
 * Base builder for the equipment check state fragments that reports the equipment order container
 * layout id; subclasses inherit it and supply the fragment creation.
 */
package com.welbelia.fun.equipmentcheck.state.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class EquipmentCheckStateFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public EquipmentCheckStateFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Context-free constructor used by subclasses rebuilt from a Parcel, where no Context is
     * available.
     */
    protected EquipmentCheckStateFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return R.id.containerFl_equipmentroder_activity_main;
    }

}
