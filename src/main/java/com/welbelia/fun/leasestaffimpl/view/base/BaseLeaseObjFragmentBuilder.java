package com.welbelia.fun.leasestaffimpl.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.BaseLeaseRecordFragmentBuilder;

/**
 * Builds the lendable product pages, which live in the lease record activity's container.
 */
public abstract class BaseLeaseObjFragmentBuilder<T extends Fragment> extends BaseLeaseRecordFragmentBuilder<T> {

    public BaseLeaseObjFragmentBuilder(Context ctx) {
        super(ctx);
    }

    protected BaseLeaseObjFragmentBuilder() {
    }
}
