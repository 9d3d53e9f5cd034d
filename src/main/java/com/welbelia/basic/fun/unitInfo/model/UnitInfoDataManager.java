package com.welbelia.basic.fun.unitInfo.model;

public class UnitInfoDataManager {
    /** One data model (and list cache) shared by the whole feature. */
    public static UnitInfoDataModel sUnitInfoDataModel = new UnitInfoDataModel();
}
