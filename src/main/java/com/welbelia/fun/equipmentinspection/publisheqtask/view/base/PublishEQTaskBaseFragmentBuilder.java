/*
 * A fragment builder base that places every page of the task-publishing flow in the same layout
 * container, the one PublishEQTaskContainerView also names as mContainerResID.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class PublishEQTaskBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public PublishEQTaskBaseFragmentBuilder(Context context) {
        super(context);
    }

    protected PublishEQTaskBaseFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return R.id.containerFl_publisheqtask_activity_main;
    }
}
