/*
 * Holds the result of a server operation in the form BaseBuzObjDataManager.ResultType expects: a
 * type code, a message, the ReportRepairId it concerns and a list of pay codes.
 */
package com.welbelia.fun.malfunction.malfunctionform.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

import java.util.ArrayList;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;
    private String ReportRepairId;
    private ArrayList<String> PayCode;

    private int type;

    /**
     * Reads the lower-case type field, which is separate from the ResultType value returned by
     * getResultType.
     */
    public int getType() {
        return type;
    }


    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultType(int resultType) {
        ResultType = resultType;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }

    /**
     * Exposes ReportRepairId under the malfunction id name.
     */
    public String getMalfunctionId() {
        return ReportRepairId;
    }

    public ArrayList<String> getPayCode() {
        return PayCode;
    }

    public void setPayCode(ArrayList<String> payCode) {
        PayCode = payCode;
    }
}
