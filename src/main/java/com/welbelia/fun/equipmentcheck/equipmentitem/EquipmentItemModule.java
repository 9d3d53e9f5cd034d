/*
 * Holds shared settings for the equipment-item feature in a lazily created singleton. init stores
 * the context, background server option, estate and owner-side flag, and the getters return them.
 * Until init runs, the getters return null or false, so init must come first; a later init
 * replaces all four values. The language is not stored: it is read from BaseAppConfiguration on
 * each call.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.EquipmentItemDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class EquipmentItemModule {
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Double-checked locking: once the instance exists, the outer test skips the lock, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static EquipmentItemModule getInstance() {
        if (sEquipmentItemModule == null) {
            synchronized (EquipmentItemModule.class) {
                if (sEquipmentItemModule == null) {
                    sEquipmentItemModule = new EquipmentItemModule();
                }
            }
        }
        return sEquipmentItemModule;
    }

    public void init(Context context, ServerOption serverOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = serverOption;
        mEstate=estate;
        mIsOwnerSide=isOwnerSide;
    }

    /**
     * 销毁当前module所有的缓存数据
     */
    public void destroyAllCache() {
        // Only clears data held by EquipmentItemDataManager; the values stored by init stay in
        // place.
        EquipmentItemDataManager.destroyAllCache();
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

    private static EquipmentItemModule sEquipmentItemModule;

}
