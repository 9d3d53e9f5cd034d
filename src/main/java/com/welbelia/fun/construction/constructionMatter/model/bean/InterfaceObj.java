/*
 * Serializes a matter's item list to JSON for submission, and declares the upload-result shape
 * that is read back as FileUrl.
 */
package com.welbelia.fun.construction.constructionMatter.model.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class InterfaceObj {

    public static String getJsonStr4SubmitTextAndImageMatter(ConstructionMatter matter){
        ArrayList<ConstructionItem> itemList = matter.getMatterList();
        // serializeNulls writes null item fields as explicit nulls instead of leaving their keys
        // out.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String jsonStr4ImageMatterList = gson.toJson(itemList);
        return jsonStr4ImageMatterList;
    }

    public class UploadImgResult{
        private String FileUrl;

        public String getFileUrl() {
            return FileUrl;
        }
    }
}
