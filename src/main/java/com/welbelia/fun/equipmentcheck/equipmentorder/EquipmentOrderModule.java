/*
 * Holds, as one shared instance, the context, background server option, estate and owner-side flag
 * that equipment-order code reads back through getters. init must run first; until then those
 * getters return null or false. The language is not stored here but read from the base app
 * configuration on each call. Cache clearing is passed on to the order data manager.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class EquipmentOrderModule {
    private static EquipmentOrderModule sEquipmentOrderModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each building one.
     */
    public static EquipmentOrderModule getInstance() {
        if (sEquipmentOrderModule == null) {
            synchronized (EquipmentOrderModule.class) {
                if (sEquipmentOrderModule == null) {
                    sEquipmentOrderModule = new EquipmentOrderModule();
                }
            }
        }
        return sEquipmentOrderModule;
    }

    /**
     * Overwrites all four values on every call, so a later call replaces what earlier callers set
     * for everyone using the instance.
     */
    public void init(Context context, ServerOption serverOption, EstateInterface estate,
                     boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = serverOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public void destroyAllCache() {
        EquipmentOrderDataManager.destroyAllCache();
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

    public EstateInterface getEstate() {
        return mEstate;
    }
    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

}
