/*
 * Keeps one lazily created instance whose init call stores the context, background server option
 * and estate that FloorPlanDetailPresenter reads when it builds its request and picks its cache
 * folder. init must run before those reads, or the getters give null.
 */
package com.welbelia.basic.fun.floorplan;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

/**
 * Process-wide holder of the context, server option and estate that the floor plan requests read.
 */
public class FloorPlanModule {
    private static FloorPlanModule sInstance;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;

    public static synchronized FloorPlanModule getInstance() {
        if (sInstance == null) {
            sInstance = new FloorPlanModule();
        }
        return sInstance;
    }

    /**
     * The owner-rights flag is accepted but not stored, so nothing here can read it back.
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isContainOwnerRights) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public EstateInterface getEstate() {
        return mEstate;
    }
}
