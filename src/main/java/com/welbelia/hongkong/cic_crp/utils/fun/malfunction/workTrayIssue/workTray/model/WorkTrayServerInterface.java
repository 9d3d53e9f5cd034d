package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model;

/**
 * The work tray requests of the older repair reports: the same requests and arguments as the
 * newer flow's work trays.
 */
public class WorkTrayServerInterface extends com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface {
}
