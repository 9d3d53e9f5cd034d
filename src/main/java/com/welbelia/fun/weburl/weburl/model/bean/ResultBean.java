/*
 * Carries an upload result as a numeric type and a message; WebUrlCreatorPresenter treats a type
 * of 1 as success.
 */
package com.welbelia.fun.weburl.weburl.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;
    public int getResultType() {
        return ResultType;
    }
    public String getResultMessage() {
        return ResultMessage;
    }
}
