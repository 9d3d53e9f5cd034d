/*
 * Holds, as a single shared instance, the context, server settings, estate and owner-side flag
 * that the handover pages read through its getters. init stores these values and passes them on to
 * the work tray issue, creator item and point sub-modules, so it must run before any getter or
 * sub-module is used. Until then the getters return null or false.
 */
package com.welbelia.fun.handoverv2;

import android.content.Context;
import android.support.annotation.NonNull;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.PrehandoverItemModule;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.HandoverV2DataManager;
import com.welbelia.fun.handoverv2.prehandoverpoint.PrehandoverPointModule;
import com.welbelia.fun.handoverv2.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 交楼验房模块
 */
public class HandoverV2Module {

    private static HandoverV2Module sHandoverV2Module;

    private Context mContext;
    private ServerOption mServerOption;
    private boolean mIsOwnerSide;

    private EstateInterface mEstate;

    private Locale mLanguageMode;

    /**
     * All three sub-modules get the same context, server option, estate and owner-side flag; only
     * the work tray issue module also receives the language.
     */
    public void init(@NonNull Context context, @NonNull ServerOption serverOption, @NonNull Locale languageMode, @NonNull EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mServerOption = serverOption;
        mEstate = estate;
        mLanguageMode = languageMode;
        mIsOwnerSide = isOwnerSide;

        //客户跟进事项子模块
        WorkTrayIssueModule.getInstance().init(context, serverOption, estate, languageMode, isOwnerSide);
        //创建者跟进事项子模块
        PrehandoverItemModule.getInstance().init(context, serverOption, estate, isOwnerSide);

        PrehandoverPointModule.getInstance().init(context, serverOption, estate, isOwnerSide);
    }

    public void changeLanguageMode(@NonNull Locale locale) {
        mLanguageMode = locale;
    }

    /**
     * Clears only the data manager's static cache; the values stored by init stay in place.
     */
    public void destroyAllCache() {
        HandoverV2DataManager.destroyAllCache();
    }

    /**
     * Double-checked lock: the instance is made on the first call, and every later call returns
     * that same object.
     */
    public static HandoverV2Module getInstance() {
        if (sHandoverV2Module == null) {
            synchronized (HandoverV2Module.class) {
                if (sHandoverV2Module == null) {
                    sHandoverV2Module = new HandoverV2Module();
                }
            }
        }
        return sHandoverV2Module;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getServerOption() {
        return mServerOption;
    }

    public Locale getLanguageMode() {
        // Reads the app-wide language from BaseAppConfiguration on each call.
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
