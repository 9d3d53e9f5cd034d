package com.welbelia.fun.appPage.model;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * The app's own pages are addressed by URIs of the form app://local/module/page?parameters.
 */
public class AppPageUrls {
    public static final String SCHEME = "app";
    public static final String HOST = "local";

    public static class Common {
        public static final String MODULE_NAME = "common";

        /** A dialog with a title and a message, shown over the current page. */
        public static class showLocalDialog {
            public static final String PAGE_NAME = "showLocalDialog";
            public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
            public static final String PARAMETER_title = "title";
            public static final String PARAMETER_message = "message";

            public static String newAppLocalInstance(String title, String message) {
                return new AppPageStarterPresenter().getAppUriBuilder()
                        .appendPath(MODULE_NAME)
                        .appendPath(PAGE_NAME)
                        .appendQueryParameter(PARAMETER_title, title)
                        .appendQueryParameter(PARAMETER_message, message)
                        .build().toString();
            }
        }
    }
}
