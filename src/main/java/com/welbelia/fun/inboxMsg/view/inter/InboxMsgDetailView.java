package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface InboxMsgDetailView extends BaseView {
    void showInboxMsgDetailUi();

    void showLoadingInboxMsgDetailUi();

    void showFailInboxMsgDetailUi();

    void showEmptyInboxMsgDetailUi();
}
