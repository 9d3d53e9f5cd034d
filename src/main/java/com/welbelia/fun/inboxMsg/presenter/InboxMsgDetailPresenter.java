package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.fun.inboxMsg.view.inter.InboxMsgDetailView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * The detail page shows the message it was given, so this presenter loads nothing.
 */
public class InboxMsgDetailPresenter extends BasePresenter<InboxMsgDetailView> {
    public InboxMsgDetailPresenter(String inboxMsgId) {
    }
}
