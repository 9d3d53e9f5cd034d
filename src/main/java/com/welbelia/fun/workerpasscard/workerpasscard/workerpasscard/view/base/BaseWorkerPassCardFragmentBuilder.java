package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Puts every worker pass card page into the container of WorkerPassCardActivity.
 */
public abstract class BaseWorkerPassCardFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public BaseWorkerPassCardFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * For builders rebuilt from a Parcel; the activity sets the context before display.
     */
    protected BaseWorkerPassCardFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return WorkerPassCardContainerView.mContainerResID;
    }
}
