package com.welbelia.fun.leasestaffimpl.leaseproduct.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builds the lease product pages into the container that LeaseProductContainerView names.
 */
public abstract class BaseLeaseProductFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public BaseLeaseProductFragmentBuilder(Context ctx) {
        super(ctx);
    }

    /** For builders rebuilt from a Parcel; the activity sets the context before display. */
    protected BaseLeaseProductFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return LeaseProductContainerView.mContainerResID;
    }
}
