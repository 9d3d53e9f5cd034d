/*
 * Base for the equipment-item page builders, fixing the layout container their fragments go into;
 * each subclass creates its fragment and names its page tag.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class BaseEquipmentItemFragmentBuilder<T extends Fragment>
        extends FragmentBuilder<T> {

    protected BaseEquipmentItemFragmentBuilder() {
    }

    public BaseEquipmentItemFragmentBuilder(Context mContext) {
        super(mContext);
    }

    /**
     * Same frame id as EquipmentItemContainerView.mContainerResID.
     */
    @Override
    protected int getContainerResID() {
        return R.id.containerFl_equipmentitem_activity_main;
    }
}
