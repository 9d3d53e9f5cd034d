/*
 * Keeps one shared notification data model in a static field, so the module can clear its caches.
 */
package com.welbelia.basic.fun.msgNotification.model;

public class MsgNotificationDataManager {
    public static MsgNotificationDataModel sMsgNotificationDataModel = new MsgNotificationDataModel();

    public static void destroyAllCache() {
        sMsgNotificationDataModel.destroyAllCache(); // 清理所有的数据缓存
    }

}
