/*
 * Holds the one shared state data model, reached through its static field.
 */
package com.welbelia.basic.fun.reportRepair.state.model;

public class RepairReqStateDataManager {
    public static RepairReqStateDataModel sRepairReqStateDataModel=new RepairReqStateDataModel();
}
