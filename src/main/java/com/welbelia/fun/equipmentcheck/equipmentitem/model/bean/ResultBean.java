/*
 * Result code and message read through BaseBuzObjDataManager.ResultType; the class never sets
 * them, so they stay 0 and null unless filled from outside.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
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
