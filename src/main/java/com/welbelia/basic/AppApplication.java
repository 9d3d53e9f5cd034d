/*
 * Sets up the whole app process at start-up and keeps a shared stack of open screens. onCreate
 * runs init, which first stores a weak reference to the application and builds AppConfiguration.
 * It then reads one ServerOption, the saved language and the selected estate, and hands those same
 * values to the request layer, push, skinning, image loading and the feature modules. Static
 * helpers walk a list of registered CaBaseActivity instances from the newest entry downward to
 * finish screens, so they depend on activities calling addActivity2List and removeActivity4List.
 * The MalfunctionContainerApp methods let feature modules ask the host for login, map, web, home
 * and logout actions.
 */
package com.welbelia.basic;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v4.app.Fragment;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import cn.jiguang.api.JCoreManager;
import cn.jpush.android.api.JPushInterface;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.basic.fun.floorplan.FloorPlanModule;
import com.welbelia.basic.fun.locationImage.LocationImageModule;
import com.welbelia.basic.fun.locationSelection.LocationSelectionModule;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.msgNotification.MsgNotificationModule;
import com.welbelia.basic.fun.unitInfo.UnitInfoModule;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.basic.pub.model.bean.EstateBean;
import com.welbelia.basic.pub.pushMsg.model.AppJpushManager;
import com.welbelia.basic.pub.pushMsg.view.page.AppPushMsgActivity;
import com.welbelia.basic.pub.view.page.MapActivity;
import com.welbelia.basic.pub.view.page.WebViewActivity;
import com.welbelia.fun.construction.ConstructionModule;
import com.welbelia.fun.construction.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.fun.equipmentcheck.EquipmentCheckModule;
import com.welbelia.fun.equipmentinspection.equipmenttask.EquipmentTaskModule;
import com.welbelia.fun.equipmentinspection.other.OtherModule;
import com.welbelia.fun.handoverv2.HandoverV2Module;
import com.welbelia.fun.inboxMsg.InboxMsgModule;
import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.patrolTask.PatrolTaskModule;
import com.welbelia.fun.prehandover.PrehandoverModule;
import com.welbelia.fun.qrScanner.QrCodeModule;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.weburl.weburl.WebUrlModule;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.WorkerPassCardModule;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionContainerApp;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.thailand.cic_asp.utils.otAircon.OtAirconModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.qrscanner.QrScannerActivity;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;
import com.welbelia.utils.thirdParty.jPush.JpushManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.changeskin.SkinManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * app程序入口
 */
public class AppApplication extends AppBaseApplication implements MalfunctionContainerApp {

