/*
 * Process-wide holder for this module's settings. init stores the context, background server
 * option, estate and side flag, and the getters hand them to the data and server layers. Language
 * is not stored here but read from the shared app configuration.
 */
package com.welbelia.fun.workerpasscard.other;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OtherModule {
    private static OtherModule sOtherModule = null;
    private Context mContext;
    private ServerOption mBgServerOption;

    private AppMerchantEstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Lazily creates the single instance and checks again under the class lock, so two threads
     * racing past the first check still make only one.
     */
    public static OtherModule getInstance () {
        if (sOtherModule == null) {
            synchronized (OtherModule.class) {
                if (sOtherModule == null) {
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }

    /**
     * Must run before the getters are used. Until then every field is null or false, and callers
     * such as the server request builder would fail on the null estate or server option.
     */
    public void init(Context context, ServerOption bgServerOption,
                     AppMerchantEstateInterface estate, boolean isOwnerSide) {
        this.mContext = context;
        this.mBgServerOption = bgServerOption;
        this.mEstate = estate;
        this.mIsOwnerSide = isOwnerSide;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return this.mBgServerOption;
    }

    /**
     * Read on each call, so it follows language switches made after init.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public void destroyAllCache() {

    }
}
