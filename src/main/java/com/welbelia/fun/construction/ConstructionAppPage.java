/*
 * Holds the route names and query parameter keys for the Construction module's pages. Each nested
 * class pairs a page name with a PATH of the form "/Construction/<page>". ConDefectList can also
 * build a full app URI using the presenter's URI builder.
 */
package com.welbelia.fun.construction;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class ConstructionAppPage {
    public final static String MODULE_NAME = "Construction";


    public static class ConDefectMatterDetail {
        public final static String PAGE_NAME = "ConDefectMatterDetail";
        /**
         * Built from the two constants, e.g. "/Construction/ConDefectMatterDetail".
         */
        public final static String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public final static String PARAMETER_MalfunctionId = "malfunctionId";
        public final static String PARAMETER_AppStaffMalfunctionClassId = "AppStaffMalfunctionClassId";
        public final static String PARAMETER_MalfunctionClassId = " MalfunctionClassId";

    }

    public static class ConDefectDetailCommentList {
        public final static String PAGE_NAME = "ConDefectDetailCommentList";
        public final static String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public final static String PARAMETER_MalfunctionId = "malfunctionId";
        public final static String PARAMETER_AppStaffMalfunctionClassId = "AppStaffMalfunctionClassId";
    }

    public static class ConDefectDetail {
        public final static String PAGE_NAME = "ConDefectDetail";
        public final static String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public final static String PARAMETER_MalfunctionId = "malfunctionId";
        public final static String PARAMETER_subPage = "subPage";
        public final static String PARAMETER_AppStaffMalfunctionClassId = "AppStaffMalfunctionClassId";
    }

    public static class ConDefectList {
        public final static String PAGE_NAME = "ConDefectList";
        public final static String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public final static String PARAMETER_AppStaffMalfunctionClassId = "AppStaffMalfunctionClassId";

        /**
         * Appends "Construction" and "ConDefectList" to the presenter's base app URI and adds the
         * id as a query parameter. For "7", the URI ends in
         * "/Construction/ConDefectList?AppStaffMalfunctionClassId=7".
         */
        public static String newAppLocalInstance(String appStaffMalfunctionClassId) {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).appendQueryParameter(PARAMETER_AppStaffMalfunctionClassId, appStaffMalfunctionClassId).build().toString();
        }
    }
}
