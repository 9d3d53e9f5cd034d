/*
 * Holds the outcome of an upload: ResultType, which the creator presenter treats as success only
 * when it equals 1, and an optional ResultMessage shown to the user.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;

    @Override
    public int getResultType() {
        return ResultType;
    }
    public String getResultMessage(){
        return ResultMessage;
    }
}
