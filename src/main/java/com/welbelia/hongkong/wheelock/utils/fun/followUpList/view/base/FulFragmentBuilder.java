/*
 * Fragment builder base for the follow-up screens that targets FulContainerView's container layout
 * id.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class FulFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public FulFragmentBuilder(Context context) {
        super(context);
    }

    protected FulFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        // Because the id is a constant on the interface, all these builders use one host layout
        // unless a subclass overrides this method.
        return FulContainerView.mContainerResID;
    }
}
