/*
 * Holds one repair report and serves it as a pageable list item through PageBuzObj. The
 * no-argument constructor stamps a TAG_LOCAL_DB id and an add time, while the String constructor
 * wraps a given id; isInLocalDb tells the two apart by the id prefix. Class selection goes through
 * addMalfunctionClass2List, which updates mSelectMalClassBean and then rebuilds the '|'-separated
 * MalfunctionClassList text and the comma-joined id string from it; the per-slot class getters
 * parse that text back. Photo items live in MalfunctionImage: they are added and replaced by index
 * and counted against INT_MAX_ITEM_COUNT. Display values are derived on demand: names are picked
 * by locale through SysRes, time strings are parsed with Joda, and worked minutes are summed from
 * WorkingRecordBean entries.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.utils.resource.SysRes;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

/**
 * 维修的BEAN对象
 */

public class MalfunctionBean implements PageBuzObj {

    /**
     * Prefix of the ids built by the no-argument constructor. isInLocalDb tests only for this
     * prefix, so any id that starts with this text counts as local.
     */
    public static final String TAG_LOCAL_DB = "LOCAL_Malfunction";
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Malfunction";

    /**
     * The same values, as text, as the ContactTitle numbers 1 and 2 that
     * chooseObj8ContactSalutation tests.
     */
    public static final String SALUTATION_SIR = "1";
    public static final String SALUTATION_MADAM = "2";

    /**
     * Cap on photo items. getSurplusItemNum subtracts the current MalfunctionImage size from it.
     */
    public static final int INT_MAX_ITEM_COUNT = 3;

    private List<RequestMatterList> RequestMatterList;
    private String ResidentCard;
    private String CreateBuilding;
    private String CreateUnit;
    private String CreateFloor;
    private String CreateResidentCard;
    private String LastUpdateTime;
    private String Title;
    private String ContactNumber;
    private String ContactName;
    private String ContactEmailAddress;
    /**
     * Salutation text written by setContactSalutation and read by both getContactSalutation and
     * getContactSex. It is independent of ContactTitle, so setting one leaves the other unchanged.
     */
    private String ContactSex;
    /**
     * Numeric salutation tested by chooseObj8ContactSalutation. 1 picks the sir object, 2 picks
     * the madam object, and 0 (the int default) or any other number picks the fallback.
     */
    private int ContactTitle;
    /*维修签名*/
    private String Signature;
    private String MalfunctionClassIdList;
    private String MalfunctionClassNameList;
    /**
     * Comma-joined ids of the selected classes, rebuilt by addMalfunctionClass2List through
     * createMalfunctionClassIdListStr. Neither constructor sets it, so it stays null until that
     * method first runs.
     */
    private String mMalfunctionClassIdListStr;
    /**
     * Entries are joined by '|' and each entry has the form 'category,type,name'.
     * addMalfunctionClass2List rebuilds this from mSelectMalClassBean, and the class getters split
     * it back apart with getTypeStrList.
     */
    private String MalfunctionClassList;
    private int TypeParentReportRepairClassId;
    private String TypeParentReportRepairClassName;
    private String Remark;
    private int ResultType;
    private String LocationParentReportRepairName;
    private int PositionType;
    private int TypeReportRepairClassId;
    private int LocationReportRepairClassId;
    private String LocationReportRepairName;
    private String TypeReportRepairClassName;
    private int LocationParentReportRepairClassId;
    private String ReportRepairId;
    private String ReportRepairNo;
    private Object ReviewStaff;
    private String ReviewTime;
    /**
     * Photo items. Both constructors start this list empty, and addMalItem, refreshMalItem, the
     * count methods and getMalfunctionImageStrList all work on the same list.
     */
    private ArrayList<MalItemBean> MalfunctionImage;
    private ArrayList<MalItemBean> MalfunctionImageCheck;
    private ArrayList<MalItemBean> MatterList;
    private ArrayList<MalfunctionOpsLog> MalfunctionOpsLog;
    private ArrayList<MalfunctionVoice> MalfunctionVoice;
    private ArrayList<MalTypeBean> MalfunctionType;

    /**
     * Selected classes in slot order. addMalfunctionClass2List writes to it, and
     * isMalClassSelected, the id getters and both string builders read from it.
     */
    private ArrayList<MalTypeBean.MalClassBean> mSelectMalClassBean = new ArrayList<>();


