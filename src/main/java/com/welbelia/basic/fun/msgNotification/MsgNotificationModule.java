/*
 * Holds the settings for the message notification feature in a lazily created singleton. init
 * stores the context, background server option, estate and owner-side flag. The data model reads
 * the context and server option back through getInstance. Until init runs, those getters return
 * null, or false for isOwnerSide.
 */
package com.welbelia.basic.fun.msgNotification;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.basic.fun.msgNotification.model.MsgNotificationDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class MsgNotificationModule {
    private static MsgNotificationModule sMsgNotificationModule;
    private Context           mContext;
    private ServerOption mBgServerOption;
    private EstateInterface   mEstate;
    private Locale            mLanguageMode;
    private boolean mIsOwnerSide;

    public void init(Context context, ServerOption bgServerOption, Locale languageMode, EstateInterface estate, boolean isOwnerSide) {
        this.mContext        = context;
        this.mBgServerOption = bgServerOption;
        this.mEstate         = estate;
        this.mLanguageMode   = languageMode;
        this.mIsOwnerSide    = isOwnerSide;
    }

    public void changeLanguageMode(Locale languageMode) {
        this.mLanguageMode = languageMode;
        // Cached notification data was fetched under the old locale, so the whole shared cache is
        // cleared along with the switch.
        MsgNotificationDataManager.destroyAllCache();
    }

    /**
     * The unlocked null test skips the lock once the instance exists. The second test inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static MsgNotificationModule getInstance() {
        if (sMsgNotificationModule == null) {
            synchronized (MsgNotificationModule.class) {
                if (sMsgNotificationModule == null) {
                    sMsgNotificationModule = new MsgNotificationModule();
                }
            }
        }
        return sMsgNotificationModule;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        // 从全局配置获取语言
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
