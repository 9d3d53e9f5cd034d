/*
 * Process-wide holder for a context, server options, an estate object and an owner-side flag,
 * filled by init and read back through getters. Until init runs, the getters return null or false.
 * The language is fetched live from BaseAppConfiguration rather than stored here.
 */
package com.welbelia.fun.malfunction.other;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OtherModule {

    private static OtherModule sOtherModule;

    /**
     * Created lazily: the second null check inside the class lock stops two concurrent first calls
     * from building two instances.
     */
    public static OtherModule getInstance() {

        if (sOtherModule == null) {

            synchronized (OtherModule.class) {

                if (sOtherModule == null) {

                    sOtherModule = new OtherModule();
                }
            }
        }

        return sOtherModule;
    }

    private Context mContext;
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Each call overwrites all four stored values.
     */
    public void init(Context context,
                     ServerOption serverOption,
                     AppMerchantEstateInterface merchantEstateInterface,
                     boolean isOwnerSide) {

        mContext = context;
        mBgServerOption = serverOption;
        mEstate = merchantEstateInterface;
        mIsOwnerSide = isOwnerSide;
    }

    public Context getContext() {

        return mContext;
    }

    public ServerOption getBgServerOption() {

        return mBgServerOption;
    }

    public Locale getLanguageMode() {

        // Read from BaseAppConfiguration on every call, so a language change there shows up here
        // at once.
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
