package com.welbelia.mainland.publibs.imagemodule.uploadImgs;

import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;

/** Makes the upload request of one image from its file name and its (compressed) bytes. */
public interface UploadMultiImageCallback {
    MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] fileBytes);
}
