/*
 * Makes handover fragment builders place their fragment in the container id declared by
 * HoaContainerView. The host's layout therefore has to contain that id.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class HoaFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public HoaFragmentBuilder(Context context) {
        super(context);
    }

    protected HoaFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return HoaContainerView.mContainerResID;
    }
}
