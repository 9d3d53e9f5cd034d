/*
 * Holds one shared PreDefectStateDataModel in a static field for the defect state pages.
 */
package com.welbelia.fun.handoverv2.defectState.model;

public class PreDefectStateDataManager {
    public static PreDefectStateDataModel sPreDefectStateDataModel = new PreDefectStateDataModel();
}
