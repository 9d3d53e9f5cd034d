/*
 * Base for builders of the visit appointment fragments: every fragment built through it goes into
 * the container whose id is read from VaContainerView.mContainerResID each time it is asked.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class VaFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public VaFragmentBuilder(Context context) {
        super(context);
    }

    protected VaFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return VaContainerView.mContainerResID;
    }
}
