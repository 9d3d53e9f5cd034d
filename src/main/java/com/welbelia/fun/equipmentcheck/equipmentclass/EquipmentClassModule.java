/*
 * Holds the settings for the equipment-class feature in one lazily created instance: the Android
 * context, the server option for back-end requests, the estate and an owner-side flag, all set
 * together by init. Other classes in the feature read them through the getters, so init must run
 * before they are used. Until then, each getter returns null or false. The language is not stored
 * here but delegated to BaseAppConfiguration.
 */
package com.welbelia.fun.equipmentcheck.equipmentclass;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class EquipmentClassModule {
    private static EquipmentClassModule sEquipmentClassModule;

    private Context mContext;
    private boolean mIsOwnerSide;
    private EstateInterface mEstate;
    ///后台服务器交互配置
    private ServerOption mBgServerOption;

    /**
     * The instance is created on the first call. The second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static EquipmentClassModule getInstance() {
        if (sEquipmentClassModule == null) {
            synchronized (EquipmentClassModule.class) {
                if (sEquipmentClassModule == null) {
                    sEquipmentClassModule = new EquipmentClassModule();
                }
            }
        }
        return sEquipmentClassModule;
    }

    public void init(Context context,
                     ServerOption bgServerOption,
                     EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    /**
     * Only the caches held by EquipmentClassDataManager are cleared; the settings passed to init
     * stay in place.
     */
    public void destroyAllCache() {
        EquipmentClassDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * The language is read from the app-wide configuration on every call, so a change made there
     * shows up here at once.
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
