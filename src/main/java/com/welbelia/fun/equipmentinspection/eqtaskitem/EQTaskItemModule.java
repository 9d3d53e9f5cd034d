/*
 * Holds one shared instance that stores the context, background server option, estate and
 * owner-side flag given to init, and hands them to this feature's data model. getLanguageMode
 * reads the app-wide configuration instead of a stored value. destroyAllCache is passed straight
 * to the data manager. Until init runs, the stored getters return null and isOwnerSide returns
 * false.
 */
package com.welbelia.fun.equipmentinspection.eqtaskitem;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.EQTaskItemDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class EQTaskItemModule {

    private static EQTaskItemModule sEQTaskItemModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide = false;//物业端和员工端的标识

    public static EQTaskItemModule getInstance() {
        // The instance is created lazily. The second null check inside the class lock stops two
        // threads that both passed the first check from each creating an instance.
        if (sEQTaskItemModule == null) {
            synchronized (EQTaskItemModule.class) {
                if (sEQTaskItemModule == null) {
                    sEQTaskItemModule = new EQTaskItemModule();
                }
            }
        }
        return sEQTaskItemModule;
    }

    public void init(Context context, ServerOption bgServerOption, EstateInterface estate,
                     boolean isOwnerSide) {
        // Each call overwrites all four stored values, so a later init replaces the earlier
        // settings.
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public void destroyAllCache() {
        EQTaskItemDataManager.destroyAllCache();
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
