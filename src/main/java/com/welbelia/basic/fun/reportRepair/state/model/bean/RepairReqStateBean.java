/*
 * Represents one state of a repair request as a numeric id plus a display name, and defines eleven
 * shared predefined states numbered 0 to 10. Through PageBuzObj it gives list code the id as a
 * string, the server time field as a start tag, and mutable pagination and row-number values that
 * are kept separately in each instance.
 */
package com.welbelia.basic.fun.reportRepair.state.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

/**
 * 维修单状态数据
 */
public class RepairReqStateBean implements PageBuzObj, Serializable {

    /**
     * 本地附加的状态id
     */
    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_RepairReqState";

    /**
     * Id and name are set only by the constructor and have no setters in this class, so the
     * predefined constants keep their id and name.
     */
    private int RepairReqStateId;//状态号
    private String StateName;//:"Acceptance",//状态名
    private String CurrentServerTime;

    /**
     * Each predefined state is one shared instance, but its pagination and row number can still be
     * changed, so a value set on a constant is seen by every holder of that constant.
     */
    public final static RepairReqStateBean STATE_Application =
            new RepairReqStateBean(0, "Application");
    public final static RepairReqStateBean STATE_Acceptance =
            new RepairReqStateBean(1, "Acceptance");
    public final static RepairReqStateBean STATE_Applied =
            new RepairReqStateBean(2, "Applied");
    public final static RepairReqStateBean STATE_Acknowledged =
            new RepairReqStateBean(3, "Acknowledged");//已确认
    public final static RepairReqStateBean STATE_Closed =
            new RepairReqStateBean(4, "Closed");//已关闭
    public final static RepairReqStateBean STATE_Cancelled =
            new RepairReqStateBean(5, "Cancelled");//已取消

    /**
     * 待检查
     */
    public final static RepairReqStateBean STATE_ToBeChecked =
            new RepairReqStateBean(6, "To be checked");
    /**
     * 已检查
     */
    public final static RepairReqStateBean STATE_Checked =
            new RepairReqStateBean(7, "Checked");
    /**
     * 待处理
     */
    public final static RepairReqStateBean STATE_ToBeProcessed =
            new RepairReqStateBean(8, "To be processed");
    /**
     * 待签字
     */
    public final static RepairReqStateBean STATE_ToBeSigned =
            new RepairReqStateBean(9, "To be signed");
    /**
     * 签字
     */
    public final static RepairReqStateBean STATE_Signed =
            new RepairReqStateBean(10, "Signed");

    /**
     * 以状态号和状态名创建状态
     */
    public RepairReqStateBean(int id, String stateName){
        StateName = stateName;
        RepairReqStateId = id;
    }

    /**
     * 不用额外赋值
     */
    public static RepairReqStateBean newAdditionInstance(){
        // Returns a new object with the Acceptance id and name, so pagination or row number
        // set on it stays local to this instance.
        RepairReqStateBean instance =  new RepairReqStateBean(
                STATE_Acceptance.getRepairReqStateId(), STATE_Acceptance.getStateName());
        return instance;
    }

    public int getRepairReqStateId() {
        return RepairReqStateId;
    }

    public String getStateName() {
        return StateName;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    /**
     * The start tag is the CurrentServerTime field, which this class never assigns itself, so it
     * stays null unless filled from outside the constructor.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // The id is turned into a decimal string, so STATE_Closed with id 4 gives "4".
        return String.valueOf(RepairReqStateId);
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int mPagination) {
        this.mPagination = mPagination;
    }

    private int mPagination;

    private int mRowNumber;
    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }
}
