/*
 * Process-wide holder for the defect module's context, background server option and locale. It is
 * obtained through getInstance and filled by init, and until init runs, getContext and
 * getBgServerOption return null.
 */
package com.welbelia.fun.construction.defect;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.construction.defect.model.ConDefectDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class ConDefectModule {

    private static ConDefectModule sConDefectModule;

    private ServerOption mBgServerOption;

    private Context mContext;


    private Locale mLanguageMode;


    //初始化，把context赋值进去
    public void init(Context context, ServerOption option,Locale defaultLocale){
        mContext = context;
        mBgServerOption = option;
        mLanguageMode = defaultLocale;

    }

    //换语言并清空缓存
    public void changeLanguageMode(Locale locale) {
        // Changing language also clears the shared defect data model cache, so data cached under
        // the old language is dropped.
        mLanguageMode = locale;
        ConDefectDataManager.destroyAllCache();

    }

    /**
     * Lazy creation uses a lock and a second null check, so only one instance is made when threads
     * race past the first check.
     */
    public static ConDefectModule getInstance() {
        if (sConDefectModule == null) {
            synchronized (ConDefectModule.class) {
                if (sConDefectModule == null) {
                    sConDefectModule = new ConDefectModule();
                }
            }
        }
        return sConDefectModule;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        // Reads the language from BaseAppConfiguration's shared instance.
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }
}
