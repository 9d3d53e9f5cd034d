/*
 * Holds one equipment inspection work order with its ids, status, creation time, location and
 * equipment names, account key and value, and its list of inspection item beans. As a PageBuzObj
 * it lets a pager read and write the row number and pagination, and it uses CurrentServerTime as
 * the start tag and EquipmentOrderId as the id. As a Parcelable it can be passed in a Parcel:
 * writeToParcel and the Parcel constructor move the same fields in the same order, and CREATOR
 * rebuilds instances through that constructor. Most getters return stored values, while
 * getCreateTime and getLocationNameAndEquipmentName build new values on each call.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.EquipmentItemBean;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 说明： 设备工单Bean
 */
public class EquipmentOrderBean implements PageBuzObj, Parcelable {
    /**
     * 主键
     */
    private String EquipmentOrderId;
    /**
     * 名称
     */
    private String Name;
    /*
    翻页属性
     */
    private int  mRowNumber;
    private int mPagination;
    /*
    查询开始标示(存储服务器当前时间)
     */
    private String CurrentServerTime;

    /**
     * 订单Id
     */
    private String EIEOrdersId;
    /**
     * 订单状态
     */
    private int OrdersStatus;
    /**
     * 工单的创建时间
     */
    private String CreateTime;
    /**
     * 订单编号
     */
    private String EIEOrdersNo;
    /**
     * LocationName 位置层级名称
     */
    private String LocationName;
    /**
     * LocationItemName 位置层级流水名称
     */
    private String LocationItemName;
    /**
     * EquipmentName 设备分类名称
     */
    private String EquipmentName;
    /**
     * EquipmentItemName 设备名称
     */
    private String EquipmentItemName;
    /**
     * Name of the creating user. In the Parcel it travels between EquipmentItemName and
     * ProjectName, and that position must hold in both directions.
     */
    private String CreateUserName;
    /**
     * ProjectName 项目
     */
    private String ProjectName;

    /**
     * KeyName 账号名
     */
    private String KeyName;
    /**
     * KeyValue 账号名对应的值
     */
    private String KeyValue;
    /**
     * EIEItemListData   巡检选项序列值Bean
     */
    private List<EquipmentItemBean> EIEItemListData;

    /**
     * 创建者Id
     */
    private int CreateUserId;
    /**
     * 备注
     */
    private String Remark;
    /**
     * Parcelable接口实现类标识    首先要定义CREATOR成员变量，必须用public static final 修饰
     */
    public static final Parcelable.Creator<EquipmentOrderBean> CREATOR = new Parcelable.Creator<EquipmentOrderBean>() {
        @Override
        public EquipmentOrderBean createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads fields back in the order
            // writeToParcel wrote them.
            return new EquipmentOrderBean(in);
        }

