/*
 * Gives FragmentBuilder the check-item screen's container layout id, so fragments of type T are
 * placed in that frame.
 */
package com.welbelia.fun.equipmentcheck.checkitem.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class BaseCheckItemFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public BaseCheckItemFragmentBuilder(Context context) {
        super(context);
    }

    protected BaseCheckItemFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        // Same id as CheckItemContainerView.mContainerResID.
        return R.id.containerFl_checkitem_activity_main;
    }
}
