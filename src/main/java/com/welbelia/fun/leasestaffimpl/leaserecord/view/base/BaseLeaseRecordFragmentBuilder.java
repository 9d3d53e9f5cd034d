/*
 * Supplies one shared container layout ID for lease-record fragment builders, so every subclass of
 * the generic FragmentBuilder places its fragment in the view ID that LeaseRecordContainerView
 * publishes.
 */
package com.welbelia.fun.leasestaffimpl.leaserecord.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class BaseLeaseRecordFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public BaseLeaseRecordFragmentBuilder(Context ctx) {
        super(ctx);
    }

    /**
     * Lets subclasses be built without a Context, as LeaseHomeFragment.Builder does when it is
     * restored from a Parcel.
     */
    protected BaseLeaseRecordFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return LeaseRecordContainerView.mContainerResID;
    }
}
