/*
 * Holds one repair report, either filled in on the device for a new report or filled from server
 * JSON, and the nested beans for its images, remarks, bookings, records and classes. The
 * no-argument constructor stamps a local id and add time, and isInLocalDb later tells such unsent
 * reports apart by that id prefix. Picked classes build up in mSelectMalClassBean through
 * addMalfunctionClass2List, which also rewrites MalfunctionClassList and the id string. The One,
 * Two and Three getters read those entries back by splitting MalfunctionClassList. Images go into
 * MalfunctionImage through addMalItem and refreshMalItem, and getSurplusItemNum counts them
 * against INT_MAX_ITEM_COUNT.
 */
package com.welbelia.fun.malfunction.malfunctionform.model.bean;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalTypeBean.MalClassBean;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.utils.helper.Helper_BigDecimal;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class MalfunctionBean implements PageBuzObj, Serializable {

    /**
     * Codes for the contact's title. chooseObj8ContactSalutation compares them with ContactTitle,
     * not ContactSex. SIR is also the result for any code that is not listed here.
     */
    public static final String SALUTATION_SIR = "1";
    public static final String SALUTATION_MADAM = "2";
    public static final String SALUTATION_Ms = "3";
    /**
     * Prefix of ids made on the device. The no-argument constructor puts the creation millis after
     * it, and isInLocalDb tests for it. A server id must never start with this text, or the report
     * is taken as local.
     */
    public static final String TAG_LOCAL_DB = "LOCAL_Malfunction";
    /**
     * Upper bound used only by getSurplusItemNum. addMalItem appends without checking it, so
     * callers ask for the surplus before adding.
     */
    public static final int INT_MAX_ITEM_COUNT = 10;
    /**
     * Paging state kept for the PageBuzObj interface. It is set by whoever loads the page; nothing
     * else in this class reads it.
     */
    private int mPagination;
    private int mRowNumber;

    //Malfunction item
    private ArrayList<MalItemBean> MatterList;
    /**
     * The field has the same simple name as the nested RequestMatterList type. Java keeps field
     * and type names apart, so both can be used here.
     */
    private List<RequestMatterList> RequestMatterList;
    /**
     * Report id, either from the server or the local TAG_LOCAL_DB value. getMalfunctionId,
     * getIdStr and isInLocalDb all read it. The String-argument constructor leaves it null.
     */
    private String ReportRepairId;
    private String UserId;
    private String Title;
    private String ContactNumber;
    private String Remark;
    private String ContactName;
    private String ContactEmailAddress;
    /**
     * Read by both getContactSalutation and getContactSex, and written by setContactSalutation. It
     * is a separate field from ContactTitle, which is the one the salutation chooser tests.
     */
    private String ContactSex;
    private String LastUpdateTime;
    private String AddTime;
    /**
     * Also returned as the paging start tag by getStartTag.
     */
    private String CurrentServerTime;
    private String ResidentCard;
    /**
     * Raw status code kept as received. No code in this class branches on it.
     */
    private int Status;
    /**
     * Both constructors create this list and MalfunctionImage, so a bean built in code starts with
     * two empty lists. A value from elsewhere, such as a null in JSON, can still replace them.
     */
    private ArrayList<MalItemBean> MalfunctionImageCheck;
    /**
     * The working image list for a report. addMalItem, refreshMalItem and getItemListCount act on
     * it, and INT_MAX_ITEM_COUNT bounds it through getSurplusItemNum.
     */
    private ArrayList<MalItemBean> MalfunctionImage;
    private String DoneTime;
    private String ReportRepairNo;
    private ArrayList<MalTypeBean> MalfunctionType;
    private String CheckDetails;
    private String DoneStaff;
    private String CheckStaff;
    private String CheckTime;
    private String SingleStaff;
    private String VoiceUrl;
    private String LocationReportRepairName;
    private int TypeParentReportRepairClassId;
    private String TypeParentReportRepairClassName;
    private int TypeReportRepairClassId;
    private String TypeReportRepairClassName;
    private int LocationParentReportRepairClassId;
    private int LocationReportRepairClassId;
    private String LocationParentReportRepairName;
    private int Type;
    /**
     * Salutation code compared with the SALUTATION_ constants in chooseObj8ContactSalutation.
     */
    private String ContactTitle;

    private String Signature;
    private String ReviewStaff;
    private String ReviewTime;

    private ArrayList<MalfunctionLogBean> ReportRepairLog;
    /**
     * Object-typed fields accept any JSON shape. Gson fills them with a String, a Double, a
     * Boolean, a List or a Map depending on the value, so readers must check the runtime type
     * before casting.
     */
    private Object TypeName;
    private Object MalfunctionClassIdList;
    private Object MalfunctionClassNameList;
    /**
     * Encoded class path as entries joined by '|', each entry being three comma-separated parts. A
     * server value is replaced whenever addMalfunctionClass2List runs. getTypeStrList splits it
     * back up for the One, Two and Three getters.
     */
    private String MalfunctionClassList;
    private boolean LongItem;
    private boolean LongItemDone;
    private Object LongItemIdList;
    private Object LongItemNameList;
    private Object LongItemRemark;
    private String AssessmentTime;
    private Object AssessmentStaff;
    private boolean IsAgain;
    private int FromStatus;
    private String ActualCompletionTime;
    private Object CompletionStaff;
    private String AcceptanceTime;
    private Object AcceptanceStaff;
    private String AuditTime;
    private Object AuditStaff;
    private String OwnerAuditTime;
    private int RemarkQty;
    private boolean IsFeedback;
    private String FeedbackTime;
    private boolean HasFeedbackUrl;
    private Object FeedbackUrl;
    private boolean ExpressLine;
    private Object SubContractor;
    private int NoOfDefects;
    private Object LocationStr;
    private Object SubjectStr;
    private int WorkTrayMalfunctionClassId;
    private Object WorkTrayMalfunctionClassName;
    private String HandoverFloorPlan;
    private String OriHandoverFloorPlan;
    private Object PreHandoverFloorPlan;
    private Object SubmitStaff;
    private Object NameOfOwner;
    private Object Email;
    private Object MobilePhone;
    private List<MalfunctionClassBean> MalfunctionClass;
    private List<?> MalfunctionPDF;
    private List<?> MalfunctionOwnerRecheckImage;
    /**
     * Location kind. A value of 1 picks one label in getLocationTypeStr, and 2 marks a residential
     * unit for isResidentialUnit and getLocationParentMalfunctionNameStr.
     */
    private int DataType;
    /**
     * Amount paid. isTotalActualPaymentNotFree and getTotalActualPaymentStr both read it, and the
     * first calls compareTo on it, so it must be set before that call.
     */
    private BigDecimal TotalActualPayment;

    private String PaymentMethod;
    private String ReceiptNo;


    /**
     * Pay code list, passed in and handed back as the same list object by setPayCode and
     * getPayCode.
     */
    private ArrayList<String> mPayCode;

    private String CancelReason;
    private String CancelTime;
    private String CompletedTime;
    private String CompletedStaffName;
    private BigDecimal UnitPrice;

    private boolean ExpirationMark;
    /**
     * The HS record and the booking are separate nested beans with the same layout. Each carries
     * its own copies of the status, server time and address keys.
     */
    private MalfunctionHSRecordBean MalfunctionHSRecord;
    private MalfunctionBookBean MalfunctionBook;
    private int FromType;
    private boolean IsFromStaff;

    private String Building;


    private String Floor;
    private String Unit;
    private int DaysRemaining;
    private String PDFUrl;

    private String UnitMalfunctionNo;
    private int SubmitKey;
    private int FinalSubmitKey;
    private boolean IsSignature;
    private String SignatureTime;
    private int MalfunctionPhase;
    private Object EstimatedDoneTime;
    private int EstimatedDoneDays;
    private int DistanceEstimatedDoneTime;
    private int DistanceEstimatedTotalDay;


    /**
     * Non-static inner class, so each instance holds a hidden reference to its MalfunctionBean.
     * Java serialization of a record therefore writes the enclosing report as well.
     */
    public class MaterialRecord implements Serializable {
        private String ReportRepairMaterialRecordId;
        private String ISAssetsClassName;
        private int Quantity;

        public String getReportRepairMaterialRecordId() {
            return ReportRepairMaterialRecordId;
        }

        public void setReportRepairMaterialRecordId(String reportRepairMaterialRecordId) {
            ReportRepairMaterialRecordId = reportRepairMaterialRecordId;
        }

        public String getISAssetsClassName() {
            return ISAssetsClassName;
        }

        public void setISAssetsClassName(String ISAssetsClassName) {
            this.ISAssetsClassName = ISAssetsClassName;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int quantity) {
            Quantity = quantity;
        }
    }
    /**
     * List of material records. The field shares its name with the inner class, but in type
     * position the name still means the class.
     */
    private ArrayList<MaterialRecord> MaterialRecord;

    /**
     * A long, unlike the int Quantity inside MaterialRecord. The two values are kept apart.
     */
    private long Quantity;
    private String ProcessedRemark;

    /**
     * Returns the ReportRepairLog list itself, not a copy, so changes made by the caller show up
     * in this bean.
     */
    public ArrayList<MalfunctionLogBean> getMalfunctionLog() {
        return ReportRepairLog;
    }

    /**
     * Reads ReportRepairRemark, which is declared further down. Java allows a field to be used
     * before its declaration inside a method body.
     */
    public ArrayList<MalfunctionRemark> getMalfunctionRemark() {
        return ReportRepairRemark;
    }

    public void setMalfunctionRemark( ArrayList<MalfunctionRemark> malfunctionRemark ) {
        ReportRepairRemark = malfunctionRemark;
    }

    /**
     * Puts a dollar sign before the helper's text for TotalActualPayment. The number format comes
     * from Helper_BigDecimal.
     */
    public String getTotalActualPaymentStr () {
        return "$" + Helper_BigDecimal.getDecimalString( TotalActualPayment );
    }

    public BigDecimal getUnitPrice () {
        return UnitPrice;
    }

    public void setUnitPrice ( BigDecimal unitPrice ) {
        UnitPrice = unitPrice;
    }

    public String getCompletedStaffName () {
        return CompletedStaffName;
    }

    public void setCompletedStaffName ( String completedStaffName ) {
        CompletedStaffName = completedStaffName;
    }

    public boolean isExpirationMark () {
        return ExpirationMark;
    }

    public void setExpirationMark ( boolean expirationMark ) {
        ExpirationMark = expirationMark;
    }

    public void setMalfunctionBook(MalfunctionBookBean malfunctionBook) {
        MalfunctionBook = malfunctionBook;
    }

    public MalfunctionBookBean getMalfunctionBook() {
        return MalfunctionBook;
    }


    public MalfunctionHSRecordBean getMalfunctionHSRecord() {
        return MalfunctionHSRecord;
    }

    public void setMalfunctionHSRecord(MalfunctionHSRecordBean malfunctionHSRecord) {
        MalfunctionHSRecord = malfunctionHSRecord;
    }

    public int getFromType() {
        return FromType;
    }

    public void setFromType(int fromType) {
        FromType = fromType;
    }

    public boolean isIsFromStaff() {
        return IsFromStaff;
    }

    public void setIsFromStaff(boolean isFromStaff) {
        IsFromStaff = isFromStaff;
    }

    public String getUnitMalfunctionNo() {
        return UnitMalfunctionNo;
    }

    public void setUnitMalfunctionNo(String unitMalfunctionNo) {
        UnitMalfunctionNo = unitMalfunctionNo;
    }

    public int getSubmitKey() {
        return SubmitKey;
    }

    public void setSubmitKey(int submitKey) {
        SubmitKey = submitKey;
    }

    public int getFinalSubmitKey() {
        return FinalSubmitKey;
    }

    public void setFinalSubmitKey(int finalSubmitKey) {
        FinalSubmitKey = finalSubmitKey;
    }

    public boolean isIsSignature() {
        return IsSignature;
    }

    public void setIsSignature(boolean isSignature) {
        IsSignature = isSignature;
    }

    public String getSignatureTime() {
        return SignatureTime;
    }

    public void setSignatureTime(String signatureTime) {
        SignatureTime = signatureTime;
    }

    public int getMalfunctionPhase() {
        return MalfunctionPhase;
    }

    public void setMalfunctionPhase(int malfunctionPhase) {
        MalfunctionPhase = malfunctionPhase;
    }

    public Object getEstimatedDoneTime() {
        return EstimatedDoneTime;
    }

    public void setEstimatedDoneTime(Object estimatedDoneTime) {
        EstimatedDoneTime = estimatedDoneTime;
    }

    public int getEstimatedDoneDays() {
        return EstimatedDoneDays;
    }

    public void setEstimatedDoneDays(int estimatedDoneDays) {
        EstimatedDoneDays = estimatedDoneDays;
    }

    public int getDistanceEstimatedDoneTime() {
        return DistanceEstimatedDoneTime;
    }

    public void setDistanceEstimatedDoneTime(int distanceEstimatedDoneTime) {
        DistanceEstimatedDoneTime = distanceEstimatedDoneTime;
    }

    public int getDistanceEstimatedTotalDay() {
        return DistanceEstimatedTotalDay;
    }

    public void setDistanceEstimatedTotalDay(int distanceEstimatedTotalDay) {
        DistanceEstimatedTotalDay = distanceEstimatedTotalDay;
    }

    public String getPDFUrl() {
        return PDFUrl;
    }

    public void setPDFUrl(String PDFUrl) {
        this.PDFUrl = PDFUrl;
    }

    public int getDaysRemaining() {
        return DaysRemaining;
    }

    public void setDaysRemaining(int daysRemaining) {
        DaysRemaining = daysRemaining;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public Object getTypeName() {
        return TypeName;
    }

    public void setTypeName(Object typeName) {
        TypeName = typeName;
    }

    public Object getMalfunctionClassIdList() {
        return MalfunctionClassIdList;
    }

    public void setMalfunctionClassIdList(Object malfunctionClassIdList) {
        MalfunctionClassIdList = malfunctionClassIdList;
    }

    public Object getMalfunctionClassNameList() {
        return MalfunctionClassNameList;
    }

    public void setMalfunctionClassNameList(Object malfunctionClassNameList) {
        MalfunctionClassNameList = malfunctionClassNameList;
    }

    public boolean isLongItem() {
        return LongItem;
    }

    public void setLongItem(boolean longItem) {
        LongItem = longItem;
    }

    public boolean isLongItemDone() {
        return LongItemDone;
    }

    public void setLongItemDone(boolean longItemDone) {
        LongItemDone = longItemDone;
    }

    public Object getLongItemIdList() {
        return LongItemIdList;
    }

    public void setLongItemIdList(Object longItemIdList) {
        LongItemIdList = longItemIdList;
    }

    public Object getLongItemNameList() {
        return LongItemNameList;
    }

    public void setLongItemNameList(Object longItemNameList) {
        LongItemNameList = longItemNameList;
    }

    public Object getLongItemRemark() {
        return LongItemRemark;
    }

    public void setLongItemRemark(Object longItemRemark) {
        LongItemRemark = longItemRemark;
    }

    public String getAssessmentTime() {
        return AssessmentTime;
    }

    public void setAssessmentTime(String assessmentTime) {
        AssessmentTime = assessmentTime;
    }

    public Object getAssessmentStaff() {
        return AssessmentStaff;
    }

    public void setAssessmentStaff(Object assessmentStaff) {
        AssessmentStaff = assessmentStaff;
    }

    public boolean isIsAgain() {
        return IsAgain;
    }

    public void setIsAgain(boolean isAgain) {
        IsAgain = isAgain;
    }

    public int getFromStatus() {
        return FromStatus;
    }

    public void setFromStatus(int fromStatus) {
        FromStatus = fromStatus;
    }

    public String getActualCompletionTime() {
        return ActualCompletionTime;
    }

    public void setActualCompletionTime(String actualCompletionTime) {
        ActualCompletionTime = actualCompletionTime;
    }

    public Object getCompletionStaff() {
        return CompletionStaff;
    }

    public void setCompletionStaff(Object completionStaff) {
        CompletionStaff = completionStaff;
    }

    public String getAcceptanceTime() {
        return AcceptanceTime;
    }

    public void setAcceptanceTime(String acceptanceTime) {
        AcceptanceTime = acceptanceTime;
    }

    public Object getAcceptanceStaff() {
        return AcceptanceStaff;
    }

    public void setAcceptanceStaff(Object acceptanceStaff) {
        AcceptanceStaff = acceptanceStaff;
    }

    public String getAuditTime() {
        return AuditTime;
    }

    public void setAuditTime(String auditTime) {
        AuditTime = auditTime;
    }

    public Object getAuditStaff() {
        return AuditStaff;
    }

    public void setAuditStaff(Object auditStaff) {
        AuditStaff = auditStaff;
    }

    public String getOwnerAuditTime() {
        return OwnerAuditTime;
    }

    public void setOwnerAuditTime(String ownerAuditTime) {
        OwnerAuditTime = ownerAuditTime;
    }

    public int getRemarkQty() {
        return RemarkQty;
    }

    public void setRemarkQty(int remarkQty) {
        RemarkQty = remarkQty;
    }

    public boolean isIsFeedback() {
        return IsFeedback;
    }

    public void setIsFeedback(boolean isFeedback) {
        IsFeedback = isFeedback;
    }

    public String getFeedbackTime() {
        return FeedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        FeedbackTime = feedbackTime;
    }

    public boolean isHasFeedbackUrl() {
        return HasFeedbackUrl;
    }

    public void setHasFeedbackUrl(boolean hasFeedbackUrl) {
        HasFeedbackUrl = hasFeedbackUrl;
    }

    public Object getFeedbackUrl() {
        return FeedbackUrl;
    }

    public void setFeedbackUrl(Object feedbackUrl) {
        FeedbackUrl = feedbackUrl;
    }

    public boolean isExpressLine() {
        return ExpressLine;
    }

    public void setExpressLine(boolean expressLine) {
        ExpressLine = expressLine;
    }

    public Object getSubContractor() {
        return SubContractor;
    }

    public void setSubContractor(Object subContractor) {
        SubContractor = subContractor;
    }

    public int getNoOfDefects() {
        return NoOfDefects;
    }

    public void setNoOfDefects(int noOfDefects) {
        NoOfDefects = noOfDefects;
    }

    public Object getLocationStr() {
        return LocationStr;
    }

    public void setLocationStr(Object locationStr) {
        LocationStr = locationStr;
    }

    public Object getSubjectStr() {
        return SubjectStr;
    }

    public void setSubjectStr(Object subjectStr) {
        SubjectStr = subjectStr;
    }

    public int getWorkTrayMalfunctionClassId() {
        return WorkTrayMalfunctionClassId;
    }

    public void setWorkTrayMalfunctionClassId(int workTrayMalfunctionClassId) {
        WorkTrayMalfunctionClassId = workTrayMalfunctionClassId;
    }

    public Object getWorkTrayMalfunctionClassName() {
        return WorkTrayMalfunctionClassName;
    }

    public void setWorkTrayMalfunctionClassName(Object workTrayMalfunctionClassName) {
        WorkTrayMalfunctionClassName = workTrayMalfunctionClassName;
    }

    public String getHandoverFloorPlan() {
        return HandoverFloorPlan;
    }

    public void setHandoverFloorPlan(String handoverFloorPlan) {
        HandoverFloorPlan = handoverFloorPlan;
    }

    public String getOriHandoverFloorPlan() {
        return OriHandoverFloorPlan;
    }

    public void setOriHandoverFloorPlan(String oriHandoverFloorPlan) {
        OriHandoverFloorPlan = oriHandoverFloorPlan;
    }

    public Object getPreHandoverFloorPlan() {
        return PreHandoverFloorPlan;
    }

    public void setPreHandoverFloorPlan(Object preHandoverFloorPlan) {
        PreHandoverFloorPlan = preHandoverFloorPlan;
    }

    public Object getSubmitStaff() {
        return SubmitStaff;
    }

    public void setSubmitStaff(Object submitStaff) {
        SubmitStaff = submitStaff;
    }

    public Object getNameOfOwner() {
        return NameOfOwner;
    }

    public void setNameOfOwner(Object nameOfOwner) {
        NameOfOwner = nameOfOwner;
    }

    public Object getEmail() {
        return Email;
    }

    public void setEmail(Object email) {
        Email = email;
    }

    public Object getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(Object mobilePhone) {
        MobilePhone = mobilePhone;
    }


    public List<MalfunctionClassBean> getMalfunctionClass() {
        return MalfunctionClass;
    }

    public void setMalfunctionClass(List<MalfunctionClassBean> malfunctionClass) {
        this.MalfunctionClass = malfunctionClass;
    }

    public List<?> getMalfunctionPDF() {
        return MalfunctionPDF;
    }

    public void setMalfunctionPDF(List<?> malfunctionPDF) {
        this.MalfunctionPDF = malfunctionPDF;
    }

    /**
     * Holds the entries read and written by getMalfunctionRemark and setMalfunctionRemark.
     */
    private ArrayList<MalfunctionRemark> ReportRepairRemark;// remark 内容

    public List<?> getMalfunctionOwnerRecheckImage() {
        return MalfunctionOwnerRecheckImage;
    }

    public void setMalfunctionOwnerRecheckImage(List<?> malfunctionOwnerRecheckImage) {
        this.MalfunctionOwnerRecheckImage = malfunctionOwnerRecheckImage;
    }



    /**
     * Builds a new local report. For a creation time whose millis are 12345, the id becomes
     * "LOCAL_Malfunction12345" and AddTime is that moment in ISO-8601 text. getAddTimeStr can
     * parse that text back. Two beans made in the same millisecond get the same id.
     */
    public MalfunctionBean() {
        DateTime time = DateTime.now();
        ReportRepairId = TAG_LOCAL_DB + time.getMillis();
        // AddTime is stored as ISO text, not in the display pattern, because getAddTimeStr parses
        // it with the DateTime constructor and then formats it again.
        AddTime = time.toString();
        MalfunctionImage = new ArrayList<>();
        MalfunctionImageCheck = new ArrayList<>();
    }

    /**
     * Builds a bean with empty image lists but no id or add time. The argument is ignored.
     * isInLocalDb dereferences ReportRepairId, so an id has to be set before that check is made.
     */
    public MalfunctionBean(String unused) {
        MalfunctionImage = new ArrayList<>();
        MalfunctionImageCheck = new ArrayList<>();
    }

    /**
     * Factory for a new report. It gives the same result as the no-argument constructor, including
     * the local id.
     */
    public static MalfunctionBean newAdditionInstance() {
        return new MalfunctionBean();
    }


    /**
     * A report counts as local only while its id keeps the TAG_LOCAL_DB prefix. A server id
     * assigned later ends the local state. A null id throws NullPointerException.
     */
    public boolean isInLocalDb() {
        return ReportRepairId.startsWith(TAG_LOCAL_DB);
    }

    public int getDataType() {
        return DataType;
    }

    public void setDataType(int dataType) {
        DataType = dataType;
    }

    /**
     * Only DataType 1 picks repairreport_6. Any other value, whether 0, 2 or unknown, falls back
     * to repairreport_5.
     */
    public String getLocationTypeStr(Context context){
        return context.getString(DataType == 1 ? R.string.repairreport_6 : R.string.repairreport_5);
    }


    public BigDecimal getTotalActualPayment() {
        return TotalActualPayment;
    }

    public void setTotalActualPayment(BigDecimal totalActualPayment) {
        this.TotalActualPayment = totalActualPayment;
    }

    /**
     * Only a DataType of exactly 2 counts as a residential unit.
     * getLocationParentMalfunctionNameStr relies on this to format the address.
     */
    public boolean isResidentialUnit() {
        return DataType == 2;
    }

    /**
     * compareTo ignores scale, so "0.00" counts as free where equals would not, and "0.01" counts
     * as not free. A null TotalActualPayment throws NullPointerException.
     */
    public boolean isTotalActualPaymentNotFree(){
        return TotalActualPayment.compareTo(BigDecimal.ZERO) != 0;
    }



    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    /**
     * 获取Malfunction对应付款的單號
     */

    public String getReceiptNo() {
        return ReceiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        ReceiptNo = receiptNo;
    }

    public ArrayList<String> getPayCode() {
        return mPayCode;
    }

    public void setPayCode(ArrayList<String> payCode) {
        mPayCode = payCode;
    }

    public String getCancelReason() {
        return CancelReason;
    }

    public void setCancelReason(String cancelReason) {
        CancelReason = cancelReason;
    }

    /**
     * Parses the stored time and re-formats it as "yyyy-MM-dd HH:mm". Unlike getCompletedTime, it
     * runs the DateTime constructor on whatever value is stored, with no empty check first.
     */
    public String getCancelTime() {
        return new DateTime(CancelTime).toString("yyyy-MM-dd HH:mm");
    }

    public void setCancelTime(String cancelTime) {
        CancelTime = cancelTime;
    }

    public String getCompletedTime() {
        // An empty or null completion time gives an empty string, so a list row can show a blank
        // instead of failing to parse.
        if (TextUtils.isEmpty(CompletedTime)) return "";
        // An ISO value such as "2000-01-02T03:04:00" shows as "2000-01-02 03:04". The text shown
        // depends on the default time zone.
        return new DateTime(CompletedTime).toString("yyyy-MM-dd HH:mm");
    }

    public void setCompletedTime(String completedTime) {
        CompletedTime = completedTime;
    }



    // Joins the selected classes as "category,type,name" entries separated by '|'
    public String getLocalMalfunctionClassList() {
        // Needs at least one selected class. Each pass appends "category,type,name|", so with two
        // picks it builds "C1,T1,N1|C2,T2,N2|". Every entry must be non-null, because the loop
        // calls getters on it.
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < mSelectMalClassBean.size(); index++) {
            MalClassBean bean = mSelectMalClassBean.get(index);
            sb.append(bean.getCategoryName()+","+bean.getTypeName()+","+bean.getName());
            sb.append("|");
        }
        String str = sb.toString();
        // Removes the trailing separator, leaving "C1,T1,N1|C2,T2,N2". With no selection, the end
        // index would be -1 and substring would throw StringIndexOutOfBoundsException.
        return str.substring(0, str.length()-1);
    }

    /**
     * Gives back the stored string, which is either the server's value or the last one built from
     * the local selection.
     */
    public String getMalfunctionClassList() {
        return MalfunctionClassList;
    }

    public List<RequestMatterList> getRequestMatterList() {
        return RequestMatterList;
    }

    public void setRequestMatterList(List<RequestMatterList> requestMatterList) {
        this.RequestMatterList = requestMatterList;
    }

    /**
     * The Create fields below are separate from Building, Floor, Unit and ResidentCard. Each pair
     * of accessors reads and writes only its own field.
     */
    public String getCreateResidentCard() {
        return CreateResidentCard;
    }

    private String CreateBuilding;
    private String CreateResidentCard;
    private String CreateUnit;
    private String CreateFloor;

    public void setCreateResidentCard(String createResidentCard) {
        CreateResidentCard = createResidentCard;
    }

    public String getCreateBuilding() {
        return CreateBuilding;
    }

    public void setCreateBuilding(String createBuilding) {
        CreateBuilding = createBuilding;
    }

    public String getCreateUnit() {
        return CreateUnit;
    }

    public void setCreateUnit(String createUnit) {
        CreateUnit = createUnit;
    }

    public String getCreateFloor() {
        return CreateFloor;
    }

    public void setCreateFloor(String createFloor) {
        CreateFloor = createFloor;
    }

    public String getTitle() {
        return Title;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    /**
     * Same value as getIdStr, which is either the local or the server id.
     */
    public String getMalfunctionId() {
        return ReportRepairId;
    }

    public String getUserId() {
        return UserId;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getContactEmailAddress() {
        return ContactEmailAddress;
    }

    /**
     * Reads ContactSex, while setContactSalutation writes the same field. It does not read the
     * ContactTitle code.
     */
    public String getContactSalutation() {
        return ContactSex;
    }

    public String getLastUpdateTime() {
        return LastUpdateTime;
    }

    public String getAddTime() {
        return AddTime;
    }

    /**
     * Parses AddTime and formats it as "yyyy-MM-dd HH:mm". The constructor's ISO value round-trips
     * through this.
     */
    public String getAddTimeStr() {
        return new DateTime(AddTime).toString("yyyy-MM-dd HH:mm");
    }

    public String getResidentCard() {
        return ResidentCard;
    }

    public String getMalfunctionNo() {
        return ReportRepairNo;
    }

    public int getStatus() {
        return Status;
    }
    public String getRemark() {
        return Remark;
    }


    public ArrayList<MalTypeBean> getMalfunctionType() {
        return MalfunctionType;
    }

    public String getDoneTime() {
        return DoneTime;
    }

    public String getCheckDetails() {
        return CheckDetails;
    }

    public ArrayList<MalItemBean> getMalfunctionImageCheck() {
        return MalfunctionImageCheck;
    }

    public String getContactSex() {
        return ContactSex;
    }

    public ArrayList<MalItemBean> getMalfunctionImage() {
        return MalfunctionImage;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public void setContactEmailAddress(String contactEmailAddress) {
        ContactEmailAddress = contactEmailAddress;
    }

    public void setContactSalutation(String contactSex) {
        ContactSex = contactSex;
    }

    /**
     * Returns the type and name of the first entry, such as "T1,N1" for "C1,T1,N1|…". Any error,
     * including a missing list, a missing entry or an entry with fewer than three parts, gives
     * null.
     */
    public String getMalfunctionClassOneContent() {
        String str;
        try {
            str = getClassName(0);
        } catch (Exception e) {
            str = null;
        }
        return str;
    }

    /**
     * Same as the first-entry getter, but for the second '|' entry. A list holding only one entry
     * gives null.
     */
    public String getMalfunctionClassTwoContent() {
        String str;
        try {
            str = getClassName(1);
        } catch (Exception e) {
            str = null;
        }
        return str;
    }

    /**
     * The third entry's type and name. It is null when there are fewer than three entries or on
     * any parse error.
     */
    public String getMalfunctionClassThreeContent() {
        String str;
        try {
            str = getClassName(2);
        } catch (Exception e) {
            str = null;
        }
        return str;
    }

    /**
     * Returns the first part of the first entry, which is the category name when the list was
     * built locally. It is null on a missing or short list.
     */
    public String getMalfunctionClassOneName() {
        String str;
        try {
            str = getClassTitle(0);
        } catch (Exception e) {
            str = null;
        }
        return str;
    }

    /**
     * First part of the second entry, or null when that entry is missing.
     */
    public String getMalfunctionClassTwoName() {
        String str;
        try {
            str = getClassTitle(1);
        } catch (Exception e) {
            str = null;
        }
        return str;
    }

    /**
     * First part of the third entry, or null when that entry is missing.
     */
    public String getMalfunctionClassThreeName() {
        String str;
        try {
            str = getClassTitle(2);
        } catch (Exception e) {
            str = null;
        }
        return str;
    }


    /**
     * Joins parts 1 and 2 of one entry with a comma. Parts beyond index 2 are dropped, and fewer
     * than three parts throws ArrayIndexOutOfBoundsException, which the public wrappers turn into
     * null.
     */
    private String getClassName(int classIndex) {
        String[] className = getTypeStrList(classIndex);
        return className[1] + "," + className[2];
    }

    /**
     * Part 0 of the chosen entry. An entry with no comma still yields its whole text here.
     */
    private String getClassTitle(int classIndex) {
        return getTypeStrList(classIndex)[0];
    }

    // Splits the '|'-separated class list and returns the comma-separated parts of one entry
    private String[] getTypeStrList(int classIndex) {
        // The pipe is escaped because split takes a regex, in which a bare '|' means alternation
        // and would split between every character. Example: "A,B,C|D,E,F" with index 1 gives
        // ["D","E","F"]. A null list throws NullPointerException.
        return MalfunctionClassList.split("\\|")[classIndex].split(",");
    }

    /**
     * Picks one of three values by the ContactTitle code: "1" picks sir, "2" picks madam and "3"
     * picks other. A null or unknown code also picks sir. The constant is the receiver of equals,
     * so a null title does not throw.
     */
    public <T> T chooseObj8ContactSalutation(T sir, T madam, T other) {
        if (SALUTATION_SIR.equals(ContactTitle)) {
            return sir;
        } else if (SALUTATION_MADAM.equals(ContactTitle)) {
            return madam;
        } else if (SALUTATION_Ms.equals(ContactTitle)) {
            return other;
        } else {
            return sir;
        }
    }

    /**
     * Linear scan that stops at the first selected entry whose class id compares == to the given
     * bean's. An empty selection gives false, and a null entry in the selection throws
     * NullPointerException.
     */
    public boolean isMalClassSelected(MalTypeBean.MalClassBean bean) {
        for (MalTypeBean.MalClassBean selectedBean : mSelectMalClassBean) {
            if (selectedBean.getMalfunctionClassId() == bean.getMalfunctionClassId()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Replaces the image at an index that addMalItem returned. The index must already exist, or
     * ArrayList.set throws IndexOutOfBoundsException; it never appends.
     */
    public void refreshMalItem(int index, MalItemBean bean) {
        MalfunctionImage.set(index, bean);
    }

    public String getSingleStaff() {
        return SingleStaff;
    }

    public String getDoneStaff() {
        return DoneStaff;
    }

    public String getCheckTime() {
        return CheckTime;
    }

    public String getCheckStaff() {
        return CheckStaff;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }


    public int getLocationParentMalfunctionClassId() {
        return LocationParentReportRepairClassId;
    }

    public void setLocationParentMalfunctionClassId(int locationParentMalfunctionClassId) {
        LocationParentReportRepairClassId = locationParentMalfunctionClassId;
    }

    public String getLocationParentMalfunctionName() {
        return LocationParentReportRepairName;
    }

    /**
     * For a residential unit, returns the address that Helper_Address formats from the pipe-split
     * name. For any other DataType it returns the stored name as is.
     */
    public String getLocationParentMalfunctionNameStr(Context context) {
        if (isResidentialUnit()){
            return getLocationResidentialUnit(context);
        }
        return LocationParentReportRepairName;
    }


    /**
     * Needs at least three '|' parts. For "A|B|C" it passes "A", "B" and "C" to the helper, and
     * any further parts are ignored. Fewer parts throw ArrayIndexOutOfBoundsException, and a null
     * name throws NullPointerException. The context argument is not read.
     */
    public String getLocationResidentialUnit(Context context) {
        String addressStr[] = LocationParentReportRepairName.split("\\|");
        return Helper_Address.getAddressClerkFormatString(
                addressStr[0],
                addressStr[1],
                addressStr[2]);
    }

    public String getCanNotDoReason() {
        return CanNotDoReason;
    }

    public String getCanNotDoRemark() {
        return CanNotDoRemark;
    }

    public String getCanNotDoStaff() {
        return CanNotDoStaff;
    }

    public String getCanNotDoAddTime() {
        return CanNotDoAddTime;
    }

    /**
     * These fields are read-only from outside this class, because no setters exist for them. They
     * are filled only by direct field access such as JSON binding.
     */
    private  String CanNotDoReason;
    private  String CanNotDoRemark;
    private  String CanNotDoStaff;
    private  String CanNotDoAddTime;

    /**
     * Device file path, set through its setter and kept apart from the server VoiceUrl.
     */
    private String LocalVoicePath;

    public String getLocalVoicePath() {
        return LocalVoicePath;
    }

    public void setLocalVoicePath(String localVoicePath) {
        LocalVoicePath = localVoicePath;
    }

    public void setLocationParentMalfunctionName(String locationMalfunctionName) {
        LocationParentReportRepairName = locationMalfunctionName;
    }

    public int getLocationMalfunctionClassId() {
        return LocationReportRepairClassId;
    }

    public void setLocationMalfunctionClassId(int locationMalfunctionClassId) {
        LocationReportRepairClassId = locationMalfunctionClassId;
    }

    public String getLocationMalfunctionName() {
        return LocationReportRepairName;
    }

    public void setLocationMalfunctionName(String locationMalfunctionName) {
        LocationReportRepairName = locationMalfunctionName;
    }

    public int getTypeParentMalfunctionClassId() {
        return TypeParentReportRepairClassId;
    }

    public void setTypeParentMalfunctionClassId(int typeParentMalfunctionClassId) {
        TypeParentReportRepairClassId = typeParentMalfunctionClassId;
    }

    public String getTypeParentMalfunctionClassName() {
        return TypeParentReportRepairClassName;
    }

    public void setTypeParentMalfunctionClassName(String typeParentMalfunctionClassName) {
        TypeParentReportRepairClassName = typeParentMalfunctionClassName;
    }

    public int getTypeMalfunctionClassId() {
        return TypeReportRepairClassId;
    }

    public void setTypeMalfunctionClassId(int typeMalfunctionClassId) {
        TypeReportRepairClassId = typeMalfunctionClassId;
    }

    public String getTypeMalfunctionClassName() {
        return TypeReportRepairClassName;
    }

    public void setTypeMalfunctionClassName(String typeMalfunctionClassName) {
        TypeReportRepairClassName = typeMalfunctionClassName;
    }

    public String getVoiceUrl() {
        return VoiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        VoiceUrl = voiceUrl;
    }

    public String getContactTitle() {
        return ContactTitle;
    }

    public void setContactTitle(String contactTitle) {
        ContactTitle = contactTitle;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public Object getReviewStaff() {
        return ReviewStaff;
    }

    public void setReviewStaff(String reviewStaff) {
        ReviewStaff = reviewStaff;
    }

    public String getReviewTime() {
        return ReviewTime;
    }

    public void setReviewTime(String reviewTime) {
        ReviewTime = reviewTime;
    }


    public ArrayList<MalItemBean> getMatterList() {
        return MatterList;
    }

    public void setMatterList(ArrayList<MalItemBean> matterList) {
        MatterList = matterList;
    }

    /**
     * Appends the image and returns its new position, size minus one. Callers keep that index to
     * replace the entry later through refreshMalItem. Nothing here stops the list from going past
     * INT_MAX_ITEM_COUNT.
     */
    public int addMalItem(MalItemBean malItem) {
        MalfunctionImage.add(malItem);
        return MalfunctionImage.size() - 1;
    }

    /**
     * Remaining slots are the limit minus the current count, floored at zero. With 7 images it
     * returns 3; with 12 it returns 0 instead of -2.
     */
    public int getSurplusItemNum() {
        int surplusNum = INT_MAX_ITEM_COUNT - getItemListCount();
        return surplusNum < 0 ? 0 : surplusNum;
    }

    /**
     * A null MalfunctionImage raises NullPointerException, which is caught here and counted as
     * zero images. getSurplusItemNum then reports the full limit.
     */
    public int getItemListCount() {
        int ListCount;
        try {
            ListCount = MalfunctionImage.size();
        } catch (Exception e) {
            ListCount = 0;
        }
        return ListCount;
    }

    /**
     * Ordered class selection, where index 0 is the first level. It always starts as an empty
     * list; the constructors do not touch it.
     */
    private ArrayList<MalClassBean> mSelectMalClassBean = new ArrayList<>();


    /**
     * Returns the live list. Changes made through it do not refresh MalfunctionClassList or the id
     * string; only addMalfunctionClass2List does that.
     */
    public ArrayList<MalClassBean> getSelectMalClassBean() {
        return mSelectMalClassBean;
    }

    /**
     * Replaces the entry at classLevel when one exists. If set throws, as it does for an index
     * equal to or past the size or a negative one, the bean is appended at the end instead. With
     * one entry, level 1 and level 3 both land at index 1.
     */
    public void addMalfunctionClass2List(int classLevel, MalClassBean classBean) {
        try {
            mSelectMalClassBean.set(classLevel, classBean);
        } catch (Exception e) {
            mSelectMalClassBean.add(classBean);
        }
        // Both derived strings are rebuilt after every change, so they always match the current
        // selection. A null classBean would make the encoded list throw here.
        MalfunctionClassList = getLocalMalfunctionClassList();
        mMalfunctionClassIdListStr = createMalfunctionClassIdListStr();
    }

    /**
     * Cached comma-joined id list. It stays null until the first addMalfunctionClass2List call.
     */
    private String mMalfunctionClassIdListStr;

    public String getMalfunctionClassIdListStr() {
        return mMalfunctionClassIdListStr;
    }

    /**
     * Joins the class ids with commas, for example "5,7,9". An empty selection gives "". A null
     * entry adds no id but keeps its comma, so ids 5, null, 7 give "5,,7".
     */
    public String createMalfunctionClassIdListStr() {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < mSelectMalClassBean.size(); index++) {
            MalClassBean bean = mSelectMalClassBean.get(index);
            if (null != bean)sb.append(bean.getMalfunctionClassId());
            // The comma goes after every entry but the last, so the string needs no trimming
            // afterwards.
            if (index != mSelectMalClassBean.size() - 1) sb.append(",");
        }
        return sb.toString();
    }

    /**
     * Position in the selection list, not a class level. An index at or past the size throws
     * IndexOutOfBoundsException, and nothing here catches it.
     */
    public Integer getMalfunctionClassId(int index) {
        return getMalClassBean(index).getMalfunctionClassId();
    }

    private MalClassBean getMalClassBean(int index) {
        return mSelectMalClassBean.get(index);
    }

    /**
     * Fixed-position versions of getMalfunctionClassId for indexes 0, 1 and 2. Unlike the name
     * getters, they throw when fewer classes are selected.
     */
    public Integer getMalfunctionClassId1() {
        return mSelectMalClassBean.get(0).getMalfunctionClassId();
    }

    public Integer getMalfunctionClassId2() {
        return mSelectMalClassBean.get(1).getMalfunctionClassId();
    }

    public Integer getMalfunctionClassId3() {
        return mSelectMalClassBean.get(2).getMalfunctionClassId();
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
     * The paging start tag is the server time that came with this record. Locally built reports
     * leave it null.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Paging id, the same value as getMalfunctionId.
     */
    @Override
    public String getIdStr() {
        return ReportRepairId;
    }

    public long getQuantity() {
        return Quantity;
    }

    public void setQuantity(long quantity) {
        Quantity = quantity;
    }

    public String getProcessedRemark() {
        return ProcessedRemark;
    }

    public void setProcessedRemark(String processedRemark) {
        ProcessedRemark = processedRemark;
    }

    public ArrayList<MaterialRecord> getMaterialRecord() {
        return MaterialRecord;
    }

    public void setMaterialRecord(ArrayList<MaterialRecord> materialRecord) {
        MaterialRecord = materialRecord;
    }

    public void calculateClassId() {

    }



    /**
     * One remark on a report. It keeps its own ReportRepairId and any attached images.
     */
    public static class MalfunctionRemark implements Serializable {

        private String Staff;
        private String AppStaffRole;
        private String Remark;
        private String AddTime;
        private String ReportRepairId;
        private ArrayList<MalfunctionImageRemarkImage> ReportRepairRemarkImage;

        public ArrayList<MalfunctionImageRemarkImage> getMalfunctionRemarkImage() {
            return ReportRepairRemarkImage;
        }

        /**
         * Copies the images into a new list typed by the interface, so a caller gets a list it can
         * modify. A null image list gives an empty list, never null.
         */
        public ArrayList<RvImageInterface> getRvImageList() {
            ArrayList<RvImageInterface> list = new ArrayList<>();
            if (ReportRepairRemarkImage != null) {
                list.addAll(ReportRepairRemarkImage);
            }
            return list;
        }

        public String getStaff() {
            return Staff;
        }

        public void setMalfunctionId(String reportRepairId) {
            this.ReportRepairId = reportRepairId;
        }

        public void setAppStaffRole(String appStaffRole) {
            this.AppStaffRole = appStaffRole;
        }

        public void setRemark(String remark) {
            this.Remark = remark;
        }

        public void setAddTime(String addTime) {
            this.AddTime = addTime;
        }

        public String getMalfunctionId() {
            return ReportRepairId;
        }

        public String getAppStaffRole() {
            return AppStaffRole;
        }

        public String getRemark() {
            return Remark;
        }

        /**
         * Returns the current time when the text is empty or null, otherwise the parsed value. A
         * remark with no time therefore sorts and shows as now.
         */
        public DateTime getAddTime() {
            return TextUtils.isEmpty(AddTime) ? (new DateTime()) : (new DateTime(AddTime));
        }

        /**
         * Non-static inner class of the remark. Each image holds a hidden reference to the remark
         * that encloses it.
         */
        public class MalfunctionImageRemarkImage implements RvImageInterface {

            private long ReportRepairRemarkImageId;
            private String ImageUrl;

            public long getMalfunctionImageRemarkImageId() {return ReportRepairRemarkImageId;}

            public String getImageUrl() {
                return ImageUrl;
            }


            /**
             * There is only one URL, so both the low and the high image sizes return ImageUrl.
             */
            @Override
            public String getLowImageUrl() {
                return ImageUrl;
            }

            @Override
            public String getHighImageUrl() {
                return ImageUrl;
            }
        }
    }





    /**
     * One report image with its text. LocalImageUrl holds a device path and ImageUrl a server URL.
     * This class has no no-argument constructor.
     */
    public static class MalItemBean implements Serializable {

        private String ImageUrl;
        private String LocalImageUrl;
        private String ContentStr;

        /**
         * Builds an item from a device picture. The content is "" and ImageUrl stays null until it
         * is set.
         */
        public static MalItemBean newLocalPictureInstance(String localPicPath) {
            return new MalItemBean(localPicPath, "");
        }

        public MalItemBean(String LimageUrl, String mContent) {
            LocalImageUrl = LimageUrl;
            ContentStr = mContent;
        }

        public void setLocalImageUrl(String LocalImageUrl) {
            this.LocalImageUrl = LocalImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setContentStr(String ContentStr) {
            this.ContentStr = ContentStr;
        }

        public String getLocalImageUrl() {
            return LocalImageUrl;
        }

        public String getContentStr() {
            return ContentStr;
        }
    }


    public static class MalfunctionBookBean implements Serializable {

        private int MalfunctionBookId;
        /**
         * The JSON key ReportRepairId is bound here as an int. A non-numeric value such as a local
         * id string would fail Gson's number parsing.
         */
        @SerializedName("ReportRepairId")
        private int MalfunctionIdX;
        private int MalfunctionBookDateId;
        private String BookDate;
        private String StartTime;
        private String EndTime;
        private String BookTime;
        private int BookType;
        /**
         * Contact and address fields typed as Object take whatever JSON type arrives, so callers
         * must check the runtime type.
         */
        private Object NameOfOwner;
        private Object ContactTel1;
        private Object ContactTel2;
        private Object ContactEmail1;
        private Object ContactEmail2;
        @SerializedName("Status")
        private int StatusX;
        @SerializedName("CurrentServerTime")
        private String CurrentServerTimeX;
        private Object Building;
        private Object Floor;
        private Object Unit;
        @SerializedName("ResidentCard")
        private Object ResidentCardX;

        public int getMalfunctionBookId() {
            return MalfunctionBookId;
        }

        public void setMalfunctionBookId(int MalfunctionBookId) {
            this.MalfunctionBookId = MalfunctionBookId;
        }

        public int getMalfunctionIdX() {
            return MalfunctionIdX;
        }

        public void setMalfunctionIdX(int MalfunctionIdX) {
            this.MalfunctionIdX = MalfunctionIdX;
        }

        public int getMalfunctionBookDateId() {
            return MalfunctionBookDateId;
        }

        public void setMalfunctionBookDateId(int MalfunctionBookDateId) {
            this.MalfunctionBookDateId = MalfunctionBookDateId;
        }

        public String getBookDate() {
            return BookDate;
        }

        public void setBookDate(String BookDate) {
            this.BookDate = BookDate;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getBookTime() {
            return BookTime;
        }

        public void setBookTime(String BookTime) {
            this.BookTime = BookTime;
        }

        public int getBookType() {
            return BookType;
        }

        public void setBookType(int BookType) {
            this.BookType = BookType;
        }

        public Object getNameOfOwner() {
            return NameOfOwner;
        }

        public void setNameOfOwner(Object NameOfOwner) {
            this.NameOfOwner = NameOfOwner;
        }

        public Object getContactTel1() {
            return ContactTel1;
        }

        public void setContactTel1(Object ContactTel1) {
            this.ContactTel1 = ContactTel1;
        }

        public Object getContactTel2() {
            return ContactTel2;
        }

        public void setContactTel2(Object ContactTel2) {
            this.ContactTel2 = ContactTel2;
        }

        public Object getContactEmail1() {
            return ContactEmail1;
        }

        public void setContactEmail1(Object ContactEmail1) {
            this.ContactEmail1 = ContactEmail1;
        }

        public Object getContactEmail2() {
            return ContactEmail2;
        }

        public void setContactEmail2(Object ContactEmail2) {
            this.ContactEmail2 = ContactEmail2;
        }

        public int getStatusX() {
            return StatusX;
        }

        public void setStatusX(int StatusX) {
            this.StatusX = StatusX;
        }

        public String getCurrentServerTimeX() {
            return CurrentServerTimeX;
        }

        public void setCurrentServerTimeX(String CurrentServerTimeX) {
            this.CurrentServerTimeX = CurrentServerTimeX;
        }

        public Object getBuilding() {
            return Building;
        }

        public void setBuilding(Object Building) {
            this.Building = Building;
        }

        public Object getFloor() {
            return Floor;
        }

        public void setFloor(Object Floor) {
            this.Floor = Floor;
        }

        public Object getUnit() {
            return Unit;
        }

        public void setUnit(Object Unit) {
            this.Unit = Unit;
        }

        public Object getResidentCardX() {
            return ResidentCardX;
        }

        public void setResidentCardX(Object ResidentCardX) {
            this.ResidentCardX = ResidentCardX;
        }
    }

    /**
     * Same field layout and key mapping as the booking bean, with an HS record id and an HS date
     * id in place of the booking ids.
     */
    public static class MalfunctionHSRecordBean implements Serializable {

        private int MalfunctionHSRecordId;
        @SerializedName("ReportRepairId")
        private int MalfunctionIdX;
        private int MalfunctionHSDateId;
        private String BookDate;
        private String StartTime;
        private String EndTime;
        private String BookTime;
        private int BookType;
        private Object NameOfOwner;
        private Object ContactTel1;
        private Object ContactTel2;
        private Object ContactEmail1;
        private Object ContactEmail2;
        @SerializedName("Status")
        private int StatusX;
        @SerializedName("CurrentServerTime")
        private String CurrentServerTimeX;
        private Object Building;
        private Object Floor;
        private Object Unit;
        @SerializedName("ResidentCard")
        private Object ResidentCardX;

        public int getMalfunctionHSRecordId() {
            return MalfunctionHSRecordId;
        }

        public void setMalfunctionHSRecordId(int MalfunctionHSRecordId) {
            this.MalfunctionHSRecordId = MalfunctionHSRecordId;
        }

        public int getMalfunctionIdX() {
            return MalfunctionIdX;
        }

        public void setMalfunctionIdX(int MalfunctionIdX) {
            this.MalfunctionIdX = MalfunctionIdX;
        }

        public int getMalfunctionHSDateId() {
            return MalfunctionHSDateId;
        }

        public void setMalfunctionHSDateId(int MalfunctionHSDateId) {
            this.MalfunctionHSDateId = MalfunctionHSDateId;
        }

        public String getBookDate() {
            return BookDate;
        }

        public void setBookDate(String BookDate) {
            this.BookDate = BookDate;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getBookTime() {
            return BookTime;
        }

        public void setBookTime(String BookTime) {
            this.BookTime = BookTime;
        }

        public int getBookType() {
            return BookType;
        }

        public void setBookType(int BookType) {
            this.BookType = BookType;
        }

        public Object getNameOfOwner() {
            return NameOfOwner;
        }

        public void setNameOfOwner(Object NameOfOwner) {
            this.NameOfOwner = NameOfOwner;
        }

        public Object getContactTel1() {
            return ContactTel1;
        }

        public void setContactTel1(Object ContactTel1) {
            this.ContactTel1 = ContactTel1;
        }

        public Object getContactTel2() {
            return ContactTel2;
        }

        public void setContactTel2(Object ContactTel2) {
            this.ContactTel2 = ContactTel2;
        }

        public Object getContactEmail1() {
            return ContactEmail1;
        }

        public void setContactEmail1(Object ContactEmail1) {
            this.ContactEmail1 = ContactEmail1;
        }

        public Object getContactEmail2() {
            return ContactEmail2;
        }

        public void setContactEmail2(Object ContactEmail2) {
            this.ContactEmail2 = ContactEmail2;
        }

        public int getStatusX() {
            return StatusX;
        }

        public void setStatusX(int StatusX) {
            this.StatusX = StatusX;
        }

        public String getCurrentServerTimeX() {
            return CurrentServerTimeX;
        }

        public void setCurrentServerTimeX(String CurrentServerTimeX) {
            this.CurrentServerTimeX = CurrentServerTimeX;
        }

        public Object getBuilding() {
            return Building;
        }

        public void setBuilding(Object Building) {
            this.Building = Building;
        }

        public Object getFloor() {
            return Floor;
        }

        public void setFloor(Object Floor) {
            this.Floor = Floor;
        }

        public Object getUnit() {
            return Unit;
        }

        public void setUnit(Object Unit) {
            this.Unit = Unit;
        }

        public Object getResidentCardX() {
            return ResidentCardX;
        }

        public void setResidentCardX(Object ResidentCardX) {
            this.ResidentCardX = ResidentCardX;
        }
    }

    /**
     * Image URL and text pair for one requested matter, with the same field names as MalItemBean.
     * It carries no local path and has a default constructor.
     */
    public static class RequestMatterList implements Serializable {
        private String ImageUrl;
        private String ContentStr;

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getContentStr() {
            return ContentStr;
        }

        public void setContentStr(String ContentStr) {
            this.ContentStr = ContentStr;
        }
    }

    /**
     * One class entry from the server. StatusX reads the JSON key Status, and each entry lists its
     * temporary points.
     */
    public static class MalfunctionClassBean implements Serializable {

        private int MalfunctionClassId;
        @SerializedName("Status")
        private int StatusX;
        private String Name;
        private List<TempMalfunctionPointBean> TempMalfunctionPoint;

        public int getMalfunctionClassId() {
            return MalfunctionClassId;
        }

        public void setMalfunctionClassId(int malfunctionClassId) {
            this.MalfunctionClassId = malfunctionClassId;
        }

        public int getStatusX() {
            return StatusX;
        }

        public void setStatusX(int statusX) {
            this.StatusX = statusX;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public List<TempMalfunctionPointBean> getTempMalfunctionPoint() {
            return TempMalfunctionPoint;
        }

        public void setTempMalfunctionPoint(List<TempMalfunctionPointBean> tempMalfunctionPoint) {
            this.TempMalfunctionPoint = tempMalfunctionPoint;
        }

        /**
         * One point inside a class. MatterListX reads the JSON key MatterList, which also holds
         * the point's location, name and image fields.
         */
        public static class TempMalfunctionPointBean implements Serializable {

            private String PointLocation;
            private String PointName;
            private String PointNameReName;
            private String PointImage;
            private String MalfunctionClassName;
            @SerializedName("MatterList")
            private List<MatterListBean> MatterListX;

            public String getPointLocation() {
                return PointLocation;
            }

            public void setPointLocation(String pointLocation) {
                this.PointLocation = pointLocation;
            }

            public String getPointName() {
                return PointName;
            }

            public void setPointName(String pointName) {
                this.PointName = pointName;
            }

            public String getPointNameReName() {
                return PointNameReName;
            }

            public void setPointNameReName(String pointNameReName) {
                this.PointNameReName = pointNameReName;
            }

            public String getPointImage() {
                return PointImage;
            }

            public void setPointImage(String pointImage) {
                this.PointImage = pointImage;
            }

            public String getMalfunctionClassName() {
                return MalfunctionClassName;
            }

            public void setMalfunctionClassName(String malfunctionClassName) {
                this.MalfunctionClassName = malfunctionClassName;
            }

            public List<MatterListBean> getMatterListX() {
                return MatterListX;
            }

            public void setMatterListX(List<MatterListBean> matterListX) {
                this.MatterListX = matterListX;
            }

            public static class MatterListBean implements Serializable {

                private String PointLocation;
                private String PointName;
                private String PointNameReName;
                private String PointImage;
                private String MalfunctionImageNo;
                private int MalfunctionImageId;
                private Object LocationName;
                private Object SubContractor;
                private Object NoOfDefects;
                private Object SubjectMalfunctionClassName;
                private int WorkTrayMalfunctionClassId;
                private String WorkTrayMalfunctionClassName;
                /**
                 * The JSON key still uses the ReportRepair name, while the Java field uses
                 * Malfunction. Renaming the key in the annotation would break the binding.
                 */
                @SerializedName("TypeReportRepairClassId")
                private int TypeMalfunctionClassIdX;
                @SerializedName("TypeReportRepairClassName")
                private String TypeMalfunctionClassNameX;
                private String IssueMalfunctionClassIdList;
                private String IssueMalfunctionClassNameList;
                private int LongLeadItemMalfunctionClassId;
                private Object LongLeadItemMalfunctionClassName;
                private int LongLeadItemStatus;
                private String LLTArrivalTime;
                private boolean HasRemark;
                @SerializedName("Status")
                private int StatusX;
                @SerializedName("Type")
                private int TypeX;
                private String ContentStr;
                private boolean ReportOwner;
                @SerializedName("AddTime")
                private String AddTimeX;
                /**
                 * Raw List<?> fields hold Gson's default element types, such as Maps for objects,
                 * since no element class is given.
                 */
                private List<?> ImageList;
                private List<?> MalfunctionPoint;
                private List<?> AfterMalfunctionImageRemark;
                private int UnitManageLocationImageId;

                public String getPointLocation() {
                    return PointLocation;
                }

                public void setPointLocation(String pointLocation) {
                    this.PointLocation = pointLocation;
                }

                public String getPointName() {
                    return PointName;
                }

                public void setPointName(String pointName) {
                    this.PointName = pointName;
                }

                public String getPointNameReName() {
                    return PointNameReName;
                }

                public void setPointNameReName(String pointNameReName) {
                    this.PointNameReName = pointNameReName;
                }

                public String getPointImage() {
                    return PointImage;
                }

                public void setPointImage(String pointImage) {
                    this.PointImage = pointImage;
                }

                public String getMalfunctionImageNo() {
                    return MalfunctionImageNo;
                }

                public void setMalfunctionImageNo(String MalfunctionImageNo) {
                    this.MalfunctionImageNo = MalfunctionImageNo;
                }

                public int getMalfunctionImageId() {
                    return MalfunctionImageId;
                }

                public void setMalfunctionImageId(int MalfunctionImageId) {
                    this.MalfunctionImageId = MalfunctionImageId;
                }

                public Object getLocationName() {
                    return LocationName;
                }

                public void setLocationName(Object LocationName) {
                    this.LocationName = LocationName;
                }

                public Object getSubContractor() {
                    return SubContractor;
                }

                public void setSubContractor(Object SubContractor) {
                    this.SubContractor = SubContractor;
                }

                public Object getNoOfDefects() {
                    return NoOfDefects;
                }

                public void setNoOfDefects(Object NoOfDefects) {
                    this.NoOfDefects = NoOfDefects;
                }

                public Object getSubjectMalfunctionClassName() {
                    return SubjectMalfunctionClassName;
                }

                public void setSubjectMalfunctionClassName(Object SubjectMalfunctionClassName) {
                    this.SubjectMalfunctionClassName = SubjectMalfunctionClassName;
                }

                public int getWorkTrayMalfunctionClassId() {
                    return WorkTrayMalfunctionClassId;
                }

                public void setWorkTrayMalfunctionClassId(int WorkTrayMalfunctionClassId) {
                    this.WorkTrayMalfunctionClassId = WorkTrayMalfunctionClassId;
                }

                public String getWorkTrayMalfunctionClassName() {
                    return WorkTrayMalfunctionClassName;
                }

                public void setWorkTrayMalfunctionClassName(String WorkTrayMalfunctionClassName) {
                    this.WorkTrayMalfunctionClassName = WorkTrayMalfunctionClassName;
                }

                public int getTypeMalfunctionClassIdX() {
                    return TypeMalfunctionClassIdX;
                }

                public void setTypeMalfunctionClassIdX(int TypeMalfunctionClassIdX) {
                    this.TypeMalfunctionClassIdX = TypeMalfunctionClassIdX;
                }

                public String getTypeMalfunctionClassNameX() {
                    return TypeMalfunctionClassNameX;
                }

                public void setTypeMalfunctionClassNameX(String TypeMalfunctionClassNameX) {
                    this.TypeMalfunctionClassNameX = TypeMalfunctionClassNameX;
                }

                public String getIssueMalfunctionClassIdList() {
                    return IssueMalfunctionClassIdList;
                }

                public void setIssueMalfunctionClassIdList(String IssueMalfunctionClassIdList) {
                    this.IssueMalfunctionClassIdList = IssueMalfunctionClassIdList;
                }

                public String getIssueMalfunctionClassNameList() {
                    return IssueMalfunctionClassNameList;
                }

                public void setIssueMalfunctionClassNameList(String IssueMalfunctionClassNameList) {
                    this.IssueMalfunctionClassNameList = IssueMalfunctionClassNameList;
                }

                public int getLongLeadItemMalfunctionClassId() {
                    return LongLeadItemMalfunctionClassId;
                }

                public void setLongLeadItemMalfunctionClassId(int LongLeadItemMalfunctionClassId) {
                    this.LongLeadItemMalfunctionClassId = LongLeadItemMalfunctionClassId;
                }

                public Object getLongLeadItemMalfunctionClassName() {
                    return LongLeadItemMalfunctionClassName;
                }

                public void setLongLeadItemMalfunctionClassName(Object LongLeadItemMalfunctionClassName) {
                    this.LongLeadItemMalfunctionClassName = LongLeadItemMalfunctionClassName;
                }

                public int getLongLeadItemStatus() {
                    return LongLeadItemStatus;
                }

                public void setLongLeadItemStatus(int LongLeadItemStatus) {
                    this.LongLeadItemStatus = LongLeadItemStatus;
                }

                public String getLLTArrivalTime() {
                    return LLTArrivalTime;
                }

                public void setLLTArrivalTime(String LLTArrivalTime) {
                    this.LLTArrivalTime = LLTArrivalTime;
                }

                public boolean isHasRemark() {
                    return HasRemark;
                }

                public void setHasRemark(boolean HasRemark) {
                    this.HasRemark = HasRemark;
                }

                public int getStatusX() {
                    return StatusX;
                }

                public void setStatusX(int StatusX) {
                    this.StatusX = StatusX;
                }

                public int getTypeX() {
                    return TypeX;
                }

                public void setTypeX(int TypeX) {
                    this.TypeX = TypeX;
                }

                public String getContentStr() {
                    return ContentStr;
                }

                public void setContentStr(String ContentStr) {
                    this.ContentStr = ContentStr;
                }

                public boolean isReportOwner() {
                    return ReportOwner;
                }

                public void setReportOwner(boolean ReportOwner) {
                    this.ReportOwner = ReportOwner;
                }

                public String getAddTimeX() {
                    return AddTimeX;
                }

                public void setAddTimeX(String AddTimeX) {
                    this.AddTimeX = AddTimeX;
                }

                public List<?> getImageList() {
                    return ImageList;
                }

                public void setImageList(List<?> ImageList) {
                    this.ImageList = ImageList;
                }

                public List<?> getMalfunctionPoint() {
                    return MalfunctionPoint;
                }

                public void setMalfunctionPoint(List<?> MalfunctionPoint) {
                    this.MalfunctionPoint = MalfunctionPoint;
                }

                public List<?> getAfterMalfunctionImageRemark() {
                    return AfterMalfunctionImageRemark;
                }

                public void setAfterMalfunctionImageRemark(List<?> AfterMalfunctionImageRemark) {
                    this.AfterMalfunctionImageRemark = AfterMalfunctionImageRemark;
                }

                public int getUnitManageLocationImageId() {
                    return UnitManageLocationImageId;
                }

                public void setUnitManageLocationImageId(int UnitManageLocationImageId) {
                    this.UnitManageLocationImageId = UnitManageLocationImageId;
                }
            }
        }
    }
}
