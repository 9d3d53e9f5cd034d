/*
 * Names the pre-handover pages and the keys used to pass values between them. Every page class
 * pairs a PAGE_NAME with a PATH built as "/" + MODULE_NAME + "/" + PAGE_NAME, so the list page
 * resolves to "/Prehandover/DefectList". Only the defect list also builds a complete app URI,
 * returned as a string that other code can hand to the app's page starter.
 */
package com.welbelia.fun.handoverv2;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class HandoverV2AppPage {
    /**
     * First segment of every PATH and of the URI built by PreDefectList, so renaming it moves
     * every page in this module at once.
     */
    public static final String MODULE_NAME = "Prehandover";
    /**
     * 参数标记
     */

    //MalfunctionClassId
    public static final String PARAMETER_MalfunctionClassId = " MalfunctionClassId";

    //AppStaffMalfunctionClassId
    public static final String PARAMETER_AppStaffMalfunctionClassId =  "AppStaffMalfunctionClassId";

    //PARAMETER_MalfunctionId
    public static final String PARAMETER_MalfunctionId = "malfunctionId";

    //PARAMETER_SearchStatus
    public static final String PARAMETER_SearchStatus = " SearchStatus";

    //PARAMETER_MalfunctionImageId
    public static final String PARAMETER_MalfunctionImageId = "MalfunctionImageId";

    //PARAMETER_UnitInfoId
    public static final String PARAMETER_UnitInfoId = "PARAMETER_UnitInfoId";

    //位置信息
    public static final String PARAMETER_LocationObj = "PARAMETER_PreHandoverFloorPlanObj";

    //PARAMETER_PointName
    public static final String PARAMETER_PointName = "PointName";

    //PARAMETER_PointLocation
    public static final String PARAMETER_PointLocation = "PointLocation";

    //PARAMETER_PointImage
    public static final String PARAMETER_PointImage = "PointImage";

    //PARAMETER_ShowPointName
    public static final String PARAMETER_ShowPointName =  "ShowPointName";

    //PARAMETER_ShowByClassIdOrAll
    public static final String PARAMETER_ShowByClassIdOrAll =  "ShowByClassIdOrAll";

    //PreDefectBean
    public static final String PARAMETER_PreDefectBean = "PARAMETER_PreDefectBean";

    //PositionObjInter
    public static final String PARAMETER_PositionObj = "PARAMETER_PositionObj";

    /**
     * 缺陷列表
     */
    public static class PreDefectList{
        public static final String PAGE_NAME = "DefectList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;/*页面访问路径*/

        /**
         * Starts from the base builder given by a new AppPageStarterPresenter, appends the module
         * segment and then the page segment, and adds the id as a query parameter keyed by
         * PARAMETER_AppStaffMalfunctionClassId; for id 12 the result ends in
         * "Prehandover/DefectList?AppStaffMalfunctionClassId=12".
         */
        public static String newAppLocalInstance(String appStaffMalfunctionClassId){
            Uri appUri = new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .appendQueryParameter(PARAMETER_AppStaffMalfunctionClassId, appStaffMalfunctionClassId)
                    .build();
            return appUri.toString();
        }
    }

    public static class PreDefectDetail{
        public static final String PAGE_NAME = "PreDefectDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;/*页面访问路径*/

        /**
         * Key declared on the detail page itself rather than with the shared keys at the top of
         * the class.
         */
        public static final String PARAMETER_subPage = "subPage";
    }

    public static class PreDefectDetailCommentList{
        public static final String PAGE_NAME = "PreDefectDetailCommentList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;/*页面访问路径*/
    }

    public static class PreDefectMatterDetail{
        public static final String PAGE_NAME = "PreDefectMatterDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;/*页面访问路径*/
    }

}
