/*
 * Holds one remark on a pre-handover matter: the writer's role and names, the time, the text, a
 * report flag and attached images. It also carries the paging state that PageBuzObj requires.
 * Pagination and row number are the only fields callers can change, and the images can be turned
 * into a fresh list of the RvImageInterface display type.
 */
package com.welbelia.fun.malfunction.malfunctionform.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class PrehandoverMatterRemarkBean implements PageBuzObj{

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Remark";

    private String AppStaffRole;
    private String StaffName;
    private String RemarkId;
    private boolean IsReport;
    private ArrayList<MalfunctionImageRemarkImage> MalfunctionPointRemarkImage;
    private String StaffNameChi;
    private String StaffNameEng;
    private String AddTime;
    private String Remark;


    private String CurrentServerTime;

    /**
     * Each image has one URL, returned as both the low and the high resolution URL, so a consumer
     * asking for two sizes gets the same address twice.
     */
    public static class MalfunctionImageRemarkImage implements RvImageInterface{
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


    public interface RvImageInterface extends Serializable {
        String getHighImageUrl();
        String getLowImageUrl();
    }
    public String getAppStaffRole() {
        return AppStaffRole;
    }

    public String getStaffName() {
        return StaffName;
    }

    public String getRemarkId() {
        return RemarkId;
    }

    public boolean isReport() {
        return IsReport;
    }

    public ArrayList<MalfunctionImageRemarkImage> getMalfunctionImageRemarkImage() {
        return MalfunctionPointRemarkImage;
    }

    /**
     * Copies into a new list because ArrayList<MalfunctionImageRemarkImage> cannot be assigned to
     * ArrayList<RvImageInterface>. The image list must be non-null here, since addAll throws on a
     * null argument.
     */
    public ArrayList<RvImageInterface> getRvImageList(){
        ArrayList<RvImageInterface> rvImageList = new ArrayList<>();
        rvImageList.addAll(MalfunctionPointRemarkImage);
        return rvImageList;
    }

    public String getStaffNameChi() {
        return StaffNameChi;
    }

    public String getStaffNameEng() {
        return StaffNameEng;
    }

    /**
     * Parses AddTime into a new DateTime on each call; under Joda's null-means-now rule, a null
     * AddTime gives the current time instead of failing.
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

    private int mPagination;
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    private int mRowNumber;

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    /**
     * The server time doubles as the paging start tag, and RemarkId below serves as the identity
     * string.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return RemarkId;
    }

    /**
     * Returns a bean with every field at its default: null strings and image list, a false report
     * flag and zero paging values.
     */
    public static PrehandoverMatterRemarkBean newAdditionInstance(){
        return new PrehandoverMatterRemarkBean();
    }

}
