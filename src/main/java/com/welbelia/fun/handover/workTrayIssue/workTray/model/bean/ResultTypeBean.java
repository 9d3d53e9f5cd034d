package com.welbelia.fun.handover.workTrayIssue.workTray.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * The result of a work tray or work issue upload, change or delete (ResultType 1 success).
 */
public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;

    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }
}
