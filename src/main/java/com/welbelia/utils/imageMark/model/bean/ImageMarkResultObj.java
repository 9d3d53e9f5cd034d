package com.welbelia.utils.imageMark.model.bean;

/** The outcome of marking an image: the marked image's path and the path it replaces (none when empty). */
public class ImageMarkResultObj {
    private String mNewImagePath;
    private String mOldImagePath;

    public ImageMarkResultObj() {
    }

    public ImageMarkResultObj(String newImagePath, String oldImagePath) {
        mNewImagePath = newImagePath;
        mOldImagePath = oldImagePath;
    }

    public String getNewImagePath() {
        return mNewImagePath;
    }

    public String getOldImagePath() {
        return mOldImagePath;
    }
}
