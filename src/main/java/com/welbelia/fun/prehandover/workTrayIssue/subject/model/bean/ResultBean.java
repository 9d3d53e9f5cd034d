/*
 * Carries a server reply's numeric result type and message as read-only values; nothing in this
 * class assigns either field.
 */
package com.welbelia.fun.prehandover.workTrayIssue.subject.model.bean;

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
