package com.welbelia.thailand.cic_asp.utils.otAircon.state.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builds an OT state page and shows it in the OT activity's container.
 */
public abstract class OtReqStateFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    protected OtReqStateFragmentBuilder() {
    }

    public OtReqStateFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return R.id.containerFl_otRequest_activity_main;
    }
}
