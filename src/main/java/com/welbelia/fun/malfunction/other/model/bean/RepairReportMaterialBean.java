/*
 * Holds one material entry from the list returned by GetReportRepairMaterialList, filled by Gson,
 * plus a quantity that is set locally.
 */
package com.welbelia.fun.malfunction.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

import java.io.Serializable;

public class RepairReportMaterialBean implements BaseBuzObjDataManager.ResultType, Serializable {

    /**
     * Field names match the response keys exactly, because Gson maps JSON keys to field names by
     * default.
     */
    private int ResultType;
    /** 結果消息 */
    private String ResultMessage;

    /** 物料類別ID */
    private String ReportRepairMaterialId;

    /** 名稱 */
    private String Name;

    /**
     * Not among the response fields listed for the server call, so it stays 0 after parsing until
     * setQuantity is called.
     */
    private int mQuantity;

    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /** 結果内容 */
    private String Content;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public int getQuantity() {
        return mQuantity;
    }

    /**
     * A numeric id in the JSON is read into this String field as text; for example, 12 becomes
     * "12".
     */
    public String getReportRepairMaterialId() {
        return ReportRepairMaterialId;
    }

    public void setReportRepairMaterialId(String reportRepairMaterialId) {
        ReportRepairMaterialId = reportRepairMaterialId;
    }
}
