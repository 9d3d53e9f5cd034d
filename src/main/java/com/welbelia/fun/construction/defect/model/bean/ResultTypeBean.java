/*
 * Carries the single integer result code that the presenters compare against 1 to decide success.
 */
package com.welbelia.fun.construction.defect.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;

    public int getResultType() {
        return ResultType;
    }

}
