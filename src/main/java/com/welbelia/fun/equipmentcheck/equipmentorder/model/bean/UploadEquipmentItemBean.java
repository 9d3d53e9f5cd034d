/*
 * Collects what the inspector enters for one equipment item before upload. Template answers are
 * first gathered in a LongSparseArray keyed by template property id, and
 * buildEIETemplateContentEntity then copies them into the list that is serialized, so it must run
 * after the last answer is put and before upload. The transient fields (the local voice path and
 * that sparse array) stay on the device, because Java serialization and Gson's default settings
 * skip transient fields. Pictures start as local paths and get their server ImageUrl set later.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.model.bean;

import android.util.LongSparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the inspector fills in for one equipment item of an order: check status, description,
 * voice, pictures and the template answers (kept by template property id). Field names are the
 * upload's JSON keys.
 */
public class UploadEquipmentItemBean {
    /**
     * Only the item id is set by the constructor; CheckStatus stays 0 and MatterDescri and
     * VoiceUrl stay null until their setters run.
     */
    private int EIEquipmentItemId;
    private int CheckStatus;
    private String MatterDescri;
    private String VoiceUrl;
    /**
     * Starts as an empty list so pictures can be added at once, while EIETemplateContentEntity
     * stays null until buildEIETemplateContentEntity runs.
     */
    private List<EIEImageEntityBean> EIEImageEntity = new ArrayList<>();
    private List<EIETemplateContentEntityBean> EIETemplateContentEntity;
    private transient String mLocalVoicePath;
    /**
     * Putting a second answer for the same property id replaces the first, so each property keeps
     * at most one answer.
     */
    private transient LongSparseArray<EIETemplateContentEntityBean> mEIETemplateContentEntityLongSparseArray
            = new LongSparseArray<>();

    public UploadEquipmentItemBean(int EIEquipmentItemId) {
        this.EIEquipmentItemId = EIEquipmentItemId;
    }

    public int getEIEquipmentItemId() {
        return EIEquipmentItemId;
    }

    public int getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(int checkStatus) {
        CheckStatus = checkStatus;
    }

    public String getMatterDescri() {
        return MatterDescri;
    }

    public void setMatterDescri(String matterDescri) {
        MatterDescri = matterDescri;
    }

    public void setVoiceUrl(String voiceUrl) {
        VoiceUrl = voiceUrl;
    }

    public String getLocalVoicePath() {
        return mLocalVoicePath;
    }

    public void setLocalVoicePath(String localVoicePath) {
        mLocalVoicePath = localVoicePath;
    }

    /**
     * Returns the live list, so adding or removing pictures here changes what is uploaded.
     */
    public List<EIEImageEntityBean> getEIEImageEntity() {
        return EIEImageEntity;
    }

    public LongSparseArray<EIETemplateContentEntityBean> getEIETemplateContentEntityLongSparseArray() {
        return mEIETemplateContentEntityLongSparseArray;
    }

    /**
     * Copies the answers kept by property id into the list that is uploaded.
     */
    public void buildEIETemplateContentEntity() {
        // A fresh list on each call keeps repeated builds from duplicating answers, and answers
        // put after the call are not included until it runs again.
        EIETemplateContentEntity = new ArrayList<>();
        // LongSparseArray keeps its keys sorted, so the list is in ascending property id order:
        // answers put for ids 7 then 3 come out as 3, 7.
        for (int i = 0; i < mEIETemplateContentEntityLongSparseArray.size(); i++) {
            EIETemplateContentEntity.add(mEIETemplateContentEntityLongSparseArray.valueAt(i));
        }
    }

    /**
     * One picture: the local file until upload, then the server's ImageUrl, with its note.
     */
    public static class EIEImageEntityBean implements Serializable {
        private String ImageUrl;
        private String Descri;
        private String mLocalImageUrl;

        /**
         * Only the local path is known when a picture is picked; ImageUrl stays null until
         * setImageUrl is called with the server's address.
         */
        public EIEImageEntityBean(String localImageUrl) {
            mLocalImageUrl = localImageUrl;
        }

        public String getLocalImageUrl() {
            return mLocalImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        /**
         * The content string is the Descri field, the note written for this picture.
         */
        public String getContentStr() {
            return Descri;
        }

        public void setContentStr(String contentStr) {
            Descri = contentStr;
        }
    }

    /**
     * The answer to one template property.
     */
    public static class EIETemplateContentEntityBean {
        private long TemplatePropertyId;
        private String Content;

        public EIETemplateContentEntityBean(long templatePropertyId, String content) {
            TemplatePropertyId = templatePropertyId;
            Content = content;
        }

        public long getTemplatePropertyId() {
            return TemplatePropertyId;
        }

        public String getContent() {
            return Content;
        }
    }
}
