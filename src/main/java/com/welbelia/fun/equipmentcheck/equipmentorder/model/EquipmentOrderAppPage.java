/*
 * Recognises and builds in-app URIs for the three equipment order pages: list, detail and create.
 * Each nested class pairs an exact PATH constant with a newAppLocalInstance method.
 * isEquipmentOrderModulePage uses the PATH constants to classify an incoming Uri.
 * newAppLocalInstance appends the module name and page name to the app's base URI builder.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class EquipmentOrderAppPage {

    public static final String MODULE_NAME = "EquipmentInspection";

    public static final String PARAMETER_AppStaffRole = "PARAMETER_AppStaffRole";

    /**
     * The path must equal one of the three PATH constants exactly, so
     * "/EquipmentInspection/EIEOrdersList/" with a trailing slash gives false; a null path throws
     * NullPointerException from the string switch.
     */
    public static boolean isEquipmentOrderModulePage(Uri theUri) {
        String pathStr = theUri.getPath();
        int stepIndex = -1;
        switch (pathStr) {
            case EquipmentOrderList.PATH:
                stepIndex = 0;
                break;
            case EquipmentOrderDetail.PATH:
                stepIndex = 1;
                break;
            case EquipmentOrderCreate.PATH:
                stepIndex = 2;
                break;
        }
        // Any step index from 0 to 2 means a match, while the initial -1 falls through to false.
        switch (stepIndex) {
            case 0:
            case 1:
            case 2:
                return true;
            default:
                return false;
        }
    }

    public static class EquipmentOrderList {

        public static final String PATH = "/" + MODULE_NAME + "/EIEOrdersList";

        public static final String PAGE_NAME = "EIEOrdersList";

        /**
         * Appends the same two segments that make up PATH, module name then page name, so the
         * built URI's path ends in /EquipmentInspection/EIEOrdersList.
         */
        public static String newAppLocalInstance() {
            Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
            return builder.appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    public static class EquipmentOrderDetail {

        public static final String PATH = "/" + MODULE_NAME + "/EIEOrdersDetail";

        public static final String PAGE_NAME = "EIEOrdersDetail";

        /**
         * Only a parameter key; newAppLocalInstance does not add it to the URI it builds.
         */
        public static final String PARAMETER_EquipmentOrderId = "EquipmentOrderId";

        public static String newAppLocalInstance() {
            Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
            return builder.appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    public static class EquipmentOrderCreate {

        public static final String PATH = "/" + MODULE_NAME + "/EIEOrdersCreate";

        public static final String PAGE_NAME = "EIEOrdersCreate";

        public static String newAppLocalInstance() {
            Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();
            return builder.appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
    }
}
