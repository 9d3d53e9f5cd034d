/*
 * Describes one selectable malfunction state: an id, a search status and an Android string
 * resource for its label, plus the paging fields that PageBuzObj requires. Static preset beans
 * cover the states offered to owners, tenants and staff. Two groups of int codes sit beside them:
 * report status codes -1 to 7, which MalfunctionStateHelper switches on, and search status codes 0
 * to 3, which several presets take as their search status. Instances are Serializable, so instance
 * fields travel with them while the static presets and codes do not.
 */
package com.welbelia.fun.malfunction.state.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.repairreport.R;

import java.io.Serializable;

public class MalfunctionStateBean implements PageBuzObj, Serializable {
    /*未发起提交*/
    public static final int STATE_Not_Submitted = -1;
    /*取消*/
    public static final int STATE_Cancel = 0;
    /*已提交*/
    public static final int STATE_Submitted = 1;
    /*处理中*/
    public static final int STATE_Under_Processing = 2;
    /*查核中*/
    public static final int STATE_Under_Check = 3;
    /*查核失败*/
    public static final int STATE_Check_Failed = 4;
    /*待确认*/
    public static final int STATE_Not_Signed = 5;
    /*完成*/
    public static final int STATE_Signed = 6;
    /*待付款*/
    public static final int STATE_7_toBePay = 7;
    /**
     * Search status codes, a separate range from the report status codes above; the values
     * overlap, so the two groups are told apart only by where they are used.
     */
    public static final int STATE_未检阅 = 0;
    public static final int STATE_处理中 = 1;
    public static final int STATE_待查核 = 2;
    public static final int STATE_已查核 = 3;
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_MalfunctionState";
    /**
     * Each preset is built as (state id, search status, label resource); the state id is what
     * getIdStr returns. Ower_Finished and STATEBEAN_Finished both carry id 7 with search status 2
     * and 5, so comparing by getIdStr cannot tell them apart.
     */
    public static final MalfunctionStateBean STATEBEAN_Ower_Submitted = new MalfunctionStateBean(10, STATE_处理中, R.string.malfunction_submitted);/*已提交*/
    public static final MalfunctionStateBean STATEBEAN_Ower_Finished = new MalfunctionStateBean(7, 2, R.string.malfunction_finished);/*已完成*/

    public static final MalfunctionStateBean STATEBEAN_Ower_Cancel = new MalfunctionStateBean(11, 3, R.string.malfunction_cancel);/*已撤销*/
    public static final MalfunctionStateBean STATEBEAN_Ower_4_Processing = new MalfunctionStateBean(12, 4, R.string.malfunction_under_processing);/*待处理*/
    public static final MalfunctionStateBean STATEBEAN_Ower_5_ToBeConfirmedOrPaid = new MalfunctionStateBean(13, 5, R.string.repairreport_1);/*待确认/付款*/
    /**
     * Tenant preset has id 0 and search status -1; newAdditionInstance also produces id 0.
     */
    public static final MalfunctionStateBean STATE_Tenant_Submitted = new MalfunctionStateBean(0, -1, R.string.repairState_to_be_uploaded);/*待上传*/
      /**
       * Both the id and the search status are -1 here.
       */
      public static final MalfunctionStateBean STATEBEAN_Unable_Process = new MalfunctionStateBean(-1, -1, R.string.malfunction_unable_process);

      /**
       * Staff presets with ids 1 to 7; search status climbs with the stage, and from Checkfailed
       * on the literals 4 and 5 go past STATE_已查核. Checked and Finished share search status 5.
       */
      public static final MalfunctionStateBean STATEBEAN_Cancel = new MalfunctionStateBean(1, STATE_未检阅, R.string.malfunction_cancel);/*已撤销*/
      public static final MalfunctionStateBean STATEBEAN_Submitted = new MalfunctionStateBean(2, STATE_处理中, R.string.malfunction_submitted);/*已提交*/
      public static final MalfunctionStateBean STATEBEAN_Processing = new MalfunctionStateBean(3, STATE_待查核, R.string.malfunction_under_processing);/*已受理*/
      public static final MalfunctionStateBean STATEBEAN_Under_Checking = new MalfunctionStateBean(4, STATE_已查核, R.string.malfunction_under_check);/*待查核*/
      public static final MalfunctionStateBean STATEBEAN_Checkfailed = new MalfunctionStateBean(5, 4, R.string.malfunction_checked_failed);/*已退回*/
      public static final MalfunctionStateBean STATEBEAN_Checked = new MalfunctionStateBean(6, 5, R.string.malfunction_checked);
      public static final MalfunctionStateBean STATEBEAN_Finished = new MalfunctionStateBean(7, 5, R.string.malfunction_finished);/*已结案*/

      public static final MalfunctionStateBean STATEBEAN_Staff_6_ToBeConfirmed = new MalfunctionStateBean(14, 8, R.string.repairreport_1);/*待确认*/
        /**
         * Id 8 uses search status -1, like the tenant preset.
         */
        public static final MalfunctionStateBean STATEBEAN_Not_Submitted = new MalfunctionStateBean(8, -1, R.string.malfunction_not_submitted);
        public static final MalfunctionStateBean STATEBEAN_Not_Processing = new MalfunctionStateBean(9, STATE_待查核, R.string.malfunction_not_processing);/*未受理*/
        /**
         * Ids 15 and 16 both reuse search status STATE_处理中 (1) and differ only in id and label.
         */
        public static final MalfunctionStateBean STATEBEAN_Detial = new MalfunctionStateBean(15, STATE_处理中, R.string.Detial_malfuction);
        public static final MalfunctionStateBean STATEBEAN_Record = new MalfunctionStateBean(16, STATE_处理中, R.string.Operation_Records);

    /**
     * Identity of the state, exposed as text by getIdStr.
     */
    private int MalfunctionStateId;
    /**
     * Android string resource id that MalfunctionStateHelper resolves through Context.getString.
     */
    private int StateNameResId;
    private int SearchStatus;
    /**
     * Returned by both getCurrentServerTime and getStartTag; nothing in this class assigns it.
     */
    private String CurrentServerTime;
    /**
     * Paging values, read and written only through the PageBuzObj accessors below.
     */
    private int mPagination;
    private int mRowNumber;

    /**
     * Leaves StateNameResId and SearchStatus at 0, so a bean built this way has no label resource
     * to look up.
     */
    public MalfunctionStateBean(int malfunctionStateId){
        MalfunctionStateId=malfunctionStateId;
    }
    /**
     * Argument order is id, search status, label resource, which every preset above follows.
     */
    public MalfunctionStateBean(int malfunctionStateId, int searchStatus, int stateNameResId) {
        MalfunctionStateId = malfunctionStateId;
        StateNameResId = stateNameResId;
        SearchStatus = searchStatus;
    }

    public int getSearchStatus() {
        return SearchStatus;
    }


    public int getStateNameResId() {
        return StateNameResId;
    }

    public int getMalfunctionStateId() {
        return MalfunctionStateId;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    /**
     * The paging start tag is the server time string, the same value getCurrentServerTime returns.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Decimal form of the id, e.g. STATEBEAN_Checked gives "6" and STATEBEAN_Unable_Process gives
     * "-1".
     */
    @Override
    public String getIdStr() {
        return String.valueOf(MalfunctionStateId);
    }

    /**
     * Builds a bean with id 0 and every other int field at 0.
     */
    public static MalfunctionStateBean newAdditionInstance() {
        return new MalfunctionStateBean(0);
    }
}
