/*
 * Holds a remark's text, the staff name in Chinese and English, its add time and its images.
 * getRvImageList copies the images into a list of RvImageInterface so a picture list can show
 * them.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import org.joda.time.DateTime;

import java.util.ArrayList;

/**
 * A remark on a matter item, with the images attached to it.
 */
public class FulMatterRemarkBean {
    private String Remark;
    private String StaffNameChi;
    private String StaffNameEng;
    private String AddTime;
    private ArrayList<MalfunctionImageRemarkImage> MalfunctionImageRemarkImage;

    public String getRemark() {
        return Remark;
    }

    public String getStaffNameChi() {
        return StaffNameChi;
    }

    public String getStaffNameEng() {
        return StaffNameEng;
    }

    public DateTime getAddTime() {
        // Parsed with Joda on every call; a null AddTime gives the current time, because Joda
        // treats a null instant as now.
        return new DateTime(AddTime);
    }

    public ArrayList<MalfunctionImageRemarkImage> getMalfunctionImageRemarkImage() {
        return MalfunctionImageRemarkImage;
    }

    public ArrayList<RvImageInterface> getRvImageList() {
        // A new list is built on each call, and it is empty when there are no images, so callers
        // never get null.
        ArrayList<RvImageInterface> list = new ArrayList<>();
        if (MalfunctionImageRemarkImage != null) {
            list.addAll(MalfunctionImageRemarkImage);
        }
        return list;
    }

    public static class MalfunctionImageRemarkImage implements RvImageInterface {
        private long MalfunctionImageRemarkImageId;
        private String ImageUrl;

        public long getMalfunctionImageRemarkImageId() {
            return MalfunctionImageRemarkImageId;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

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
