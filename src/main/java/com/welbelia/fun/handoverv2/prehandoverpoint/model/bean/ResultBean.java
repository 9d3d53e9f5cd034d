/*
 * Result of an upload call: an integer result type, exposed through the data manager's ResultType
 * contract, and a server message.
 */
package com.welbelia.fun.handoverv2.prehandoverpoint.model.bean;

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
