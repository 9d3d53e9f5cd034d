/*
 * Holds one defect record mapped from JSON: its location, matter classes, the time and staff of
 * each handling phase, signature, feedback and owner contact details, booking and PDF data, and
 * owner recheck images. Time values are kept as the raw strings and parsed into Joda DateTime
 * again on each getter call, so a malformed string fails at read time rather than when the object
 * is built. It also serves as a paged list item: the caller sets pagination and row number, the
 * start tag is the record's CurrentServerTime and the id is MalfunctionId. getMatterSum totals the
 * items across all matter classes, and newAdditionInstance builds a filled sample record.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.basic.fun.locationSelection.model.LocationObjInter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Json 数据映射类
 */

public class DefectBean implements PageBuzObj, LocationObjInter, Serializable {
    /**
     * Neither constructor sets these; they stay 0 until setPagination and setRowNumber are called
     * through PageBuzObj.
     */
    private int mPagination, mRowNumber;
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Repair";
    private int FromType;
    private int MalfunctionPhase;
    private String MalfunctionId;
    private String MalfunctionNo;
    private String UnitMalfunctionNo;
    private int Status;
    private String CurrentServerTime;
    private String AddTime;
    private int DaysRemaining;
    private String EstimatedDoneTime;
    private boolean ExpressLine;

    private ArrayList<FulMatter> MalfunctionClass;
    private String Building;
    private String Floor;
    private String Unit;
    private boolean IsAgain;

    private int FromStatus;
    private String Type;
    private boolean LongItemDone;
    private boolean LongItem;
    private String LongItemIdList;
    private String LongItemNameList;
    private String LongItemRemark;
    private String MalfunctionClassIdList;
    private String AssessmentTime;
    private String AssessmentStaff;

    private String ActualCompletionTime;
    private String CompletionStaff;
    private String AcceptanceTime;
    private String AcceptanceStaff;

    private String AuditTime;
    private String AuditStaff;
    private String MalfunctionClassNameList;

    private String TypeName;
    private int SubmitKey;


    public static final int FROM_TYPE_Normal = 1, FROM_TYPE_Pdf = 2;
    /**
     * Status codes run from 0 to 8, but their numeric order differs from the order declared here:
     * SubmitOver is 1, toBeSubmit is 0 and toBeSubmitKey is 2.
     */
    public static final int DEFECT_STATE_SubmitOver = 1, DEFECT_STATE_toBeSubmit = 0, DEFECT_STATE_toBeSubmitKey = 2, DEFECT_STATE_toBeEvaluate = 3, DEFECT_STATE_Processing = 4, DEFECT_STATE_toBeAcceptance = 5, DEFECT_STATE_toBeCheck = 6, DEFECT_STATE_Completion = 7, DEFECT_STATE_OwnerCheckedPassed = 8;
    /**
     * Holds inner-class instances, so each image keeps a hidden reference to its enclosing
     * DefectBean and is serialized together with it.
     */
    private ArrayList<MalfunctionOwnerRecheckImage> MalfunctionOwnerRecheckImage;

    public ArrayList<DefectBean.MalfunctionOwnerRecheckImage> getMalfunctionOwnerRecheckImage() {
        return MalfunctionOwnerRecheckImage;
    }

    public void setMalfunctionOwnerRecheckImage(ArrayList<DefectBean.MalfunctionOwnerRecheckImage> malfunctionOwnerRecheckImage) {
        MalfunctionOwnerRecheckImage = malfunctionOwnerRecheckImage;
    }

    private FoaHSRecord MalfunctionHSRecord;

    public void setOwnerAuditTime(String ownerAuditTime) {
        OwnerAuditTime = ownerAuditTime;
    }

    private String OwnerAuditTime;

    public FoaHSRecord getMalfunctionHSRecord() {
        return MalfunctionHSRecord;
    }

    public void setMalfunctionHSRecord(FoaHSRecord malfunctionHSRecord) {
        MalfunctionHSRecord = malfunctionHSRecord;
    }




    /**
     * Parses SignatureTime on every call. Joda treats a null argument as the current instant, so
     * an unset time reads as now rather than null. A string Joda cannot parse as an ISO instant
     * throws IllegalArgumentException.
     */
    public DateTime getSignatureTime() {
        return new DateTime(SignatureTime);
    }

    public void setSignatureTime(String signatureTime) {
        SignatureTime = signatureTime;
    }

    private String SignatureTime;
    private String Signature;

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public DefectBean() {
    }


    /**
     * Sets only the listed fields; every other field keeps its default of null, 0 or false. The
     * matterSum list is stored by reference as MalfunctionClass, so later changes the caller makes
     * to that list show up in getMatterSum.
     */
    public DefectBean(String malfunctionId, String malfunctionNo, int status, String currentServerTime, String addTime, int daysRemaining, String estimatedDoneTime, String buildingFloor, ArrayList<FulMatter> matterSum) {
        MalfunctionId = malfunctionId;
        MalfunctionNo = malfunctionNo;
        Status = status;
        CurrentServerTime = currentServerTime;
        AddTime = addTime;
        DaysRemaining = daysRemaining;
        EstimatedDoneTime = estimatedDoneTime;
        this.MalfunctionClass = matterSum;
    }

