/*
 * Process-wide holder for the equipment-project feature's context, background server option,
 * estate and owner-side flag. The data model reads these values through getInstance. init must run
 * before the getters return anything but null or false. getLanguageMode is not stored here and is
 * read from the app configuration on every call.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.EquipmentProjectDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 基本配置Module
 */

public class EquipmentProjectModule {

    private static EquipmentProjectModule sEquipmentProjectModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Double-checked creation: the class lock is taken only while the instance is still null.
     */
    public static EquipmentProjectModule getInstance() {
        if (sEquipmentProjectModule == null) {
            synchronized (EquipmentProjectModule.class) {
                if (sEquipmentProjectModule == null) {
                    sEquipmentProjectModule = new EquipmentProjectModule();
                }
            }
        }
        return sEquipmentProjectModule;
    }

    /**
     * Each call overwrites all four values; nothing is validated, so null arguments are stored as
     * given.
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    /**
     * Delegates to the data manager's static cache reset; none of the configuration held here is
     * cleared.
     */
    public void destroyAllCache() {
        EquipmentProjectDataManager.destroyAllCache();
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
