/*
 * Builds and recognises the app-local URIs of the handover appointment and follow-up list pages.
 * newPage starts from AppPageStarterPresenter's base URI, appends the module and page as path
 * segments, and adds the staff role as a query parameter. Each page class builds a string from
 * that URI. isHoaAndFulHandler and isHoaAndFulCreator test the URI path against the two handler
 * modules or the two creator modules.
 */
package com.welbelia.fun.handover;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * Page routes of the handover appointment (Hoa) and follow-up list (Ful) pages. The staff who
 * handle them open "/cardappClerk..." modules, the staff who create them "/cardapp..." modules;
 * AppBaseActivity picks the page from the path and reads the query parameters named here.
 */
public class HoaFulAppPage {
    public static final String MODULE_HOA_HANDLER = "cardappClerkHandoverAppointment";
    public static final String MODULE_FUL_HANDLER = "cardappClerkFollowUpList";
    public static final String MODULE_HOA_CREATOR = "cardappHandoverAppointment";
    public static final String MODULE_FUL_CREATOR = "cardappFollowUpList";
    public static final String PARAMETER_appStaffRole = "appStaffRole";
    public static final String PARAMETER_pageTitle = "pageTitle";

    public static boolean isHoaAndFulHandler(Uri uri) {
        return isInModule(uri, MODULE_HOA_HANDLER) || isInModule(uri, MODULE_FUL_HANDLER);
    }

    public static boolean isHoaAndFulCreator(Uri uri) {
        return isInModule(uri, MODULE_HOA_CREATOR) || isInModule(uri, MODULE_FUL_CREATOR);
    }

    private static boolean isInModule(Uri uri, String module) {
        String path = uri.getPath();
        // A null path never matches. The trailing slash requires a page segment after the module.
        // For example, "/cardappFollowUpList/malfunctionList" is in the creator follow-up module,
        // but "/cardappFollowUpList" alone and "/cardappFollowUpListX/a" are not.
        return path != null && path.startsWith("/" + module + "/");
    }

    /**
     * Returns the builder unbuilt so a page can append more query parameters before building, as
     * MalfunctionList does with its title.
     */
    private static Uri.Builder newPage(String module, String page, String appStaffRole) {
        return new AppPageStarterPresenter().getAppUriBuilder()
                .appendPath(module)
                .appendPath(page)
                .appendQueryParameter(PARAMETER_appStaffRole, appStaffRole);
    }

    public static class HoaHandlerAppPage {
        public static class AppointmentList {
            public static final String PAGE_NAME = "appointmentList";

            public static String newAppLocalInstance(String appStaffRole) {
                return newPage(MODULE_HOA_HANDLER, PAGE_NAME, appStaffRole).build().toString();
            }
        }
    }

    public static class FulHandlerAppPage {
        public static class MalfunctionList {
            public static final String PAGE_NAME = "malfunctionList";

            public static String newAppLocalInstance(String appStaffRole, String pageTitle) {
                // pageTitle is appended after appStaffRole, so the URI path ends
                // "/cardappClerkFollowUpList/malfunctionList" and both parameters follow in that
                // order.
                return newPage(MODULE_FUL_HANDLER, PAGE_NAME, appStaffRole)
                        .appendQueryParameter(PARAMETER_pageTitle, pageTitle).build().toString();
            }
        }
    }
}
