/*
 * Picks one of several values by repair role type, so that role branches are decided in one place.
 */
package com.welbelia.basic.fun.reportRepair.state.model.repairRole;

/**
 * 用于角色型的分支执行语句时，将角色判断统一管理的帮助类
 */
public class RepairRoleHelper {

    /**
     * Returns bsmObj for 2, supervisorObj for 3 and buildingMgrObj for 4; Tenant (1) and any other
     * code get defaultObj, so 7 also returns defaultObj.
     */
    public static <T> T getObj8RoleType(int roleType, T defaultObj, T bsmObj, T supervisorObj, T buildingMgrObj){
        T obj = defaultObj;
        switch (roleType){
            case RepairRole.ROLE_TYPE_BSM:
                obj = bsmObj;
                break;
            case RepairRole.ROLE_TYPE_Supervisor:
                obj = supervisorObj;
                break;
            case RepairRole.ROLE_TYPE_BuildingMgr:
                obj = buildingMgrObj;
                break;
        }
        return obj;
    }
}
