/*
 * Declares the role codes the role helpers switch on: the tenant code is a word and the staff
 * codes are the numeric strings 2001 to 2007. It also declares permission codes 91 to 93, and the
 * accessors a user object must provide for its role type and profile.
 */
package com.welbelia.fun.malfunction.state.model.repairRole;

import com.welbelia.Module.bean.UserInterface;

public interface MalfunctionRole extends UserInterface {

    String APP_STAFF_PERMISSION_91_patrol_task = "91";
    String APP_STAFF_PERMISSION_92_patrol_point_setting = "92";
    String APP_STAFF_PERMISSION_93_patrol_monitor = "93";
    /*无权限*/
    String ROLE_TYPE_NoAuthority = "0";
    /*租客*/
    String ROLE_TYPE_Tenant_Malfunction = "Tenant";
    String ROLE_TYPE_Staff_1_Malfunction = "2001";
    String ROLE_TYPE_Staff_2_Clean = "2002";
    //保全
    String ROLE_TYPE_Staff_3_Security = "2003";
    String ROLE_TYPE_Staff_4_CS = "2004";
    String ROLE_TYPE_Staff_5_Construction = "2005";
    String ROLE_TYPE_Staff_6_Check = "2006";
    String ROLE_TYPE_Staff_7_Approval = "2007";


    String getMalfunctionRoleType();

    String getRoleId();

    String getGender();

    String getEmail();
}
