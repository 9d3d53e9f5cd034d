/*
 * Holds the registration reply parsed by Gson; with getters only, its values come solely from the
 * JSON, a missing ResultType reading 0.
 */
package com.welbelia.fun.visitorregister.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class VisitorRegisterOperationResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
