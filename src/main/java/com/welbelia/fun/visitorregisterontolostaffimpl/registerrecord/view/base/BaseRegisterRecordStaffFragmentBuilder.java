/*
 * Base for fragment builders of the staff register-record screens; it fixes the container resource
 * id to the static one declared on RegisterRecordStaffContainerView and passes construction
 * through to FragmentBuilder.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordStaffContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class BaseRegisterRecordStaffFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
	
	public BaseRegisterRecordStaffFragmentBuilder(Context mContext) {
		super(mContext);
	}
	
	protected BaseRegisterRecordStaffFragmentBuilder() {
		super();
	}

	@Override
	protected int getContainerResID() {
		return RegisterRecordStaffContainerView.mContainerResID;
	}

}
