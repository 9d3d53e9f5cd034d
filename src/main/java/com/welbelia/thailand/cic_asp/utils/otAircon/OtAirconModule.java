/*
 * Keeps one lazily made instance, created under the class lock, holding the context, server option
 * and language mode that init stores. init must run before the OT request code reads them, since
 * each getter returns null until then, and a later init replaces all three.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon;

import android.content.Context;

import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Process-wide holder of the context and server option that the OT air-con requests read.
 */
public class OtAirconModule {
    private static OtAirconModule sInstance;
    private Context mContext;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;

    public static synchronized OtAirconModule getInstance() {
        if (sInstance == null) {
            sInstance = new OtAirconModule();
        }
        return sInstance;
    }

    public void init(Context context, ServerOption bgServerOption, Locale languageMode) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mLanguageMode = languageMode;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }
}
