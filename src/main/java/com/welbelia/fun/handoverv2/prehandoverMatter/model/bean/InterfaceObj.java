/*
 * Turns a matter's item list into a JSON string with Gson for submission. A nested holder exposes
 * a FileUrl value that no constructor or setter here assigns.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.model.bean;

import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class InterfaceObj {


    /**
     * serializeNulls keeps null item fields as explicit JSON nulls instead of dropping them, and a
     * null item list becomes the text "null".
     */
    public static String getJsonStr4SubmitTextAndImageMatter(MalfunctionClassBean matter) {
        ArrayList<PrehandoverItemBean> prehandoverItemBeans = matter.getPrehandoverItems();
        return new GsonBuilder().serializeNulls().create().toJson(prehandoverItemBeans);
    }

    public class UploadImgResult {
        private String FileUrl;

        public String getFileUrl() {
            return FileUrl;
        }
    }
}
