package com.welbelia.utils.helper;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {
    /** The file fileName in the folder dirPath under the app's external files (or files) folder. */
    public static File getDirFile(Context context, String dirPath, String fileName) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, dirPath);
        return fileName == null || fileName.isEmpty() ? dir : new File(dir, fileName);
    }

    /** The size of the app's cache folders, formatted by getFormatFileSize. */
    public static String getCacheFileSize(Context context) {
        return getFormatFileSize(getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir()));
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Deletes what the folder holds, keeping the folder; true when all is gone. */
    public static boolean deleteFolderContent(File dir) {
        boolean ok = true;
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    ok &= deleteFolderContent(child);
                }
                ok &= child.delete();
            }
        }
        return ok;
    }

    /** Bytes as "0.00B", "1.50KB", "2.00MB" or "1.00GB". */
    public static String getFormatFileSize(double size) {
        DecimalFormat df = new DecimalFormat("0.00");
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return df.format(size) + units[i];
    }
}
