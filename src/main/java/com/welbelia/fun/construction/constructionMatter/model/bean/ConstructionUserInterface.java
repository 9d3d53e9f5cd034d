/*
 * Describes the user a construction screen works with: base user data and a construction role,
 * plus integer status flags and a floor-plan string.
 */
package com.welbelia.fun.construction.constructionMatter.model.bean;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.construction.defectState.model.defectRole.ConstructionRole;

public interface ConstructionUserInterface extends UserInterface, ConstructionRole {

    int getAddMatterStatus();

    String getFloorPlan();

    /**
     * 该用户是否允许在施工界面添加事项
     * @return
     */
    int getMatterStatus();

    int getReportProjectStatus();
}
