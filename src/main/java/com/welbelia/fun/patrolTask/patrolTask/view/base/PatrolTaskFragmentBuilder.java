package com.welbelia.fun.patrolTask.patrolTask.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Every patrol page goes into the container declared on PatrolTaskContainerView.
 */
public abstract class PatrolTaskFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    private Context mHostContext;

    public PatrolTaskFragmentBuilder(Context context) {
        super(context);
        mHostContext = context;
    }

    protected PatrolTaskFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return PatrolTaskContainerView.mContainerResID;
    }

    /**
     * Puts the page into the given view of the current screen instead of the page container,
     * without a back stack entry, and returns it. The builder must have been made with a context.
     */
    public T add2View(ViewGroup container) {
        T fragment = create();
        ((FragmentActivity) mHostContext).getSupportFragmentManager().beginTransaction()
                .add(container.getId(), fragment, getPageTag())
                .commit();
        return fragment;
    }
}
