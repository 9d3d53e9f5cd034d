/*
 * Models one visitor registration record as the client receives it, keeping raw strings and
 * integer codes and turning them on request into Joda DateTime values, text from Android resources
 * and colours. Output that depends on status goes through the static getObj8 selectors, which map
 * an integer code to one of several values the caller supplies. Expiry is worked out from the
 * server time and the visit end time, and it overrides the status in the colour and description
 * helpers. Nested VisitorItem entries describe single visitors with their own status, images and
 * pass records. Both classes implement Parcelable, and in each the write method and the Parcel
 * constructor must keep exactly the same field order.
 */
package com.welbelia.fun.visitorregister.registerrecord.model.bean;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.utils.helper.Helper_Date;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 访客记录
 */
public class RegisterRecordBean implements PageBuzObj, Parcelable {
    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_RegisterRecord";


    /**
     * Paging position kept for the PageBuzObj interface; it is read and set only through the
     * overridden accessors below and is carried through the parcel.
     */
    private int mRowNumber;
    private int mPagination;

    /**
     * Identifier returned by getIdStr; it has no setter and is assigned only by the two-argument
     * constructor or when reading from a Parcel.
     */
    private String RegisterRecordId;
    private String Name;

    /**
     * Server clock value sent with the record; isExpired compares against it rather than the
     * device clock, and getStartTag hands it out as the paging tag.
     */
    private String CurrentServerTime;
    private String UserName;
    private String IdCardNumber;
    private String TelPhone;
    /**
     * Date and time fields are stored as strings and parsed into a Joda DateTime on every getter
     * call, so a malformed string fails when it is read, not when it is set.
     */
    private String VisitorDate;
    private String Purpose;
    private String Building;
    private String Floor;
    private String Unit;
    private String VisitorStartTime;
    private String VisitorEndTime;
    private String VisitorItemStr;
    private String QRCodeStr;
    private String QRCodeWebURL;
    private String KeyId;
    private String AddTime;
    /**
     * Record status code read by the getObj8 selectors; only value 1 enables QR display, and 5
     * also counts as expired in isExpired.
     */
    private int DataStatus;
    private String DataStatusDesc;
    /**
     * Status code of the item as a whole, decoded by getObj8ItemDataStatus, whose mapping differs
     * from DataStatus at code 5.
     */
    private int ItemDataStatus;
    private String LicensePlate;
    private int ArrivalPlace;
    private String ColleagueNum;
    private String Visitors;
    private String CarryingArticles;
    private int DataType;
    private String Interviewed;
    private String VisitorRegisterId;
    private int IDType;

    private String AccessReasonId;
    private String VisitorRegisterNo;
    private String BarCode;
    private String SpaceNo;
    /**
     * Counter changed by addAccompanyingNo and reduceAccompanyingNo; the reduce method never takes
     * it below zero.
     */
    private int AccompanyingNo;

    public String getAccessReasonId() {
        return AccessReasonId;
    }

    public void setAccessReasonId(String accessReasonId) {
        AccessReasonId = accessReasonId;
    }

    /**
     * Destination code; getDestinationStr shows string 55 for 1 and string 56 for every other
     * value, including the default 0.
     */
    private int Destination;

    public DateTime getVisitorDate() {
        // A null or empty string yields null so callers can test for an unset date; any other
        // value is parsed as date text.
        if (TextUtils.isEmpty(VisitorDate))
            return null;
        return new DateTime(VisitorDate);
    }

    public void setVisitorDate(DateTime VisitorDate) {
        // Stores the ISO-8601 text of the value; a null argument throws NullPointerException.
        this.VisitorDate = VisitorDate.toString();
    }

