/*
 * Carries a server result's integer type and message, exposing the type through the data manager's
 * ResultType contract; neither field has a setter.
 */
package com.welbelia.fun.construction.constructionMatter.model.bean;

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
