/*
 * Holds one equipment inspection item as a Parcelable bean. It carries the server-side identity
 * and text (id, name, content, an attach-field name and its entered value) plus local inspection
 * state: the abnormal and complete flags, local and submitted image paths, and a description.
 * Plain getters and setters expose the fields, while isAttachFieldsContent and isHasContent derive
 * fill-in checks from the strings. writeToParcel and the Parcel constructor must keep the same
 * field order, and CREATOR lets the Android framework rebuild instances from a Parcel.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class EQEquipmentItemEntity implements Parcelable {

    private String EQEquipmentItemId;
    private String Name;
    private String Content;
    private String AttachFields;
    /**
     * Defaults to an empty string, so a newly built item that has attach fields counts as not yet
     * filled in by isAttachFieldsContent. After unparceling it may be null, which
     * TextUtils.isEmpty also treats as empty.
     */
    private String AttachFieldsContent = "";
    private boolean Abnormal;
    private boolean complete;

    private String  mLocalImageUrl;
    private String  mSubmitImageUrl;
    private String  mDescription;
    private boolean isAttachFieldsContent;


    public String getAttachFieldsContent() {
        return AttachFieldsContent;
    }

    public void setAttachFieldsContent(String attachFieldsContent) {
        AttachFieldsContent = attachFieldsContent;
    }

    public String getAttachFields() {
        return AttachFields;
    }

    public void setAttachFields(String attachFields) {
        AttachFields = attachFields;
    }

    public boolean isAbnormal() {
        return Abnormal;
    }

    public void setAbnormal(boolean abnormal) {
        Abnormal = abnormal;
    }

    /**
     * The result is computed from the two strings, not from the stored boolean. With AttachFields
     * null or "" it is true, because there is nothing to fill in. With AttachFields "A" it is true
     * only once AttachFieldsContent is non-empty, so a content of "" gives false.
     */
    public boolean isAttachFieldsContent() {
        if (TextUtils.isEmpty(AttachFields)){ return true; }
        return !TextUtils.isEmpty(AttachFieldsContent);
    }

    public void setAttachFieldsContent(boolean attachFieldsContent) {
        isAttachFieldsContent = attachFieldsContent;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getLocalImageUrl() {
        return mLocalImageUrl;
    }

    public void setLocalImageUrl(String mLocalImageUrl) {
        this.mLocalImageUrl = mLocalImageUrl;
    }

    public String getSubmitImageUrl() {
        return mSubmitImageUrl;
    }

    public void setSubmitImageUrl(String mSubmitImageUrl) {
        this.mSubmitImageUrl = mSubmitImageUrl;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getEQEquipmentItemId() {
        return EQEquipmentItemId;
    }

    public void setEQEquipmentItemId(String EQEquipmentItemId) {
        this.EQEquipmentItemId = EQEquipmentItemId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }


    /**
     * True only when the description is neither null nor empty; text made only of spaces still
     * counts as content.
     */
    public boolean isHasContent(){

        return !TextUtils.isEmpty(mDescription) ;
    }

    public void copyContent(EQEquipmentItemEntity abItem) {

    }



    public EQEquipmentItemEntity() {

    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight strings go out first, then the three booleans as single bytes (1 for true, 0 for
        // false). The Parcel constructor reads in exactly this order, so adding or moving a field
        // means changing both methods.
        dest.writeString(this.EQEquipmentItemId);
        dest.writeString(this.Name);
        dest.writeString(this.Content);
        dest.writeString(this.AttachFields);
        dest.writeString(this.AttachFieldsContent);
        dest.writeString(this.mLocalImageUrl);
        dest.writeString(this.mSubmitImageUrl);
        dest.writeString(this.mDescription);
        dest.writeByte(this.Abnormal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.complete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAttachFieldsContent ? (byte) 1 : (byte) 0);
    }

    protected EQEquipmentItemEntity(Parcel in) {
        this.EQEquipmentItemId = in.readString();
        this.Name = in.readString();
        this.Content = in.readString();
        this.AttachFields = in.readString();
        this.AttachFieldsContent = in.readString();
        this.mLocalImageUrl = in.readString();
        this.mSubmitImageUrl = in.readString();
        this.mDescription = in.readString();
        // Any non-zero byte reads back as true, matching the 1/0 encoding used when writing.
        this.Abnormal = in.readByte() != 0;
        this.complete = in.readByte() != 0;
        this.isAttachFieldsContent = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the protected Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<EQEquipmentItemEntity> CREATOR = new Parcelable.Creator<EQEquipmentItemEntity>() {
        @Override
        public EQEquipmentItemEntity createFromParcel(Parcel source) {
            return new EQEquipmentItemEntity(source);
        }

        @Override
        public EQEquipmentItemEntity[] newArray(int size) {
            return new EQEquipmentItemEntity[size];
        }
    };
}
