/*
 * Holds one equipment check item whose field names match the server's JSON keys for Gson, and
 * passes a small part of it between Android components as a Parcelable. The outer bean exposes its
 * id, CurrentServerTime, row number and pagination flag through the PageBuzObj overrides. Its
 * template definition, entered data, images and check status live only in memory. Nested beans
 * model the template: each ELETemplatePropertyEntityBean is one property, and radio or checkbox
 * properties keep their options as ELETemplatePropertyEntityItemListBean entries.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EquipmentItemBean implements PageBuzObj, Parcelable {

    private String EquipmentItemId;  //item的Id

    private String Name;//item的名称

    /**
     * Parcelled along with mPagination, so both keep their values when the bean is passed through
     * an Intent or Bundle.
     */
    private int mRowNumber;//本地使用 标记在列表中的位置

    private int mPagination;//本地使用 标记这条数据,是否需要显示分页item

    //返回的分页内容显示的信息
    private String CurrentServerTime;//那一页的更新日期

    /**
     * newAdditionInstance gives its bean this id, so comparing getIdStr or getEquipmentItemId with
     * it picks out that bean. The id is parcelled, so the match still holds after the bean is
     * unparcelled.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_EquipmentItem";

    private int EIEquipmentItemId;//设备检查项配置id

    private int EIEquipmentClassId;//设备检查项配置的ClassId

    private int TemplateId;//使用的模板的ID

    /**
     * Shares its element type with ELETemplatePropertyData, but only this list's getter turns null
     * into an empty list.
     */
    private List<ELETemplatePropertyEntityBean> ELETemplatePropertyEntity;//模板的属性

    private List<ELETemplatePropertyEntityBean> ELETemplatePropertyData;//模板输入的数据


    /**
     * Not parcelled, so an unparcelled bean has null here.
     */
    private List<EIEImageDataBean> EIEImageData;//后台返回的图片相关数据

    private int EIEOrdersItemId;


    //这两个与模板填写相关
    private String MatterDescri;//客人描述

    private String VoiceUrl;//音频Url

    /**
     * A bean that never received this value keeps the int default 0, which the comment above lists
     * as unchecked.
     */
    private int CheckStatus;//0未检查  1配置中  2已配置

    private String CheckStatusName;//状态文字提醒

    private String Descri;//检查项描述信息 未检查是显示


    public void setEquipmentItemId(String equipmentItemId) {
        EquipmentItemId = equipmentItemId;
    }

    public List<EIEImageDataBean> getEIEImageData() {
        return EIEImageData;
    }

    public void setEIEImageData(List<EIEImageDataBean> EIEImageData) {
        this.EIEImageData = EIEImageData;
    }

    public String getVoiceUrl() {
        return VoiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        VoiceUrl = voiceUrl;
    }

    public String getMatterDescri() {
        return MatterDescri;
    }

    public void setMatterDescri(String matterDescri) {
        MatterDescri = matterDescri;
    }

    /**
     * Returns the field unchanged, so callers must handle null here, unlike
     * getELETemplatePropertyEntity.
     */
    public List<ELETemplatePropertyEntityBean> getELETemplatePropertyData() {
        return ELETemplatePropertyData;
    }

    public void setELETemplatePropertyData(List<ELETemplatePropertyEntityBean> ELETemplatePropertyData) {
        this.ELETemplatePropertyData = ELETemplatePropertyData;
    }


    public EquipmentItemBean() {

    }


    /**
     * Sets only the id and name and leaves every other field null, 0 or false.
     */
    public EquipmentItemBean(String equipmentItemId, String name) {
        EquipmentItemId = equipmentItemId;
        Name = name;
    }

    /**
     * Returns a bean whose id is ID_LOCAL_ADDITION, whose name is null and whose ints are 0.
     */
    public static EquipmentItemBean newAdditionInstance() {
        return new EquipmentItemBean(ID_LOCAL_ADDITION, null);
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getEquipmentItemId() {
        return EquipmentItemId;
    }

    /**
     * The four PageBuzObj accessors read and write the local row and pagination markers. The
     * server sends neither value, so both stay 0 until a caller sets them.
     */
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    /**
     * Returns CurrentServerTime, the same value as getCurrentServerTime.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Returns the same string as getEquipmentItemId, including ID_LOCAL_ADDITION for the bean made
     * by newAdditionInstance.
     */
    @Override
    public String getIdStr() {
        return EquipmentItemId;
    }

    /**
     * 0 because the parcel carries only strings and ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only id, name, row number, pagination and CurrentServerTime. The template lists,
     * images, ids, status and texts are dropped. The order must match the reads in the Parcel
     * constructor, because Parcel values are read by position. Swapping two writeString calls
     * would swap id and name on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.EquipmentItemId);
        dest.writeString(this.Name);
        dest.writeInt(this.mRowNumber);
        dest.writeInt(this.mPagination);
        dest.writeString(this.CurrentServerTime);
    }

    /**
     * Reads the five values back in write order. Every other field keeps its default, so
     * CheckStatus becomes 0 and ELETemplatePropertyData and EIEImageData become null.
     */
    protected EquipmentItemBean(Parcel in) {
        this.EquipmentItemId = in.readString();
        this.Name = in.readString();
        this.mRowNumber = in.readInt();
        this.mPagination = in.readInt();
        this.CurrentServerTime = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild beans from a Parcel. It hands the
     * Parcel to the protected constructor.
     */
    public static final Creator<EquipmentItemBean> CREATOR = new Creator<EquipmentItemBean>() {
        @Override
        public EquipmentItemBean createFromParcel(Parcel source) {
            return new EquipmentItemBean(source);
        }

        @Override
        public EquipmentItemBean[] newArray(int size) {
            return new EquipmentItemBean[size];
        }
    };


    public int getEIEquipmentItemId() {
        return EIEquipmentItemId;
    }

    public void setEIEquipmentItemId(int EIEquipmentItemId) {
        this.EIEquipmentItemId = EIEquipmentItemId;
    }

    public int getEIEquipmentClassId() {
        return EIEquipmentClassId;
    }

    public void setEIEquipmentClassId(int EIEquipmentClassId) {
        this.EIEquipmentClassId = EIEquipmentClassId;
    }

    public int getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(int templateId) {
        TemplateId = templateId;
    }

    public String getDescri() {
        return Descri;
    }

    public void setDescri(String descri) {
        Descri = descri;
    }

    public String getCheckStatusName() {
        return CheckStatusName;
    }

    public void setCheckStatusName(String checkStatusName) {
        CheckStatusName = checkStatusName;
    }

    public int getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(int checkStatus) {
        CheckStatus = checkStatus;
    }


    /**
     * A null field yields a new empty list on each call that is not stored. Items added to it are
     * lost, so store a list with the setter first.
     */
    public List<ELETemplatePropertyEntityBean> getELETemplatePropertyEntity() {
        return ELETemplatePropertyEntity == null ? new ArrayList<>() : ELETemplatePropertyEntity;
    }

    public void setELETemplatePropertyEntity(List<ELETemplatePropertyEntityBean> ELETemplatePropertyEntity) {
        this.ELETemplatePropertyEntity = ELETemplatePropertyEntity;
    }


    /**
     * One uploaded image and its remark. It is not Parcelable, which matches its absence from
     * writeToParcel.
     */
    public static class EIEImageDataBean {
        /**
         * ImageUrl : /Uploadfile/image/QA/brand/0c0d2b65b3bf6f14f5d31d513db0c081
         * Remark : 图片描述12
         */

        private String ImageUrl;
        private String Remark;

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }


    /**
     * One template property. Its PropertyType decides through hasSubItem whether ItemList holds
     * selectable options.
     */
    public static class ELETemplatePropertyEntityBean {

        private int TemplatePropertyId;

        private int TemplateId;

        private String Property;

        private String PropertyName; //属性名称

        private String Content; //内容

        private String PropertyType; //属性类型

        private int AreaOrdersIndex; //区域下排序值

        private int OrdersIndex;//展现排序

        private boolean RequiredNeed; //是否必填  //TableProperty 显示在第几列

        private int LimitedLength; //界面文本框长度限制 TableProperty是显示在第几行

        /**
         * Gson fills this field from the JSON key CurrentServerTime. The outer bean reads the same
         * key into a field of that exact name.
         */
        @SerializedName("CurrentServerTime")
        private String CurrentServerTimeX;

        private String ImageUrl;//图片地址

        private String DefaultTableProperty; //自定义配置,可定义表格中列头名  rv

        private List<ELETemplatePropertyEntityItemListBean> ItemList;  //ListView (id/values)

        public int getTemplatePropertyId() {
            return TemplatePropertyId;
        }

        public void setTemplatePropertyId(int TemplatePropertyId) {
            this.TemplatePropertyId = TemplatePropertyId;
        }

        public int getTemplateId() {
            return TemplateId;
        }

        public void setTemplateId(int TemplateId) {
            this.TemplateId = TemplateId;
        }

        public String getProperty() {
            return Property;
        }

        public void setProperty(String Property) {
            this.Property = Property;
        }

        public String getPropertyName() {
            return PropertyName;
        }

        public void setPropertyName(String PropertyName) {
            this.PropertyName = PropertyName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getPropertyType() {
            return PropertyType;
        }

        public void setPropertyType(String PropertyType) {
            this.PropertyType = PropertyType;
        }

        public int getAreaOrdersIndex() {
            return AreaOrdersIndex;
        }

        public void setAreaOrdersIndex(int AreaOrdersIndex) {
            this.AreaOrdersIndex = AreaOrdersIndex;
        }

        public int getOrdersIndex() {
            return OrdersIndex;
        }

        public void setOrdersIndex(int OrdersIndex) {
            this.OrdersIndex = OrdersIndex;
        }

        public boolean isRequiredNeed() {
            return RequiredNeed;
        }

        public void setRequiredNeed(boolean RequiredNeed) {
            this.RequiredNeed = RequiredNeed;
        }

        public int getLimitedLength() {
            return LimitedLength;
        }

        public void setLimitedLength(int LimitedLength) {
            this.LimitedLength = LimitedLength;
        }

        public String getCurrentServerTimeX() {
            return CurrentServerTimeX;
        }

        public void setCurrentServerTimeX(String CurrentServerTimeX) {
            this.CurrentServerTimeX = CurrentServerTimeX;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getDefaultTableProperty() {
            return DefaultTableProperty;
        }

        public void setDefaultTableProperty(String DefaultTableProperty) {
            this.DefaultTableProperty = DefaultTableProperty;
        }

        /**
         * Like getELETemplatePropertyEntity, a missing list gives a new empty list that is not
         * kept. Appending to it changes nothing in the bean.
         */
        public List<ELETemplatePropertyEntityItemListBean> getItemList() {
            return ItemList == null ? new ArrayList<>() : ItemList;
        }

        public void setItemList(List<ELETemplatePropertyEntityItemListBean> ItemList) {
            this.ItemList = ItemList;
        }


        /**
         * Returns true for Radio and Checkbox only. The other six listed types and any unknown
         * type return false. For example, PropertyType "Checkbox" returns true, while "Date"
         * reaches the default case and returns false.
         */
        public boolean hasSubItem() {
            // PropertyType must be non-null, since switching on a null String throws
            // NullPointerException.
            switch (PropertyType) {
                case "Text":
                    return false;
                case "图片类型ImgURL":
                    return false;
                case "Email":
                    return false;
                case "Telphone":
                    return false;
                case "Radio":
                    return true;
                case "Checkbox":
                    return true;
                case "OpinionsText":
                    return false;
                case "TextArea":
                    return false;
                default:
                    return false;
            }
        }

    }

    /**
     * Has the same fields and JSON keys as ELETemplatePropertyEntityBean but no ItemList or
     * hasSubItem. Options therefore cannot hold further options, and nesting stops at one level.
     */
    public static class ELETemplatePropertyEntityItemListBean {

        private int AreaOrdersIndex;

        private String Content;

        private String DefaultTableProperty;

        private int LimitedLength;

        private int OrdersIndex;

        private String Property;

        private String PropertyName;

        private String PropertyType;

        private boolean RequiredNeed;

        private int TemplateId;

        private int TemplatePropertyId;

        /**
         * Mapped from the JSON key CurrentServerTime, as in the parent property bean.
         */
        @SerializedName("CurrentServerTime")
        private String CurrentServerTimeX;

        private String ImageUrl;

        public int getTemplatePropertyId() {
            return TemplatePropertyId;
        }

        public void setTemplatePropertyId(int TemplatePropertyId) {
            this.TemplatePropertyId = TemplatePropertyId;
        }

        public int getTemplateId() {
            return TemplateId;
        }

        public void setTemplateId(int TemplateId) {
            this.TemplateId = TemplateId;
        }

        public String getProperty() {
            return Property;
        }

        public void setProperty(String Property) {
            this.Property = Property;
        }

        public String getPropertyName() {
            return PropertyName;
        }

        public void setPropertyName(String PropertyName) {
            this.PropertyName = PropertyName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getPropertyType() {
            return PropertyType;
        }

        public void setPropertyType(String PropertyType) {
            this.PropertyType = PropertyType;
        }

        public int getAreaOrdersIndex() {
            return AreaOrdersIndex;
        }

        public void setAreaOrdersIndex(int AreaOrdersIndex) {
            this.AreaOrdersIndex = AreaOrdersIndex;
        }

        public int getOrdersIndex() {
            return OrdersIndex;
        }

        public void setOrdersIndex(int OrdersIndex) {
            this.OrdersIndex = OrdersIndex;
        }

        public boolean isRequiredNeed() {
            return RequiredNeed;
        }

        public void setRequiredNeed(boolean RequiredNeed) {
            this.RequiredNeed = RequiredNeed;
        }

        public int getLimitedLength() {
            return LimitedLength;
        }

        public void setLimitedLength(int LimitedLength) {
            this.LimitedLength = LimitedLength;
        }

        public String getCurrentServerTimeX() {
            return CurrentServerTimeX;
        }

        public void setCurrentServerTimeX(String CurrentServerTimeX) {
            this.CurrentServerTimeX = CurrentServerTimeX;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getDefaultTableProperty() {
            return DefaultTableProperty;
        }

        public void setDefaultTableProperty(String DefaultTableProperty) {
            this.DefaultTableProperty = DefaultTableProperty;
        }
    }


}
