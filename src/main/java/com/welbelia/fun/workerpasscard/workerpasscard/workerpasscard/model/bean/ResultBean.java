/*
 * Read-only holder for the outcome of an upload: the card and record ids, a numeric result type
 * and a message; with no setters or constructor arguments, its fields can only be filled by
 * reflection, such as a JSON library.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private String WorkerPassCardId;
    private String WorkerPassRecordId;
    /**
     * The creator presenter treats 1 as success and any other value as failure.
     */
    private int ResultType;
    private String ResultMessage;

    public String getWorkerPassCardId() {
        return WorkerPassCardId;
    }

    public String getWorkerPassRecordId() {
        return WorkerPassRecordId;
    }

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
