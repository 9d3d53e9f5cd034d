/*
 * Process-wide settings holder for the handover-appointment feature. It is a lazily created
 * singleton that keeps the context, server option, estate and side flag passed to init and answers
 * language and device queries. init must run before the getters give useful values, since every
 * field starts as null or false. The language itself is read from BaseAppConfiguration; this class
 * only maps it to an id and clears caches when it changes.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class HoaModule {
    private static HoaModule sHoaModule;
    public static final long ClientType = 2;

    private Context mContext;
    private ServerOption mServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Ignores the language argument and always sets the owner-side flag to true.
     */
    @Deprecated
    public void init(Context context, ServerOption serverOption, Locale language, EstateInterface estate){
        init(context, serverOption, estate, true);
    }

    /**
     * 初始化
     */
    public void init(Context context, ServerOption serverOption, EstateInterface estate, boolean isOwnerSide){
        mContext = context;
        mServerOption = serverOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    /**
     * 改变语言
     */
    public void changeLanguageMode(Locale language) {
        // Clears the cached data first, then passes the new language on to the work-tray module.
        // The language is not stored in this class.
        HoaDataManager.destroyAllCache();
        WorkTrayIssueModule.getInstance().changeLanguageMode(language);
    }

    public static HoaModule getInstance(){
        if(sHoaModule == null){
            synchronized (HoaModule.class){
                if (sHoaModule == null) {
                    sHoaModule = new HoaModule();
                }
            }
        }
        return sHoaModule;
    }

    public Context getContext(){
        return mContext;
    }

    public ServerOption getServerOption() {
        return mServerOption;
    }

    public Locale getLanguageMode(){
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    /**
     * 语言对应的 languageId：英文 1，简体中文 3，其他 2
     */
    public long getLanguageId(){
        Locale languageMode = getLanguageMode();
        // Locale.equals compares language, country and variant, so only exact matches count. For
        // example, Locale.US (en_US) is not Locale.ENGLISH and returns 2, and zh_TW also returns
        // 2.
        if(languageMode.equals(Locale.ENGLISH)){
            return 1L;
        }else if(languageMode.equals(Locale.SIMPLIFIED_CHINESE)){
            return 3L;
        }else {
            return 2L;
        }
    }

    /**
     * 获取设备信息
     */
    public String getDeviceInfo() {
        return SysRes.getDeviceInfo(mContext);
    }

    /**
     * 获取 estate id
     */
    public String getAppEstateId() {
        // Throws NullPointerException if init has not supplied an estate.
        return mEstate.getAppEstateId();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    /**
     * 是否业主方的 UI
     * @return 若为 true 说明是业主方UI，否则是物业方UI
     */
    public boolean isOwnerSide(){
        return mIsOwnerSide;
    }
}
