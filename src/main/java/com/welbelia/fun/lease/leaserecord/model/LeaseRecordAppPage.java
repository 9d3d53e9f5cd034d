/*
 * Builds and recognizes in-app page URIs of the form /LeaseProduct/<page> for the lease record
 * pages. Each nested class holds one page name and its full path. Where a newAppLocalInstance
 * method exists, it builds a complete URI from AppPageStarterPresenter's app URI builder.
 * isLeaseRecordModulePage and isThisPage recognize pages by comparing a URI's path with these
 * constants.
 */
package com.welbelia.fun.lease.leaserecord.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * The app pages of lease records: app URIs /LeaseProduct/&lt;page&gt;, which AppBaseActivity opens.
 */
public class LeaseRecordAppPage {
    public static final String MODULE_NAME = "LeaseProduct";

    /**
     * Only the path is compared, so scheme, host and query are ignored. For example, any URI with
     * the path /LeaseProduct/LeaseHome matches, but /LeaseProduct/LeaseHome/ with a trailing slash
     * does not. All five nested pages are checked.
     */
    public static boolean isLeaseRecordModulePage(Uri pageUri) {
        String path = pageUri.getPath();
        return LeaseRecordList.PATH.equals(path) || LeaseRecordDetail.PATH.equals(path)
                || LeaseRecordCreator.PATH.equals(path) || LeaseHome.PATH.equals(path)
                || LeaseRecordSubmitBreakdownReport.PATH.equals(path);
    }

    private static Uri.Builder newPageUriBuilder(String pageName) {
        // Appends the module name and then the page name to the app URI. When the builder's own
        // path is empty, the result's path equals the page's PATH, which is what the path checks
        // here compare against.
        return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(pageName);
    }

    private static boolean isPage(String url, String path) {
        // A null url is never the page. Otherwise only the parsed path counts: a URL with path
        // /LeaseProduct/GetLeaseRecordDetails and a ReturnProductId query is a detail page.
        return url != null && path.equals(Uri.parse(url).getPath());
    }

    public static class LeaseRecordList {
        public static final String PAGE_NAME = "LeaseRecordList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return newPageUriBuilder(PAGE_NAME).build().toString();
        }
    }

    /** A record's page; its QR codes also carry the product to give back (ReturnProductId). */
    public static class LeaseRecordDetail {
        /**
         * The page name matches the request method name GetLeaseRecordDetails that
         * LeaseRecordDataModel uses for a record's detail.
         */
        public static final String PAGE_NAME = "GetLeaseRecordDetails";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static boolean isThisPage(String url) {
            return isPage(url, PATH);
        }
    }

    /**
     * Only recognized by its path; no URI builder is provided for this page.
     */
    public static class LeaseRecordCreator {
        public static final String PAGE_NAME = "LeaseRecordCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
    }

    public static class LeaseHome {
        public static final String PAGE_NAME = "LeaseHome";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return newPageUriBuilder(PAGE_NAME).build().toString();
        }
    }

    /** The damage report on one lent product (its borrow record travels as ReturnProductId). */
    public static class LeaseRecordSubmitBreakdownReport {
        public static final String PAGE_NAME = "LeaseRecordSubmitBreakdownReport";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * Both ids go into the URI as query parameters, encoded by Uri.Builder. For example, ids
         * r1 and b2 give a path ending in /LeaseProduct/LeaseRecordSubmitBreakdownReport with the
         * query ReservationRecordId=r1&ReturnProductId=b2.
         */
        public static String newAppLocalInstance(String reservationRecordId, String borrowRecordId) {
            return newPageUriBuilder(PAGE_NAME)
                    .appendQueryParameter("ReservationRecordId", reservationRecordId)
                    .appendQueryParameter("ReturnProductId", borrowRecordId)
                    .build().toString();
        }
    }
}
