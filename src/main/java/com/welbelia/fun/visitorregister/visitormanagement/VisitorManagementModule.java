/*
 * Process-wide holder of the values the visitor management model needs: context, background server
 * option, estate and side flag. getInstance creates the single instance lazily. init must run
 * before any model request, because until then every stored getter returns null or false. The
 * language is not stored; it is read from the app configuration on each call.
 */
package com.welbelia.fun.visitorregister.visitormanagement;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 访客管理(常用访客、拒绝放行备注)子模块的公共属性,由VisitorRegisterModule/RegisterRecordModule初始化
 */
public class VisitorManagementModule {

    private static VisitorManagementModule sInstance;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    public static VisitorManagementModule getInstance() {
        // Double-checked creation: the lock is taken only while the instance is still null, and
        // the second check stops two threads from both creating one.
        if (null == sInstance) {
            synchronized (VisitorManagementModule.class) {
                if (null == sInstance) {
                    sInstance = new VisitorManagementModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * Overwrites all four values on each call and returns this, so getInstance().init(...) can be
     * chained.
     */
    public VisitorManagementModule init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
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
     * Replaces only the estate and leaves the other values from init in place.
     */
    public void setEstate(EstateInterface estate) {
        mEstate = estate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
