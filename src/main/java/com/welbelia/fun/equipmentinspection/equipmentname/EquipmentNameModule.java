/*
 * Holds, as one lazily created process-wide instance, the context, background server option,
 * estate and owner-side flag that the equipment-name code reads through its getters; init must run
 * first, or these getters return null and false. The language is read from the shared app
 * configuration at each call, and cache clearing is passed on to the data manager.
 */
package com.welbelia.fun.equipmentinspection.equipmentname;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.equipmentinspection.equipmentname.model.EquipmentNameDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class EquipmentNameModule {

    private static EquipmentNameModule sEquipmentNameModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    public static EquipmentNameModule getInstance() {
        // Checked twice, outside and inside the class lock, so racing threads build only one
        // instance and later calls skip locking.
        if (sEquipmentNameModule == null) {
            synchronized (EquipmentNameModule.class) {
                if (sEquipmentNameModule == null) {
                    sEquipmentNameModule = new EquipmentNameModule();
                }
            }
        }
        return sEquipmentNameModule;
    }

    /**
     * A second call replaces all four values.
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public void destroyAllCache() {
        EquipmentNameDataManager.destroyAllCache();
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
