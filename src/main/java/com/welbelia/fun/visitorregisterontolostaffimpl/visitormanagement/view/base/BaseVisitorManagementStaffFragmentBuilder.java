/*
 * Base builder for visitor management staff pages that places every built fragment into the
 * container view given by VisitorManagementContainerView.mContainerResID.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.visitormanagement.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class BaseVisitorManagementStaffFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    /**
     * Subclasses can override this to place the fragment in a different container.
     */
    protected int getContainerResID() {
        return VisitorManagementContainerView.mContainerResID;
    }

    protected BaseVisitorManagementStaffFragmentBuilder() {
    }

    public BaseVisitorManagementStaffFragmentBuilder(Context context) {
        super(context);
    }
}
