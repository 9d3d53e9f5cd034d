/*
 * Holds, as one instance for the whole process, what the repair-report screens need: the context,
 * server option, estate, which side is using them and the logged-in clerk. init must run before
 * any getter is used, and it passes the same context, server, estate and side on to
 * WorkTrayIssueModule. The language is read from BaseAppConfiguration at each call. The clerk is
 * set separately through setUser. The start methods open MalfunctionActivity entry points.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction;

import android.app.Activity;
import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Settings of the older repair reports (旧报修): context, server, estate, side and the logged-in
 * clerk, handed on to the work tray module; and the pages that other parts open.
 */
public class MalfunctionModule {
    public static final String Version = "1.0.0";
    public static final long ClientType = 2;
    /** The server's master secret, set by init. */
    public static String MasterSecret;

    private static MalfunctionModule sMalfunctionModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private MalfunctionContainerApp mContainerApp;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;
    /**
     * Null until setUser is called, because init does not set it.
     */
    private MalfunctionClerk mUser;

    /**
     * Creation is lazy and synchronized, so concurrent first calls share one instance.
     */
    public static synchronized MalfunctionModule getInstance() {
        if (sMalfunctionModule == null) {
            sMalfunctionModule = new MalfunctionModule();
        }
        return sMalfunctionModule;
    }

    public void init(Context context, ServerOption bgServerOption, Locale language, MalfunctionContainerApp containerApp,
                     EstateInterface estate, boolean isOwnerSide) {
        // Every field is overwritten on each call, so init can run again to switch estate or side.
        mContext = context;
        mBgServerOption = bgServerOption;
        mContainerApp = containerApp;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        // Copied from the server option into the static field on every init, so a later init
        // replaces it.
        MasterSecret = bgServerOption.getMasterSecret();
        WorkTrayIssueModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
    }

    /** The server's language id: 3 simplified Chinese, 2 traditional Chinese and others, 1 English. */
    public static int getLanguageId4server() {
        return LanguageHelper.chooseContentAccordingToLanguageMode(getInstance().getLanguageMode(), 3, 2, 1, 2);
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        // Not stored here: each call asks BaseAppConfiguration, so a language change takes effect
        // at once.
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public MalfunctionClerk getUser() {
        return mUser;
    }

    public void setUser(MalfunctionClerk user) {
        mUser = user;
    }

    public void startMalfunctionEditorPage(Activity activity) {
        MalfunctionActivity.startMalfunctionCreatorPage(activity);
    }

    public void startUserMalfunctionListPage(Activity activity) {
        MalfunctionActivity.start(activity);
    }

    /**
     * Opens the same list page as startUserMalfunctionListPage, because both call
     * MalfunctionActivity.start.
     */
    public void startClerkMalfunctionListPage(Activity activity) {
        MalfunctionActivity.start(activity);
    }

    public void startClerkMalfunctionDetailPage(Activity activity, String malfunctionId) {
        MalfunctionActivity.startMalfunctionDetail(activity, malfunctionId);
    }
}
