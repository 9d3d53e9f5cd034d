package com.welbelia.fun.workerpasscard.workerpassrecord.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Puts every worker pass record page into the container of WorkerPassRecordActivity.
 */
public abstract class WorkerPassRecordBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public WorkerPassRecordBaseFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * For builders rebuilt from a Parcel; the activity sets the context before display.
     */
    protected WorkerPassRecordBaseFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return WorkerPassRecordContainerView.mContainerResID;
    }
}
