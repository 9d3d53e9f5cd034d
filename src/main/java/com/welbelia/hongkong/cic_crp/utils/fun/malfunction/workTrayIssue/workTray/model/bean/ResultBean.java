/*
 * Holds the server's result type and message for a work tray change and exposes them through the
 * ResultType interface.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * The server's answer to a work Tray change: ResultType 1 is success.
 */
public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;

    /**
     * Returns the same field as getResultType.
     */
    public int getType() {
        return ResultType;
    }

    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }
}
