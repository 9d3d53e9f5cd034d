package com.welbelia.fun.inboxMsg.model;

public class InboxMsgDataManager {
    /**
     * One data model shared by the inbox pages and the home page's unread badge.
     */
    public static InboxMsgDataModel sInboxMsgDataModel = new InboxMsgDataModel();

    public static void destroyAllCache() {
        sInboxMsgDataModel.destroyAllCache();
    }
}
