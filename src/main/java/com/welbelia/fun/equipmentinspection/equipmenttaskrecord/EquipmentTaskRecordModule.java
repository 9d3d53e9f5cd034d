/*
 * Holds the shared context, server options, estate and owner-side flag for the equipment task
 * record feature in one lazily created instance. Callers get it from getInstance(), call init()
 * with those values, and later read them through the getters. Before init() has run, the getters
 * return null or false.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * @description 单例模式
 */

public class EquipmentTaskRecordModule {

    private static EquipmentTaskRecordModule sEquipmentTaskRecordModule;

    public static EquipmentTaskRecordModule getInstance() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (sEquipmentTaskRecordModule == null) {
            synchronized (EquipmentTaskRecordModule.class) {
                if (sEquipmentTaskRecordModule == null) {
                    sEquipmentTaskRecordModule = new EquipmentTaskRecordModule();
                }
            }
        }
        return sEquipmentTaskRecordModule;
    }

    private Context mContext;

    private ServerOption mBgServerOption;

    private EstateInterface mEstate;

    private boolean mIsOwnerSide;

    /**
     * Overwrites all four values on each call, so a later init replaces whatever earlier callers
     * set.
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estateInterface,
                     boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estateInterface;
        mIsOwnerSide = isOwnerSide;
    }

    public void destroyAllCache() {
        EquipmentTaskRecordDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Read from BaseAppConfiguration on every call rather than stored, so a language change shows
     * up without another init().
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
