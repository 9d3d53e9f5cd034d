/*
 * Keeps one shared instance holding the context, background server option, estate and owner-side
 * flag that the equipment task pages read, and passes the same four values on to eight related
 * module singletons when it is initialised. Callers get the instance through getInstance, call
 * init, then read the stored values through the getters. The language mode is not stored but read
 * from the app configuration on each call.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask;

import com.welbelia.fun.equipmentinspection.eqtaskitem.EQTaskItemModule;
import com.welbelia.fun.equipmentinspection.equipmentcategory.EquipmentCategoryModule;
import com.welbelia.fun.equipmentinspection.equipmentname.EquipmentNameModule;
import com.welbelia.fun.equipmentinspection.equipmentproject.EquipmentProjectModule;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.EquipmentTaskRecordModule;
import com.welbelia.fun.equipmentinspection.equipmenttype.EquipmentTypeModule;
import com.welbelia.fun.equipmentinspection.locationSelection.LocationSelectionModule;
import com.welbelia.fun.equipmentinspection.publisheqtask.PublishEQTaskModule;
import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class EquipmentTaskModule {
    private Context mContext;

    private ServerOption mBgServerOption;

    private EstateInterface mEstate;

    /**
     * 本模块是否以业主端启动
     */
    private boolean mIsOwnerSide;

    /**
     * Created lazily by getInstance; once set it stays the same object, since nothing in this
     * class clears or replaces it.
     */
    private static EquipmentTaskModule sEquipmentTaskModule;

    public static EquipmentTaskModule getInstance() {
        // The outer check skips the lock once the instance exists; the inner check under the lock
        // stops two threads that both saw null from each creating its own instance.
        if (sEquipmentTaskModule == null) {
            synchronized (EquipmentTaskModule.class) {
                if (sEquipmentTaskModule == null) {
                    sEquipmentTaskModule = new EquipmentTaskModule();
                }
            }
        }

        return sEquipmentTaskModule;
    }

    /**
     * 模块初始化函数
     *
     * @param context             上下文
     * @param bgServerOption      后台服务器基本选项
     * @param estate              模块访问产业对象
     * @param isOwnerSide         模块是否以业主端启动
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        // Until init runs, the object getters return null and isOwnerSide returns false; a later
        // call overwrites all four values.
        mContext = context;

        mBgServerOption = bgServerOption;

        mEstate = estate;

        mIsOwnerSide = isOwnerSide;

        // The task pages reach these modules too; AppApplication starts only this one.
        EQTaskItemModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        EquipmentTaskRecordModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        PublishEQTaskModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        EquipmentCategoryModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        EquipmentTypeModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        EquipmentNameModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        EquipmentProjectModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        LocationSelectionModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Read fresh on every call, so a change in the app configuration's language shows here without
     * calling init again.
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
