/*
 * Holds one construction defect record: identity, status codes, location, assessment, completion,
 * acceptance and audit details, its PDFs and its construction matters. Most fields have no setter
 * and are set by neither constructor, so they get values only through reflection, such as a JSON
 * deserializer. The class joins paged lists through PageBuzObj, using CurrentServerTime as the
 * start tag and MalfunctionId as the id. It joins work-tray screens through WorkTrayObj via the
 * class id and name. Time fields are kept as strings and parsed into Joda DateTime on each getter
 * call.
 */
package com.welbelia.fun.construction.defect.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayObj;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class ConDefectBean implements PageBuzObj, Serializable, WorkTrayObj {
    /**
     * 待提交
     */
    public static final int DEFECT_STATE_toBeSubmit = 0;

    /**
     * 已提交
     */
    public static final int DEFECT_STATE_SubmitOver = 1;

    /**
     * 待提交钥匙
     */
    public static final int DEFECT_STATE_toBeSubmitKey = 2;
    /**
     * 待評估
     */
    public static final int DEFECT_STATE_toBeEvaluate = 3;

    /**
     * 处理中
     */
    public static final int DEFECT_STATE_Processing = 4;
    /**
     * 待接納
     */
    public static final int DEFECT_STATE_toBeAcceptance = 5;

    /**
     * 待審核
     */
    public static final int DEFECT_STATE_toBeCheck = 6;

    /**
     * 完成
     */
    public static final int DEFECT_STATE_Completion = 7;


    /**
     * getFromType returns the raw int, so callers compare it against these constants.
     */
    public static final int FROM_TYPE_Normal = 1;

    public static final int FROM_TYPE_Pdf = 2;

    /**
     * Same string as FoaRecord.ID_LOCAL_ADDITION.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_ConDefect";
    private String MalfunctionId;
    private int FromType;
    private int MalfunctionPhase;
    private String MalfunctionNo;
    private int Status;
    private String Type;
    private String Building;
    private String Floor;
    private String Unit;
    /**
     * 是否重複維修
     */
    private boolean IsAgain;
    /**
     * 原始状况(待提交，已提交等)
     */
    private int FromStatus;
    /**
     * 是否完成长期维修项目
     */
    private boolean LongItemDone;
    /**
     * 是否有長期項目
     */
    private boolean LongItem;
    /**
     * 备注
     */
    private String Remark;
    /**
     * 如果FromType=2，这是上传的PDF地址
     */
    private String PDFUrl;
    private String WorkTrayMalfunctionClassId;
    private String WorkTrayMalfunctionClassName;
    /**
     * Also returned by getStartTag as the paging start tag.
     */
    private String CurrentServerTime;
    /**
     * 分判商
     */
    private String SubContractor;
    private String AddTime;
    /**
     * Returned by both getDaysRemaining and getRemainingSubmitDays.
     */
    private int DaysRemaining;
    private String EstimatedDoneTime;
    /**
     * 预计维修工作天数
     */
    private String EstimatedDoneDays;
    /**
     * 缺陷项目数
     */
    private String NoOfDefects;
    /**
     * 地点
     */
    private String LocationStr;
    /**
     * 主题
     */
    private String SubjectStr;
    private ArrayList<ConDefectPdfBean> MalfunctionPDF;
    private ArrayList<ConstructionMatter> MalfunctionClass;
    /**
     * 长期维修项目Id列表
     */
    private String LongItemIdList;
    /**
     * 长期维修项目名称列表
     */
    private String LongItemNameList;
    /**
     * 长期维修项目备注
     */
    private String LongItemRemark;
    /**
     * 评估分类Id列表
     */
    private String MalfunctionClassIdList;

    /**
     * 评估日期
     */
    private String AssessmentTime;
    /**
     * 评估人员
     */
    private String AssessmentStaff;

    /**
     * 完工时间
     */
    private String ActualCompletionTime;
    /**
     * 完工人员
     */
    private String CompletionStaff;

    /**
     * 接纳日期
     */
    private String AcceptanceTime;
    /**
     * 接纳人员
     */
    private String AcceptanceStaff;
    /**
     * 审核日期
     */
    private String AuditTime;
    /**
     * 审核人员
     */
    private String AuditStaff;

    /**
     * 评估分类名称列表
     */
    private String MalfunctionClassNameList;

    private String TypeName;
    /**
     * 提交钥匙：0 否，1 是
     */
    private int SubmitKey;

    /**
     * Booking record for this defect; the record itself formats its date and time window for
     * display.
     */
    private FoaRecord MalfunctionBook;
    private int RemarkQty;

    /**
     * Client-side paging position and row index, set through PageBuzObj rather than taken from the
     * record data.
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

    public String getWorkTrayId() {
        return WorkTrayMalfunctionClassId;
    }
    public String getWorkTrayName() {
        return WorkTrayMalfunctionClassName;
    }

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

    public ArrayList<ConDefectPdfBean> getMalfunctionPDF() {
        return MalfunctionPDF;
    }

    public int getDaysRemaining() {
        return DaysRemaining;
    }

    public ArrayList<ConstructionMatter> getMalfunctionClass() {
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
     * The string is parsed again on every call. Joda treats a null argument as the current
     * instant, so a missing time reads as now, and a malformed string throws
     * IllegalArgumentException. The same holds for every DateTime getter in this class.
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

    @Override
    public void setPagination(int newPagination) {
        this.mPagination = newPagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int newRowNumber) {
        this.mRowNumber = newRowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return MalfunctionId;
    }

    /**
     * Builds a filled sample bean: id "1", status DEFECT_STATE_toBeCheck, days remaining 3, and
     * the current time as server, add and estimated-done time. Its matter list is the ten
     * instances from ConstructionMatter.newTestInstance(0) to newTestInstance(9).
     */
    public static ConDefectBean newAdditionInstance() {
        ArrayList<ConstructionMatter> matterList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            matterList.add(ConstructionMatter.newTestInstance(i));
        }
        String now = new DateTime().toString();
        return new ConDefectBean("1", "0120(D4)", ConDefectBean.DEFECT_STATE_toBeCheck,
                now, now, 3, now, now, matterList);
    }


    /**
     * The eighth argument is not stored. All fields other than the eight assigned here keep their
     * defaults: null, 0 or false.
     */
    public ConDefectBean(String malfunctionId, String malfunctionNo, int status, String currentServerTime, String addTime, int daysRemaining, String estimatedDoneTime, String unusedTime, ArrayList<ConstructionMatter> matterList) {
        MalfunctionId = malfunctionId;
        MalfunctionNo = malfunctionNo;
        Status = status;
        CurrentServerTime = currentServerTime;
        AddTime = addTime;
        DaysRemaining = daysRemaining;
        EstimatedDoneTime = estimatedDoneTime;
        MalfunctionClass = matterList;
    }

    /**
     * Leaves every field at its default, for reflective filling.
     */
    public ConDefectBean() {
    }

    /**
     * Parses the same AddTime as getAddTime, so the two getters always agree.
     */
    public DateTime getLastUpdateTime() {
        return new DateTime(AddTime);
    }

    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    /**
     * Returns 0 for a null list; otherwise it adds up each matter's getNoOfDefects, so matters
     * holding 2, 0 and 5 give 7. This sum is separate from the NoOfDefects string field. The int
     * total wraps silently if it overflows.
     */
    public int getMatterSum() {
        if (MalfunctionClass == null) {
            return 0;
        }
        int matterSum = 0;
        for (ConstructionMatter matter : MalfunctionClass) {
            matterSum += matter.getNoOfDefects();
        }
        return matterSum;
    }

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
     * Returns the same list reference as getMalfunctionClass, so changes a caller makes to it also
     * change the bean.
     */
    public ArrayList<ConstructionMatter> getConstructionMatterList() {
        return MalfunctionClass;
    }
}
