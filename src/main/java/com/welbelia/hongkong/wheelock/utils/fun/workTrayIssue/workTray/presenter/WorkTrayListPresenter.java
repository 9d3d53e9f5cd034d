package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.presenter;

/**
 * The work tray list presenter of the follow-up pages: the handover work tray's one.
 */
public class WorkTrayListPresenter extends com.welbelia.fun.handover.workTrayIssue.workTray.presenter.WorkTrayListPresenter {
}
