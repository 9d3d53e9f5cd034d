/*
 * Holds the string keys and page addresses used to open the pre-handover defect pages. Each nested
 * class pairs a PATH with a PAGE_NAME, and the PATH is the module name followed by the page name.
 * PreDefectList also builds a full app URI that carries an id as a query parameter. The top-level
 * PARAMETER_ keys name the values passed between these pages.
 */
package com.welbelia.fun.prehandover;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class PrehandoverAppPage {
    /**
     * First path segment of every PATH below and of the URI built by newAppLocalInstance, so
     * renaming it changes every page address in this module.
     */
    public static final String MODULE_NAME= "Prehandover";
    //预交楼缺陷名称 搜索参数
    public static final String PARAMETER_PointName= "PointName";
    //预交楼缺陷名称 搜索参数点位
    public static final String PARAMETER_PointLocation= "PointLocation";
    //预交楼缺陷名称 搜索参数 缺陷结果id
    public static final String PARAMETER_MalfunctionImageId= "MalfunctionImageId";
    //预交楼缺陷名称 搜索参数 缺陷子级条目id
    public static final String PARAMETER_MalfunctionClassId= " MalfunctionClassId";
    //预交楼缺陷名称 搜索参数 缺陷id
    public static final String PARAMETER_MalfunctionId= "malfunctionId";
    //预交楼缺陷名称 搜索参数/备注子级条目id
    public static final String PARAMETER_AppStaffMalfunctionClassId= "AppStaffMalfunctionClassId";
    //预交楼缺陷名称 搜索参数 戳灰区域缺陷对象
    public static final String PARAMETER_PrehandoverPlace= "PARAMETER_PrehandoverPlace";
    //预交楼缺陷名称 搜索参数家户信息ID
    public static final String PARAMETER_UnitInfoId= "PARAMETER_UnitInfoId";
    //预交楼缺陷名称 搜索参数所在楼层平面图
    public static final String PARAMETER_PreHandoverFloorPlanObj= "PARAMETER_PreHandoverFloorPlanObj";


    //----------------------------------
    //预交楼缺陷名称
    public static class PreDefectList{
        public static final String PATH="/Prehandover/PreDefectList";
        public static final String PAGE_NAME = "PreDefectList";
        /**
         * Takes the app's base URI builder from AppPageStarterPresenter and appends two path
         * segments, MODULE_NAME then PAGE_NAME. It then adds the id under the
         * AppStaffMalfunctionClassId key. For an id of 42 the result ends in
         * /Prehandover/PreDefectList?AppStaffMalfunctionClassId=42.
         */
        public static String newAppLocalInstance(String appStaffMalfunctionClassId){
            return new AppPageStarterPresenter()
                    .getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .appendQueryParameter(PARAMETER_AppStaffMalfunctionClassId,appStaffMalfunctionClassId)
                    .build()
                    .toString();
        }
    }

    public static class PreDefectDetail{
        /**
         * Same module-then-page pattern as PreDefectList, but no URI builder is offered here, so
         * callers assemble their own address from PATH or PAGE_NAME.
         */
        public static final String PATH="/Prehandover/PreDefectDetail";
        public static final String PAGE_NAME = "PreDefectDetail";
        /**
         * 具体页面名称,缺陷对象详情|缺陷状态备注详情页
         */
        public static final String PARAMETER_subPage= "subPage";
    }
    /**
     * 具体页面名称,缺陷评论列表详情
     */
    public static class PreDefectDetailCommentList{
        public static final String PATH="/Prehandover/PreDefectDetailCommentList";
        public static final String PAGE_NAME   ="PreDefectDetailCommentList";
    }
    /**
     * 具体页面名称,缺陷对象详情页
     */
    public static class PreDefectMatterDetail{
        public static final String PATH        ="/Prehandover/PreDefectMatterDetail";
        public static final String PAGE_NAME   ="PreDefectMatterDetail";
    }

}
