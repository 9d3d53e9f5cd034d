/*
 * Holds, as one process-wide instance, the context, background server option, estate and
 * owner-side flag that init stores for the check item code. Every getter returns what the last
 * init call stored, and null or false before the first call. The language mode is read live from
 * the app configuration rather than stored, and cache clearing is passed on to the data manager.
 */
package com.welbelia.fun.equipmentcheck.checkitem;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.equipmentcheck.checkitem.model.CheckItemDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class CheckItemModule {
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Creates the instance on first use. The outer null check skips locking once the instance
     * exists, and the inner check stops two threads that both passed the outer check from each
     * creating one.
     */
    public static CheckItemModule getInstance() {
        if (sCheckItemModule == null) {
            synchronized(CheckItemModule.class) {
                if (sCheckItemModule == null) {
                    sCheckItemModule = new CheckItemModule();
                }
            }
        }
        return sCheckItemModule;
    }

    private static CheckItemModule sCheckItemModule;

    /**
     * Call this before any getter is used. Each call overwrites all four values.
     */
    public void init(Context appContext, ServerOption bgServerOption,EstateInterface estate,boolean isOwnerSide) {
        mContext = appContext;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide =isOwnerSide;
    }

    public void destroyAllCache() {
        CheckItemDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate(){
        return this.mEstate;
    }

    public boolean isOwnerSide() {return this.mIsOwnerSide;}

}
