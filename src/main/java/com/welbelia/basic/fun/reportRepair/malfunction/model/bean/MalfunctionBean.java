/*
 * Holds one reported malfunction: its type, class and material ids with their names, the location,
 * the reporter's contact details, the add time, a remark, and lists of image and voice entries. It
 * also meets the PageBuzObj paging contract, using MalfunctionId as the item id and
 * CurrentServerTime as the start tag. Row number and pagination are the only values with setters
 * here. getImageUrls and getMalfunctionVoice turn the nested entry lists into plain URLs.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class MalfunctionBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Malfunction";

    private String MalfunctionId;
    private String MalfunctionTypeId;
    private String MalfunctionTypeName;
    private String MalfunctionClassId;
    private String MalfunctionClassName;
    private String MaterialClassId;
    private String MaterialClassName;
    private String Location;
    private String FirstName;
    private String LastName;
    private String CompanyName;
    private String ContactNumber;
    private String AddTime;
    private String Remark;
    private ArrayList<MImage> MalfunctionImage;
    private ArrayList<MVoice> MalfunctionVoice;
    private String CurrentServerTime;
    private int mRowNumber;
    private int mPagination;

    public String getMalfunctionId() {
        return MalfunctionId;
    }

    public String getMalfunctionTypeId() {
        return MalfunctionTypeId;
    }

    public String getMalfunctionTypeName() {
        return MalfunctionTypeName;
    }

    public String getMalfunctionClassId() {
        return MalfunctionClassId;
    }

    public String getMalfunctionClassName() {
        return MalfunctionClassName;
    }

    public String getMaterialClassId() {
        return MaterialClassId;
    }

    public String getMaterialClassName() {
        return MaterialClassName;
    }

    public String getLocation() {
        return Location;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    /**
     * The stored string is parsed on every call, so each call returns a new DateTime. Joda treats
     * a null AddTime as the current instant and throws IllegalArgumentException for a string it
     * cannot parse.
     */
    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    public String getRemark() {
        return Remark;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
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
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return MalfunctionId;
    }


    // 新增用
    public static MalfunctionBean newAdditionInstance() {
        return new MalfunctionBean();
    }

    /**
     * Keeps the list order and returns an empty list, not null, when there are no images. An entry
     * whose ImageUrl is null adds a null element.
     */
    public ArrayList<String> getImageUrls() {
        ArrayList<String> urls = new ArrayList<>();
        if (MalfunctionImage == null) {
            return urls;
        }
        for (MImage image : MalfunctionImage) {
            urls.add(image.ImageUrl);
        }
        return urls;
    }

    /**
     * Only the first voice entry counts. A null or empty list makes get(0) throw, which is caught
     * so the method returns null, and playVoice turns that null into its no-recording message.
     */
    public String getMalfunctionVoice() {
        try {
            return MalfunctionVoice.get(0).VoiceUrl;
        } catch (Exception e) {
            return null;
        }
    }


    private class MImage {
        String ImageUrl;
    }

    private class MVoice {
        String VoiceUrl;
    }
}
