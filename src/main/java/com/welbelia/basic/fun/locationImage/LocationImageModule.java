/*
 * Keeps one lazily created instance whose init stores the context, background server option and
 * estate that LocationImageListPresenter reads when it builds its request. Those getters return
 * null until init has run.
 */
package com.welbelia.basic.fun.locationImage;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

/**
 * Process-wide holder of the context, server option and estate that the location image requests read.
 */
public class LocationImageModule {
    private static LocationImageModule sInstance;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;

    public static synchronized LocationImageModule getInstance() {
        if (sInstance == null) {
            sInstance = new LocationImageModule();
        }
        return sInstance;
    }

    /**
     * The locale and owner-rights arguments are not stored, so no getter here gives them back.
     */
    public void init(Context context, ServerOption bgServerOption, java.util.Locale locale, EstateInterface estate, boolean isContainOwnerRights) {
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
}
