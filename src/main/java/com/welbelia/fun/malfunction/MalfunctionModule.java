/*
 * Holds the malfunction feature's shared settings as one process-wide instance. init stores the
 * context, server option, estate and side, and passes the same values on to WorkTrayIssueModule
 * and OtherModule, so all three are set up together. The getters return the stored values, except
 * the language, which is read from BaseAppConfiguration on each call. The JSON-layout flag
 * (default false) and the creator page-one next-button flag (default true) can be changed at any
 * time through their setters.
 */
package com.welbelia.fun.malfunction;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.malfunction.other.OtherModule;
import com.welbelia.fun.malfunction.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class MalfunctionModule {

    /**
     * Created on first use by getInstance and kept for the life of the process.
     */
    private static volatile MalfunctionModule sMalfunctionModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private boolean mIsJsonType = false;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;
    /**
     * 是否启用创建页第一页的‘下一页’按钮
     */
    private boolean mEnableCreatorPage1NextBtn = true;




    /**
     * 初始化模块，同时初始化WorkTrayIssueModule和OtherModule
     *
     * @param context          上下文
     * @param bgServerOptionbg 服务器接口选项
     * @param estate           小区
     * @param isOwnerSide      是否业主侧
     */
    public void init(Context context, ServerOption bgServerOptionbg, AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOptionbg;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        // Both sub-modules get the estate after it has been stored here, so all three modules
        // share the same values.
        WorkTrayIssueModule.getInstance().init(context, bgServerOptionbg, mEstate, isOwnerSide);
        OtherModule.getInstance().init(context, bgServerOptionbg, estate, isOwnerSide);
    }



    /**
     * 获取MalfunctionModule单例
     *
     * @return 单例
     */
    public static MalfunctionModule getInstance() {
        // The outer check skips locking once the instance exists. The inner check, under the class
        // lock, stops two threads that passed the first check at the same time from each creating
        // an instance.
        if (sMalfunctionModule == null) {
            synchronized (MalfunctionModule.class) {
                if (sMalfunctionModule == null) {
                    sMalfunctionModule = new MalfunctionModule();
                }
            }
        }
        return sMalfunctionModule;
    }

    /**
     * 获取Context
     *
     * @return Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 获取bgServerOption
     *
     * @return bgServerOption
     */
    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * 获取语言地区设置
     *
     * @return languageMode
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    /**
     * 获取小区Id
     *
     * @return 小区Id
     */
    public String getEstateId() {
        // Dereferences the estate stored by init, so calling this before init throws a
        // NullPointerException.
        return mEstate.getAppEstateId();
    }

    /**
     * 是否json布局
     */
    public boolean isJsonType() {
        return mIsJsonType;
    }

    /**
     * 是否json布局
     */
    public void setJsonType(boolean isJsonType) {
        this.mIsJsonType = isJsonType;
    }

    /**
     * 获取mEstate
     *
     * @return Estate
     */
    public EstateInterface getEstate() {
        return mEstate;
    }

    /**
     * 是否业主侧
     *
     * @return 是否业主侧
     */
    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    /**
     * 获取是否启用创建页第一页的‘下一页’按钮
     *
     * @return 是否启用创建页第一页的‘下一页’按钮
     */
    public boolean isEnableCreatorPage1NextBtn() {
        return mEnableCreatorPage1NextBtn;
    }

    /**
     * 设置是否启用创建页第一页的‘下一页’按钮
     *
     * @param enableCreatorPage1NextFocusLL 是否启用创建页第一页的‘下一页’按钮
     */
    public void setEnableCreatorPage1NextBtn(boolean enableCreatorPage1NextFocusLL) {
        this.mEnableCreatorPage1NextBtn = enableCreatorPage1NextFocusLL;
    }
}
