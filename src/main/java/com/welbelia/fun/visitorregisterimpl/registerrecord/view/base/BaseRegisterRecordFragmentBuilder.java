/*
 * Base builder for register-record pages: subclasses supply the fragment, and pages built through
 * it go into the container layout whose id RegisterRecordContainerView declares.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class BaseRegisterRecordFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public BaseRegisterRecordFragmentBuilder(Context context) {
        super(context);
    }

    protected BaseRegisterRecordFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return RegisterRecordContainerView.mContainerResID;
    }
}
