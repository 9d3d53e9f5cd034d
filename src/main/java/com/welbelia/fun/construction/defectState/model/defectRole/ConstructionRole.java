/*
 * Describes a user of the construction defect app: role id, staff permission codes, contact and
 * location fields, and the string role codes those ids are compared with.
 */
package com.welbelia.fun.construction.defectState.model.defectRole;

/**
 * 人员角色定义类
 */

public interface ConstructionRole {
    /**
     * ConstructionRoleHelper treats any positive integer id as a subcontractor, not only "1".
     */
    String ROLE_TYPE_Construction1_Subcontractor = "1";
    String ROLE_TYPE_Construction1_Check = "-100";
    String ROLE_TYPE_Construction1_Inspector = "-101";
    String ROLE_TYPE_Owner = "-1";

    String getRoleId();
    String[] getConstructionAppStaffPermission();
    String getEmail();
    String getEmail2();
    String getUserName();

    String getBuilding();
    String getUnit();
    String getFloor();
}
