/*
 * Holds the settings the equipment check feature runs with, and passes them unchanged to the check
 * item, equipment class, equipment item and equipment order sub modules, in that order, during
 * init. getInstance creates one shared instance lazily under a class lock. Each init call
 * overwrites the four fields and calls every sub module's init again. The language is not stored:
 * getLanguageMode reads BaseAppConfiguration on each call, so it follows that configuration and
 * not init.
 */
package com.welbelia.fun.equipmentcheck;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.equipmentcheck.checkitem.CheckItemModule;
import com.welbelia.fun.equipmentcheck.equipmentclass.EquipmentClassModule;
import com.welbelia.fun.equipmentcheck.equipmentitem.EquipmentItemModule;
import com.welbelia.fun.equipmentcheck.equipmentorder.EquipmentOrderModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Process-wide holder of the equipment check settings; the getters return null until init runs.
 * init also starts the equipment check's sub modules with the same settings.
 */
public class EquipmentCheckModule {
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    /**
     * Stays false until init sets it.
     */
    private boolean mIsOwnerSide;

    private static EquipmentCheckModule sEquipmentCheckModule;

    public static EquipmentCheckModule getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from creating two instances.
        if (sEquipmentCheckModule == null) {
            synchronized (EquipmentCheckModule.class) {
                if (sEquipmentCheckModule == null) {
                    sEquipmentCheckModule = new EquipmentCheckModule();
                }
            }
        }
        return sEquipmentCheckModule;
    }

    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        // The sub modules get the caller's arguments directly, not this object's fields.
        CheckItemModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        EquipmentClassModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        EquipmentItemModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        EquipmentOrderModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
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
