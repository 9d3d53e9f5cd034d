package com.welbelia.utils.helper;

import android.os.Build;
import android.os.Environment;

import java.io.File;

public class FileUtilAndroidV11 {
    /**
     * The shared folder the app writes its files under: Documents from Android 11 on, where the
     * storage root is no longer writable, and the storage root before.
     */
    public static File getDirectory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        }
        return Environment.getExternalStorageDirectory();
    }
}
