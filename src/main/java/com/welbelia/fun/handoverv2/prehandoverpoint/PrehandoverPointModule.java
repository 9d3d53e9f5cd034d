/*
 * Process-wide holder of the context, server option, estate and side flag that the pre-handover
 * point data model and request builders read. getInstance creates the one instance lazily. init
 * must run before any request is built, because until then every getter but getLanguageMode
 * returns null or false.
 */
package com.welbelia.fun.handoverv2.prehandoverpoint;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Holds the context, server option, estate and side that the pre-handover point requests read;
 * filled by init.
 */
public class PrehandoverPointModule {

    private static PrehandoverPointModule sPrehandoverPointModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized PrehandoverPointModule getInstance() {
        if (sPrehandoverPointModule == null) {
            sPrehandoverPointModule = new PrehandoverPointModule();
        }
        return sPrehandoverPointModule;
    }

    /**
     * Each call overwrites all four values; none is checked for null.
     */
    public void init(Context context, ServerOption serverOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = serverOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Not stored by init; read from the app configuration on each call, so it follows the current
     * app language.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
