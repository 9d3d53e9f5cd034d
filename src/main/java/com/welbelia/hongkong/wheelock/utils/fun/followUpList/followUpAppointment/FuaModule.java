/*
 * Holds module-wide settings for the follow-up appointment code in one lazily created shared
 * instance. init stores the context, server option, estate and owner-side flag, and a separate
 * submit-malfunction flag is set and read on its own. init must run before the getters, which
 * otherwise return null, or in the case of getAppEstateId throw. The language comes from
 * BaseAppConfiguration and is mapped to a numeric id.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class FuaModule {

    private static FuaModule sFuaModule;
    private ServerOption mServerOption;
    private Context mContext;

    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    public static final long ClientType = 2;

    private boolean mSubmitMalfunction;

    /**
     * Reset cache data after language switch.
     */
    public void changeLanguageMode(Locale newLocale) {
        // The new locale is not used; a language switch only clears all FoaDataManager caches so
        // stale cached data is dropped.
        FoaDataManager.destroyAllCache();
    }

    /**
     * Use {@link #init(Context, ServerOption, EstateInterface, boolean)}.
     */
    @Deprecated
    public void init(Context context,
                     ServerOption option,
                     Locale locale,
                     EstateInterface estateInterface) {
        // The locale argument is ignored, and the module is always set to owner side.
        init(context, option, estateInterface, true);
    }

    /**
     * Call this method as soon as possible before
     * any operation in this module.
     *
     */
    public void init(Context context, ServerOption serverOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mServerOption = serverOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public static FuaModule getInstance() {
        // Double-checked locking: the unlocked check skips synchronization once the instance
        // exists, and the second check keeps two threads that both saw null from each creating
        // one.
        if(sFuaModule == null) {
            synchronized (FuaModule.class) {
                if(sFuaModule == null) {
                    sFuaModule = new FuaModule();
                }
            }
        }
        return sFuaModule;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getServerOption() {
        return mServerOption;
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    /**
     * The languageId:
     *      * 1 for English
     *      * 2 for Traditional Chinese
     *      * 3 for Simplified Chinese
     */
    public long getLanguageId() {
        Locale mode = getLanguageMode();

        // Locale.equals compares language, country and variant, so only plain English and
        // simplified Chinese match; for example, Locale.US or Locale.TRADITIONAL_CHINESE both
        // return 2.
        if(mode.equals(Locale.ENGLISH)) {
            return 1;
        }else if(mode.equals(Locale.SIMPLIFIED_CHINESE)) {
            return 3;
        }
        return 2;
    }


    public String getDeviceInfo() {
        return SysRes.getDeviceInfo(mContext);
    }

    public boolean isOwnerSide(){
        return mIsOwnerSide;
    }

    public String getAppEstateId(){
        return mEstate.getAppEstateId();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isSubmitMalfunction() {
        // False until setSubmitMalfunction is called; init does not reset it.
        return mSubmitMalfunction;
    }

    public void setSubmitMalfunction(boolean submitMalfunction) {
        mSubmitMalfunction = submitMalfunction;
    }
}
