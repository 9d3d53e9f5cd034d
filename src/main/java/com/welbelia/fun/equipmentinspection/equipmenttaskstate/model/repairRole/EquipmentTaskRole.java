package com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.repairRole;

/**
 * The user's role in equipment inspection; its role type picks the permission in
 * EquipmentTaskRoleHelper.
 */
public class EquipmentTaskRole {
    private String EquipmentCheckRoleType;

    public String getEquipmentCheckRoleType() {
        return EquipmentCheckRoleType;
    }
}
