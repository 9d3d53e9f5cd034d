package com.welbelia.Module.moduleImpl.model;

import android.content.Context;

import java.util.Locale;

/**
 * The app-wide settings that the modules read: the application context, the language and whether
 * the network is weak (offline mode). The app's configuration extends it and is its one instance.
 */
public class BaseAppConfiguration {
    private static BaseAppConfiguration sInstance;
    private static Context sContext;
    private static boolean sOfflineMode;

    protected Locale mLanguageMode = Locale.getDefault();

    protected BaseAppConfiguration(Context context) {
        sContext = context.getApplicationContext();
        sInstance = this;
    }

    public static BaseAppConfiguration getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sContext;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    /** True after a request found the network weak (setWeakNetwork(true)), until it is set back. */
    public static boolean isOfflineMode() {
        return sOfflineMode;
    }

    public static void setWeakNetwork(boolean weakNetwork) {
        sOfflineMode = weakNetwork;
    }
}
