/*
 * Describes the role a repair request is viewed under, as a ROLE_TYPE code from 1 to 4 and a role
 * id string.
 */
package com.welbelia.basic.fun.reportRepair.state.model.repairRole;

/**
 * 维修单角色接口
 */
public interface RepairRole {

    /** 租户 */
    final static int ROLE_TYPE_Tenant = 1;
    /** BSM */
    final static int ROLE_TYPE_BSM = 2;
    /** 监工 */
    final static int ROLE_TYPE_Supervisor = 3;
    /** 大楼管理者 */
    final static int ROLE_TYPE_BuildingMgr = 4;

    /**
     *
     * @return 请参考常量 ROLE_TYPE_*
     */
    int getRoleType();

    String getRoleId();

}