        @Override
        public EquipmentOrderBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Parcelable
            // contract expects.
            return new EquipmentOrderBean[size];
        }
    };

    /**
     * 获取 巡检选项对象数组
     */
    public List<EquipmentItemBean> getEIEItemListData() {
        // Returns the stored list reference itself, so a caller that changes the list also changes
        // this bean.
        return EIEItemListData;
    }

    public void setEIEItemListData(List<EquipmentItemBean> EIEItemListData) {
        this.EIEItemListData = EIEItemListData;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String createUserName) {
        CreateUserName = createUserName;
    }

    public void setEquipmentOrderId(String equipmentOrderId) {
        EquipmentOrderId = equipmentOrderId;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getKeyName() {
        return KeyName;
    }

    public void setKeyName(String keyName) {
        KeyName = keyName;
    }

    public String getKeyValue() {
        return KeyValue;
    }

    public void setKeyValue(String keyValue) {
        KeyValue = keyValue;
    }

    public String getEIEOrdersId() {
        return EIEOrdersId;
    }

    public void setEIEOrdersId(String EIEOrdersId) {
        this.EIEOrdersId = EIEOrdersId;
    }

    public int getOrdersStatus() {
        return OrdersStatus;
    }

    public void setOrdersStatus(int ordersStatus) {
        OrdersStatus = ordersStatus;
    }

    public DateTime getCreateTime() {
        // Parses the stored string on each call with Joda's DateTime(Object) constructor. Under
        // Joda's rules a null string gives the current instant, and a string that is not in an ISO
        // form throws IllegalArgumentException.
        return new DateTime(CreateTime);
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getEIEOrdersNo() {
        return EIEOrdersNo;
    }

    public void setEIEOrdersNo(String EIEOrdersNo) {
        this.EIEOrdersNo = EIEOrdersNo;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getLocationItemName() {
        return LocationItemName;
    }

    public String getLocationNameAndEquipmentName() {
        // Joins four names with slashes. For example, "B1", "Room 3", "Pump" and "P-02" give
        // "B1/Room 3/Pump/P-02", and a null name appears as the text "null".
        return LocationName + "/" + LocationItemName + "/" + EquipmentName + "/" + EquipmentItemName;
    }


    public void setLocationItemName(String locationItemName) {
        LocationItemName = locationItemName;
    }

    public String getEquipmentName() {
        return EquipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        EquipmentName = equipmentName;
    }

    public String getEquipmentItemName() {
        return EquipmentItemName;
    }

    public void setEquipmentItemName(String equipmentItemName) {
        EquipmentItemName = equipmentItemName;
    }

    public EquipmentOrderBean() {
    }

    /**
     * Sets only the id and the name, leaving every other field null or zero.
     */
    public EquipmentOrderBean(String equipmentOrderId, String name) {
        EquipmentOrderId = equipmentOrderId;
        Name = name;
    }

    public static EquipmentOrderBean newAdditionInstance() {
        // Returns a bean with no field set, including the id.
        return new EquipmentOrderBean();
    }

    /** 本地添加空间的Id */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_EquipmentOrder";

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getEquipmentOrderId() {
        return EquipmentOrderId;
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
        // The pager's start tag is the same stored server time string that getCurrentServerTime
        // returns.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // Uses EquipmentOrderId as the id string, the same value getEquipmentOrderId returns.
        return EquipmentOrderId;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 20 values in a fixed order. A new field must be written here and read in the
        // Parcel constructor at the same position, otherwise every later value is read into the
        // wrong field.
        dest.writeString(this.EquipmentOrderId);
        dest.writeString(this.Name);
        dest.writeInt(this.mRowNumber);
        dest.writeInt(this.mPagination);
        dest.writeString(this.CurrentServerTime);
        dest.writeString(this.EIEOrdersId);
        dest.writeInt(this.OrdersStatus);
        dest.writeString(this.CreateTime);
        dest.writeString(this.EIEOrdersNo);
        dest.writeString(this.LocationName);
        dest.writeString(this.LocationItemName);
        dest.writeString(this.EquipmentName);
        dest.writeString(this.EquipmentItemName);
        dest.writeString(this.CreateUserName);
        dest.writeString(this.ProjectName);
        dest.writeString(this.KeyName);
        dest.writeString(this.KeyValue);
        // writeTypedList writes a count followed by each element through its own writeToParcel. A
        // null list is written as count -1 and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.EIEItemListData);
        dest.writeInt(this.CreateUserId);
        dest.writeString(this.Remark);
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them; a mismatch in type or
     * position shifts every field that follows.
     */
    protected EquipmentOrderBean(Parcel in) {
        this.EquipmentOrderId = in.readString();
        this.Name = in.readString();
        this.mRowNumber = in.readInt();
        this.mPagination = in.readInt();
        this.CurrentServerTime = in.readString();
        this.EIEOrdersId = in.readString();
        this.OrdersStatus = in.readInt();
        this.CreateTime = in.readString();
        this.EIEOrdersNo = in.readString();
        this.LocationName = in.readString();
        this.LocationItemName = in.readString();
        this.EquipmentName = in.readString();
        this.EquipmentItemName = in.readString();
        this.CreateUserName = in.readString();
        this.ProjectName = in.readString();
        this.KeyName = in.readString();
        this.KeyValue = in.readString();
        // Rebuilds the item list as a new ArrayList through EquipmentItemBean.CREATOR.
        this.EIEItemListData = in.createTypedArrayList(EquipmentItemBean.CREATOR);
        this.CreateUserId = in.readInt();
        this.Remark = in.readString();
    }

    public int getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(int createUserId) {
        CreateUserId = createUserId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
