/*
 * Thin wrappers over android.util.Log that use the tag "welbelia" when no tag is given and pass
 * each message through String.valueOf, so a null message logs as "null".
 */
package com.welbelia.utils.resource;

import android.util.Log;

/**
 * Log shortcuts with a default tag.
 */
public class L {
    private static final String TAG = "welbelia";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable e, String msg) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
