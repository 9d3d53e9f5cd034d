package com.welbelia.fun.handover.workTrayIssue;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Holds the context, server option, estate and side that the work tray and work issue requests of
 * the pre-handover part read; filled by init.
 */
public class WorkTrayIssueModule {

    private static WorkTrayIssueModule sWorkTrayIssueModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    public static synchronized WorkTrayIssueModule getInstance() {
        if (sWorkTrayIssueModule == null) {
            sWorkTrayIssueModule = new WorkTrayIssueModule();
        }
        return sWorkTrayIssueModule;
    }

    public void init(Context context, ServerOption serverOption, EstateInterface estate, Locale locale, boolean isOwnerSide) {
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
