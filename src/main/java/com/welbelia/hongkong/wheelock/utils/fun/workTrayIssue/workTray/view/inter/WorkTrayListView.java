package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.view.inter;

/**
 * The work tray list view of the follow-up pages: the handover work tray's one.
 */
public interface WorkTrayListView extends com.welbelia.fun.handover.workTrayIssue.workTray.view.inter.WorkTrayListView {
}
