/*
 * Builds app-local URIs for the equipment task pages and recognises those pages from a URI path.
 * Each nested class pairs a page name with a PATH of the form "/EQEquipmentInfo/<page>". Its
 * newAppLocalInstance appends the same two segments to the base builder from
 * AppPageStarterPresenter. isEquipmentTaskModulePage compares a URI's path against the four PATH
 * constants.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class EquipmentTaskAppPage {
    public static final String MODULE_NAME = "EQEquipmentInfo";

    /**
     * Only the path is compared, so query parameters never affect the match:
     * "/EQEquipmentInfo/EquipmentTaskList?x=1" returns true, while a trailing slash or different
     * letter case returns false. A URI whose getPath() is null makes the string switch throw
     * NullPointerException.
     */
    public static boolean isEquipmentTaskModulePage(Uri uri) {
        switch (uri.getPath()) {
            case EquipmentTaskList.PATH:
            case EquipmentTaskDetail.PATH:
            case GetQRCodeEQTaskList.PATH:
            case EquipmentTaskCreator.PATH:
                return true;
            default:
                return false;
        }
    }

    public static class EquipmentTaskList{
        public static final String PAGE_NAME = "EquipmentTaskList";
        /**
         * This matches the segments newAppLocalInstance appends, so a URI built there is
         * recognised by isEquipmentTaskModulePage, provided the base builder carries no path of
         * its own.
         */
        public static final String PATH = "/" + MODULE_NAME +"/" + PAGE_NAME;

        public static String newAppLocalInstance(){
            // A new presenter is created on every call, only to obtain the base builder.
            Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();

            Uri uri = builder
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build();

            return uri.toString();
        }
    }

    public static class GetQRCodeEQTaskList{
        public static final String PAGE_NAME = "GetQRCodeEQTaskList";
        public static final String PATH = "/" + MODULE_NAME +"/" + PAGE_NAME;
        /**
         * newAppLocalInstance does not append this key, so the built URI carries no query
         * parameters.
         */
        public static final String PARAMETER_EQEquipmentInfoId = "EQEquipmentInfoId";

        public static String newAppLocalInstance(){
            Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();

            Uri uri = builder
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build();

            return uri.toString();
        }
    }

    public static class EquipmentTaskDetail{
        public static final String PAGE_NAME = "EquipmentTaskDetail";
        public static final String PATH = "/" + MODULE_NAME +"/" + PAGE_NAME;
        /**
         * The string is the same as GetQRCodeEQTaskList.PARAMETER_EQEquipmentInfoId, so both
         * constants name one query key.
         */
        public static final String PARAMETER_EquipmentTaskId = "EQEquipmentInfoId";
        public static final String PARAMETER_idFlag = "idFlag";
        public static final String PARAMETER_eqTaskRecordId = "PARAMETER_eqTaskRecordId";


        public static String newAppLocalInstance(){
            Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();

            Uri uri = builder
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build();

            return uri.toString();
        }
    }

    public static class EquipmentTaskCreator{
        public static final String PAGE_NAME = "EquipmentTaskCreator";
        public static final String PATH = "/" + MODULE_NAME +"/" + PAGE_NAME;

        public static String newAppLocalInstance(){
            Uri.Builder builder = new AppPageStarterPresenter().getAppUriBuilder();

            Uri uri = builder
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build();

            return uri.toString();
        }
    }
}
