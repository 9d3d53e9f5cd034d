/*
 * Holds the server's reply to an order upload: a result code and a message, read through the
 * ResultType interface, plus the id of the order that the upload filed.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;
    private String EIEOrdersId;

    /** The order an upload filed. */
    public String getEIEOrdersId() {
        return EIEOrdersId;
    }

    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }
}
