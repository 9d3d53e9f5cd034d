/*
 * Builds and recognises in-app page addresses for the publish-EQ-task module. Each of the three
 * nested page classes holds a fixed path constant and a page name. It makes a URI string by
 * appending the module name and then its page name to the base builder from
 * AppPageStarterPresenter. isPublishEQTaskModulePage does the reverse check and accepts a Uri only
 * if its path equals one of the three path constants.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class PublishEQTaskAppPage
{
    public final static String MODULE_NAME = "PublishEQTaskModule";

    public static class PublishEQTaskDetail
    {
        public final static String PATH = "/PublishEQTaskModule/PublishEQTaskDetail";
        public final static String PAGE_NAME = "PublishEQTaskDetail";

        /**
         * Only this page declares a parameter key, and newAppLocalInstance does not add it to the
         * URI it builds.
         */
        public final static String PARAMETER_PublishEQTaskId = "PublishEQTaskId";

        /**
         * Each call gets a new base builder and appends two segments, so the result ends in
         * "/PublishEQTaskModule/PublishEQTaskDetail" after whatever the base builder already
         * holds.
         */
        public static String newAppLocalInstance()
        {
            Uri.Builder uriBuilder = new AppPageStarterPresenter().getAppUriBuilder();

            uriBuilder.appendPath(MODULE_NAME).appendPath(PAGE_NAME);

            return uriBuilder.build().toString();
        }
    }

    public static class PublishEQTaskList
    {
        public final static String PATH = "/PublishEQTaskModule/PublishEQTaskList";
        public final static String PAGE_NAME = "PublishEQTaskList";

        public static String newAppLocalInstance()
        {
            Uri.Builder uriBuilder = new AppPageStarterPresenter().getAppUriBuilder();

            uriBuilder.appendPath(MODULE_NAME).appendPath(PAGE_NAME);

            return uriBuilder.build().toString();
        }
    }

    public static class PublishEQTaskCreator
    {
        public final static String PATH = "/PublishEQTaskModule/PublishEQTaskCreator";
        public final static String PAGE_NAME = "PublishEQTaskCreator";

        public static String newAppLocalInstance()
        {
            Uri.Builder uriBuilder = new AppPageStarterPresenter().getAppUriBuilder();

            uriBuilder.appendPath(MODULE_NAME).appendPath(PAGE_NAME);

            return uriBuilder.build().toString();
        }
    }

    /**
     * The match is exact. A path with a trailing slash or extra segments returns false.
     */
    public static boolean isPublishEQTaskModulePage(Uri uri)
    {
        String path = uri.getPath();

        // A String switch throws NullPointerException on a null value, so the Uri must have a
        // path.
        switch (path)
        {
            case PublishEQTaskList.PATH:
            case PublishEQTaskDetail.PATH:
            case PublishEQTaskCreator.PATH:
                return true;
        }

        return false;
    }
}
