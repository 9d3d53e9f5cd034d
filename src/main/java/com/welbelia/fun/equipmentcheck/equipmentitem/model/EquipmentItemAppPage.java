/*
 * Recognizes and builds app-local page URIs for the three equipment item pages: list, detail and
 * creator. Each nested class pairs a page name with a PATH of the form
 * /EquipmentItemModule/<page>. isEquipmentItemModulePage matches a URI's path against these PATH
 * values, and newAppLocalInstance appends the same two segments to the builder from
 * AppPageStarterPresenter.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class EquipmentItemAppPage {
    public static final String MODULE_NAME = "EquipmentItemModule";


    /**
     * Compares the whole path exactly, so a trailing slash, an extra segment or a different letter
     * case returns false. The path must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public static boolean isEquipmentItemModulePage(Uri uri) {
        String path = uri.getPath();
        switch (path) {
            case EquipmentItemList.PATH:
                return true;
            case EquipmentItemDetail.PATH:
                return true;
            case EquipmentItemCreator.PATH:
                return true;
            default:
                return false;
        }
    }

    public static class EquipmentItemList {
        public static final String PAGE_NAME = "EquipmentItemList";

        /**
         * The leading char joins as text because the next operand is a String, giving
         * /EquipmentItemModule/EquipmentItemList.
         */
        public final static String PATH = '/' + MODULE_NAME + '/' + PAGE_NAME;

        public static String newAppLocalInstance() {

            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }


    }


    public static class EquipmentItemDetail {
        public static final String PAGE_NAME = "EquipmentItemDetail";  //EquipmentItemDetail

        public final static String PATH = '/' + MODULE_NAME + '/' + PAGE_NAME;

        public static final String PARAMETER_EquipmentItemId = "EquipmentItemId";


        /**
         * Adds no query parameter, so PARAMETER_EquipmentItemId is not set on the returned string.
         */
        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }


    }


    public static class EquipmentItemCreator {
        public static final String PAGE_NAME = "EquipmentItemCreator";  //EquipmentItemCreator

        public final static String PATH = '/' + MODULE_NAME + '/' + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }


    }


}
