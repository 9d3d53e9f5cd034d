/*
 * Base for the follow-up flow's fragment builders; every fragment they build goes into the
 * container resource id held in FoaContainerView.mContainerResID.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class FoaFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public FoaFragmentBuilder(Context context) {
        super(context);
    }

    protected FoaFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return FoaContainerView.mContainerResID;
    }
}
