package com.welbelia.basic.fun.main.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class MainFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public MainFragmentBuilder(Context context) {
        super(context);
    }

    /** The next display shows the page afresh as the only one in the home container. */
    public MainFragmentBuilder<T> reload() {
        clearFragmentStack();
        return this;
    }

    @Override
    protected int getContainerResID() {
        return MainActivity.mContainerResID;
    }
}
