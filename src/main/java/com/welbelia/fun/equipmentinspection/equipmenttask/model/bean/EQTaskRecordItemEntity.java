/*
 * Holds one recorded result of an inspection task item as a Parcelable bean: id, name, an integer
 * status, the abnormal flag with its description and image-list string, and an attach-field name
 * with its content. Plain getters and setters expose the fields. writeToParcel and the Parcel
 * constructor serialise them in one fixed order, and CREATOR lets the Android framework rebuild
 * instances.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EQTaskRecordItemEntity implements Parcelable {

    private String EQTaskRecordItemId;
    private String Name;
    private int Status;
    /**
     * Exposed through isAbnormal and setAbnormal rather than accessors named after the field.
     */
    private boolean IsAbnormal;
    private String AbnormalDescription;
    /**
     * Kept as one string; this class neither splits nor parses it.
     */
    private String AbnormalImgeList;
    private String AttachFields;
    private String AttachFieldsContent;

    public boolean isAbnormal() {
        return IsAbnormal;
    }

    public void setAbnormal(boolean abnormal) {
        IsAbnormal = abnormal;
    }

    public String getAbnormalDescription() {
        return AbnormalDescription;
    }

    public void setAbnormalDescription(String AbnormalDescription) {
        this.AbnormalDescription = AbnormalDescription;
    }

    public String getAttachFields() {
        return AttachFields;
    }

    public void setAttachFields(String AttachFields) {
        this.AttachFields = AttachFields;
    }

    public String getAttachFieldsContent() {
        return AttachFieldsContent;
    }

    public void setAttachFieldsContent(String AttachFieldsContent) {
        this.AttachFieldsContent = AttachFieldsContent;
    }

    public String getEQTaskRecordItemId() {
        return EQTaskRecordItemId;
    }

    public void setEQTaskRecordItemId(String EQTaskRecordItemId) {
        this.EQTaskRecordItemId = EQTaskRecordItemId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getAbnormalImgeList() {
        return AbnormalImgeList;
    }

    public void setAbnormalImgeList(String AbnormalImgeList) {
        this.AbnormalImgeList = AbnormalImgeList;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Fields go out as two strings, the int status, the abnormal flag as a byte (1 or 0), then
        // four strings. This order differs from EQEquipmentItemEntity, and the Parcel constructor
        // must mirror it exactly, or every later field is read from the wrong slot.
        dest.writeString(this.EQTaskRecordItemId);
        dest.writeString(this.Name);
        dest.writeInt(this.Status);
        dest.writeByte(this.IsAbnormal ? (byte) 1 : (byte) 0);
        dest.writeString(this.AbnormalDescription);
        dest.writeString(this.AbnormalImgeList);
        dest.writeString(this.AttachFields);
        dest.writeString(this.AttachFieldsContent);
    }

    public EQTaskRecordItemEntity() {

    }

    protected EQTaskRecordItemEntity(Parcel in) {
        this.EQTaskRecordItemId = in.readString();
        this.Name = in.readString();
        this.Status = in.readInt();
        // Any non-zero byte reads back as true, matching the 1/0 encoding used when writing.
        this.IsAbnormal = in.readByte() != 0;
        this.AbnormalDescription = in.readString();
        this.AbnormalImgeList = in.readString();
        this.AttachFields = in.readString();
        this.AttachFieldsContent = in.readString();
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the protected Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<EQTaskRecordItemEntity> CREATOR = new Parcelable.Creator<EQTaskRecordItemEntity>() {
        @Override
        public EQTaskRecordItemEntity createFromParcel(Parcel source) {
            return new EQTaskRecordItemEntity(source);
        }

        @Override
        public EQTaskRecordItemEntity[] newArray(int size) {
            return new EQTaskRecordItemEntity[size];
        }
    };
}
