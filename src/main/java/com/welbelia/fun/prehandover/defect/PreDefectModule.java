/*
 * Keeps the Android context, background server option and language locale for the defect feature
 * in one lazily created shared instance. init must run before getContext or getBgServerOption
 * return anything but null. changeLanguageMode stores the new locale and clears the main defect
 * data cache, while getLanguageMode reads the global BaseAppConfiguration locale instead of the
 * stored one.
 */
package com.welbelia.fun.prehandover.defect;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.prehandover.defect.model.PreDefectDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class PreDefectModule {

    private Context mContext;

    private ServerOption mBgServerOption;

    private Locale mLanguageMode;

    private static PreDefectModule sPreDefectModule;

    public void init(Context context, ServerOption bgServerOption, Locale languageMode) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mLanguageMode = languageMode;
    }

    public void changeLanguageMode(Locale mode) {
        mLanguageMode = mode;
        // Only PreDefectDataManager's main model is cleared here; the per-state models it hands
        // out keep their cached data.
        PreDefectDataManager.destroyAllCache();
    }

    /**
     * get singleton instance
     */
    public static PreDefectModule getInstance() {
        if (sPreDefectModule == null) {
            synchronized (PreDefectModule.class) {
                if (sPreDefectModule == null) {
                    sPreDefectModule = new PreDefectModule();
                }
            }
        }

        return sPreDefectModule;
    }

    public Context getContext() {
        return mContext;
    }


    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }


    public Locale getLanguageMode() {//取全局配置中的语言，而不是mLanguageMode
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }
}
