/*
 * Holds a server result: an integer type code and a message, both read-only;
 * SubjectCreatorPresenter treats type 1 as success.
 */
package com.welbelia.fun.construction.workTrayIssue.subject.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType{
    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
