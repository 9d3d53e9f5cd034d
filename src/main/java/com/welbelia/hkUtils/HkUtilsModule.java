/*
 * A process-wide singleton holds the settings that the personal-centre code reads: the application
 * context, server option, estate, language and the app's user callback. init must run before the
 * getters are used, or they return null. The language is handed out as a numeric code, and the
 * client type is fixed at the staff value.
 */
package com.welbelia.hkUtils;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Holds what the personal-centre and settings pages share: the context, the server, the estate,
 * the language and the app's user callback.
 */
public class HkUtilsModule {
    /** Staff client, as every request of this app sends it. */
    public static final long CLIENT_TYPE_STAFF = 2;

    public interface PcHKCallBack {
        UserHK getUserHK() throws UserNotLoginException;

        void setUserJsonStr(String userStr);
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final HkUtilsModule sInstance = new HkUtilsModule();

    private Context mContext;
    private ServerOption mServerOption;
    private AppMerchantEstateInterface mEstate;
    private Locale mLanguageMode;
    private PcHKCallBack mPcHKCallBack;

    public static HkUtilsModule getInstance() {
        return sInstance;
    }

    public void init(Context context, ServerOption serverOption, String appKey, AppMerchantEstateInterface estate,
                     Locale languageMode, PcHKCallBack callBack, boolean debug) {
        // The application context is kept instead of the given one, so the long-lived singleton
        // does not hold on to an Activity.
        mContext = context.getApplicationContext();
        mServerOption = serverOption;
        mEstate = estate;
        mLanguageMode = languageMode;
        mPcHKCallBack = callBack;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getServerOption() {
        return mServerOption;
    }

    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    /** 3 simplified Chinese, 2 traditional Chinese, 1 English. */
    public long getLanguageType() {
        // SysRes picks one of the three codes by mLanguageMode, so the result is always 3, 2 or 1.
        return SysRes.chooseContentAccordingToLanguageMode(mLanguageMode, 3L, 2L, 1L);
    }

    public long getClientType() {
        return CLIENT_TYPE_STAFF;
    }

    public PcHKCallBack getPcHKCallBack() {
        return mPcHKCallBack;
    }
}
