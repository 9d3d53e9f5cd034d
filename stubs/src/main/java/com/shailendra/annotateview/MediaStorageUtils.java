/*
 * Stand-in for MediaStorageUtils of the annotateview library (com.shailendra), which no registry
 * serves: writes a bitmap as a JPEG file at the given path and returns that path.
 */
package com.shailendra.annotateview;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class MediaStorageUtils {
    private MediaStorageUtils() {
    }

    public static String saveToStorage(Context context, Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
