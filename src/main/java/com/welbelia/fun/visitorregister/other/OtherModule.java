/*
 * Process-wide singleton holding the context, server option, merchant estate and owner flag for
 * the visitor register's other requests. getInstance creates it lazily under a class lock. init
 * sets all four fields at once and returns nothing, so it cannot be chained. The language mode is
 * read fresh from the app configuration on each call.
 */
package com.welbelia.fun.visitorregister.other;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 访客登记其他接口(设置、访客车位、时段、图片上传)的公共属性
 */
public class OtherModule {

    private static OtherModule sOtherModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate;
    private boolean mIsOwnerSide;

    public static OtherModule getInstance() {
        if (null == sOtherModule) {
            synchronized (OtherModule.class) {
                if (null == sOtherModule) {
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }

    /**
     * Must run before any request reads the module. Until then each field getter returns null, or
     * false for the owner flag.
     */
    public void init(Context context, ServerOption serverOption, AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = serverOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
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

    /**
     * Typed as a merchant estate, not the plain EstateInterface that the access reason module
     * holds.
     */
    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
