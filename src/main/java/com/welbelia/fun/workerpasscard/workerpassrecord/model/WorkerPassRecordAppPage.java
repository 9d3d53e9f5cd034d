/*
 * Identifies and builds the in-app page addresses of the worker pass record module. Each nested
 * class pairs a page name with a path of the form /WorkerPassRecordModule/<page name>.
 * isWorkerPassRecordModulePage matches an incoming Uri against those paths. newAppLocalInstance
 * asks AppPageStarterPresenter for a base Uri builder and appends the same two segments.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class WorkerPassRecordAppPage {
    public static final String MODULE_NAME = "WorkerPassRecordModule";

    /**
     * Matches the whole path exactly, so /WorkerPassRecordModule/WorkerPassRecordDetail gives true
     * but a trailing slash or an extra segment gives false; a null path makes the String switch
     * throw NullPointerException.
     */
    public static boolean isWorkerPassRecordModulePage(Uri uri) {
        switch (uri.getPath()) {
            case WorkerPassRecordList.PATH:
            case WorkerPassRecordDetail.PATH:
            case WorkerPassRecordCreator.PATH:
                return true;
        }
        return false;
    }

    public static class WorkerPassRecordList {
        public static final String PAGE_NAME = "WorkerPassRecordList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * Returns the built Uri as a string, with MODULE_NAME and PAGE_NAME appended as two
         * separate path segments.
         */
        public static String newAppLocalInstance() {
            return (new AppPageStarterPresenter()).getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    public static class WorkerPassRecordDetail {
        public static final String PAGE_NAME = "WorkerPassRecordDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static final String PARAMETER_WorkerPassRecordId = "WorkerPassRecordId";

        public static String newAppLocalInstance() {
            return (new AppPageStarterPresenter()).getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    public static class WorkerPassRecordCreator {
        public static final String PAGE_NAME = "WorkerPassRecordCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return (new AppPageStarterPresenter()).getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

}
