/*
 * Names the pages of the visitor register module and builds their in-app URIs. Each nested class
 * pairs a page name with a path of the form "/VisitorRegister/<page>", and
 * isRegisterRecordModulePage compares a URI's path with those four paths to decide whether the
 * page belongs to this module.
 */
package com.welbelia.fun.visitorregister.registerrecord.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * 访客登记模块相关页面
 */
public class RegisterRecordAppPage {
    /**** 模块名 ****/
    public static final String MODULE_NAME = "VisitorRegister";

    /**
     * 访问是否访客登记信息模块内的页面
     */
    public static boolean isRegisterRecordModulePage(Uri pageUri) {
        // The path is compared whole, so a URI whose path has extra segments or a trailing slash
        // does not match any page.
        String encodedPath = pageUri.getPath();
        final int PAGE_LIST = 0;
        final int PAGE_DETAIL = 1;
        final int PAGE_CREATOR = 2;
        final int PAGE_HOME = 3;
        int DETAIL_MODE = -1;

        // Maps the path to a page code; an unmatched path leaves the code at -1.
        switch (encodedPath) {
            case RegisterRecordList.PATH:
                DETAIL_MODE = PAGE_LIST;
                break;
            case RegisterRecordDetail.PATH:
                DETAIL_MODE = PAGE_DETAIL;
                break;
            case RegisterRecordCreator.PATH:
                DETAIL_MODE = PAGE_CREATOR;
                break;
            case RegisterRecordHome.PATH:
                DETAIL_MODE = PAGE_HOME;
                break;
            default:
                break;
        }

        // Any of the four codes gives true and -1 gives false; for example
        // "/VisitorRegister/Common" becomes PAGE_CREATOR and returns true.
        switch (DETAIL_MODE) {
            case PAGE_LIST:
            case PAGE_DETAIL:
            case PAGE_CREATOR:
            case PAGE_HOME:
                return true;
            default:
                return false;
        }
    }

    /**
     * 登记记录列表相关页面
     */
    public static class RegisterRecordList {
        public static final String PAGE_NAME = "GetRegisterRecordList";
        /**
         * Built from the same MODULE_NAME and PAGE_NAME that newAppLocalInstance appends, so the
         * built URI and this path refer to the same page.
         */
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * Appends module name then page name to the app URI builder and adds no query parameters.
         */
        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    /**
     * 登记记录详情相关页面
     */
    public static class RegisterRecordDetail {
        public static final String PAGE_NAME = "GetRegisterRecordDetails";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        /**
         * Query parameter key for the record id; newAppLocalInstance here does not add it to the
         * URI.
         */
        public static final String PARAMETER_RegisterRecordId = "KeyId";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    /**
     * 登记创建和编辑相关页面
     */
    public static class RegisterRecordCreator {
        /**
         * One page name serves both creation and editing, so the page itself must tell the two
         * modes apart.
         */
        public static final String PAGE_NAME = "Common";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    /**
     * 访客登记首页
     */
    public static class RegisterRecordHome {
        public static final String PAGE_NAME = "VisitorRegisterHome";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

}
