package com.welbelia.utils.widget.multiImageView.model;

import com.welbelia.utils.serverrequest.HttpRequestable;

/** The server requests of image uploads. */
public class MultiImageInterfaces {

    /** A request that uploads one file: its name and its bytes, sent as the subclass arranges. */
    public abstract static class UploadImageRequestable implements HttpRequestable {
        private final String mImageFileName;
        private final byte[] mImageFileBytes;

        public UploadImageRequestable(String imageFileName, byte[] imageFileBytes) {
            mImageFileName = imageFileName;
            mImageFileBytes = imageFileBytes;
        }

        public String getImageFileName() {
            return mImageFileName;
        }

        public byte[] getImageFileBytes() {
            return mImageFileBytes;
        }
    }
}
