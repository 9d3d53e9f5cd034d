/*
 * Builds in-app URI strings for three pages of one module, and checks whether a URI's path names
 * one of them. Each nested class pairs a page name with a PATH of the form /MODULE_NAME/PAGE_NAME.
 * Its newAppLocalInstance appends the same two segments to the base builder from
 * AppPageStarterPresenter, so the path of a built URI ends with that PATH.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class WorkerPassCardAppPage {

    public static final String MODULE_NAME = "WorkerPassCard";


    public static class WorkerPassCardCreator {
        public static final String PAGE_NAME = "WorkerPassCardCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }


    public static class WorkerPassCardList {
        public static final String PAGE_NAME = "WorkerPassCardList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }



    public static class WorkerPassCardDetail {
        /**
         * The detail page's name, and so its PATH, is "GetWorkerPassCardDetails", not the nested
         * class name, and newAppLocalInstance adds no WorkerPassCardId parameter.
         */
        public static final String PAGE_NAME = "GetWorkerPassCardDetails";
        public static final String PARAMETER_WorkerPassCardId = "WorkerPassCardId";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    /**
     * Matching is exact string equality against the three PATH constants, so
     * "/WorkerPassCard/WorkerPassCardList/" with a trailing slash, or any extra segment or
     * different case, returns false.
     */
    public static boolean isWorkerPassCardModulePage(Uri uri) {
        // a module page path looks like: /WorkerPassCard/<PageName>
        String path = uri.getPath();
        // A switch on a null String throws NullPointerException, so a URI without a path has to be
        // answered here.
        if (path == null) {
            return false;
        }

        boolean result = false;
        // Each PATH is a concatenation of constant strings and so a compile-time constant, which a
        // case label requires.
        switch (path) {
            case WorkerPassCardCreator.PATH:
            case WorkerPassCardList.PATH:
            case WorkerPassCardDetail.PATH:
                result = true;
                break;
        }
        return result;
    }
}
