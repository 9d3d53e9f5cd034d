/*
 * Exposes a user's role id, location (building, floor, unit), name, emails and permission strings;
 * the constants are the fixed role ids that PrehandoverRoleHelper compares against.
 */
package com.welbelia.fun.prehandover.defectState.model.defectRole;

public interface PrehandoverRole {


    String ROLE_TYPE_Owner = "-1";
    String ROLE_TYPE_Prehandover2_MonitoringGroup = "-200";
    String ROLE_TYPE_Prehandover2_FollowUp = "-201";
    String ROLE_TYPE_Prehandover2_Check = "-202";

    String getRoleId();

    String getBuilding();

    String getFloor();

    String getUnit();

    String getUserName();

    String getEmail();

    String getEmail2();

    //具有前交楼管理权限
    String[] getPrehandoverAppStaffPermission();
}
