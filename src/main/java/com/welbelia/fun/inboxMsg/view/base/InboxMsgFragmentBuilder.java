package com.welbelia.fun.inboxMsg.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.inboxMsg.R;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Every inbox page goes into the container of inbox_msg_activity_main.
 */
public abstract class InboxMsgFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    protected InboxMsgFragmentBuilder() {
    }

    public InboxMsgFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return R.id.containerFl_inbox_msg_activity_main;
    }
}
