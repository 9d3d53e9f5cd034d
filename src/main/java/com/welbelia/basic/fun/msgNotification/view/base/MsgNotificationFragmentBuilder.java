/*
 * Base builder for module pages that fixes where fragments are placed: every subclass inherits the
 * same container id, so each page built through it goes into one shared container view.
 */
package com.welbelia.basic.fun.msgNotification.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.thailand.cic_asp.utils.R;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class MsgNotificationFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    protected MsgNotificationFragmentBuilder() {
    }

    public MsgNotificationFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return R.id.containerFl_msg_notification_activity_main;
    }
}
