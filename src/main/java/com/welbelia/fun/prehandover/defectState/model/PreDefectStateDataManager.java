/*
 * Holds one static PreDefectStateDataModel that every caller shares.
 */
package com.welbelia.fun.prehandover.defectState.model;

public class PreDefectStateDataManager {
    public static PreDefectStateDataModel sPreDefectStateDataModel = new PreDefectStateDataModel();
}
