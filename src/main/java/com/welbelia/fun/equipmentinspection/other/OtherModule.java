/*
 * Holds the shared settings that the equipment-inspection request code reads when it builds and
 * sends calls: a context, a background server option, an estate and an owner-side flag. init must
 * run before any request is built, because the getters return whatever init last stored, and null
 * before that.
 */
package com.welbelia.fun.equipmentinspection.other;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OtherModule {
    private Context mContext;
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate;
    private boolean mIsOwnerSide;

    private static OtherModule sOtherModule;

    /**
     * Creates the single instance lazily. The second check inside the lock stops a thread that
     * waited on the lock from replacing an instance another thread just created.
     */
    public static OtherModule getInstance() {
        if (sOtherModule == null) {
            synchronized (OtherModule.class) {
                if (sOtherModule == null) {
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }

    /**
     * Each call overwrites all four values. Later requests use the new values, since readers fetch
     * them from this instance every time.
     */
    public void init(Context context, ServerOption bgServerOption, AppMerchantEstateInterface estate, boolean isOwnerSide){
        this.mContext = context;
        this.mBgServerOption = bgServerOption;
        this.mEstate = estate;
        this.mIsOwnerSide = isOwnerSide;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Not stored here; it is read fresh from BaseAppConfiguration on each call.
     */
    public Locale getLanguageMode(){
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide(){
        return mIsOwnerSide;
    }

    public void destroyAllCache(){
    }
}
