/*
 * Lazily created singleton from which the unit information model reads its context, background
 * server and estate. init must run before any request, since the getters return null until it
 * does. The language is not stored; it is read from the app configuration on each call.
 */
package com.welbelia.basic.fun.unitInfo;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Process-wide holder of the context, server option and estate that the unit information requests
 * read.
 */
public class UnitInfoModule {
    private static UnitInfoModule sInstance;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;

    /**
     * Synchronized so that two threads asking at the same time still get one shared instance.
     */
    public static synchronized UnitInfoModule getInstance() {
        if (sInstance == null) {
            sInstance = new UnitInfoModule();
        }
        return sInstance;
    }

    public void init(Context context, ServerOption bgServerOption, Locale languageMode, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public Locale getLanguageMode() {
        // Follows any language change made after init.
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }
}
