/*
 * Names the pages of the repair-report module and offers two uses for them:
 * isMalfunctionModulePage tells whether a URI path is exactly one of the seven PATH constants, and
 * each nested page class builds a URI string for its own page. Every PATH is "/" plus a module
 * name plus a page name, all compile-time constants, so the switch can use them as case labels.
 * Page names repeat across nested classes, so only the module prefix in PATH tells those pages
 * apart.
 */
package com.welbelia.fun.malfunction.malfunctionform.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class MalfunctionAppPage {

    /**
     * The MODULE_NAME values build the PATH constants that isMalfunctionModulePage matches, while
     * the INBOX values are the segments newAppLocalInstance appends. Each pair holds the same
     * text, so editing one side alone makes built URIs and matched paths differ.
     */
    public static final String MODULE_NAME = "ReportRepair";
    public static final String MODULE_NAME_Clerk = "ReportRepairClerk";
    public static final String INBOX_Malfunction = "ReportRepair";
    public static final String INBOX_MalfunctionClerk = "ReportRepairClerk";

    public static final String PARAMETER_AppStaffRole = "appStaffRole";
    public static final String PARAMETER_malfunctionId = "ReportRepairId";

    /**
     * True only when the URI path equals one of the PATH constants exactly. Matching is
     * case-sensitive, and a trailing slash, an extra segment or a URI with no path fails.
     */
    public static boolean isMalfunctionModulePage(Uri uriObj){
        String path = uriObj.getPath();
        if (path == null) {
            return false;
        }
        String pageName = null;
        // A string switch needs every case label to be a distinct compile-time constant, so two
        // page classes whose PATH texts coincide would stop the class compiling. Example:
        // "/ReportRepairClerk/ReportRepairList" hits the MalfunctionClerkList case, while
        // "/ReportRepair/ReportRepairList/" falls to default.
        switch (path){

            case MalfunctionList.PATH:
                pageName = MalfunctionList.PAGE_NAME;
                break;
            case MalfunctionCreator.PATH:
                pageName = MalfunctionCreator.PAGE_NAME;
                break;
            case MalfunctionDetail.PATH:
                pageName = MalfunctionDetail.PAGE_NAME;
                break;
            case MalfunctionClerkDetail.PATH:
                pageName = MalfunctionClerkDetail.PAGE_NAME;
                break;
            case MalfunctionClerkList.PATH:
                pageName = MalfunctionClerkList.PAGE_NAME;
                break;
            case MalfunctionClerkDetail1.PATH:
                pageName = MalfunctionClerkDetail1.PAGE_NAME;
                break;
            case MalfunctionClerkDetail2.PATH:
                pageName = MalfunctionClerkDetail2.PAGE_NAME;
                break;
            default:
                break;
        }

        // The page name found serves only as a match flag and is never returned to the caller.
        if (pageName != null){
            return true;
        }else {
            return false;
        }
    }



    /**
     * Each nested class pairs a page name with its full PATH. MalfunctionList and
     * MalfunctionClerkList share the page name "ReportRepairList", so PATH, not PAGE_NAME, is what
     * tells them apart.
     */
    public static class MalfunctionList{
        public static final String PAGE_NAME = "ReportRepairList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * Starts from the builder of a new AppPageStarterPresenter on each call and appends the
         * inbox and the page name as its last two path segments. Uri.Builder encodes each segment,
         * so the text stays intact in the returned string.
         */
        public static String newAppLocalInstance(){
            Uri uri = new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(INBOX_Malfunction)
                    .appendPath(PAGE_NAME)
                    .build();

            return uri.toString();
        }
    }

    public static class MalfunctionCreator{
        public static final String PAGE_NAME = "ReportRepairCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance(){
            Uri uri = new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(INBOX_Malfunction)
                    .appendPath(PAGE_NAME)
                    .build();

            return uri.toString();
        }
    }

    public static class MalfunctionDetail{
        public static final String PAGE_NAME = "ReportRepairDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance(){
            Uri uri = new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(INBOX_Malfunction)
                    .appendPath(PAGE_NAME)
                    .build();

            return uri.toString();
        }
    }

    public static class MalfunctionClerkList{
        public static final String PAGE_NAME = "ReportRepairList";
        public static final String PATH = "/" + MODULE_NAME_Clerk + "/" + PAGE_NAME;

        public static String newAppLocalInstance(){
            Uri uri = new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(INBOX_MalfunctionClerk)
                    .appendPath(PAGE_NAME)
                    .build();

            return uri.toString();
        }
    }

    public static class MalfunctionClerkDetail{
        public static final String PAGE_NAME = "ReportRepairClerkDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance(){
            Uri uri = new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(INBOX_MalfunctionClerk)
                    .appendPath(PAGE_NAME)
                    .build();

            return uri.toString();
        }
    }

    /**
     * Shares its page name with MalfunctionDetail; only the clerk module prefix in PATH separates
     * the two.
     */
    public static class MalfunctionClerkDetail1{
        public static final String PAGE_NAME = "ReportRepairDetail";
        public static final String PATH = "/" + MODULE_NAME_Clerk + "/" + PAGE_NAME;

        public static String newAppLocalInstance(){
            Uri uri = new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(INBOX_MalfunctionClerk)
                    .appendPath(PAGE_NAME)
                    .build();

            return uri.toString();
        }
    }

    /**
     * Shares its page name with MalfunctionClerkDetail and differs from it only by the module
     * prefix in PATH.
     */
    public static class MalfunctionClerkDetail2{
        public static final String PAGE_NAME = "ReportRepairClerkDetail";
        public static final String PATH = "/" + MODULE_NAME_Clerk + "/" + PAGE_NAME;

        public static String newAppLocalInstance(){
            Uri uri = new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(INBOX_MalfunctionClerk)
                    .appendPath(PAGE_NAME)
                    .build();

            return uri.toString();
        }
    }
}
