package com.welbelia.fun.equipmentcheck.workTrayIssue.workIssue.model.bean;

import java.io.Serializable;

/**
 * A sub class of an equipment class (a position or an equipment name), as the server lists it
 * under its class's ItemClass. "N/A" is the id of the local "all" entry.
 */
public class WorkIssueBean implements Serializable {
    private String EIEquipmentClassId;
    private String Name;

    public WorkIssueBean(String EIEquipmentClassId, String name) {
        this.EIEquipmentClassId = EIEquipmentClassId;
        this.Name = name;
    }

    public String getEIEquipmentClassId() {
        return EIEquipmentClassId;
    }

    public String getWorkIssueId() {
        return EIEquipmentClassId;
    }

    public String getName() {
        return Name;
    }
}
