/*
 * Process-wide holder for the Construction feature's context, server options, estate and side
 * flag. Callers get the lazily created singleton, call init once, then read values through the
 * getters, which return null or false until init runs. init also forwards the same settings to
 * WorkTrayIssueModule. The language getter reads the shared BaseAppConfiguration rather than the
 * locally stored locale.
 */
package com.welbelia.fun.construction;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.construction.constructionMatter.model.ConstructionDataManager;
import com.welbelia.fun.construction.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class ConstructionModule {

    private Context mContext;
    private ServerOption mServerOption;
    private Locale mLanguageMode;
    private EstateInterface mEstate;
    private static ConstructionModule sConstructionModule;
    private boolean mIsOwnerSide;

    public void init(Context context, ServerOption serverOption, Locale locale, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mServerOption = serverOption;
        mEstate = estate;
        mLanguageMode = locale;
        mIsOwnerSide = isOwnerSide;

        // Arguments are passed with the estate before the locale, matching WorkTrayIssueModule's
        // init signature.
        WorkTrayIssueModule.getInstance().init(context, serverOption, estate, locale, isOwnerSide);
    }

    /**
     * Updates only the local field; getLanguageMode does not read it.
     */
    public void changeLanguageMode(Locale locale) {
        mLanguageMode = locale;
    }

    public void destroyAllCache() {
        ConstructionDataManager.destroyAllCache();
    }

    /**
     * Double-checked creation: the unsynchronised first check skips locking once the instance
     * exists, and the second check inside the lock keeps two racing threads from both constructing
     * one.
     */
    public static ConstructionModule getInstance() {
        if (sConstructionModule == null) {
            synchronized (ConstructionModule.class) {
                if (sConstructionModule == null) {
                    sConstructionModule = new ConstructionModule();
                }
            }
        }
        return sConstructionModule;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getServerOption() {
        return mServerOption;
    }

    public Locale getLanguageMode() {
        // Ignores mLanguageMode and returns the app-wide language from BaseAppConfiguration.
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

}