    public String getUserName() {
        // Strips every newline so the name fits on one line; null and empty names are returned
        // unchanged.
        if (!TextUtils.isEmpty(UserName))
            return UserName.replace("\n", "");
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getIdCardNumber() {
        return IdCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        IdCardNumber = idCardNumber;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    public void setTelPhone(String TelPhone) {
        this.TelPhone = TelPhone;
    }

    public <T> T getObj8DataStatus(T visitorObj, T unReviewObj, T passObj, T rejectObj, T cancelObj, T qrExpireObj) {
        // Instance form of the selector below, fed with this record's DataStatus.
        return getObj8DataStatus(DataStatus,visitorObj, unReviewObj, passObj, rejectObj, cancelObj, qrExpireObj);
    }
    /**
     * Picks one of the given values by the status code.
     */
    public static <T> T getObj8DataStatus(int dataStatus,T visitorObj, T unReviewObj, T passObj, T rejectObj, T cancelObj, T qrExpireObj) {
        // Example: status 5 returns qrExpireObj and 6 returns cancelObj, the reverse of the
        // parameter order; 0, 1 and any unknown code fall through to visitorObj.
        switch (dataStatus) {
            case 2:
                return unReviewObj;
            case 3:
                return passObj;
            case 4:
                return rejectObj;
            case 5:
                return qrExpireObj;
            case 6:
                return cancelObj;
            default:
                return visitorObj;
        }
    }

    public boolean isVistorRegister(){
        // True for every DataType except 4 and 5, including the default 0.
        return DataType!=4
                &&DataType!=5;
    }

    public <T> T getObj8ItemDataStatus(T visitorObj, T unReviewObj, T passObj, T rejectObj, T cancelObj) {
        // Instance form of the selector below, fed with this record's ItemDataStatus.
        return getObj8ItemDataStatus(ItemDataStatus,visitorObj, unReviewObj, passObj, rejectObj, cancelObj);
    }
    /**
     * Picks one of the given values by the item status code.
     */
    public static <T> T getObj8ItemDataStatus(int ItemDataStatus,T visitorObj, T unReviewObj, T passObj, T rejectObj, T cancelObj) {
        // Unlike the record-level selector, code 5 here returns cancelObj and there is no
        // QR-expired case; for example, 3 gives passObj and 7 gives visitorObj.
        switch (ItemDataStatus) {
            case 2:
                return unReviewObj;
            case 3:
                return passObj;
            case 4:
                return rejectObj;
            case 5:
                return cancelObj;
            default:
                return visitorObj;
        }
    }

    public String getInterviewed() {
        return Interviewed;
    }

    public String getVisitors() {
        return Visitors;
    }

    public String getCarryingArticles() {
        return CarryingArticles;
    }

    public int getDataType() {
        return DataType;
    }

    public int getArrivalPlace() {
        return ArrivalPlace;
    }

    public void setArrivalPlace(int ArrivalPlace) {
        this.ArrivalPlace = ArrivalPlace;
    }

    public String getColleagueNum() {
        return ColleagueNum;
    }

    public void setColleagueNum(String ColleagueNum) {
        this.ColleagueNum = ColleagueNum;
    }

    public String getLicensePlate() {
        return LicensePlate;
    }

    public void setLicensePlate(String LicensePlate) {
        this.LicensePlate = LicensePlate;
    }

    public int getItemDataStatus() {
        return ItemDataStatus;
    }

    public String getDataStatusDesc() {
        return DataStatusDesc;
    }
    public String getCurrentStatusDesc(Context context){
        // When not expired, the text is chosen by getObj8Status: 2 shows Passed, 3 Rejected, 4
        // page_visitor, and anything else Not_Arrived. Once expired, registerrecord_string_16
        // replaces them all. These codes follow getObj8Status, not getObj8DataStatus.
        if (!isExpired())
            return getObj8Status(DataStatus
                    ,context.getString(R.string.Not_Arrived)
                    ,context.getString(R.string.Passed)
                    ,context.getString(R.string.Rejected)
                    ,context.getString(R.string.page_visitor));
        else
            return context.getString(R.string.registerrecord_string_16);
    }

    public String getQRCodeWebURL() {
        return QRCodeWebURL;
    }

    public int getIDType() {
        return IDType;
    }

    public void setIDType(int IDType) {
        this.IDType = IDType;
    }

    public List<VisitorItem> getVisitorItem() {
        // Returns the stored list itself, not a copy, so changes the caller makes affect this
        // record; the result is null when no list was set.
        return VisitorItem;
    }

    public void setVisitorItem(ArrayList<VisitorItem> VisitorItem) {
        this.VisitorItem = VisitorItem;
    }

    private int VRPassType;
    private String VisitorsNum;
    private ArrayList<VisitorItem> VisitorItem;

    public int getVRPassType() {
        return VRPassType;
    }

    public void setVRPassType(int VRPassType) {
        this.VRPassType = VRPassType;
    }

    public String getVisitorsNum() {
        return VisitorsNum;
    }

    public void setVisitorsNum(String VisitorsNum) {
        this.VisitorsNum = VisitorsNum;
    }

    public String getVisitorRegisterNo() {
        return VisitorRegisterNo;
    }

    public void setVisitorRegisterNo(String VisitorRegisterNo) {
        this.VisitorRegisterNo = VisitorRegisterNo;
    }

    public String getBarCode() {
        return BarCode;
    }

    public boolean isShowQrCodeOrShare(){
        // Only status 1 inside the validity window allows showing or sharing the QR code; status 1
        // after the end day gives false.
        return !isExpired()&&getDataStatus()==1;
    }

    public String getSpaceNo() {
        return SpaceNo;
    }

    public void setSpaceNo(String SpaceNo) {
        this.SpaceNo = SpaceNo;
    }

    public int getAccompanyingNo() {
        return AccompanyingNo;
    }

    public void setAccompanyingNo(int AccompanyingNo) {
        this.AccompanyingNo = AccompanyingNo;
    }

    public void addAccompanyingNo(){
        ++AccompanyingNo;
    }

    public boolean  reduceAccompanyingNo(){
        // At zero the count stays unchanged, and false tells the caller that nothing was removed.
        if (AccompanyingNo==0) return false;
        --AccompanyingNo;
        return true;
    }

    public String getDestinationStr(Context c){
        return Destination == 1
                ? c.getString(R.string.registerrecord_55) :
                c.getString(R.string.registerrecord_56);
    }

    /**
     * Sets only the id and name; every other field keeps its Java default until assigned.
     */
    public RegisterRecordBean(String id, String name) {
        RegisterRecordId = id;
        Name = name;
    }

    public int getDataStatusColor(boolean isExpired) {
        // Colour follows getObj8Status with expiry: when not expired, status 2 gives "#20CB4C" and
        // every other code gives "#EFA629"; when isExpired is true the result is "#929292"
        // whatever the status.
        return Color.parseColor(getObj8Status(DataStatus
                ,isExpired
                ,"#EFA629"
                ,"#20CB4C"
                ,"#929292"));
    }

    public DateTime getVisitorStartTime() {
        // No null or empty check here, so VisitorStartTime must hold a value that can be parsed.
        return new DateTime(VisitorStartTime);
    }

    public void setVisitorStartTime(DateTime visitorStartTime) {
        VisitorStartTime = visitorStartTime.toString();
    }

    public DateTime getVisitorEndTime() {
        // Null when no end time was stored; isExpired and getVisitorStart_EndTime both call
        // methods on the result, so they need it set.
        return VisitorEndTime==null?null:new DateTime(VisitorEndTime);
    }

    public void setVisitorEndTime(DateTime visitorEndTime) {
        VisitorEndTime = visitorEndTime.toString();
    }

    public String getVisitorStart_EndTime(){
        // Joins the start as date and time, a hyphen, then only the end's time, by passing each
        // value's ISO-8601 text to Helper_Date; both times must be set.
        return Helper_Date.Date_Transform_ToDateTime(getVisitorStartTime().toString())
                +"-"+ Helper_Date.Date_Transform_ToTime(getVisitorEndTime().toString());
    }

    public String getVisitorRegisterId() {
        return VisitorRegisterId;
    }

    public void setVisitorRegisterId(String visitorRegisterId) {
        VisitorRegisterId = visitorRegisterId;
    }

    public String getQRCodeStr() {
        return QRCodeStr;
    }

    public void setQRCodeStr(String QRCodeStr) {
        this.QRCodeStr = QRCodeStr;
    }

    public String getKeyId() {
        return KeyId;
    }

    public void setKeyId(String KeyId) {
        this.KeyId = KeyId;
    }

    public String getAddTime() {
        // Passes the raw AddTime string through Helper_Date on each call instead of parsing it
        // into a DateTime.
        return Helper_Date.Date_Transform_ToDateTime(AddTime);
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public int getDataStatus() {
        return DataStatus;
    }

    public void setDataStatus(int DataStatus) {
        this.DataStatus = DataStatus;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String Building) {
        this.Building = Building;
    }

    public String getFloor() {
        return Floor;
    }

    /**
     * The setter's name differs in case from the field, but it writes Floor.
     */
    public void setFLOOR(String FLOOR) {
        this.Floor = FLOOR;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public String getVisitorItemStr() {
        return VisitorItemStr;
    }

    public void setVisitorItemStr(String VisitorItemStr) {
        this.VisitorItemStr = VisitorItemStr;
    }


    /**
     * No-argument constructor leaves every field at its default; newAdditionInstance returns one
     * of these.
     */
    public RegisterRecordBean() {
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String Purpose) {
        this.Purpose = Purpose;
    }

    public static RegisterRecordBean newAdditionInstance() {
        return new RegisterRecordBean();
    }

    public String getName() {
        return Name;
    }

    public DateTime getCurrentServerTime() {
        // Parses the server time string on each call; isExpired depends on it.
        return new DateTime(CurrentServerTime);
    }

    public String getRegisterRecordId() {
        return RegisterRecordId;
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

    @Override
    public String getStartTag() {
        // Gives the server time string to the paging interface as the start tag.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // The record id serves as the identifier string for PageBuzObj.
        return RegisterRecordId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's reads one for one. A new field has to be
        // added at the same position in both, or every later value is read into the wrong field.
        dest.writeString(this.RegisterRecordId);
        dest.writeString(this.Name);
        dest.writeInt(this.mRowNumber);
        dest.writeInt(this.mPagination);
        dest.writeString(this.CurrentServerTime);
        dest.writeString(this.UserName);
        dest.writeString(this.IdCardNumber);
        dest.writeString(this.TelPhone);
        dest.writeString(this.VisitorDate);
        dest.writeString(this.Purpose);
        dest.writeString(this.Building);
        dest.writeString(this.Floor);
        dest.writeString(this.Unit);
        dest.writeString(this.VisitorStartTime);
        dest.writeString(this.VisitorEndTime);
        dest.writeString(this.VisitorItemStr);
        dest.writeString(this.QRCodeStr);
        dest.writeString(this.QRCodeWebURL);
        dest.writeString(this.KeyId);
        dest.writeString(this.AddTime);
        dest.writeInt(this.DataStatus);
        dest.writeString(this.DataStatusDesc);
        dest.writeInt(this.ItemDataStatus);
        dest.writeString(this.LicensePlate);
        dest.writeInt(this.ArrivalPlace);
        dest.writeString(this.ColleagueNum);
        dest.writeString(this.Visitors);
        dest.writeString(this.CarryingArticles);
        dest.writeInt(this.DataType);
        dest.writeString(this.Interviewed);
        dest.writeString(this.VisitorRegisterId);
        // The visitor list uses the typed-list form, read back below with createTypedArrayList and
        // VisitorItem.CREATOR.
        dest.writeTypedList(this.VisitorItem);
        dest.writeInt(this.IDType);
        dest.writeInt(this.AccompanyingNo);
        dest.writeInt(this.Destination);
        dest.writeString(this.VisitorRegisterNo);
    }

    protected RegisterRecordBean(Parcel in) {
        this.RegisterRecordId = in.readString();
        this.Name = in.readString();
        this.mRowNumber = in.readInt();
        this.mPagination = in.readInt();
        this.CurrentServerTime = in.readString();
        this.UserName = in.readString();
        this.IdCardNumber = in.readString();
        this.TelPhone = in.readString();
        this.VisitorDate = in.readString();
        this.Purpose = in.readString();
        this.Building = in.readString();
        this.Floor = in.readString();
        this.Unit = in.readString();
        this.VisitorStartTime = in.readString();
        this.VisitorEndTime = in.readString();
        this.VisitorItemStr = in.readString();
        this.QRCodeStr = in.readString();
        this.QRCodeWebURL = in.readString();
        this.KeyId = in.readString();
        this.AddTime = in.readString();
        this.DataStatus = in.readInt();
        this.DataStatusDesc = in.readString();
        this.ItemDataStatus = in.readInt();
        this.LicensePlate = in.readString();
        this.ArrivalPlace = in.readInt();
        this.ColleagueNum = in.readString();
        this.Visitors = in.readString();
        this.CarryingArticles = in.readString();
        this.DataType = in.readInt();
        this.Interviewed = in.readString();
        this.VisitorRegisterId = in.readString();
        // CREATOR is static, so reaching it through a cast null expression is legal Java, does not
        // throw, and resolves to VisitorItem.CREATOR.
        this.VisitorItem = in.createTypedArrayList(((RegisterRecordBean.VisitorItem) null).CREATOR);
        this.IDType = in.readInt();
        this.AccompanyingNo = in.readInt();
        this.Destination = in.readInt();
        this.VisitorRegisterNo = in.readString();
    }

    /**
     * Android calls this to rebuild records from a Parcel and to allocate arrays of them.
     */
    public static final Creator<RegisterRecordBean> CREATOR = new Creator<RegisterRecordBean>() {
        @Override
        public RegisterRecordBean createFromParcel(Parcel source) {
            return new RegisterRecordBean(source);
        }

        @Override
        public RegisterRecordBean[] newArray(int size) {
            return new RegisterRecordBean[size];
        }
    };

    public boolean isExpired(){
        // Expired once the server time passes midnight at the start of the day after the visit
        // end, or when DataStatus is 5. Example: an end of 18:00 on day D gives a limit of 00:00
        // on day D+1 in the end time's zone, so a server time of 23:59 on D is not expired and
        // 00:01 on D+1 is.
        return new DateTime(getCurrentServerTime())
                .isAfter(getVisitorEndTime().plusDays(1).withTime(0,0,0,0))
                ||DataStatus == 5;
    }

    /**
     * Image links for a visitor; VisitorItem's parcel code reads and writes these public fields
     * directly.
     */
    public static  class VisitorItemImgBean {

        public String ImageUrl;
        public String Thumbnail;

        public String getThumbnail() {
            return Thumbnail;
        }

        public String getImageUrl() {
            return ImageUrl;
        }


    }

    /**
     * One visitor within a record, with its own status, images, pass records and companion count;
     * it parcels itself field by field in a fixed order.
     */
    public static class VisitorItem implements Parcelable {

        private String VisitorItemKeyId;
        private String KeyId;
        private String UserName;
        private int IDType;
        private String IDNumber;
        private String TelPhone;
        private int DataStatus;
        private String VisitorItemId;
        private String IDTypeDesc;
        private String DataStatusDesc;
        private String VisitorTime;
        private String Remark;
        private String LicensePlate;
        private int ArrivalPlace;
        private String ColleagueNum;
        private String OpertaionUserName;
        private String OpertaionTime;
        private String Avatar;
        public String getAvatar() {
            return Avatar;
        }

        private int Gender;
        public int getGender() {
            return Gender;
        }

        private ArrayList<VisitorItemImgBean> ImageList;

        /**
         * Returns the stored list directly; after unparceling it is never null, because the Parcel
         * constructor creates it before reading.
         */
        public ArrayList<VisitorPassRecordBean> getVisitorPassRecord() {
            return VisitorPassRecord;
        }

        public void setVisitorPassRecord(ArrayList<VisitorPassRecordBean> visitorPassRecord) {
            VisitorPassRecord = visitorPassRecord;
        }

        private ArrayList<VisitorPassRecordBean> VisitorPassRecord;
        public ArrayList<VisitorItemImgBean> getImageList() {
            return ImageList;
        }

        public int getArrivalPlace() {
            return ArrivalPlace;
        }

        public void setArrivalPlace(int ArrivalPlace) {
            this.ArrivalPlace = ArrivalPlace;
        }

        public String getColleagueNum() {
            return ColleagueNum;
        }

        public void setColleagueNum(String ColleagueNum) {
            this.ColleagueNum = ColleagueNum;
        }

        public String getLicensePlate() {
            return LicensePlate;
        }

        public void setLicensePlate(String LicensePlate) {
            this.LicensePlate = LicensePlate;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getIDTypeDesc() {
            return IDTypeDesc;
        }

        public void setIDTypeDesc(String IDTypeDesc) {
            this.IDTypeDesc = IDTypeDesc;
        }

        public String getDataStatusDesc() {
            return DataStatusDesc;
        }

        public void setDataStatusDesc(String DataStatusDesc) {
            this.DataStatusDesc = DataStatusDesc;
        }

        public String getVisitorTime() {
            return VisitorTime;
        }

        public void setVisitorTime(String VisitorTime) {
            this.VisitorTime = VisitorTime;
        }

        public String getOpertaionUserName() {
            return OpertaionUserName;
        }

        public void setOpertaionUserName(String OpertaionUserName) {
            this.OpertaionUserName = OpertaionUserName;
        }

        public String getOpertaionTime() {
            return OpertaionTime;
        }

        public void setOpertaionTime(String OpertaionTime) {
            this.OpertaionTime = OpertaionTime;
        }

        public String getVisitorItemId() {
            return VisitorItemId;
        }

        public void setVisitorItemId(String VisitorItemId) {
            this.VisitorItemId = VisitorItemId;
        }

        public String getVisitorItemKeyId() {
            return VisitorItemKeyId;
        }

        public void setVisitorItemKeyId(String VisitorItemKeyId) {
            this.VisitorItemKeyId = VisitorItemKeyId;
        }

        public String getKeyId() {
            return KeyId;
        }

        public void setKeyId(String KeyId) {
            this.KeyId = KeyId;
        }

        public String getUserName() {
            // Same newline stripping as the record-level getUserName.
            if (!TextUtils.isEmpty(UserName))
                return UserName.replace("\n", "");
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public int getIDType() {
            return IDType;
        }

        public void setIDType(int IDType) {
            this.IDType = IDType;
        }

        public String getIDNumber() {
            return IDNumber;
        }

        public void setIDNumber(String IDNumber) {
            this.IDNumber = IDNumber;
        }

        public String getTelPhone() {
            return TelPhone;
        }

        public void setTelPhone(String TelPhone) {
            this.TelPhone = TelPhone;
        }

        public int getDataStatus() {
            return DataStatus;
        }

        public void setDataStatus(int DataStatus) {
            this.DataStatus = DataStatus;
        }

        private int AccompanyingNo;

        public int getAccompanyingNo() {
            return AccompanyingNo;
        }

        public void setAccompanyingNo(int AccompanyingNo) {
            this.AccompanyingNo = AccompanyingNo;
        }

        public void addAccompanyingNo(){
            ++AccompanyingNo;
        }

        public boolean  reduceAccompanyingNo(){
            // Same rule as the record's counter: it never goes below zero, and false means nothing
            // changed.
            if (AccompanyingNo==0) return false;
            --AccompanyingNo;
            return true;
        }

        public VisitorItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order here must match the VisitorItem(Parcel) constructor exactly; ImageList goes
            // last as a count followed by url and thumbnail pairs.
            dest.writeString(this.VisitorItemId);
            dest.writeString(this.VisitorItemKeyId);
            dest.writeString(this.KeyId);
            dest.writeString(this.UserName);
            dest.writeInt(this.IDType);
            dest.writeString(this.IDTypeDesc);
            dest.writeString(this.IDNumber);
            dest.writeString(this.TelPhone);
            dest.writeInt(this.DataStatus);
            dest.writeString(this.DataStatusDesc);
            dest.writeString(this.VisitorTime);
            dest.writeString(this.Remark);
            dest.writeString(this.LicensePlate);
            dest.writeInt(this.ArrivalPlace);
            dest.writeString(this.ColleagueNum);
            dest.writeString(this.OpertaionUserName);
            dest.writeString(this.OpertaionTime);
            dest.writeString(this.Avatar);
            dest.writeInt(this.Gender);
            // Written with writeList and read back with readList, using VisitorPassRecordBean's
            // class loader.
            dest.writeList(this.VisitorPassRecord);
            dest.writeInt(this.AccompanyingNo);
            // A null image list is written as -1 and read back as null.
            dest.writeInt(this.ImageList == null ? -1 : this.ImageList.size());
            if (this.ImageList != null) {
                for (VisitorItemImgBean img : this.ImageList) {
                    dest.writeString(img.ImageUrl);
                    dest.writeString(img.Thumbnail);
                }
            }
        }

        protected VisitorItem(Parcel in) {
            this.VisitorItemId = in.readString();
            this.VisitorItemKeyId = in.readString();
            this.KeyId = in.readString();
            this.UserName = in.readString();
            this.IDType = in.readInt();
            this.IDTypeDesc = in.readString();
            this.IDNumber = in.readString();
            this.TelPhone = in.readString();
            this.DataStatus = in.readInt();
            this.DataStatusDesc = in.readString();
            this.VisitorTime = in.readString();
            this.Remark = in.readString();
            this.LicensePlate = in.readString();
            this.ArrivalPlace = in.readInt();
            this.ColleagueNum = in.readString();
            this.OpertaionUserName = in.readString();
            this.OpertaionTime = in.readString();
            this.Avatar = in.readString();
            this.Gender=in.readInt();
            // A fresh list is created first so readList has a target, which leaves the field
            // non-null even when no entries were read.
            this.VisitorPassRecord=new ArrayList<>(  );
            in.readList( this.VisitorPassRecord,VisitorPassRecordBean.class.getClassLoader() );
            this.AccompanyingNo = in.readInt();
            int imageCount = in.readInt();
            // A count of zero gives an empty list; each image then takes two strings in the order
            // written, url first and thumbnail second.
            if (imageCount >= 0) {
                this.ImageList = new ArrayList<>(imageCount);
                for (int i = 0; i < imageCount; i++) {
                    VisitorItemImgBean img = new VisitorItemImgBean();
                    img.ImageUrl = in.readString();
                    img.Thumbnail = in.readString();
                    this.ImageList.add(img);
                }
            }
        }

        public static final Creator<VisitorItem> CREATOR = new Creator<VisitorItem>() {
            @Override
            public VisitorItem createFromParcel(Parcel source) {
                return new VisitorItem( source );
            }

            @Override
            public VisitorItem[] newArray(int size) {
                return new VisitorItem[size];
            }
        };

        public int getDataStatusColor(boolean isExpired) {
            // Uses this item's DataStatus with the record-level getObj8Status coding: when not
            // expired, status 2 gives "#20CB4C" and other codes give "#EFA629"; when expired the
            // result is "#929292".
            return Color.parseColor(getObj8Status(DataStatus
                    ,isExpired
                    ,"#EFA629"
                    ,"#20CB4C"
                    ,"#929292"));
        }

        public String getCurrentStatusDesc(Context context,boolean isExpired){
            // Shows the description the server supplied unless the caller says the record is
            // expired; then it shows the shared expiry string.
            if (!isExpired)
                return DataStatusDesc;
            else
                return context.getString(R.string.registerrecord_string_16);
        }

        // The status argument is ignored; this item's own status is used.
        public <T> T getObj8DataStatus(int dataStatus, T visitorObj, T unReviewObj, T passObj, T rejectObj, T cancelObj, T qrExpireObj) {
            // Example: an item with DataStatus 5 returns qrExpireObj whatever dataStatus was
            // passed.
            return RegisterRecordBean.getObj8DataStatus(DataStatus,visitorObj, unReviewObj, passObj, rejectObj, cancelObj, qrExpireObj);
        }
    }

    public static   <T> T  getObj8Status(int dataStatus, boolean isExpired,T visitorObj,T passObj,T expiredOjb){
        // When not expired there are only two outcomes: status 2 returns passObj, and every other
        // code returns visitorObj, because visitorObj fills the unreview, reject and cancel slots.
        // When expired it always returns expiredOjb.
        if (!isExpired)
            return getObj8Status(dataStatus
            ,visitorObj,passObj,visitorObj
                    ,visitorObj);
        else
            return expiredOjb;
    }
    /**
     * Picks one of the given values by the status code.
     */
    public static   <T> T  getObj8Status(int dataStatus, T unReviewObj,T passObj,T rejectObj,T cancelQrExpiredObj){
        // Codes here are offset by one from getObj8DataStatus: 2 gives passObj, 3 rejectObj, 4
        // cancelQrExpiredObj, and 0, 1 or unknown values give unReviewObj.
        switch (dataStatus){
            case 2:
                return passObj;
            case 3:
                return rejectObj;
            case 4:
                return cancelQrExpiredObj;
            default:
                return unReviewObj;
        }
    }

    public int getDestination() {
        return Destination;
    }

    public void setDestination(int destination) {
        Destination = destination;
    }
}
