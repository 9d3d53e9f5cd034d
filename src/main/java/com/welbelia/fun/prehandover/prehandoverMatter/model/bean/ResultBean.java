/*
 * Carries a result type and message as a BaseBuzObjDataManager.ResultType; neither field is set by
 * any constructor or setter here.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    public int getResultType() {
        return ResultType;
    }

    private int ResultType;
    private String ResultMessage;

    public String getResultMessage() {
        return ResultMessage;
    }
}
