package com.welbelia.fun.qrScanner;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Process-wide holder of the context, server option, estate and owner flag that the QR code check
 * model reads on every request.
 */
public class QrCodeModule {
    private static QrCodeModule sInstance;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;
    private Context mContext;
    private ServerOption mBgServerOption;

    public static QrCodeModule getInstance() {
        if (sInstance == null) {
            synchronized (QrCodeModule.class) {
                if (sInstance == null) {
                    sInstance = new QrCodeModule();
                }
            }
        }

        return sInstance;
    }

    /**
     * Must run before any QR code check, because the data model's getters read these fields and
     * get null until then.
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface iEstate, boolean isContainOwnerRights) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = iEstate;
        mIsOwnerSide = isContainOwnerRights;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Read live from the app configuration on each call, so a language switch applies to the next
     * request.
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
