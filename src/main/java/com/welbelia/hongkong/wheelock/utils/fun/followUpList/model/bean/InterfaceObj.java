package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import com.google.gson.GsonBuilder;

/**
 * JSON forms of a matter for the server, and the answer to an image upload.
 */
public class InterfaceObj {
    public static String getJsonStr4SubmitTextAndImageMatter(FulMatter matter) {
        return new GsonBuilder().serializeNulls().create().toJson(matter.getMatterList());
    }

    public class UploadImgResult {
        private String FileUrl;

        public String getFileUrl() {
            return FileUrl;
        }
    }
}
