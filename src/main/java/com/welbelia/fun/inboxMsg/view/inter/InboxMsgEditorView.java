package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface;

public interface InboxMsgEditorView extends InboxMsgDetailView {
    void showInboxMsgModificationUi(InboxMsgServerInterface.UploadInboxMsgArg arg);

    void showInboxMsgAdditionUi();
}
