/*
 * Holds module-wide settings for the patrol-task features. It defines string constants for URL and
 * page routing and keeps one lazily created instance holding a context, server options, locale,
 * estate and two flags. init must be called first; until then the getters return null or false.
 * Changing the language clears the cache of each patrol data manager so that later requests are
 * fetched again rather than served from data loaded under the old locale.
 */
package com.welbelia.fun.patrolTask;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.fun.patrolTask.patrolArea.model.PatrolAreaDataManager;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.PatrolAreaTaskDataManager;
import com.welbelia.fun.patrolTask.patrolPoint.model.PatrolPointDataManager;
import com.welbelia.fun.patrolTask.patrolPointTask.model.PatrolPointTaskDataManager;
import com.welbelia.fun.patrolTask.patrolRange.model.PatrolRangeDataManager;
import com.welbelia.fun.patrolTask.patrolRoute.model.PatrolRouteDataManager;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager;
import com.welbelia.fun.patrolTask.patrolTaskWorkRecord.model.PatrolTaskWorkRecordDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class PatrolTaskModule {

    /* 用于拼装url路径 */
    /** 模块在外层模块下的相对路径 */
    public static final String URL_MODULE_PATH = "patrolTask";
    /* 用于动态页面路由 */
    /** 子页面在外层模块下的相对路径 */
    public static final String URL_PAGE_PATH_patrolMonitorList = "patrolMonitorList";
    public static final String URL_PAGE_PATH_patrolPointSetting = "patrolPointSetting";
    public static final String URL_PAGE_PATH_patrolTaskList = "patrolTaskList";
    public static final String URL_PAGE_PATH_patrolTaskDetail = "patrolTaskDetail";
    /** 网页路由参数路径 */
    public static final String URL_QUERY_PARAMETER_patrolTaskId = "patrolTaskId";

    /**
     * Created on the first getInstance call. The check inside the lock ensures only one thread
     * constructs it.
     */
    private static PatrolTaskModule sPatrolTaskModule;

    public static PatrolTaskModule getInstance() {
        if (sPatrolTaskModule == null) {
            synchronized (PatrolTaskModule.class) {
                if (sPatrolTaskModule == null) {
                    sPatrolTaskModule = new PatrolTaskModule();
                }
            }
        }
        return sPatrolTaskModule;
    }

    /**
     * Stored as passed to init, with no conversion to the application context.
     */
    private Context mContext;

    private ServerOption mBgServerOption;

    /** true  - 业主端 */
    /** false - 管理端 */
    private boolean mIsOwnerSide;

    /** true - 调试模式 */
    /** false - 普通使用模式 */
    private boolean mDebugMode;

    private Locale mLanguageMode;

    private EstateInterface mEstate;

    /**
     * Overwrites every field, so calling it again replaces all settings. Only the locale and debug
     * flag have separate setters.
     */
    public void init(Context context, ServerOption serverOption, Locale languageMode, 
                     EstateInterface estate, boolean isOwnerSide, boolean debugMode) {
        mContext = context;
        mBgServerOption = serverOption;
        mEstate = estate;
        mLanguageMode = languageMode;
        mIsOwnerSide = isOwnerSide;
        mDebugMode = debugMode;
    }

    /**
     * The new locale is stored first, and then the caches of all eight patrol data managers are
     * destroyed so that data loaded under the previous locale is not reused.
     */
    public void changeLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;

        PatrolAreaDataManager.destroyAllCache();
        PatrolRangeDataManager.destroyAllCache();
        PatrolPointDataManager.destroyAllCache();
        PatrolRouteDataManager.destroyAllCache();
        PatrolTaskDataManager.destroyAllCache();
        PatrolAreaTaskDataManager.destroyAllCache();
        PatrolPointTaskDataManager.destroyAllCache();
        PatrolTaskWorkRecordDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public boolean isDebugMode() {
        return mDebugMode;
    }

    /**
     * Changes only the flag and leaves every cache as it is, unlike changeLanguageMode.
     */
    public void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }
}
