package com.welbelia.fun.construction.workTrayIssue.workTray.model.bean;

/**
 * A record that belongs to a work tray (matter category), as the pre-handover part's WorkTrayObj.
 */
public interface WorkTrayObj extends com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayObj {
}
