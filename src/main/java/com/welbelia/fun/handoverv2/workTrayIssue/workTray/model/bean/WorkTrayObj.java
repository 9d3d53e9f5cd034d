package com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean;

import java.io.Serializable;

/**
 * A record that belongs to a work tray (matter category): the tray's id and name and the
 * subcontractor that handles it. Pages hand it on in their arguments.
 */
public interface WorkTrayObj extends Serializable {
    String getWorkTrayId();

    String getWorkTrayName();

    String getSubContractor();
}
