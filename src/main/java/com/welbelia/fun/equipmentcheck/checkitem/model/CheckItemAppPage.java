/*
 * Builds and recognises the check-item module's page addresses. Each nested class fixes one page
 * name and a PATH of the form "/CheckItemModule/<page>". Its newAppLocalInstance appends the
 * module and page names to the URI builder from AppPageStarterPresenter and returns the result as
 * a string. isCheckItemModulePage tests an incoming Uri against the three PATH constants.
 */
package com.welbelia.fun.equipmentcheck.checkitem.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class CheckItemAppPage {
    public static final String MODULE_NAME = "CheckItemModule";

    /**
     * Matching is exact and case-sensitive, so "/CheckItemModule/CheckItemDetail" returns true
     * while "/CheckItemModule/CheckItemDetail/" returns false. The Uri must have a path, because
     * switching on a null String throws NullPointerException.
     */
    public static boolean isCheckItemModulePage(Uri pagePath) {
        switch (pagePath.getPath()) {
            // These case labels compile only because each PATH is a compile-time constant built
            // from final String literals.
            case CheckItemList.PATH:
            case CheckItemDetail.PATH:
            case CheckItemCreator.PATH:
                return true;
        }
        return false;
    }

    public static class CheckItemList {
        public static final String PAGE_NAME = "CheckItemList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * appendPath adds each segment after whatever path the builder already holds, and nothing
         * else is added.
         */
        public static String newAppLocalInstance() {
            AppPageStarterPresenter instance = new AppPageStarterPresenter();
            return instance.getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }


    public static class CheckItemDetail {
        public static final String PAGE_NAME = "CheckItemDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        /**
         * Names the id parameter for the detail page; newAppLocalInstance appends no parameters,
         * only the two path segments.
         */
        public static final String PARAMETER_CheckItemId = "CheckItemId";

        public static String newAppLocalInstance() {
            AppPageStarterPresenter instance = new AppPageStarterPresenter();
            return instance.getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    public static class CheckItemCreator {
        public static final String PAGE_NAME = "CheckItemCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            AppPageStarterPresenter instance = new AppPageStarterPresenter();
            return instance.getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }


}
