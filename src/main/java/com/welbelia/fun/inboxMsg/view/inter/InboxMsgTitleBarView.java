package com.welbelia.fun.inboxMsg.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * The inbox title bar adds an Edit and a Finish action to the common title bar.
 */
public interface InboxMsgTitleBarView extends CaBaseTitleBarView<InboxMsgTitleBarView> {
    InboxMsgTitleBarView showEdition(boolean show);

    InboxMsgTitleBarView showFinish(boolean show);

    InboxMsgTitleBarView clickEdition(View.OnClickListener listener);

    InboxMsgTitleBarView clickFinish(View.OnClickListener listener);
}
