package com.welbelia.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /**
     * Copies the picture into the app's own Pictures folder (Android 11 on) as
     * "<id>_<millis>.png" and returns the copy's path, or the source path when the copy fails.
     */
    public static String copyImgFile(Context context, String srcPath, String id) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return copy(srcPath, new File(dir, id + "_" + System.currentTimeMillis() + ".png"));
    }

    /** Copies the picture to <storage>/dirName/fileName and returns that path, or the source path. */
    public static String copyImgFile(String srcPath, String fileName, String dirName) {
        return copy(srcPath, new File(new File(Environment.getExternalStorageDirectory(), dirName), fileName));
    }

    private static String copy(String srcPath, File dest) {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return srcPath;
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return dest.getAbsolutePath();
        } catch (IOException e) {
            return srcPath;
        }
    }
}
