/*
 * Process-wide holder of what the publish-equipment-task feature needs: a context, the background
 * server option, the estate and an owner-side flag. init must run first; until then the getters
 * return null or false. The language is not stored here but read from BaseAppConfiguration on each
 * call.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class PublishEQTaskModule {

    private static PublishEQTaskModule sPublishEQTaskModule = null;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Creates the single instance lazily; the second check inside the lock stops two threads that
     * both passed the first check from each creating one.
     */
    public static PublishEQTaskModule getInstance() {
        if (sPublishEQTaskModule == null) {
            synchronized (PublishEQTaskModule.class) {
                if (sPublishEQTaskModule == null) {
                    sPublishEQTaskModule = new PublishEQTaskModule();
                }
            }
        }
        return sPublishEQTaskModule;
    }



    /*-------- API --------*/

    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        // Each call replaces all four values as given; nothing is checked or merged.
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    /*-------- 外部数据的提供和清理 --------*/
    public void destroyAllCache() {
        PublishEQTaskDataManager.destroyAllCache();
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


    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
