package com.welbelia.fun.inboxMsg;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Process-wide holder for the settings the inbox data layer reads; init runs from AppApplication. This
 * is the staff app, so the owner-side flag init takes changes nothing here.
 */
public class InboxMsgModule {
    private static InboxMsgModule sInboxMsgModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;

    public void init(Context context, ServerOption bgServerOption, Locale languageMode, EstateInterface estate, boolean isOwnerSide) {
        this.mContext = context;
        this.mBgServerOption = bgServerOption;
        this.mEstate = estate;
        InboxMsgDataManager.destroyAllCache();
    }

    public static synchronized InboxMsgModule getInstance() {
        if (sInboxMsgModule == null) {
            sInboxMsgModule = new InboxMsgModule();
        }
        return sInboxMsgModule;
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
}
