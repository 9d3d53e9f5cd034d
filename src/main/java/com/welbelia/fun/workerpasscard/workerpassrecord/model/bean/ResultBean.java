/*
 * Carries the outcome of an upload as a numeric result type and an optional server message; the
 * creator presenter treats type 1 as success.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;

    @Override
    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
