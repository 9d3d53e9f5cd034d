/*
 * Process-wide singleton holding the context, server option, estate and owner flag that the access
 * reason request reads at send time. getInstance creates it lazily under a class lock. init fills
 * all four fields and returns the instance so calls can chain. The language is read from the app
 * configuration on every call.
 */
package com.welbelia.fun.visitorregister.accessreason;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 访问事由子模块的公共属性,由VisitorRegisterModule/RegisterRecordModule初始化
 */
public class AccessReasonModule {

    private static AccessReasonModule sInstance;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    public static AccessReasonModule getInstance() {
        if (null == sInstance) {
            synchronized (AccessReasonModule.class) {
                if (null == sInstance) {
                    sInstance = new AccessReasonModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * Must run before GetAccessReasonList builds its args. Until then the getters return null, or
     * false for the owner flag.
     */
    public AccessReasonModule init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        return this;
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

    /**
     * Replaces only the estate and leaves the other fields as init set them.
     */
    public void setEstate(EstateInterface estate) {
        mEstate = estate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
