/*
 * Process-wide holder for a context, a background server option, an estate and an owner-side flag,
 * which callers set through init and read back through the getters. Until init runs, these getters
 * return null or false. getInstance creates the single instance lazily. Cache clearing and the
 * language lookup are passed on to other singletons or static managers rather than kept here.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.PrehandoverItemDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 此module的公开的入口
 */
public class PrehandoverItemModule {

    private static PrehandoverItemModule sPrehandoverItemModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * The null check is repeated inside the class lock, so two threads that both pass the first
     * check still create only one instance.
     */
    public static PrehandoverItemModule getInstance() {
        if (null == sPrehandoverItemModule) {
            synchronized (PrehandoverItemModule.class) {
                if (null == sPrehandoverItemModule) {
                    sPrehandoverItemModule = new PrehandoverItemModule();
                }
            }
        }
        return sPrehandoverItemModule;
    }

    /**
     * Each call overwrites all four values with no null checks, so a later init replaces what
     * earlier callers read.
     */
    public void init(Context context, ServerOption serverOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = serverOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public void destroyAllCache(){
        PrehandoverItemDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Read from BaseAppConfiguration on every call, so it follows changes made there after init.
     */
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