    private ArrayList<DefectPdfBean> MalfunctionPDF;
    private FoaRecord MalfunctionBook;


    private boolean IsSignature;
    private int RemarkQty;

    public boolean isSignature() {

        return IsSignature;
    }

    /**
     * Overloads setSignature(String): this version sets the IsSignature flag read by isSignature,
     * while the String version sets the signature text.
     */
    public void setSignature(boolean signature) {
        IsSignature = signature;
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

    /**
     * These three location getters fulfil LocationObjInter and return the raw JSON strings, which
     * may be null.
     */
    @Override
    public String getBuilding() {
        return Building;
    }
    @Override
    public String getFloor() {
        return Floor;
    }
    @Override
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

    public ArrayList<DefectPdfBean> getMalfunctionPDF() {
        return MalfunctionPDF;
    }

    public int getDaysRemaining() {
        return DaysRemaining;
    }

    public ArrayList<FulMatter> getMalfunctionClass() {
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
     * Like the other DateTime getters, this builds a new object from the stored string on each
     * call, so callers that need the value repeatedly should keep the result.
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

    public boolean isFeedback() {
        return IsFeedback;
    }

    public String getFeedbackTime() {
        return FeedbackTime;
    }

    public boolean isHasFeedbackUrl() {
        return HasFeedbackUrl;
    }

    public String getFeedbackUrl() {
        return FeedbackUrl;
    }

    private String FeedbackUrl;
    private boolean HasFeedbackUrl;
    private String FeedbackTime;
    private boolean IsFeedback;
    private String NameOfOwner;
    private String MobilePhone;
    private String Email;


    private int DistanceEstimatedDoneTime;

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
     * The paging start tag is the server time carried in this record, and the paging id is
     * MalfunctionId.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }
    @Override
    public String getIdStr() {
        return MalfunctionId;
    }

    /**
     * Builds ten test matters with indexes 0 through 9. The record gets id "1", status 6
     * (DEFECT_STATE_toBeCheck) and 3 days remaining. The current time, written as an ISO string,
     * fills the server, add and estimated-done times.
     */
    public static DefectBean newAdditionInstance() {
        ArrayList<FulMatter> fulMatters = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            fulMatters.add(FulMatter.newTestInstance(i));
        }
        String time = new DateTime().toString();
        return new DefectBean("1", "0120(D4)", 6, time, time, 3, time, time, fulMatters);
    }

    /**
     * Reads AddTime, the same source as getAddTime, so both methods always return equal instants.
     */
    public DateTime getLastUpdateTime() {
        return new DateTime(AddTime);
    }

    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    /**
     * Adds up the sizes of each matter's item list and skips null lists. For example, matters with
     * 2 items, a null list and 3 items give 5. A null MalfunctionClass gives 0.
     */
    public int getMatterSum() {
        ArrayList<FulMatter> matterClass = MalfunctionClass;
        if (matterClass == null) {
            return 0;
        }
        int sum = 0;
        for (FulMatter fulMatter : matterClass) {
            ArrayList<FulItem> matterList = fulMatter.getMatterList();
            if (matterList == null) {
                ;
            } else {
                int size = matterList.size();
                sum += size;
            }
        }
        return sum;
    }


    /**
     * Returns the same DaysRemaining value as getDaysRemaining.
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
     * Returns the same list instance as getMalfunctionClass.
     */
    public ArrayList<FulMatter> getFulMatterList() {
        return MalfunctionClass;
    }

    public boolean isExpressLine() {
        return ExpressLine;
    }

    private String EstimatedDoneDays;
    private boolean IsFromStaff;

    public boolean isFromStaff() {
        return IsFromStaff;
    }

    public String getNameOfOwner() {
        return NameOfOwner;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getEmail() {
        return Email;
    }

    public DateTime getOwnerAuditTime() {
        return new DateTime(OwnerAuditTime);
    }


    public int getDistanceEstimatedDoneTime() {
        return DistanceEstimatedDoneTime;
    }

    public void setDistanceEstimatedDoneTime(int distanceEstimatedDoneTime) {
        DistanceEstimatedDoneTime = distanceEstimatedDoneTime;
    }

    private String PDFUrl;
    private String Remark;

    /**
     * A non-static inner class, so it can only be created through an enclosing DefectBean
     * instance, for example outer.new MalfunctionOwnerRecheckImage().
     */
    public class MalfunctionOwnerRecheckImage implements Serializable {
        private String MalfunctionId;
        private String ImageUrl;
        private String AddTime;

        public String getMalfunctionId() {
            return MalfunctionId;
        }

        public void setMalfunctionId(String malfunctionId) {
            MalfunctionId = malfunctionId;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String addTime) {
            AddTime = addTime;
        }
    }
}
