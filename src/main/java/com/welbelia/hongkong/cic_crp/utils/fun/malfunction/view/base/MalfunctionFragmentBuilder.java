/*
 * Gives every report page's builder one shared target container; the builders shown here add just
 * create() and getPageTag().
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builds a repair report page into MalfunctionActivity's container.
 */
public abstract class MalfunctionFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public MalfunctionFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Takes no Context so that subclasses rebuilt from a Parcel, whose constructors call super()
     * implicitly, can still be created.
     */
    protected MalfunctionFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return R.id.container_fl_malfunction_activity_main;
    }
}
