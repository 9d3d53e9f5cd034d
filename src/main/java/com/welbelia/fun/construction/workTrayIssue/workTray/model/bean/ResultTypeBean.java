package com.welbelia.fun.construction.workTrayIssue.workTray.model.bean;

/**
 * The result of a work tray or work issue upload, change or delete (ResultType 1 success).
 */
public class ResultTypeBean extends com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.ResultTypeBean {
}