    public boolean isManager() {
        return IsManager;
    }

    private boolean IsManager;

    public int getResultType() {
        return ResultType;
    }

    public String getMalfunctionId(){
        return this.ReportRepairId;
    }
    /** UserId */
    public String getUserId() {
        return UserId;
    }

    public int getPositionType() {
        return PositionType;
    }

    private String UserId;

    /**
     * Passes UserSimChiName, UserChiName and UserEngName, in that order, to SysRes, which returns
     * one of them for the given locale. The other 8LanguageMode getters follow the same pattern
     * with their own three fields.
     */
    public String getUserName8LanguageMode(Locale aLocale) {
        return SysRes.chooseContentAccordingToLanguageMode(
                aLocale, UserSimChiName, UserChiName, UserEngName);
    }

    private String UserName;
    private String UserChiName;
    private String UserEngName;

    public String getRoomNo() {
        return RoomNo;
    }

    private String RoomNo;

    public String getContact() {
        return Contact;
    }

    private String Contact;

    public String getMalfunctionNo() {
        return ReportRepairNo;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getMTypeName8LanguageMode(Locale aLocale) {
        return SysRes.chooseContentAccordingToLanguageMode(
                aLocale, MTypeSimChiName, MTypeChiName, MTypeEngName);
    }

    private String MType;
    private String MTypeChiName;
    private String MTypeSimChiName;
    private String MTypeEngName;

    public String getMCategoryName8LanguageMode(Locale aLocale) {
        return SysRes.chooseContentAccordingToLanguageMode(
                aLocale, MCategorySimChiName, MCategoryChiName, MCategoryEngName);
    }

    private String MCategory;
    private String MCategoryChiName;
    private String MCategorySimChiName;
    private String MCategoryEngName;

    public boolean isShowBookTime() {
        return ShowBookTime;
    }

    public String getURemark() {
        return URemark;
    }

    public String getMClassify() {
        return MClassify;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public BigDecimal getLaborCost() {
        return LaborCost;
    }

    public BigDecimal getMaterialCost() {
        return MaterialCost;
    }

    /**
     * Parses BookTime through Joda's object conversion. A null string yields the current instant
     * rather than null, and an unparseable string throws IllegalArgumentException.
     */
    public DateTime getBookTime() {
        return new DateTime(this.BookTime);
    }


    private String CheckTime;
    private String CheckStaff;

    public String getMClassifyName8LanguageMode(Locale aLocale) {
        return SysRes.chooseContentAccordingToLanguageMode(
                aLocale, MClassifySimChiName, MClassifyChiName, MClassifyEngName);
    }

    private String MClassifyChiName;
    private String MClassifySimChiName;
    private String MClassifyEngName;
    private String MClassify;

    public String getDRemark() {
        return DRemark;
    }

    public String getSRemark() {
        return SRemark;
    }

    private String URemark;
    private String SRemark;
    private String DRemark;
    private String BookTime;
    private boolean ShowBookTime;
    private String DoneStaff;
    private String DoneTime;

    public String getServiceUserName8LanguageMode(Locale aLocale) {
        return SysRes.chooseContentAccordingToLanguageMode(
                aLocale, ServiceUserSimChiName, ServiceUserChiName, ServiceUserEngName);
    }

    private String ServiceUserChiName;
    private String ServiceUserEngName;
    private String ServiceUserSimChiName;
    private String BuildingName;
    private BigDecimal MaterialCost;
    private String SpecialNeeds;
    private String ServiceToTime;
    private String ServiceUserId;

    public String getServiceToTime() {
        return ServiceToTime;
    }

    public String getDirectorUserName8LanguageMode(Locale aLocale) {
        return SysRes.chooseContentAccordingToLanguageMode(
                aLocale, DirectorUserSimChiName, DirectorUserChiName, DirectorUserEngName);
    }

    public boolean isShowTimeToTenant() {
        return ShowTimeToTenant;
    }

    private String DirectorUserChiName;
    private String DirectorUserEngName;
    private String DirectorUserSimChiName;
    private String DirectorToTime;
    private String SingleStaff;
    private int Status;
    private boolean ShowTimeToTenant;
    private String PatrolTaskId;
    private String PatrolPointId;

    /**
     * Same parsing as getBookTime, applied to StartTime; getEndTime and getAddTime do the same
     * with their own fields.
     */
    public DateTime getStartTime() {
        return new DateTime(StartTime);
    }

    private String StartTime;

    public DateTime getEndTime() {
        return new DateTime(EndTime);
    }

    private String EndTime;

    public long getExpectedWorking() {
        return ExpectedWorking;
    }

    private long ExpectedWorking;

    public String getClerkUserName8LanguageMode(Locale aLocale) {
        return SysRes.chooseContentAccordingToLanguageMode(
                aLocale, ClerkUserSimChiName, ClerkUserChiName, ClerkUserEngName);
    }

    public boolean isSystemScore() {
        return IsSystemScore;
    }


    private String ClerkUserEngName;
    private String ClerkUserChiName;
    private String ClerkUserSimChiName;
    private String ClerkDoneTime;
    private String ClerkUserId;
    private String AddTime;
    private String ImageList;
    private String AudioList;
    private String ClerkImageList;
    private int Score;
    private int Type;
    private ArrayList<WorkingRecordBean> WorkingList;
    private boolean IsSystemScore;
    private BigDecimal Price;
    private BigDecimal LaborCost;
    private String CurrentServerTime;
    private String UserSimChiName;

    private String DirectorUserId;
    private String MalfunctionClassName;
    private String MalfunctionClassId;
    private String PatrolAreaName;
    private String PatrolRangeName;
    private String PatrolPointName;
    private String VoiceUrl;
    private String LocalVoicePath;

    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    public String getImageList() {
        return ImageList;
    }

    public String getAudioList() {
        return AudioList;
    }

    public String getClerkImageList() {
        return ClerkImageList;
    }

    public int getScore() {
        return Score;
    }

    public int getType() {
        return Type;
    }

    public ArrayList<WorkingRecordBean> getWorkingList() {
        return WorkingList;
    }

    public String getUserChiName() {
        return UserChiName;
    }

    public String getUserSimChiName() {
        return UserSimChiName;
    }

    public String getUserEngName() {
        return UserEngName;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public String getMType() {
        return MType;
    }

    public String getMTypeChiName() {
        return MTypeChiName;
    }

    public String getMTypeSimChiName() {
        return MTypeSimChiName;
    }

    public String getMTypeEngName() {
        return MTypeEngName;
    }

    public String getMCategory() {
        return MCategory;
    }

    public String getMCategoryChiName() {
        return MCategoryChiName;
    }

    public String getMCategorySimChiName() {
        return MCategorySimChiName;
    }

    public String getMCategoryEngName() {
        return MCategoryEngName;
    }

    public String getSpecialNeeds() {
        return SpecialNeeds;
    }

    public String getMClassifyChiName() {
        return MClassifyChiName;
    }

    public String getMClassifySimChiName() {
        return MClassifySimChiName;
    }

    public String getMClassifyEngName() {
        return MClassifyEngName;
    }

    public String getServiceUserId() {
        return ServiceUserId;
    }

    public String getServiceUserChiName() {
        return ServiceUserChiName;
    }

    public String getServiceUserSimChiName() {
        return ServiceUserSimChiName;
    }

    public String getServiceUserEngName() {
        return ServiceUserEngName;
    }

    public String getDirectorUserId() {
        return DirectorUserId;
    }

    public String getDirectorUserChiName() {
        return DirectorUserChiName;
    }

    public String getDirectorUserSimChiName() {
        return DirectorUserSimChiName;
    }

    public String getDirectorUserEngName() {
        return DirectorUserEngName;
    }

    public String getDirectorToTime() {
        return DirectorToTime;
    }

    public String getClerkUserId() {
        return ClerkUserId;
    }

    public String getClerkUserChiName() {
        return ClerkUserChiName;
    }

    public String getClerkUserSimChiName() {
        return ClerkUserSimChiName;
    }

    public String getClerkUserEngName() {
        return ClerkUserEngName;
    }

    public String getClerkDoneTime() {
        return ClerkDoneTime;
    }

    public String getPatrolTaskId() {
        return PatrolTaskId;
    }

    public String getPatrolPointId() {
        return PatrolPointId;
    }

    public int getStatus() {
        return Status;
    }

    public String getMalfunctionClassId() {
        return MalfunctionClassId;
    }

    public String getMalfunctionClassName() {
        return MalfunctionClassName;
    }

    public String getMalfunctionClassIdList() {
        return MalfunctionClassIdList;
    }

    public String getMalfunctionClassNameList() {
        return MalfunctionClassNameList;
    }

    public String getRemark() {
        return Remark;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getUserName() {
        return UserName;
    }

    public String getPatrolAreaName() {
        return PatrolAreaName;
    }

    public String getPatrolRangeName() {
        return PatrolRangeName;
    }

    public String getPatrolPointName() {
        return PatrolPointName;
    }

    /**
     * Builds a new list holding each item's ImageUrl in order. Items made by
     * newLocalPictureInstance that have not yet been given an ImageUrl add null, so the result
     * always has one entry per item.
     */
    public ArrayList<String> getMalfunctionImageStrList() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (MalItemBean aBean : MalfunctionImage) {
            arrayList.add(aBean.getImageUrl());
        }
        return arrayList;
    }

    public ArrayList<MalfunctionVoice> getMalfunctionVoice() {
        return MalfunctionVoice;
    }

    /**
     * Returns the first voice's URL. When the list is null or empty, the exception from either
     * case is caught and null is returned.
     */
    public String getMalfunctionVoiceStr() {
        try {
            return MalfunctionVoice.get(0).getVoiceUrl();
        } catch (Exception aEx) {
            return null;
        }
    }

    /**
     * Never returns null. A missing log yields a fresh empty list that is not stored, so anything
     * a caller adds to it is lost.
     */
    public ArrayList<MalfunctionOpsLog> getMalfunctionOpsLog() {
        if (MalfunctionOpsLog == null) {
            return new ArrayList<>();
        }
        return MalfunctionOpsLog;
    }

    /**
     * Joins the three patrol names with commas, so area A, range B and point C give 'A,B,C'. A
     * null name appears as the text 'null'.
     */
    public String getLocation() {
        return PatrolAreaName + "," + PatrolRangeName + "," + PatrolPointName;
    }

    /**
     * Paging values that the PageBuzObj methods below only store and return; nothing in this class
     * computes them.
     */
    private int mPagination;
    private int mRowNumber;

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int aValue) {
        mPagination = aValue;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int aValue) {
        mRowNumber = aValue;
    }

    /**
     * For the PageBuzObj contract, CurrentServerTime serves as the start tag and ReportRepairId as
     * the id string.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return ReportRepairId;
    }

    /**
     * Appends 'min' to the result of getTotalMinutes, for example '2min'. Any exception thrown
     * while parsing the record times, such as one from an unparseable string, yields 'Error'
     * instead.
     */
    public String getActualWorkTimeStr() {
        try {
            return getTotalMinutes(getWorkingList()) + "min";
        } catch (Exception ex) {
            return "Error";
        }
    }

    /**
     * Adds up the seconds between the start and end of each record, then converts the total to
     * whole minutes, rounding up. A null list gives 0. Example: records of 90 s and 30 s total 120
     * s, giving 2; a single 90 s record gives 1 + 1 = 2. A null end time parses as now, so a
     * record without an end counts up to the present.
     */
    private int getTotalMinutes(ArrayList<WorkingRecordBean> aWorkingRecordBeanArrayList) {
        int minutes = 0;
        if (aWorkingRecordBeanArrayList != null) {
            for (int i = 0; i < aWorkingRecordBeanArrayList.size(); i++) {
                WorkingRecordBean workingRecordBean = aWorkingRecordBeanArrayList.get(i);
                DateTime baseStartTime = new DateTime(workingRecordBean.getWorkStartTime());
                String workEndTime = workingRecordBean.getWorkEndTime();
                // At this point the variable holds seconds; the division after the loop turns them
                // into minutes.
                minutes += Seconds.secondsBetween(baseStartTime, new DateTime(workEndTime)).getSeconds();
            }
        }
        // seconds to minutes, rounding any remainder up
        minutes = (minutes / 60) + (minutes % 60 > 0 ? 1 : 0);
        // The total goes negative when ends precede starts. For example, -30 s divides to 0, while
        // -90 s gives -1 with a remainder of -30, which adds nothing, so -1 is clamped here to 0.
        if (minutes < 0) {
            minutes = 0;
        }
        return minutes;
    }

    public String getLocalVoicePath() {
        return LocalVoicePath;
    }

    public void setLocalVoicePath(String aLocalVoicePath) {
        LocalVoicePath = aLocalVoicePath;
    }

    /**
     * Sets only the id and the two empty image lists. isInLocalDb returns false unless the given
     * id starts with TAG_LOCAL_DB.
     */
    public MalfunctionBean(String aServerReportRepairId) {
        ReportRepairId = aServerReportRepairId;
        MalfunctionImage = new ArrayList<>();
        MalfunctionImageCheck = new ArrayList<>();
    }


    /**
     * Same as calling the no-argument constructor: returns a new record whose id carries the local
     * prefix.
     */
    public static MalfunctionBean newAdditionInstance() {
        return new MalfunctionBean();
    }

    /**
     * Builds the id from TAG_LOCAL_DB plus the current epoch milliseconds, so 1234 ms gives
     * 'LOCAL_Malfunction1234'. AddTime records the same instant as ISO text, which keeps the id
     * and the add time consistent.
     */
    public MalfunctionBean() {
        DateTime aNow = DateTime.now();
        ReportRepairId = TAG_LOCAL_DB + aNow.getMillis();
        AddTime = aNow.toString();
        MalfunctionImage = new ArrayList<>();
        MalfunctionImageCheck = new ArrayList<>();
    }

    public boolean isInLocalDb() {
        return ReportRepairId.startsWith(TAG_LOCAL_DB);
    }


    public String getMalfunctionClassList() {
        return MalfunctionClassList;
    }

    public List<RequestMatterList> getRequestMatterList() {
        return RequestMatterList;
    }

    public void setRequestMatterList(List<RequestMatterList> requestMatterList) {
        RequestMatterList = requestMatterList;
    }

    public String getCreateResidentCard() {
        return CreateResidentCard;
    }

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

    public String getContactNumber() {
        return ContactNumber;
    }

    public String getContactEmailAddress() {
        return ContactEmailAddress;
    }

    public String getContactSalutation() {
        return ContactSex;
    }

    public String getLastUpdateTime() {
        return LastUpdateTime;
    }

    /**
     * Parses AddTime and reformats it as year-month-day hour:minute in the default time zone,
     * dropping the seconds.
     */
    public String getAddTimeStr() {
        DateTime dateTime = new DateTime(AddTime);
        return dateTime.toString("yyyy-MM-dd HH:mm");
    }

    public String getResidentCard() {
        return ResidentCard;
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

    public void setTitle(String aTitle) {
        Title = aTitle;
    }

    public void setContactNumber(String aContactNumber) {
        ContactNumber = aContactNumber;
    }

    public void setContactName(String aContactName) {
        ContactName = aContactName;
    }

    public void setContactEmailAddress(String aContactEmailAddress) {
        ContactEmailAddress = aContactEmailAddress;
    }

    public void setContactSalutation(String aContactSalutation) {
        ContactSex = aContactSalutation;
    }

    /**
     * Returns the 'type,name' part of the first class entry. It returns null when
     * MalfunctionClassList is null or has no first entry, because the exception is swallowed. The
     * Two and Three variants do the same for the second and third entries.
     */
    public String getMalfunctionClassOneContent() {
        String className = null;
        try {
            className = getClassName(0);
        } catch (Exception aEx) {

        }
        return className;
    }

    public String getMalfunctionClassTwoContent() {
        String className = null;
        try {
            className = getClassName(1);
        } catch (Exception aEx) {

        }
        return className;
    }

    public String getMalfunctionClassThreeContent() {
        String className = null;
        try {
            className = getClassName(2);
        } catch (Exception aEx) {

        }
        return className;
    }

    /**
     * Returns the category, the first field, of the first class entry, or null in the same failure
     * cases. The Two and Three variants read the second and third entries.
     */
    public String getMalfunctionClassOneName() {
        String classTitle = null;
        try {
            classTitle = getClassTitle(0);
        } catch (Exception aEx) {

        }
        return classTitle;
    }

    public String getMalfunctionClassTwoName() {
        String classTitle = null;
        try {
            classTitle = getClassTitle(1);
        } catch (Exception aEx) {

        }
        return classTitle;
    }

    public String getMalfunctionClassThreeName() {
        String classTitle = null;
        try {
            classTitle = getClassTitle(2);
        } catch (Exception aEx) {

        }
        return classTitle;
    }

    /**
     * Example: for 'Power,Light,Bulb|Water,Pipe,Leak' and index 1 this returns 'Pipe,Leak'. An
     * entry with fewer than three fields throws, and the calling getter then returns null.
     */
    private String getClassName(int aVal) {
        String[] aStrings = getTypeStrList(aVal);
        return aStrings[1] + "," + aStrings[2];
    }

    /**
     * For the same text and index 1, this returns 'Water'.
     */
    private String getClassTitle(int aVal) {
        return getTypeStrList(aVal)[0];
    }

    // entries are separated by "|", fields within an entry by ","
    private String[] getTypeStrList(int aVal) {
        // No escaping is done, so a comma or '|' inside a stored name would shift the fields of
        // every later entry.
        String[] aStrings = MalfunctionClassList.split("\\|");
        return aStrings[aVal].split(",");
    }

    /**
     * Generic, so a single salutation test serves callers picking values of any type.
     */
    public <T> T chooseObj8ContactSalutation(T aSirObj, T aMadamObj, T aOtherObj) {
        T chosenObj = aOtherObj;
        if (ContactTitle == 1) {
            chosenObj = aSirObj;
        } else if (ContactTitle == 2) {
            chosenObj = aMadamObj;
        }
        return chosenObj;
    }

    /**
     * Scans the selected classes in slot order and returns at the first one whose id matches. It
     * returns false when nothing has been selected.
     */
    public boolean isMalClassSelected(MalTypeBean.MalClassBean aMalClassBean) {
        for (MalTypeBean.MalClassBean malClassBean : mSelectMalClassBean) {
            if (malClassBean.getMalfunctionClassId() == aMalClassBean.getMalfunctionClassId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expects an index returned earlier by addMalItem. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public void refreshMalItem(int aInt, MalItemBean aMalItemBean) {
        MalfunctionImage.set(aInt, aMalItemBean);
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

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getLocationParentMalfunctionClassId() {
        return LocationParentReportRepairClassId;
    }

    public void setLocationParentMalfunctionClassId(int LocationParentMalfunctionClassId) {
        this.LocationParentReportRepairClassId = LocationParentMalfunctionClassId;
    }

    public Object getLocationParentMalfunctionName() {
        return LocationParentReportRepairName;
    }

    public void setLocationParentMalfunctionName(String LocationParentMalfunctionName) {
        this.LocationParentReportRepairName = LocationParentMalfunctionName;
    }

    public int getLocationMalfunctionClassId() {
        return LocationReportRepairClassId;
    }

    public void setLocationMalfunctionClassId(int LocationMalfunctionClassId) {
        this.LocationReportRepairClassId = LocationMalfunctionClassId;
    }

    public Object getLocationMalfunctionName() {
        return LocationReportRepairName;
    }

    public void setLocationMalfunctionName(String LocationMalfunctionName) {
        this.LocationReportRepairName = LocationMalfunctionName;
    }

    public int getTypeParentMalfunctionClassId() {
        return TypeParentReportRepairClassId;
    }

    public void setTypeParentMalfunctionClassId(int TypeParentMalfunctionClassId) {
        this.TypeParentReportRepairClassId = TypeParentMalfunctionClassId;
    }

    public Object getTypeParentMalfunctionClassName() {
        return TypeParentReportRepairClassName;
    }

    public void setTypeParentMalfunctionClassName(String TypeParentMalfunctionClassName) {
        this.TypeParentReportRepairClassName = TypeParentMalfunctionClassName;
    }

    public int getTypeMalfunctionClassId() {
        return TypeReportRepairClassId;
    }

    public void setTypeMalfunctionClassId(int TypeMalfunctionClassId) {
        this.TypeReportRepairClassId = TypeMalfunctionClassId;
    }

    public Object getTypeMalfunctionClassName() {
        return TypeReportRepairClassName;
    }

    public void setTypeMalfunctionClassName(String TypeMalfunctionClassName) {
        this.TypeReportRepairClassName = TypeMalfunctionClassName;
    }

    public String getVoiceUrl() {
        return VoiceUrl;
    }

    public void setVoiceUrl(String VoiceUrl) {
        this.VoiceUrl = VoiceUrl;
    }

    public int getContactTitle() {
        return ContactTitle;
    }

    public void setContactTitle(int ContactTitle) {
        this.ContactTitle = ContactTitle;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    public Object getReviewStaff() {
        return ReviewStaff;
    }

    public void setReviewStaff(Object ReviewStaff) {
        this.ReviewStaff = ReviewStaff;
    }

    public String getReviewTime() {
        return ReviewTime;
    }

    public void setReviewTime(String ReviewTime) {
        this.ReviewTime = ReviewTime;
    }

    public ArrayList<MalItemBean> getMatterList() {
        return MatterList;
    }

    public void setMatterList(ArrayList<MalItemBean> MatterList) {
        this.MatterList = MatterList;
    }

    /**
     * Appends the item and returns its index, for example 0 for the first photo, for later use
     * with refreshMalItem. No cap is enforced here; getSurplusItemNum only reports how much room
     * is left.
     */
    public int addMalItem(MalItemBean aMalItemBean) {
        MalfunctionImage.add(aMalItemBean);
        return MalfunctionImage.size() - 1;
    }

    /**
     * Example: with 2 items this returns 1; with 4 items, 3 - 4 = -1 is floored to 0.
     */
    public int getSurplusItemNum() {
        int surplusItemNum = INT_MAX_ITEM_COUNT - getItemListCount();
        return surplusItemNum < 0 ? 0 : surplusItemNum;
    }

    /**
     * Returns 0 instead of throwing when the list is null.
     */
    public int getItemListCount() {
        try {
            return MalfunctionImage.size();
        } catch (Exception aE) {
            return 0;
        }
    }

    /**
     * Holds one voice URL; getMalfunctionVoiceStr reads only the first entry of the list.
     */
    public static class MalfunctionVoice {

        private String VoiceUrl;

        public String getVoiceUrl() {
            return VoiceUrl;
        }
    }

    /**
     * A separate type from the MalfunctionImage field, whose list holds MalItemBean entries.
     */
    public static class MalfunctionImage {

        private String ImageUrl;

        public String getImageUrl() {
            return ImageUrl;
        }
    }

    /**
     * One entry of the list returned by getMalfunctionOpsLog. It has no setters or constructor, so
     * the class itself never fills its fields.
     */
    public static class MalfunctionOpsLog {

        public String getMalfunctionOpsLogId() {
            return MalfunctionOpsLogId;
        }

        /**
         * Parsed the same way as getBookTime, so a null OperationTime gives the current instant.
         */
        public DateTime getOperationTime() {
            return new DateTime(OperationTime);
        }

        public String getIsCreateBySystem() {
            return IsCreateBySystem;
        }

        public String getOperatorUserId() {
            return OperatorUserId;
        }

        public String getOperationType() {
            return OperationType;
        }

        public String getMessage() {
            return Message;
        }

        public String getOperation() {
            return Operation;
        }

        public String getOperationUserName() {
            return OperationUserName;
        }

        public String getOperationIcon() {
            return OperationIcon;
        }

        private String MalfunctionOpsLogId;
        private String OperationTime;
        private String IsCreateBySystem;
        private String OperatorUserId;
        private String OperationType;
        private String Message;
        private String Operation;
        private String OperationUserName;
        private String OperationIcon;
        private String MalfunctionId;

    }

    /**
     * A non-static inner class, so each instance needs an enclosing MalfunctionBean.
     * getTotalMinutes reads its start and end strings as Joda-parseable times.
     */
    public class WorkingRecordBean {

        private String WorkingNo;
        private String WorkStartTime;
        private String WorkEndTime;
        private String WorkRemark;
        private boolean IsOver;

        public String getWorkingNo() {
            return WorkingNo;
        }

        public void setWorkingNo(String workingNo) {
            WorkingNo = workingNo;
        }

        public String getWorkStartTime() {
            return WorkStartTime;
        }

        public void setWorkStartTime(String workStartTime) {
            WorkStartTime = workStartTime;
        }

        public String getWorkEndTime() {
            return WorkEndTime;
        }

        public void setWorkEndTime(String workEndTime) {
            WorkEndTime = workEndTime;
        }

        public String getWorkRemark() {
            return WorkRemark;
        }

        public void setWorkRemark(String workRemark) {
            WorkRemark = workRemark;
        }

        public boolean isOver() {
            return IsOver;
        }

        public void setOver(boolean over) {
            IsOver = over;
        }
    }


    /**
     * An image URL paired with its text. It is stored in the RequestMatterList field and reached
     * only through that field's getter and setter.
     */
    public static class RequestMatterList {


        private String ImageUrl;
        private String ContentStr;

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getContentStr() {
            return ContentStr;
        }

        public void setContentStr(String contentStr) {
            ContentStr = contentStr;
        }
    }

    public ArrayList<MalTypeBean.MalClassBean> getSelectMalClassBean() {
        return mSelectMalClassBean;
    }

    /**
     * Overwrites slot aVal if it exists. Otherwise set throws and the class is appended at the end
     * instead, so aVal 2 on a one-element list lands at index 1. Both derived strings are rebuilt
     * after each call so they match the list.
     */
    public void addMalfunctionClass2List(int aVal, MalTypeBean.MalClassBean aMalClassBean) {
        try {
            mSelectMalClassBean.set(aVal, aMalClassBean);
        } catch (Exception aE) {
            mSelectMalClassBean.add(aMalClassBean);
        }
        MalfunctionClassList = getLocalMalfunctionClassList();
        mMalfunctionClassIdListStr = createMalfunctionClassIdListStr();
    }

    public String getMalfunctionClassIdListStr() {
        return mMalfunctionClassIdListStr;
    }

    /**
     * A null slot still gets its separator, so ids 5, null and 7 give '5,,7'. An empty selection
     * gives an empty string.
     */
    public String createMalfunctionClassIdListStr() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mSelectMalClassBean.size(); i++) {
            MalTypeBean.MalClassBean malClassBean = mSelectMalClassBean.get(i);
            if (malClassBean != null) {
                sb.append(malClassBean.getMalfunctionClassId());
            }
            if (i != mSelectMalClassBean.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Appends 'category,type,name|' for each class, then cuts off the final '|', so two classes
     * give 'A,B,C|D,E,F'. At least one class must be selected, because the cut uses the length
     * minus one.
     */
    public String getLocalMalfunctionClassList() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mSelectMalClassBean.size(); i++) {
            MalTypeBean.MalClassBean aBean = mSelectMalClassBean.get(i);
            builder.append(aBean.getCategoryName() + "," + aBean.getTypeName() + "," + aBean.getName());
            builder.append("|");
        }
        String classListStr = builder.toString();
        return classListStr.substring(0, classListStr.length() - 1);
    }

    /**
     * Throws IndexOutOfBoundsException when fewer than aVal + 1 classes are selected.
     * getMalfunctionClassId1 to 3 are fixed-index forms with the same rule.
     */
    public Integer getMalfunctionClassId(int aVal) {
        return getMalClassBean(aVal).getMalfunctionClassId();
    }

    private MalTypeBean.MalClassBean getMalClassBean(int aVal) {
        return mSelectMalClassBean.get(aVal);
    }

    public Integer getMalfunctionClassId1() {
        return mSelectMalClassBean.get(0).getMalfunctionClassId();
    }

    public Integer getMalfunctionClassId2() {
        return mSelectMalClassBean.get(1).getMalfunctionClassId();
    }

    public Integer getMalfunctionClassId3() {
        return mSelectMalClassBean.get(2).getMalfunctionClassId();
    }

    public static String getIdLocalAddition() {
        return ID_LOCAL_ADDITION;
    }

    private String CheckDetails;

    /**
     * A serializable photo item with two separate URL fields. The constructor fills only
     * LocalImageUrl and ContentStr; ImageUrl stays null until setImageUrl is called.
     */
    public static class MalItemBean implements Serializable {
        private String ImageUrl;

        private String LocalImageUrl;
        private String ContentStr;


        /**
         * Gives an item with only a local path and empty content.
         */
        public static MalItemBean newLocalPictureInstance(String aLocalImageUrl) {
            return new MalItemBean(aLocalImageUrl, "");
        }

        public MalItemBean(String aLocalImageUrl, String aContentStr) {
            LocalImageUrl = aLocalImageUrl;
            ContentStr = aContentStr;
        }

        public void setLocalImageUrl(String aLocalImageUrl) {
            LocalImageUrl = aLocalImageUrl;
        }

        public void setImageUrl(String aImageUrl) {
            ImageUrl = aImageUrl;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setContentStr(String aContentStr) {
            ContentStr = aContentStr;
        }

        public String getLocalImageUrl() {
            return LocalImageUrl;
        }

        public String getContentStr() {
            return ContentStr;
        }
    }

    public void calculateClassId() {
    }
}
