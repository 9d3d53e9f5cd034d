/*
 * Base builder for repair request state fragments that places each built fragment in the container
 * whose id MalfunctionActivity holds in a static field.
 */
package com.welbelia.basic.fun.reportRepair.state.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.basic.fun.reportRepair.malfunction.view.base.MalfunctionActivity;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * 基本构建Fragment
 */
public abstract class RepairReqStateFragmentBuilder<T extends Fragment> extends FragmentBuilder<T>{
    public RepairReqStateFragmentBuilder(Context context) {
        super(context);
    }

    protected RepairReqStateFragmentBuilder(){}

    @Override
    protected int getContainerResID() {
        //返回具体界面Fragment所在容器的id
        return MalfunctionActivity.mContainerResID;
    }
}
