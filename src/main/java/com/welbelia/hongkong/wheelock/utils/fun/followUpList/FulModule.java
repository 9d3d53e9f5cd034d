package com.welbelia.hongkong.wheelock.utils.fun.followUpList;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.VaModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * The follow-up list module: the context, server and estate that its requests use (and those of
 * its visit and follow-up appointments).
 */
public class FulModule {
    private static FulModule sFulModule;

    private Context mContext;
    private ServerOption mServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    public static synchronized FulModule getInstance() {
        if (sFulModule == null) {
            sFulModule = new FulModule();
        }
        return sFulModule;
    }

    public void init(Context context, ServerOption serverOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mServerOption = serverOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        // the visit and follow-up appointments of the follow-up list use the same settings
        VaModule.getInstance().init(context, serverOption, estate, isOwnerSide);
        FuaModule.getInstance().init(context, serverOption, estate, isOwnerSide);
        // and so do the handover work trays that its pages pick from
        com.welbelia.fun.handover.workTrayIssue.WorkTrayIssueModule.getInstance().init(context, serverOption, estate,
                BaseAppConfiguration.getInstance().getLanguageMode(), isOwnerSide);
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

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
