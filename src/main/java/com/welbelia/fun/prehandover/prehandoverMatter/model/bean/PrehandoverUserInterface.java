/*
 * Combines the user and pre-handover role contracts and adds integer status queries and a
 * floor-plan string.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.model.bean;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.prehandover.defectState.model.defectRole.PrehandoverRole;

public interface PrehandoverUserInterface extends UserInterface, PrehandoverRole {

    int getMatterStatus();

    int getAddMatterStatus();

    String getFloorPlan();

    int getReportProjectStatus();
}
