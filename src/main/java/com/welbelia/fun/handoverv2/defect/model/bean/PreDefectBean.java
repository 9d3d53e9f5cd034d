/*
 * Holds one pre-handover defect record: identity, number, status, location, staff and time
 * strings, an optional PDF list and a list of malfunction classes. Most fields have no setter, and
 * the constructors fill only a few of them. Time values are stored as strings and parsed into Joda
 * DateTime on every getter call. Through PageBuzObj, paging code stores a page and row number on
 * the record and reads CurrentServerTime as the start tag. Through WorkTrayObj, it exposes a
 * work-tray class id, name and subcontractor. Helpers sum the defect counts across classes, find a
 * class by id, and build a sample record.
 */
package com.welbelia.fun.handoverv2.defect.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayObj;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class PreDefectBean implements PageBuzObj, Serializable, WorkTrayObj {


    /**
     * Values compared against FromType.
     */
    public static final int FROM_TYPE_Normal = 1;
    public static final int FROM_TYPE_Pdf = 2;
    /**
     * Codes for Status: 0 and 1 share the toBeSubmit name, 2 and 4 share SubmitOver, and no
     * constant names 3.
     */
    public static final int DEFECT_STATE_0_toBeSubmit = 0;
    public static final int DEFECT_STATE_1_toBeSubmit = 1;
    public static final int DEFECT_STATE_2_SubmitOver = 2;
    public static final int DEFECT_STATE_4_SubmitOver = 4;
    public static final int DEFECT_STATE_5_EvaluateOver = 5;
    public static final int DEFECT_STATE_6_toBeCheck = 6;
    public static final int DEFECT_STATE_7_Completion = 7;
    public static final int DEFECT_STATE_8_TenantChecked = 8;
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_PreDefect";


    /**
     * Set only through the PageBuzObj setters; no constructor touches them, so they stay 0 until
     * paging code assigns them.
     */
    private int mPagination;
    private int mRowNumber;
    private FoaRecord MalfunctionBook;


    private String TypeName;//类型名字
    private String MalfunctionId;
    private String MalfunctionNo;
    private int MalfunctionPhase;
    private int Status;
    private String CurrentServerTime;
    private String AddTime;
    private int DaysRemaining;//剩余可提交时长
    private String Building;
    private String Floor;
    private String Unit;
    private int AreaType;
    private boolean IsAgain;
    private int FromStatus;
    private String Type;
    private boolean LongItemDone;
    private boolean LongItem;
    private String Remark;
    private ArrayList<PreDefectPdfBean> MalfunctionPDF;
    private String PDFUrl;
    private String PreHandoverFloorPlan;
    private String WorkTrayMalfunctionClassId;
    private String WorkTrayMalfunctionClassName;
    private String SubjectStr;
    private String AssessmentStaff;
    private String AssessmentTime;
    private String ActualCompletionTime;
    private String CompletionStaff;
    private String AcceptanceStaff;
    private String AcceptanceTime;
    private String AuditTime;
    private String AuditStaff;
    private String SubmitStaff;
    private String MalfunctionClassIdList;
    private String MalfunctionClassNameList;
    private String LongItemIdList;
    private String LongItemNameList;
    private String LongItemRemark;
    private int RemarkQty;
    private int SubmitKey;
    private String SubContractor;//分包公司
    private String EstimatedDoneTime;
    private String EstimatedDoneDays;
    private boolean IsReturn;
    private String LocationStr;
    private String NoOfDefects;
    private String UnitMalfunctionNo;
    private ArrayList<MalfunctionClassBean> MalfunctionClass;
    private boolean HasLLT;
    private boolean CurrentRoleHasDone;
    private int FromType;

    public PreDefectBean() {
    }

    public boolean isCurrentRoleHasDone() {
        return CurrentRoleHasDone;
    }

    public boolean isHasLLT() {
        return HasLLT;
    }

    public boolean isReturn() {
        return IsReturn;
    }

    public int getAreaType() {
        return AreaType;
    }

    /**
     * Wraps a new FoaRecord built from the five strings. Every other field keeps its Java default,
     * so getStatus returns 0 and getMalfunctionClass returns null.
     */
    public PreDefectBean(String maPdfId, String PreDefectName, String Type, String AddTime, String UpTime) {
        super();
        MalfunctionBook = new FoaRecord(maPdfId, PreDefectName, Type, AddTime, UpTime);
    }

    public PreDefectBean(FoaRecord foaRecord) {
        MalfunctionBook = foaRecord;
    }

    public void setMalfunctionId(String malfunctionId) {
        MalfunctionId = malfunctionId;
    }


    /**
     * Fills the identity, status, timing and class-list fields without a FoaRecord, so
     * getMalfunctionBook returns null for records built here.
     */
    public PreDefectBean(String malfunctionId, String malfunctionNo, int status, String currentServerTime,
                         String addTime, int daysRemaining, String estimatedDoneTime,String estimatedDoneDays, ArrayList<MalfunctionClassBean> malfunctionClass) {
        super();
        MalfunctionId = malfunctionId;
        MalfunctionNo = malfunctionNo;
        Status = status;
        CurrentServerTime = currentServerTime;
        AddTime = addTime;
        DaysRemaining = daysRemaining;
        EstimatedDoneTime = estimatedDoneTime;
        EstimatedDoneDays = estimatedDoneDays;
        MalfunctionClass = malfunctionClass;
    }

    /**
     * The business-object id is MalfunctionId, so setMalfunctionId changes what getIdStr reports.
     */
    @Override
    public String getIdStr() {
        return MalfunctionId;
    }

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

    public String getUnitMalfunctionNo() {
        return UnitMalfunctionNo;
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
     * The work-tray view uses the work-tray class id and name, not MalfunctionId.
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

    public ArrayList<MalfunctionClassBean> getMalfunctionClass() {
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
     * Joda parses the ISO-8601 string anew on each call. A null string yields the current time
     * rather than null, and a malformed one throws IllegalArgumentException.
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

    @Override
    public int getPagination() {
        return mPagination;
    }

    /**
     * The start tag is the raw server-time string, unparsed.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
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
     * Builds a sample from ten classes made by newTestInstance(0) through newTestInstance(9), with
     * id "1", status DEFECT_STATE_6_toBeCheck and 3 days remaining. The same now string is used
     * for server time, add time and estimated done time, and it is also passed as the
     * estimated-days argument.
     */
    public static PreDefectBean newAdditionInstance(){
        ArrayList<MalfunctionClassBean> testPreDefectClass = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            testPreDefectClass.add(MalfunctionClassBean.newTestInstance(i));
        }
        String now = new DateTime().toString();
        return new PreDefectBean("1",
                "0120(D4)", DEFECT_STATE_6_toBeCheck, now, now, 3, now,now,testPreDefectClass);
    }

    /**
     * No separate update field exists, so this parses AddTime exactly as getAddTime does.
     */
    public DateTime getLastUpdateTime() {
        return new DateTime(AddTime);
    }

    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    /**
     * Sums getNoOfDefects over the class list, returning 0 when the list is null. For example,
     * three classes with counts 2, 0 and 5 give 7.
     */
    public int getMatterSum() {
        if (MalfunctionClass == null) {
            return 0;
        }
        int num = 0;
        for (MalfunctionClassBean pb : MalfunctionClass) {
            num += pb.getNoOfDefects();
        }
        return num;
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

    /**
     * Returns the bean's own list, not a copy, so changes a caller makes to it also change
     * getMatterSum and getPrehandoverMatter.
     */
    public ArrayList<MalfunctionClassBean> getPrehandoverMatterList() {
        return MalfunctionClass;
    }
    /**
     * Scans the whole list without stopping, so with duplicate ids the last match wins, and it
     * returns null when nothing matches or classId is null. The list must be non-null, and every
     * entry must have a non-null id, because equals is called on the entry's id.
     */
    public MalfunctionClassBean getPrehandoverMatter(String classId) {
        MalfunctionClassBean matte = null;
        for (MalfunctionClassBean mb :getMalfunctionClass()){
           if(mb.getMalfunctionClassId().equals(classId)){
               matte=mb;
           }
        }

        return matte;
    }


    public String getSubmitStaff() {
        return SubmitStaff;
    }
}
