package com.welbelia.fun.patrolTask.patrolMonitor.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskFragmentBuilder;

/**
 * Builder of the monitor pages, shown in the patrol task container.
 */
public abstract class PatrolMonitorFragmentBuilder<T extends Fragment> extends PatrolTaskFragmentBuilder<T> {

    public PatrolMonitorFragmentBuilder(Context context) {
        super(context);
    }

    protected PatrolMonitorFragmentBuilder() {
        super();
    }
}
