/*
 * Keeps two static record data models, one for current records and one for history, and clears
 * both caches together on demand.
 */
package com.welbelia.fun.visitorregister.registerrecord.model;

/**
 * 持有访客登记数据Model层的静态实例,进行数据管理
 */
public class RegisterRecordDataManager {

    static public RegisterRecordDataModel sRegisterRecordDataModel = new RegisterRecordDataModel();
    static public RegisterRecordDataModel sHistoryRegisterRecordDataModel = new RegisterRecordDataModel();

    public static void destroyAllCache() {
        sRegisterRecordDataModel.destroyAllCache();
        sHistoryRegisterRecordDataModel.destroyAllCache();
    }
}
