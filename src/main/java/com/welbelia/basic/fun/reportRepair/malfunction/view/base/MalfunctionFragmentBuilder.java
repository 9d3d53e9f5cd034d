/*
 * Base builder for this feature's fragments, placing every built fragment into
 * MalfunctionActivity's shared container.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class MalfunctionFragmentBuilder<T extends Fragment> extends FragmentBuilder<T>{
	
	public MalfunctionFragmentBuilder(Context context) {
		super(context);
	}

	/**
	 * Leaves the context unset; showFragmentUi supplies it later through setContext.
	 */
	protected MalfunctionFragmentBuilder() {	}

	@Override
	protected int getContainerResID() {
		return MalfunctionActivity.mContainerResID;
	}

}
