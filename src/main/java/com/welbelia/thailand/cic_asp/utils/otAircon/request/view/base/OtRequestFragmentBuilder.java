/*
 * Fragment builder for the OT pages that places each built fragment in the OT activity's container
 * layout.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builds an OT page and shows it in the OT activity's container.
 */
public abstract class OtRequestFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    /**
     * No-context constructor for subclasses.
     */
    protected OtRequestFragmentBuilder() {
    }

    public OtRequestFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return R.id.containerFl_otRequest_activity_main;
    }
}
