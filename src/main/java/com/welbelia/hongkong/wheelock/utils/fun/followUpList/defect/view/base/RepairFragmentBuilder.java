/*
 * Base builder for repair fragments. Each fragment it builds is placed in the container id that
 * RepairContainerView holds in mContainerResID.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class RepairFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public RepairFragmentBuilder(Context context) {
        super(context);
    }

    protected RepairFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return RepairContainerView.mContainerResID;
    }
}
