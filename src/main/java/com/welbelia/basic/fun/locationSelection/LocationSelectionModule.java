/*
 * Keeps one lazily created instance holding what the building, floor and unit requests need. init
 * must run before BuildingServerInterface builds a request, because that request reads the server
 * option, estate and context from here. Besides those, init also keeps the owner-rights flag, and
 * the language mode is read from the app configuration.
 */
package com.welbelia.basic.fun.locationSelection;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Process-wide holder of the context, server option and estate that the building, floor and unit
 * requests read.
 */
public class LocationSelectionModule {
    private static LocationSelectionModule sInstance;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    public static synchronized LocationSelectionModule getInstance() {
        if (sInstance == null) {
            sInstance = new LocationSelectionModule();
        }
        return sInstance;
    }

    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isContainOwnerRights) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        // Stored as given and returned unchanged by isOwnerSide.
        mIsOwnerSide = isContainOwnerRights;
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

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    /**
     * Read from BaseAppConfiguration on each call, so a language change applies to the next
     * request without init being called again.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }
}
