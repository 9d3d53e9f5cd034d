/*
 * Defines the in-app page addresses for the equipment task record module. Each nested class pairs
 * a "/MODULE_NAME/PAGE_NAME" path constant with a method that builds a full local URI from the
 * presenter's base builder plus the same two segments. isEquipmentTaskRecordModulePage compares an
 * incoming Uri's path against the three path constants to tell whether the Uri belongs to this
 * module.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * 应用内页跳转
 */

public class EquipmentTaskRecordAppPage {

    /**
     * 模块名
     * */
    public static final String MODULE_NAME ="EquipmentTaskRecordModule" ;

    public static class EquipmentTaskRecordList {
        /**
         * "/EquipmentTaskRecordModule/EquipmentTaskRecordList"
         */
        public static final String PATH = "/" + MODULE_NAME + "/EquipmentTaskRecordList";
        /**
         * 获取一个本地应用实例
         */
        public static String newAppLocalInstance() {
            // Appends module then page to the base builder, so the resulting path ends in the same
            // two segments that PATH spells out. PAGE_NAME is a compile-time constant, so using it
            // above its declaration is fine.
            return (new AppPageStarterPresenter()).getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }
        /**
         * 页面名
         */
        public static final String PAGE_NAME = "EquipmentTaskRecordList";
    }

    public static class EquipmentTaskRecordDetail {
        /**
         * "/EquipmentTaskRecordModule/EquipmentTaskRecordDetail"
         * */
        public static final String PATH = "/" + MODULE_NAME + "/EquipmentTaskRecordDetail";

        /**
         * 提交详情id的key
         */
        public static final String PARAMETER_EquipmentTaskRecordId = "EquipmentTaskRecordId";

        /**
         * 页面名
         */
        public static final String PAGE_NAME = "EquipmentTaskRecordDetail";

        /**
         * 获取一个本地应用实例
         */
        public static String newAppLocalInstance() {
            return (new AppPageStarterPresenter()).getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }

    }
    /**
     * 设备任务记录制单界面
     */

    public static class EquipmentTaskRecordCreator {
        /**
         * "/EquipmentTaskRecordModule/EquipmentTaskRecordCreator"
         */
        public static final String PATH = "/" + MODULE_NAME + "/EquipmentTaskRecordCreator";

        /**
         * 获取一个本地应用实例
         */
        public static String newAppLocalInstance() {
            return (new AppPageStarterPresenter()).getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();
        }

        /**
         * 页面名
         */
        public static final String PAGE_NAME = "EquipmentTaskRecordCreator";
    }




    /**
     *跳转的判断
     */
    public static boolean isEquipmentTaskRecordModulePage(Uri uri) {
        // getPath drops scheme, host and query, so a detail Uri carrying the EquipmentTaskRecordId
        // query parameter still matches. The path must be non-null, because a switch on a null
        // String throws NullPointerException.
        String path = uri.getPath();
        // Matching uses String equality, so it is exact and case-sensitive. A trailing slash or an
        // extra segment, for example "/EquipmentTaskRecordModule/EquipmentTaskRecordList/",
        // returns false.
        switch (path) {
            case EquipmentTaskRecordList.PATH:
            case EquipmentTaskRecordDetail.PATH:
            case EquipmentTaskRecordCreator.PATH:
                return true;
            default:
                return false;
        }
    }
}
