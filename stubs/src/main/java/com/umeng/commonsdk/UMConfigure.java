/*
 * Stand-in for UMConfigure of the Umeng common SDK, which no registry serves: it only accepts
 * the settings, no analytics service is started.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
