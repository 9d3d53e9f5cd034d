/*
 * Carries an int result code and a message, exposed read-only through
 * BaseBuzObjDataManager.ResultType; with no setters, values come only from reflection or
 * same-package code.
 */
package com.welbelia.fun.handoverv2.defect.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public ResultTypeBean() {
    }
}
