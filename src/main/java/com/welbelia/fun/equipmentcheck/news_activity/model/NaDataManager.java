package com.welbelia.fun.equipmentcheck.news_activity.model;

/**
 * The news and activity data models, one each for the whole process, so that pages loaded and the
 * sign-up being filled in outlive the pages.
 */
public class NaDataManager {
    public static NaDataModel sNaDataModel = new NaDataModel();
    public static NaActivityOrderDataModel sNaActivityOrderDataModel = new NaActivityOrderDataModel();
    public static NaActivityRegisterDataModel sNaActivityRegisterDataModel = new NaActivityRegisterDataModel();
}
