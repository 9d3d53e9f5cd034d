/*
 * Static shortcuts that show an android.widget.Toast at once. The class is itself named Toast, so
 * the platform class is written with its full name. Short takes a text or a resource id; Long
 * takes text only.
 */
package com.welbelia.utils.resource;

import android.content.Context;

/**
 * Short and long toasts from a text or a string resource.
 */
public class Toast {
    public static void Short(Context context, CharSequence text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void Short(Context context, int resId) {
        android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void Long(Context context, CharSequence text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_LONG).show();
    }
}
