/*
 * Base for login-screen fragment builders; the container it gives FragmentBuilder is
 * LoginActivity.mContainerResID, read each time it is asked for.
 */
package com.welbelia.basic.fun.login.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class LoginFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public LoginFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return LoginActivity.mContainerResID;
    }
}
