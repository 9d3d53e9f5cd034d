/*
 * Builder base for the staff register-record fragments; it only fixes the container view ID to the
 * one declared on the container interface.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordStaffContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class BaseRegisterRecordStaffFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public BaseRegisterRecordStaffFragmentBuilder(Context context) {
        super(context);
    }

    protected BaseRegisterRecordStaffFragmentBuilder() {
        super();
    }

    /**
     * This reads a static field, so every builder of this type uses the same container ID.
     */
    @Override
    protected int getContainerResID() {
        return RegisterRecordStaffContainerView.mContainerResID;
    }
}
