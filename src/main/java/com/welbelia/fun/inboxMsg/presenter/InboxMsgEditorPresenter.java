package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgEditorView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * A null id opens the editor for a new message, any other id for that message.
 */
public class InboxMsgEditorPresenter extends BasePresenter<InboxMsgEditorView> {
    private final String mInboxMsgId;

    public InboxMsgEditorPresenter(String inboxMsgId) {
        mInboxMsgId = inboxMsgId;
    }

    public void updateInboxMsgEditor() {
        if (!isViewAttached()) return;
        if (mInboxMsgId == null) {
            getView().showInboxMsgAdditionUi();
        } else {
            getView().showInboxMsgModificationUi(new InboxMsgServerInterface.UploadInboxMsgArg(mInboxMsgId));
        }
    }
}
