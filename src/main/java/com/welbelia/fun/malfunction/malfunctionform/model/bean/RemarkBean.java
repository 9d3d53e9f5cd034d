/*
 * Carries one remark on a repair report: the staff, a numeric role, the time, the text and
 * attached images, plus the paging fields PageBuzObj requires. Its nested image and
 * RvImageInterface types are declared apart from those in PrehandoverMatterRemarkBean, so a list
 * of one cannot be passed where the other is expected.
 */
package com.welbelia.fun.malfunction.malfunctionform.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class RemarkBean implements PageBuzObj{

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Remark";

    private String Staff;
    private String RemarkId;
    /**
     * Images arrive in this field but are exposed through getMalfunctionImageRemarkImage, which
     * returns this same list rather than a copy.
     */
    private ArrayList<MalfunctionImageRemarkImage> ReportRepairRemarkImage;
    private int AppStaffRole;
    private String AddTime;
    private String Remark;


    private String CurrentServerTime;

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
    public String getStaff() {
        return Staff;
    }

    public int getAppStaffRole() {
        return AppStaffRole;
    }

    /**
     * Each call parses AddTime into a new DateTime; a null value gives the current time under
     * Joda's rule.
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

    public ArrayList<MalfunctionImageRemarkImage> getMalfunctionImageRemarkImage() {
        return ReportRepairRemarkImage;
    }

    /**
     * Builds a new list of the display interface, so adding or removing entries in it leaves the
     * bean's own list unchanged. A null image list makes addAll throw.
     */
    public ArrayList<RvImageInterface> getRvImageList(){
        ArrayList<RvImageInterface> rvImageList = new ArrayList<>();
        rvImageList.addAll(ReportRepairRemarkImage);
        return rvImageList;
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
     * Paging uses CurrentServerTime as the start tag and RemarkId as the id string.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return RemarkId;
    }

    public static RemarkBean newAdditionInstance(){
        return new RemarkBean();
    }

}
