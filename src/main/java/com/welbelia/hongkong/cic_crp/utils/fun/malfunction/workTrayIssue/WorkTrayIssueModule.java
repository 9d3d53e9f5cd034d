/*
 * Keeps one lazily created instance holding the context, background server option, estate and
 * owner-side flag passed to init(); the getters return null or false until init() runs. The
 * language is not stored but read from BaseAppConfiguration on each call.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Process-wide settings of the work tray and work issue requests, set by MalfunctionModule.init.
 */
public class WorkTrayIssueModule {

    private static WorkTrayIssueModule sWorkTrayIssueModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Synchronized so two threads calling it first at the same time get the same instance.
     */
    public static synchronized WorkTrayIssueModule getInstance() {
        if (sWorkTrayIssueModule == null) {
            sWorkTrayIssueModule = new WorkTrayIssueModule();
        }
        return sWorkTrayIssueModule;
    }

    /**
     * Each call replaces all four values, so the last init wins.
     */
    public void init(Context context, ServerOption serverOption, EstateInterface estate, boolean isOwnerSide) {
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

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
