/*
 * Holds the settings the worker pass record module needs. It keeps one lazily created instance,
 * and init stores the context, background server option, estate and owner-side flag. Most getters
 * do not read the fields init sets: they read MMKVHelper settings or app-wide sources, so every
 * call reflects the current stored value. destroyAllCache hands off to
 * WorkerPassRecordDataManager.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.WorkerPassRecordDataManager;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerOptionEncrypted;

import java.util.Locale;

/**
 * 工人通行记录模块管理类
 * */
public class WorkerPassRecordModule {

    /**
     * The single shared instance, created on the first getInstance call and returned by every
     * later call.
     */
    private static WorkerPassRecordModule sWorkerPassRecordModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;    // 是否是户主端功能

    public static WorkerPassRecordModule getInstance() {
        if (sWorkerPassRecordModule == null) {
            synchronized (WorkerPassRecordModule.class) {
                if (sWorkerPassRecordModule == null) {
                    sWorkerPassRecordModule = new WorkerPassRecordModule();
                }
            }
        }
        return sWorkerPassRecordModule;
    }


    /**
     * Keeps the values in fields and writes the server option and estate into global MMKV
     * settings, overwriting any earlier values under those keys.
     */
    public void init(Context context,
                     ServerOption bgServerOption,
                     EstateInterface estate,
                     boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        // getBgServerOption and getEstate read these back from the global settings.
        MMKVHelper.setObj8Key(MMKVHelper.MMAPID_GLOBAL_SETTINGS, "KeyBgServerOption", bgServerOption);
        MMKVHelper.setObj8Key(MMKVHelper.MMAPID_GLOBAL_SETTINGS, MMKVHelper.KEY_APP_MERCHANT_ESTATE, estate);
    }


    public void destroyAllCache() {
        WorkerPassRecordDataManager.destroyAllCache();
    }

    public Context getContext() {
         // Returns the application context held by BaseAppConfiguration, not the context passed to
         // init.
         return BaseAppConfiguration.getContext();
    }

    /**
     * Reads the key that init writes and deserializes it as ServerOptionEncrypted.
     */
    public ServerOption getBgServerOption() {
        // 使用这个字段，保证每次返回使获取到最新的数据
        return MMKVHelper.getObj8Key4GlobalSettings("KeyBgServerOption", ServerOptionEncrypted.class);
    }
    public ServerOption getGoShopBgServerOption(){

        // The stored release flag picks which HTTPS server option for the GoShop background is
        // built; each call builds a new instance.
        boolean isSuperRelease = MMKVHelper.getIsRelease();
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(isSuperRelease);
    }

    public Locale getLanguageMode(){
        return MMKVHelper.getCurrentLanguage();
    }
    public EstateInterface getEstate() {
        return MMKVHelper.getAppMerchantEstate();
    }

    /**
     * 是否是户主端
     * */
    public boolean isOwnerSide() {
        // Reads the flag from MMKVHelper rather than the mIsOwnerSide value given to init.
        return MMKVHelper.getIsOwnerSide();
    }


}
