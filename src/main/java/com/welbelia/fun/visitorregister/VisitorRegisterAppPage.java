/*
 * Builds in-app URIs for the four visitor registration pages and tells whether a URI's path
 * belongs to one of them. Each nested class holds a page name, a PATH constant of the form
 * "/VisitorRegister/<page>", and a factory method. The factory appends the module and page
 * segments to the app's base URI builder from the presenter. isVisitorRegisterModulePage compares
 * a URI's path against those PATH constants.
 */
package com.welbelia.fun.visitorregister;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class VisitorRegisterAppPage {
    public static final String MODULE_NAME = "VisitorRegister";
    public static class RegisterRecordCreator {
        public static final String PAGE_NAME = "Common";
        /**
         * This is a compile-time constant, "/VisitorRegister/Common" here, and that is what lets
         * the switch in isVisitorRegisterModulePage use it as a case label.
         */
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            AppPageStarterPresenter appPageStarterPresenter = new AppPageStarterPresenter();
            Uri.Builder builder = appPageStarterPresenter.getAppUriBuilder();

            // The result is the presenter's base URI plus /VisitorRegister/Common. Its path equals
            // PATH only when that base carries no path of its own.
            Uri uri = builder.appendPath(MODULE_NAME).appendPath(PAGE_NAME).build();
            return uri.toString();
        }

    }

    public static class RegisterRecordList {
        public static final String PAGE_NAME = "RegisterRecordList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            AppPageStarterPresenter appPageStarterPresenter = new AppPageStarterPresenter();
            Uri.Builder builder = appPageStarterPresenter.getAppUriBuilder();

            Uri uri = builder.appendPath(MODULE_NAME).appendPath(PAGE_NAME).build();
            return uri.toString();
        }

    }

    public static class RegisterRecordDetail {
        public static final String PAGE_NAME = "GetRegisterRecordDetails";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        public static final String PARAMETER_RegisterRecordId = "KeyId";

        public static String newAppLocalInstance() {
            AppPageStarterPresenter appPageStarterPresenter = new AppPageStarterPresenter();
            Uri.Builder builder = appPageStarterPresenter.getAppUriBuilder();

            Uri uri = builder.appendPath(MODULE_NAME).appendPath(PAGE_NAME).build();
            return uri.toString();
        }

    }

    public static class VisitorRegisterHome {
        public static final String PAGE_NAME = "VisitorRegisterHome";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            AppPageStarterPresenter appPageStarterPresenter = new AppPageStarterPresenter();
            Uri.Builder builder = appPageStarterPresenter.getAppUriBuilder();

            Uri uri = builder.appendPath(MODULE_NAME).appendPath(PAGE_NAME).build();
            return uri.toString();
        }

    }

    /**
     * 当前Url是否是本模块的页面
     *
     * @param uri uri
     */
    public static boolean isVisitorRegisterModulePage(Uri uri) {
        Uri appUri = uri;
        // getPath leaves out scheme, host, query and fragment, so
        // "/VisitorRegister/RegisterRecordList?a=1" still matches, while a trailing slash or an
        // extra segment does not.
        String path = appUri.getPath();
        // A switch on a null String throws NullPointerException, so a URI without a path returns
        // false first.
        if (path == null) {
            return false;
        }
        switch (path) {
            case RegisterRecordCreator.PATH:
                return true;
            case RegisterRecordList.PATH:
                return true;
            case RegisterRecordDetail.PATH:
                return true;
            case VisitorRegisterHome.PATH:
                return true;
        }
        // Any other path, including the bare module path "/VisitorRegister", is not treated as a
        // page of this module.
        return false;
    }


}
