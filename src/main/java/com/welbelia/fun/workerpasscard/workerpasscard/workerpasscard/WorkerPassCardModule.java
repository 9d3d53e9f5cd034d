/*
 * Process-wide singleton holding the context, background server option, estate and owner-side flag
 * for worker pass card pages. Callers must call init before reading any of them, or the getters
 * return null and false. init also initializes the pass record and "other" modules with the same
 * context, server option and estate. The nested Settings classes read and write boolean display
 * flags in a single MMKV store, with "true" as the default passed on read.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.workerpasscard.other.OtherModule;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardDataManager;
import com.welbelia.fun.workerpasscard.workerpassrecord.WorkerPassRecordModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class WorkerPassCardModule {
    private static WorkerPassCardModule sWorkerPassCardModule;

    /**
     * Created lazily on first use; the null check is repeated inside the class lock so that two
     * threads arriving together create only one instance.
     */
    public static WorkerPassCardModule getInstance() {
        if (sWorkerPassCardModule == null) {
            synchronized (WorkerPassCardModule.class) {
                if (sWorkerPassCardModule == null) {
                    sWorkerPassCardModule = new WorkerPassCardModule();
                }
            }
        }
        return sWorkerPassCardModule;
    }

    private boolean mIsOwnerSide;

    private Context mContext;
    private EstateInterface mEstate;
    private ServerOption mBgServerOption;

    /**
     * The sub-modules always receive false for their owner-side flag, whatever value is stored
     * here.
     */
    public void init(final Context context, final ServerOption bgServerOption, final AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        WorkerPassRecordModule.getInstance().init(context, bgServerOption, estate, false);
        OtherModule.getInstance().init(context,bgServerOption,estate,false);
    }

    /**
     * Only the WorkerPassCardDataManager caches are cleared; the sub-modules initialized in init
     * are not touched.
     */
    public void destroyAllCache() {
        WorkerPassCardDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Not stored in this module; it is read from the app-wide configuration on every call.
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

    public static class Settings {
        /**
         * One MMKV map id shared by every setting below, so each key must be unique within it.
         */
        public final static String MMAPID_GLOBAL_SETTINGS = "MMAPID_GLOBAL_SETTINGS_WorkerPassCardModule";

        public static class Common {
            public final static String SETTINGS_KEY_ShowField_VisitorsNum = "SETTINGS_KEY_ShowField_VisitorsNum";
            public static void init_ShowField_VisitorsNum(boolean pv) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowField_VisitorsNum, pv);
            }
            public static boolean getShowField_VisitorsNum() {
                // Passes "true" as the default value argument for a key that has never been
                // written.
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowField_VisitorsNum, Boolean.class, "true");
            }
        }

        public static class WorkerPassCardDetail {
            public final static String SETTINGS_KEY_Show_ExpiredPassOpsBtns = "SETTINGS_KEY_Show_ExpiredPassOpsBtns";
            public static void init_Show_ExpiredPassOpsBtns(boolean pv) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_Show_ExpiredPassOpsBtns, pv);
            }
            public static boolean getShow_ExpiredPassOpsBtns() {
                // Uses the same store and default pattern as the visitors-number flag, under its
                // own key.
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_Show_ExpiredPassOpsBtns, Boolean.class, "true");
            }
        }
    }
}
