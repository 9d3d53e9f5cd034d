/*
 * Keeps one shared data model in a static field so every caller uses the same caches, and forwards
 * cache teardown to it.
 */
package com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model;

public class MsgNotificationDefaultDataManager {

	public static MsgNotificationDefaultDataModel sMsgNotificationDefaultDataModel = new MsgNotificationDefaultDataModel();
	
	public static void destroyAllCache(){
		sMsgNotificationDefaultDataModel.destroyAllCache();
	}
}
