/*
 * Keeps the pre-handover feature's shared setup (context, server options, estate, locale and
 * whether the user is on the owner side) in one lazily created shared instance. init stores these
 * values and passes them on to the work tray, item and point sub-modules, so it has to run before
 * any getter returns non-null values or those sub-modules are usable.
 */
package com.welbelia.fun.prehandover;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.prehandover.creator.prehandoveritem.PrehandoverItemModule;
import com.welbelia.fun.prehandover.prehandoverMatter.model.PrehandoverDataManager;
import com.welbelia.fun.prehandover.prehandoverpoint.PrehandoverPointModule;
import com.welbelia.fun.prehandover.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class PrehandoverModule {
    private Locale mLanguageMode;
    private Context mContext;
    private ServerOption mServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;
    private static PrehandoverModule sPrehandoverModule;

    public PrehandoverModule() {
    }

    /**
     * Stores every argument and then initialises the three sub-modules in a fixed order; only
     * WorkTrayIssueModule also receives the locale.
     */
    public void init(Context context, ServerOption serverOption, Locale locale,
                     EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mServerOption = serverOption;
        mEstate = estate;
        mLanguageMode = locale;
        mIsOwnerSide = isOwnerSide;
        WorkTrayIssueModule.getInstance().init(context,serverOption,estate,locale,isOwnerSide);
        PrehandoverItemModule.getInstance().init(context,serverOption,estate,isOwnerSide);
        PrehandoverPointModule.getInstance().init(context,serverOption,estate,isOwnerSide);
    }

    /**
     * Updates only the stored field; getLanguageMode below does not read it.
     */
    public void changeLanguageMode(Locale locale){
        mLanguageMode = locale;
    }

    /**
     * Clears cached data through the static PrehandoverDataManager; the stored configuration
     * fields are left as they are.
     */
    public void destroyAllCache(){
        PrehandoverDataManager.destroyAllCache();
    }

    /**
     * Creates the instance on the first call. The second null check inside the class lock stops
     * two threads that both saw null from each assigning a new object.
     */
    public static PrehandoverModule getInstance(){
        if (null==sPrehandoverModule){
            synchronized (PrehandoverModule.class){
                if (null==sPrehandoverModule){
                    sPrehandoverModule =new PrehandoverModule();
                }
            }
        }
        return sPrehandoverModule;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getServerOption() {
        return mServerOption;
    }

    /**
     * Reads the locale from the app-wide BaseAppConfiguration on every call instead of returning
     * the value kept by init or changeLanguageMode.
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
