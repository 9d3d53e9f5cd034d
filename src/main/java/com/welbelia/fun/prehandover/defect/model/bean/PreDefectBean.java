/*
 * Holds one defect record: status and phase codes, the unit's location, staff names and time
 * strings for each later stage, the list of PrehandoverMatter items, attached PDF entries and a
 * nested FoaRecord booking. It also serves as a paging item through PageBuzObj and as a work-tray
 * entry through WorkTrayObj. Time getters parse their strings into Joda DateTime on each call,
 * where null becomes the current instant and unparsable text throws. newAdditionInstance builds a
 * filled sample from ten test matters, and getMatterSum and getPrehandoverMatter walk the matter
 * list to total defects or find one class.
 */
package com.welbelia.fun.prehandover.defect.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayObj;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class PreDefectBean implements
        PageBuzObj,
        Serializable,
        WorkTrayObj

{
    /**
     * Int codes with gaps at 1, 3 and 6; in this class only DEFECT_STATE_toBeCheck is used, by
     * newAdditionInstance.
     */
    public static final int DEFECT_STATE_toBeSubmit = 0;
    public static final int DEFECT_STATE_SubmitOver = 2;
    public static final int DEFECT_STATE_EvaluateOver = 4;
    public static final int DEFECT_STATE_toBeCheck = 5;
    public static final int DEFECT_STATE_Completion = 7;
    /**
     * Codes of the same kind as FromType; nothing here checks FromType against them.
     */
    public static final int FROM_TYPE_Normal = 1;
    public static final int FROM_TYPE_Pdf = 2;
    private String MalfunctionId;//defect_id
    private int FromType;
    private int MalfunctionPhase;
    private String MalfunctionNo;//code
    private int Status;
    private String CurrentServerTime;
    private String Building;
    private String Floor;
    private String Unit;
    private boolean IsAgain;
    private int FromStatus;
    private String Type;
    private boolean LongItemDone;
    private boolean LongItem;
    private String Remark;
    private String PDFUrl;
    private String WorkTrayMalfunctionClassId;
    private String WorkTrayMalfunctionClassName;
    private String SubContractor;
    private String NoOfDefects;
    private String MalfunctionClassIdList;
    private String LocationStr;
    private String SubjectStr;
    private String MalfunctionClassNameList;
    /**
     * Returned by getMalfunctionPDF as the live list, so callers that change it change this bean.
     */
    private ArrayList<PreDefectPdfBean> MalfunctionPDF;
    private int DaysRemaining;
    /**
     * Backs getMalfunctionClass, getPrehandoverMatterList, getMatterSum and getPrehandoverMatter,
     * all of which read this same list instance.
     */
    private ArrayList<PrehandoverMatter> MalfunctionClass;



    private String LongItemIdList;
    private String LongItemNameList;
    private String LongItemRemark;
    private String SubmitStaff;
    private String AssessmentTime;
    private String AssessmentStaff;
    private String ActualCompletionTime;
    private String CompletionStaff;
    private String AcceptanceTime;
    private String AcceptanceStaff;
    private String AuditTime;
    private String AuditStaff;
    private String EstimatedDoneDays;
    private String EstimatedDoneTime;
    private String TypeName;
    private int SubmitKey;
    /**
     * Nested booking, returned by reference and possibly null when no value was filled.
     */
    private FoaRecord MalfunctionBook;
    private int RemarkQty;

    /**
     * Paging position set from outside through setPagination and setRowNumber; it is not part of
     * the record data.
     */
    private int mPagination;
    private int mRowNumber;

    public String getMalfunctionId() {
        return MalfunctionId;
    }

    public int getFromType() {
        return FromType;
    }

    public int getMalfunctionPhase() {
        return MalfunctionPhase;
    }

    public String getMalfunctionNo() {
        return MalfunctionNo;
    }

    public int getStatus() {
        return Status;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getBuilding() {
        return Building;
    }

    public String getFloor() {
        return Floor;
    }

    public String getUnit() {
        return Unit;
    }

    public boolean isAgain() {
        return IsAgain;
    }

    public int getFromStatus() {
        return FromStatus;
    }

    public String getType() {
        return Type;
    }

    public boolean isLongItemDone() {
        return LongItemDone;
    }

    public boolean isLongItem() {
        return LongItem;
    }

    public String getRemark() {
        return Remark;
    }

    public String getPDFUrl() {
        return PDFUrl;
    }

    /**
     * The work-tray identity maps to the WorkTrayMalfunctionClass* fields, not to MalfunctionId.
     */
    @Override
    public String getWorkTrayId() {
        return WorkTrayMalfunctionClassId;
    }

    @Override
    public String getWorkTrayName() {
        return WorkTrayMalfunctionClassName;
    }

    @Override
    public String getSubContractor() {
        return SubContractor;
    }

    public String getNoOfDefects() {
        return NoOfDefects;
    }

    public String getLocationStr() {
        return LocationStr;
    }

    public String getSubjectStr() {
        return SubjectStr;
    }

    public ArrayList<PreDefectPdfBean> getMalfunctionPDF() {
        return MalfunctionPDF;
    }

    public int getDaysRemaining() {
        return DaysRemaining;
    }

    public ArrayList<PrehandoverMatter> getMalfunctionClass() {
        return MalfunctionClass;
    }

    public String getLongItemIdList() {
        return LongItemIdList;
    }

    public String getLongItemNameList() {
        return LongItemNameList;
    }

    public String getLongItemRemark() {
        return LongItemRemark;
    }

    public String getMalfunctionClassIdList() {
        return MalfunctionClassIdList;
    }

    /**
     * Each stage-time getter parses on every call, so a missing stage time reads as the current
     * instant rather than null.
     */
    public DateTime getAssessmentTime() {
        return new DateTime(AssessmentTime);
    }

    public String getAssessmentStaff() {
        return AssessmentStaff;
    }

    public DateTime getActualCompletionTime() {
        return new DateTime(ActualCompletionTime);
    }

    public String getCompletionStaff() {
        return CompletionStaff;
    }

    public DateTime getAcceptanceTime() {
        return new DateTime(AcceptanceTime);
    }

    public String getAcceptanceStaff() {
        return AcceptanceStaff;
    }

    public DateTime getAuditTime() {
        return new DateTime(AuditTime);
    }

    public String getAuditStaff() {
        return AuditStaff;
    }

    public String getMalfunctionClassNameList() {
        return MalfunctionClassNameList;
    }

    public String getTypeName() {
        return TypeName;
    }

    public int getSubmitKey() {
        return SubmitKey;
    }

    public FoaRecord getMalfunctionBook() {
        return MalfunctionBook;
    }

    public int getRemarkQty() {
        return RemarkQty;
    }

    public PreDefectBean() {
    }

    /**
     * Fills only the fields listed in its assignments. Staff, location, PDF and booking fields
     * stay null, and int fields stay 0.
     */
    public PreDefectBean(String malfunctionId,
                         String malfunctionNo,
                         int status,
                         String currentServerTime,
                         String addTime,
                         int daysRemaining,
                         String estimatedDoneTime,
                         String estimatedDoneDays,
                         ArrayList<PrehandoverMatter> matterList
    ) {
        this.MalfunctionId = malfunctionId;
        this.MalfunctionNo = malfunctionNo;
        this.Status = status;
        this.CurrentServerTime = currentServerTime;
        this.AddTime = addTime;
        this.DaysRemaining = daysRemaining;
        this.EstimatedDoneTime = estimatedDoneTime;
        this.EstimatedDoneDays = estimatedDoneDays;
        // Stores the caller's list itself, so later changes to matterList show up in this bean.
        this.MalfunctionClass = matterList;
    }

    private String AddTime;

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
     * CurrentServerTime is the paging start tag, and MalfunctionId is the paging id.
     */
    @Override
    public String getStartTag() {
        return this.CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return this.MalfunctionId;
    }

    /**
     * Builds a sample record whose list holds PrehandoverMatter.newTestInstance(0) through
     * newTestInstance(9), in that order.
     */
    public static PreDefectBean newAdditionInstance() {

        ArrayList<PrehandoverMatter> arrayList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            PrehandoverMatter prehandoverMatter = PrehandoverMatter.newTestInstance(i);
            arrayList.add(prehandoverMatter);
        }

        // A single ISO string from the current instant feeds currentServerTime, addTime,
        // estimatedDoneTime and estimatedDoneDays. The DateTime getters therefore all parse back
        // to that same moment.
        String dateTime = new DateTime().toString();
        return new PreDefectBean(
                "1"
                , "0120(D4)"
                , PreDefectBean.DEFECT_STATE_toBeCheck
                , dateTime
                , dateTime
                , 3
                , dateTime
                , dateTime
                , arrayList);
    }

    /**
     * Holds the same text as FoaRecord.ID_LOCAL_ADDITION.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_PreDefect";

    /**
     * Parses AddTime just as getAddTime does, so both return the same instant.
     */
    public DateTime getLastUpdateTime() {
        return new DateTime(AddTime);
    }

    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    /**
     * Adds each matter's getNoOfDefects into an int and returns 0 when the list is null. For
     * example, matters with 2, 0 and 5 defects sum to 7.
     */
    public int getMatterSum() {
        if (MalfunctionClass == null) {
            return 0;
        }
        int i = 0;
        for (PrehandoverMatter prehandoverMatter : MalfunctionClass) {
            i += prehandoverMatter.getNoOfDefects();
        }
        return i;
    }

    /**
     * Returns the same value as getDaysRemaining.
     */
    public int getRemainingSubmitDays() {
        return DaysRemaining;
    }

    public DateTime getEstimatedDoneTime() {
        return new DateTime(EstimatedDoneTime);
    }

    public String getEstimatedDoneDays() {
        return EstimatedDoneDays;
    }

    public ArrayList<PrehandoverMatter> getPrehandoverMatterList() {
        return MalfunctionClass;
    }

    /**
     * Scans the whole list without stopping, so when two matters share an id the last one wins. It
     * returns null when nothing matches, including when id is null. Unlike getMatterSum, it needs
     * MalfunctionClass to be non-null.
     */
    public PrehandoverMatter getPrehandoverMatter(String id) {
        PrehandoverMatter prehandoverMatter = null;
        for (PrehandoverMatter matter : this.getMalfunctionClass()) {
            if (matter.getMalfunctionClassId().equals(id)) {
                prehandoverMatter = matter;
            }
        }
        return prehandoverMatter;
    }

    public String getSubmitStaff() {
        return SubmitStaff;
    }
}