    /**
     * Set once in init and read through getContext; it stays null until onCreate has run init, so
     * calling getContext earlier throws a NullPointerException.
     */
    private static WeakReference<AppApplication> sContext = null;
    /**
     * Despite its name, the list holds the activities themselves, not WeakReference wrappers.
     * Index 0 is the first added and the end is the newest, which is the order the back-navigation
     * helpers rely on when they walk down from size - 1. An entry stays until removeActivity4List
     * is called for it.
     */
    private static ArrayList<CaBaseActivity> sActivityWeakReferenceList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, after super, because the platform calls
        // attachBaseContext before onCreate, and classes in secondary dex files used by init would
        // otherwise fail to load on platforms without native multidex.
        MultiDex.install(this);
    }

    private void init() {
        // WorkManager is initialized by hand with a default Configuration; WorkManager.initialize
        // throws if WorkManager was already initialized in this process.
        WorkManager.initialize(this, new Configuration.Builder().build());
        // sContext must be assigned before the next line, since getContext reads it and would
        // otherwise throw.
        sContext = new WeakReference<AppApplication>(this);
        AppBaseApplication appApplication = AppApplication.getContext();
        //  全局使用的变量
        new AppConfiguration.Builder().create(appApplication);
        // This one ServerOption configures the request layer and is passed to most modules below,
        // so they share the server settings read at start-up.
        ServerOption serverOption = ServerUtil.getBgServerOption();
        ServerRequestConfiguration serverRequestConfiguration = new ServerRequestConfiguration(true, serverOption);
        // ServerRequest is a shared singleton, configured here before any of the modules below are
        // initialized.
        ServerRequest.getInstance().init(serverRequestConfiguration);
        //  图片加载
        ImageBuilder.initImageBuilder(appApplication);
        ImageBuilder.setGlobalDefaultImgRes(com.welbelia.pc_hk.R.drawable.loading_bg_cn_1_1);
        //  友盟
        initUmeng(AppApplication.getContext());
        //  极光
        JpushManager.getInstance().init(AppApplication.getContext(), MainActivity.class);
        //  极光 - 维持时间
        Bundle bundle = new Bundle();
        bundle.putInt("heartbeat_interval", 30);
        // The Bundle carries only the heartbeat_interval key with value 30, applied to the core
        // push SDK right after JpushManager has been initialized.
        JCoreManager.setSDKConfigs(AppApplication.getContext(), bundle);
        //  极光 - debug
        boolean debugMode = ServerOptionConstants.getObj8BuildType(0,
                false, true, true);
        // The flag comes from getObj8BuildType with a literal build type 0 and candidates false,
        // true, true, whereas isRelease passes getGlobalBuildType(); the two follow the same build
        // type only while getGlobalBuildType returns 0.
        JpushManager.getInstance().setDebugMode(debugMode);
        // resumePush reactivates push delivery if it was stopped earlier with stopPush.
        JPushInterface.resumePush(AppApplication.getContext());
        AppJpushManager.registerJpushManager();
        // Logs the push registration ID under the tag jiguang_registrationID; the value can be
        // empty if registration has not finished yet.
        Log.e("jiguang_registrationID", ":" + JPushInterface.getRegistrationID(AppApplication.getContext()));
        //  换肤
        SkinManager.getInstance().init(this);
        // SkinManager is initialized with the application before changeSkin, and the skin name is
        // fixed to wheelock_clerk on every start.
        SkinManager.getInstance().changeSkin("wheelock_clerk");
        // initHkUtilsModule reads AppConfiguration and ServerUtil itself, so it has to run after
        // AppConfiguration is built above.
        initHkUtilsModule();
        // The ImageLoader singleton must be initialized before any image is displayed through it.
        initImageLoader(this);
        //  当前语言
        Locale localLanguage = AppConfiguration.getInstance().getLanguageMode();
        //  ot
        OtAirconModule.getInstance().init(appApplication, serverOption, localLanguage);
        ServerUtil.getBgServerOption().getMasterSecret();
        //  当前选中楼盘
        EstateBean estateBean = AppConfiguration.getInstance().getCurrentSelectedEstate();
        // RxActivityResult.register hooks the library into the application's activity lifecycle.
        // It has to run before LoginActivity.start, whose Result observable is used in
        // CRPstartLoginUi4ResultObservable.
        RxActivityResult.register(this);
        //  home -> 消息中心（上面那个）
        InboxMsgModule.getInstance().init(this, serverOption, localLanguage, estateBean, false);
        //  选择楼盘（右上角）
        LocationSelectionModule.getInstance().init(this, serverOption, estateBean, false);
        UnitInfoModule.getInstance().init(this, serverOption, localLanguage, estateBean, false);
        //  home -> 工作盘（中间的）
        WorkTrayIssueModule.getInstance().init(this, serverOption, estateBean, localLanguage, false);
        //  我的(tab) -> 消息通知
        MsgNotificationModule.getInstance().init(this, serverOption, localLanguage, estateBean, false);
        //  HOA
        HoaModule.getInstance().init(this, serverOption, estateBean, false);
        //  FUL
        FulModule.getInstance().init(this, serverOption, estateBean, false);
        //  ... 施工入场申请
        ConstructionModule.getInstance().init(this, serverOption, localLanguage, estateBean, false);
        LocationImageModule.getInstance().init(this, serverOption, localLanguage, estateBean, false);
        QrCodeModule.getInstance().init(this, serverOption, estateBean, false);
        //  ... 租约
        LeaseModule.getInstance().init(this, serverOption, estateBean, false);
        //  预先验收
        PrehandoverModule.getInstance().init(this, serverOption, localLanguage, estateBean, false);
        //WorkerPassCard<<<
        WorkerPassCardModule.getInstance().init(this, serverOption, estateBean, false);
        //是否展示过期通行证的版的底部按钮,
        WorkerPassCardModule.Settings.WorkerPassCardDetail.init_Show_ExpiredPassOpsBtns(false);
        //WorkerPassCard>>>
        //    专用webUrl
        WebUrlModule.getInstance().init(this, serverOption, estateBean, false);
        //  交楼
        HandoverV2Module.getInstance().init(this, serverOption, localLanguage, estateBean, false);
        //  FloorPlan
        FloorPlanModule.getInstance().init(this, serverOption, estateBean, false);
        EquipmentCheckModule.getInstance().init(this, serverOption, estateBean, false);
        EquipmentTaskModule.getInstance().init(this, serverOption, estateBean, false);
        LocationSelectionModule.getInstance().init(this, serverOption, estateBean, false);
        //  巡楼
        PatrolTaskModule.getInstance().init(this, serverOption, localLanguage, estateBean, false, false);
        //  报修
        //      旧报修
        MalfunctionModule.getInstance().init(this, serverOption, localLanguage, this, estateBean, false);
        try {
            // A user is handed to the old malfunction module only if one is logged in at start-up;
            // otherwise getUserLoginBean throws UserNotLoginException and the catch leaves the
            // module without a user.
            MalfunctionModule.getInstance().setUser(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            // 未登录时不设置用户
        }
        //      新报修
        com.welbelia.fun.malfunction.MalfunctionModule.getInstance().init(this, ServerUtil.getBgServerOption(), estateBean, false);
        com.welbelia.fun.malfunction.MalfunctionModule.getInstance().setJsonType(true);
        com.welbelia.fun.malfunction.MalfunctionModule.getInstance().init(this, ServerUtil.getBgServerOption(), estateBean, false);
        //  mmkv静态缓存
        MMKVHelper.initObjs4IsOwnerSide(false);
        try {
            AppConfiguration appConfiguration = AppConfiguration.getInstance();
            // The login bean is serialized to JSON with Gson and cached only when it is non-null.
            // A logged-out state throws and is caught, so nothing is cached.
            if (appConfiguration.getUserLoginBean() != null) {
                MMKVHelper.initObjs4UserBean(new Gson().toJson(appConfiguration.getUserLoginBean()));
            }
        } catch (UserNotLoginException e) {
            // 未登录时不缓存用户
        }
        //  访客登记
        VisitorRegisterModule.getInstance()
                .init(getApplicationContext(), serverOption, estateBean, false)
                .setSubmitCertificateInformation(true)
                .setEndTimeAs235959WhenCreate(true)
                .setShowArrivalPlace(false)
                .setMultiProperty(false)
                .setShowShareDialogAfterSubmit(true);

        // The chained setters act on the object returned by init, while these Settings calls are
        // static and are grouped by nested class (Common, VisitorManagementEdit,
        // RegisterRecordCreator and so on).
        VisitorRegisterModule.Settings.Common.init_EndTimeAs235959WhenCreate(true);
        VisitorRegisterModule.Settings.Common.init_ShowField_VisitorsNum(false);
        VisitorRegisterModule.Settings.Common.init_ShowField_LicensePlate(true);
        VisitorRegisterModule.Settings.Common.init_ShowField_ColleagueNum(true);
        VisitorRegisterModule.Settings.VisitorManagementEdit.init_ShowField_LicensePlate(true);
        VisitorRegisterModule.Settings.VisitorManagementEdit.init_ShowField_ColleagueNum(false);
        // 创建完是否弹出分享弹窗
        VisitorRegisterModule.Settings.RegisterRecordCreator.init_ShowShareDialogAfterSubmit(false);
        //  记录详情
        VisitorRegisterModule.Settings.RegisterRecordDetail.init_ShowField_Property(false);
        VisitorRegisterModule.Settings.RegisterRecordDetail.init_ShowField_MainStatus(true);
        VisitorRegisterModule.Settings.RegisterRecordDetail.init_ShowField_SubStatus(false);
        // 是否显示即将来访/历史筛选
        VisitorRegisterModule.Settings.RegisterRecordMultiList.init_ShowFilter_UpcomingHistory(true);
        VisitorRegisterModule.Settings.RegisterRecordHome.init_ShowField_RegistrationMethod(false);
        VisitorRegisterModule.Settings.RegisterRecordHome.init_ShowField_Interviewer(false);
        VisitorRegisterModule.Settings.RegisterRecordHome.init_ShowField_CarryingItems(false);
        VisitorRegisterModule.Settings.RegisterRecordHome.init_ShowField_Visitors(false);

        // OtherModule is initialized last, with the same server option and estate snapshot.
        OtherModule.getInstance().init(this, serverOption, estateBean, false);
    }

    @Override
    public boolean isRelease() {
        // isRelease picks from true, false, false by getGlobalBuildType(), which returns 0 in this
        // class.
        return ServerOptionConstants.getObj8BuildType(getGlobalBuildType(), true, false, false);
    }

    private void initUmeng(Context context) {
        // Analytics start only when a user is already logged in at process start; a logged-out
        // launch skips UMConfigure entirely.
        if (!AppConfiguration.getInstance().ifIsLogin()) {
            return;
        }
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, "null");
        UMConfigure.setLogEnabled(false);
    }

    /**
     * Configures the ImageLoader singleton. Worker threads run at NORM_PRIORITY - 2, i.e. 5 - 2 =
     * 3. Disk cache files are named by an MD5 of the image URI and capped at 200 * 1024 * 1024 =
     * 209,715,200 bytes. Bitmaps sit in a WeakMemoryCache, so the garbage collector can drop them,
     * and only one size of each image stays in memory. LIFO queueing serves the most recent
     * requests first.
     */
    private void initImageLoader(Context context) {
        // 图像显示
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                // cache size
                .diskCacheSize(200 * 1024 * 1024)
                .memoryCache(new WeakMemoryCache())
                // queue order
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // init image loader.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Builds the HkUtilsModule callback and initializes the module with the server option,
     * selected estate and language read again from AppConfiguration and ServerUtil.
     */
    private void initHkUtilsModule() {
        AppConfiguration appConfiguration = AppConfiguration.getInstance();
        ServerOption serverOption = ServerUtil.getBgServerOption();
        Locale localLanguage = appConfiguration.getLanguageMode();
        HkUtilsModule.PcHKCallBack pcHKCallBack = new HkUtilsModule.PcHKCallBack() {
            @Override
            public UserHK getUserHK() throws UserNotLoginException {
                // Works only as a login check. When getStaffBean succeeds the method returns null,
                // and when it throws, a new UserNotLoginException replaces the original.
                try {
                    // 仅检查是否已登录
                    AppConfiguration.getInstance().getStaffBean();
                    return null;
                } catch (UserNotLoginException e) {
                    throw new UserNotLoginException("用户未登录");
                }
            }

            @Override
            public void setUserJsonStr(String userStr) {
                AppConfiguration appConfiguration = AppConfiguration.getInstance();
                // Stores the raw user JSON string as the staff bean, then calls commitSave in the
                // same chain.
                appConfiguration.setStaffBeanStr(userStr).commitSave();
            }
        };
        HkUtilsModule.getInstance().init(this.getContext(), serverOption, "YOUR_HK_UTILS_KEY", appConfiguration.getCurrentSelectedEstate(), localLanguage, pcHKCallBack, false);
    }

    public static void addActivity2List(CaBaseActivity activity) {
        // Appends at the end, making the activity the newest entry; adding the same activity twice
        // keeps both entries.
        sActivityWeakReferenceList.add(activity);
    }

    public static void removeActivity4List(CaBaseActivity activity) {
        // ArrayList.remove(Object) drops only the first equal entry and does nothing if the
        // activity is absent.
        sActivityWeakReferenceList.remove(activity);
    }

    /**
     * Finishes activities from the newest downward and stops at the first MainActivity, which
     * stays open. If the list holds no MainActivity, every listed activity is finished.
     */
    public static void back2MainActivity() {
        for (int i = sActivityWeakReferenceList.size() - 1; i >= 0; i--) {
            CaBaseActivity activity = sActivityWeakReferenceList.get(i);
            if (activity instanceof MainActivity) {
                return;
            }
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public static int getActivityCount() {
        return sActivityWeakReferenceList.size();
    }

    /**
     * Finishes every QrScannerActivity in the list, not only the newest, and leaves all other
     * activities open; unlike the other helpers it does not stop at MainActivity.
     */
    public static void goBackQrScannerActivity() {
        for (int i = sActivityWeakReferenceList.size() - 1; i >= 0; i--) {
            CaBaseActivity activity = sActivityWeakReferenceList.get(i);
            if (activity instanceof QrScannerActivity) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes up to pageCount of the newest activities, stopping early at a MainActivity. start =
     * size - pageCount - 1 is the highest index kept: with size 5 and pageCount 2, start is 2, so
     * indexes 4 and 3 are finished. start is clamped to 0 and the loop excludes it, so index 0 is
     * never finished; size 3 with pageCount 5 finishes only indexes 2 and 1. A pageCount of 0 or
     * below finishes nothing.
     */
    public static void goBackPage(int pageCount) {
        int size = sActivityWeakReferenceList.size();
        int start = size - pageCount - 1;
        if (start < 0) {
            start = 0;
        }
        for (int i = size - 1; i > start; --i) {
            CaBaseActivity activity = sActivityWeakReferenceList.get(i);
            if (activity instanceof MainActivity) {
                return;
            }
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Same walk as goBackPage with pageCount fixed at 2, since start = size - 3. With size 5,
     * indexes 4 and 3 are finished. With size 2, start is clamped to 0 and only index 1 is
     * finished. A list of 0 or 1 entries finishes nothing.
     */
    public static void back2Page() {
        int size = sActivityWeakReferenceList.size();
        int start = size - 3;
        if (start < 0) {
            start = 0;
        }
        for (int i = size - 1; i > start; --i) {
            CaBaseActivity activity = sActivityWeakReferenceList.get(i);
            if (activity instanceof MainActivity) {
                return;
            }
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every listed activity, newest first, including MainActivity; it does not remove
     * entries from the list itself.
     */
    public static void closeApp() {
        for (int i = sActivityWeakReferenceList.size() - 1; i >= 0; i--) {
            CaBaseActivity activity = sActivityWeakReferenceList.get(i);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Static accessor used throughout init in place of this; it is valid only after init has
     * assigned sContext.
     */
    public static AppBaseApplication getContext() {
        return sContext.get();
    }

    //<<<MalfunctionContainerApp
    @Override
    public ServerOption getBgServerOption() {
        // Reads the server option from ServerUtil on each call rather than returning the one
        // cached in init.
        return ServerUtil.getBgServerOption();
    }

    @Override
    public AppMerchantEstateInterface getAppMerchantEstate() {
        // The estate comes from ServerUtil.getDefaultSelectedEstate, not from the AppConfiguration
        // estate passed to modules in init.
        return ServerUtil.getDefaultSelectedEstate();
    }

    @Override
    public Observable<MalfunctionClerk> CRPstartLoginUi4ResultObservable(CaBaseActivity activity) {
        // Opens the login screen and maps its result to a single clerk. RESULT_OK emits the staff
        // bean now stored in AppConfiguration and completes. Any other result code, such as
        // RESULT_CANCELED when the user backs out, fails with a UserNotLoginException that has an
        // empty message. Observable.create runs on subscription, so the staff bean is read only
        // after the login screen has returned.
        return LoginActivity.start(activity).flatMap(new Func1<Result<CaBaseActivity>, Observable<MalfunctionClerk>>() {
            @Override
            public Observable<MalfunctionClerk> call(final Result<CaBaseActivity> result) {
                return Observable.create(new Observable.OnSubscribe<MalfunctionClerk>() {
                    @Override
                    public void call(Subscriber<? super MalfunctionClerk> subscriber) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            try {
                                subscriber.onNext(AppConfiguration.getInstance().getStaffBean());
                                subscriber.onCompleted();
                            } catch (UserNotLoginException e) {
                                subscriber.onError(e);
                            }
                        } else {
                            subscriber.onError(new UserNotLoginException(""));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void startMapUi(CaBaseActivity baseActium, String address, double lat, double lon, String markTitle) {
        // The coordinates are joined as "lat,lon" by string concatenation; for example, lat 22.3
        // and lon 114.17 give "22.3,114.17". The address and title pass through unchanged.
        MapActivity.start(baseActium, lat + "," + lon,
                1, address, markTitle);
    }

    @Override
    public void backHomeUi(CaBaseActivity baseActivity) {
        // Starts MainActivity from the given activity without finishing the others;
        // back2MainActivity is the helper that trims the stack.
        MainActivity.start(baseActivity);
    }

    @Override
    public void dealLogout(CaBaseActivity baseActium) {
        // Clears the stored staff bean by saving null, then runs the same push registration as
        // start-up and signs the analytics profile off. It neither finishes activities nor opens
        // the login screen.
        AppConfiguration appConfiguration = AppConfiguration.getInstance();
        appConfiguration.setStaffBean(null).commitSave();
        AppJpushManager.registerJpushManager();
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void startWebPage(CaBaseActivity baseActivity, Uri uri) {
        // A null uri throws a NullPointerException at toString.
        WebViewActivity.start(baseActivity, uri.toString());
    }//<<<MalfunctionContainerApp

    @Override
    public <T extends Fragment> Observable<Result<T>> startAppPage(CaBaseActivity baseActivity, T fragment, Uri uri) {
        // Passes the fragment and uri straight to AppPushMsgActivity.start and returns its Result
        // observable unchanged.
        return AppPushMsgActivity.start(baseActivity, fragment, uri);
    }

    @Override
    protected int getGlobalBuildType() {
        // Build type 0 is the value isRelease passes to getObj8BuildType; init uses the same
        // literal 0 for the push debug flag.
        return 0;
    }

    @Override
    protected boolean isAddCaSkinPrefixBuildInLoader2SkinCompatManager() {
        // Answers the base class's skin-loader hook with false.
        return false;
    }
}
