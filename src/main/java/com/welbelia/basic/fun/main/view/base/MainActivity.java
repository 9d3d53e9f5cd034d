/*
 * Hosts the home screen. onCreate inflates the layout and binds the views, then attaches the
 * disclaimer and unread-count presenters. It shows HomeFragmentV2 in the container, requests
 * runtime permissions, starts an automatic update check, starts log upload for a stored user and
 * registers with EventBus. The inbox badge is redrawn from InboxMsgDataManager's count on every
 * resume and whenever the unread-count presenter fires its listener. A back press on the home
 * fragment, or on the last back-stack entry, goes through MutiHitHelper, whose max-hit callback
 * finishes the activity. Sticky PushMsgBean events open the push-message screen.
 */
package com.welbelia.basic.fun.main.view.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.inboxMsg.view.base.InboxMsgActivity;
import com.welbelia.basic.fun.main.view.page.HomeFragmentV2;
import com.welbelia.basic.fun.settings.view.base.SettingsActivity;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.pushMsg.model.bean.PushMsgBean;
import com.welbelia.basic.pub.pushMsg.view.page.AppPushMsgActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgGetUnReadMsgCountPresenter;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgGetUnReadMsgCountView;
import com.welbelia.fun.qrScanner.view.page.QrCodeResultCustomActivity;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.hkUtils.setting.presenter.DisclaimerPresenter;
import com.welbelia.hkUtils.setting.view.inter.DisclaimerView;
import com.welbelia.util.apkdownload.model.DefaultVersionObservable;
import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.util.apkdownload.presenter.CheckUpdatePresenter;
import com.welbelia.util.apkdownload.view.ApkDownloadView;
import com.welbelia.util.apkdownload.view.CheckUpdateView;
import com.welbelia.util.apkdownload.view.NewVersionView;
import com.welbelia.util.apkdownload.view.sample.DefaultApkDownloadDialog;
import com.welbelia.util.apkdownload.view.sample.DefaultNewVersionDialog;
import com.welbelia.utils.helper.MutiHitHelper;
import com.welbelia.utils.logFilesUpload.UploadAccessLogFileUtils;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class MainActivity extends AppBaseActivity implements CheckUpdateView, DisclaimerView, InboxMsgGetUnReadMsgCountView {
    /**
     * The container that HomeFragmentV2 is shown in; getCurrentLocationFragmentClass looks up the
     * current fragment by this id.
     */
    public static int mContainerResID = R.id.containerFl_main_layout_home;
    /**
     * The five view fields are filled by MainActivity$$ViewBinder during ButterKnife.bind and are
     * null before it.
     */
    ImageView mSettingIv;
    RelativeLayout mInboxMsgLl;
    ImageView mScanIv;
    TextView mInboxMsgTv;
    BottomNavigationView mBottomNavigationView;
    /**
     * Kept in a field so the permission callback can unsubscribe its own subscription.
     */
    private Subscription mPermissionSubscription;
    private Observable<ApkUpdateInfo> mUpdataInfoObservable;
    private DefaultNewVersionDialog mDefaultNewVersionDialog;
    private DefaultApkDownloadDialog mDefaultApkDownloadDialog;
    private MutiHitHelper mMutiHitHelper;
    private DisclaimerPresenter<DisclaimerView> mDisclaimerPresenter;//免责声明相关成员
    private InboxMsgGetUnReadMsgCountPresenter mInboxMsgGetUnReadMsgCountPresenter;//打开APP时更新 消息中心 信没数
    /**
     * The only action that LoginReceiver reacts to.
     */
    public static final String ANDROID_INTENT_ACTION_LOGIN_BROADCAST = "android.intent.action.LOGIN_BROADCAST";

    public MainActivity() {
    }

    public static void start(Context context) {
        start1(context);
    }

    public static void start1(Context context) {
        Intent intent = new Intent(context, MainActivity.class);//清空之前的activity，不输回退键返回别的activity
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so back no
        // longer leads to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires NEW_TASK, since there is
            // no caller task to join.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main_activity_main);
        // Must run before initUi and before any badge update, because both dereference the bound
        // views.
        ButterKnife.bind(this);
        mDisclaimerPresenter = new DisclaimerPresenter<>();
        mDisclaimerPresenter.attachView(this);
        mInboxMsgGetUnReadMsgCountPresenter = new InboxMsgGetUnReadMsgCountPresenter();
        mInboxMsgGetUnReadMsgCountPresenter.attachView(this);
        // When the presenter reports, the badge is redrawn from the data manager's current count.
        mInboxMsgGetUnReadMsgCountPresenter.setListener(new InboxMsgGetUnReadMsgCountPresenter.Listener() {
            @Override
            public void getUnReadMsgCount() {
                updateUnReadMsgCountUI();
            }
        });
        initArgs();
        initUi();
        requestAllPermission();
        // Attached to this activity, which supplies the dialogs and the update-info observable
        // through the three CheckUpdateView getters below.
        CheckUpdatePresenter checkUpdatePresenter = new CheckUpdatePresenter();
        checkUpdatePresenter.attachView(this);
        checkUpdatePresenter.autoCheckUpdate(AppConfiguration.getInstance().getLanguageMode());
        // Any exception while reading the stored user or setting up the upload is printed and
        // swallowed, so onCreate still reaches EventBus registration.
        try {
            StaffBean userBean = MMKVHelper.getUserBean(StaffBean.class);
            UploadAccessLogFileUtils uploadAccessLogFileUtils = new UploadAccessLogFileUtils(); //开启登陆后就可以打印日志和上传
            uploadAccessLogFileUtils.init(MainActivity.this);
            // Upload starts only when a stored user exists. Both callbacks are empty, so the
            // outcome is ignored.
            if (userBean != null) {
                uploadAccessLogFileUtils.setName(userBean.getUserName());
                uploadAccessLogFileUtils.setUserToken(userBean.getUserToken());
                uploadAccessLogFileUtils.setRemark("");
                uploadAccessLogFileUtils.setUploadInterface(new UploadAccessLogFileUtils.OnUploadInterface() {
                    @Override
                    public void onSccess() {
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                uploadAccessLogFileUtils.startUpload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registering delivers any sticky PushMsgBean already posted, so onGetMessage may run
        // right after this line.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisclaimerPresenter.detachView(false);
        // Pairs with the register call at the end of onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void requestAllPermission() {
        // RxPermissions emits one Boolean for the whole group. The result is ignored, and the
        // callback only ends the subscription.
        mPermissionSubscription = RxPermissions.getInstance(this)
                .request(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // The null check covers an emission that arrives before subscribe has
                        // returned and the field has been assigned.
                        if (mPermissionSubscription != null && !mPermissionSubscription.isUnsubscribed()) {
                            mPermissionSubscription.unsubscribe();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Both getters return this activity to satisfy the view interfaces.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void initArgs() {

    }

    /**
     * Runs from both onCreate and onNewIntent. Each run displays the home fragment again and
     * reinstalls all click listeners.
     */
    private void initUi() {
        new HomeFragmentV2.Builder(this).display();
        setOnInteractListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    private void setOnInteractListener() {
        mSettingIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                SettingsActivity.start(getActivity());
            }
        });

        mInboxMsgLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                InboxMsgActivity.start(getActivity());
            }
        });

        mScanIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                QrCodeResultCustomActivity.startQrScanner(getActivity());
            }
        });
        // Returning true marks the tapped item as selected. action_mine breaks out and returns
        // false, so it shows its toast without becoming the selected item, while
        // action_friends_circle returns true and does become selected.
        mBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_favorites:
                        // reload() before display() has the home fragment shown afresh when its
                        // tab is chosen.
                        new HomeFragmentV2.Builder(getActivity()).reload().display();
                        return true;
                    case R.id.action_friends_circle:
                        showInfo(getString(com.welbelia.basic.fun.R.string.utils_Coming_Soon));
                        return true;
                    case R.id.action_mine:
                        showInfo(getString(com.welbelia.basic.fun.R.string.utils_Coming_Soon));
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        Class<? extends Fragment> fragmentClass = getCurrentLocationFragmentClass();
        boolean isLastFragmentInStack = getSupportFragmentManager().getBackStackEntryCount() == 1;
        // Uses a non-short-circuit OR, so both sides are always evaluated. Example: on a non-home
        // fragment with a back-stack count of 1, callHit still runs instead of popping.
        if (fragmentClass.equals(HomeFragmentV2.class) | isLastFragmentInStack) {
            callHit();
        } else {
            super.onBackPressed();//是否立刻 页面返回后退事件
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the presenter to fetch the count, then redraws right away from the stored count.
        // The listener set in onCreate redraws again when the presenter reports.
        mInboxMsgGetUnReadMsgCountPresenter.getUnReadMsgCount();
        updateUnReadMsgCountUI();
    }

    private void updateUnReadMsgCountUI() {
        long unReadMsgCount = InboxMsgDataManager.sInboxMsgDataModel.getUnReadMsgCount();
        // The badge is gone for a count of zero or less.
        SysRes.setVisibleOrGone(mInboxMsgTv, unReadMsgCount > 0 ? true : false);
        String text = "";
        // The text size is 11 dp minus the text length. Example: 5 gives "5" at 10 dp, 42 gives
        // "42" at 9 dp, and 150 gives "99+" at 8 dp.
        if (unReadMsgCount > 99) {
            text += "99+";
        } else {
            text += unReadMsgCount;
        }
        mInboxMsgTv.setText(text);
        int size = 11;
        size -= text.length();
        mInboxMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    void callHit() {
        // Created once and then reused, so the helper's hit state carries over between back
        // presses.
        if (mMutiHitHelper == null) {
            MutiHitHelper.OnMutiHitListener onMutiHitListener = new MutiHitHelper.OnMutiHitListener() {
                @Override
                public void onMaxHit() {
                    // Reaching the helper's hit limit closes the activity. Earlier hits only show
                    // the click-again toast.
                    finish();//达到要求次数
                }
                @Override
                public void onHitDoing(int chickedCount) {
                    Toast.Short(MainActivity.this, com.welbelia.basic.fun.R.string.util_toast_TipsClickAgain);//如果执行操作
                }
            };
            mMutiHitHelper = new MutiHitHelper(onMutiHitListener);
            mMutiHitHelper.setMax_hit(1);
            mMutiHitHelper.setTimePerHit(500L);
        }
        mMutiHitHelper.Hit();
    }


    /**
     * @return 获取当前位于容器Fragment的class实例
     */
    public Class<? extends Fragment> getCurrentLocationFragmentClass() {
        // Looks up whatever fragment currently occupies the home container.
        Fragment fragment = getSupportFragmentManager().findFragmentById(mContainerResID);
        return (Class<? extends Fragment>) fragment.getClass();
    }

    //---------------------------------------apk下载版本更新相关-------------------------------------------
    @Override
    public NewVersionView getNewVersionView() {
        // Both dialogs are created lazily and cached, so repeated update checks reuse the same
        // instances.
        if (mDefaultNewVersionDialog == null) {
            mDefaultNewVersionDialog = new DefaultNewVersionDialog(this);
            mDefaultNewVersionDialog.setMainColor(com.welbelia.basic.fun.R.color.colorAccent);
        }
        return mDefaultNewVersionDialog;
    }

    @Override
    public ApkDownloadView getApkDowloadView() {
        if (mDefaultApkDownloadDialog == null) {
            mDefaultApkDownloadDialog = new DefaultApkDownloadDialog(this);
        }
        return mDefaultApkDownloadDialog;
    }

    @Override
    public Observable<ApkUpdateInfo> getUpdateInfoObservable() {
        AppConfiguration appConfiguration = AppConfiguration.getInstance();
        // Built once and cached, so the language mode in effect at the first call is the one used
        // for every later update check.
        if (mUpdataInfoObservable == null) {
            mUpdataInfoObservable = DefaultVersionObservable.getUpdateInfoOfClerkObservable4GoShopBg(
                    MainActivity.this, "APP_UPDATE_KEY_PLACEHOLDER", appConfiguration.getLanguageMode(), true);
        }
        return mUpdataInfoObservable;
    }

    private void showWarningDialogAtFirstTime() {
        boolean isNewEstate;
        isNewEstate = AppConfiguration.getInstance().isShowCurrentEstateDisclaimOrNot();
        boolean isFirstShow = AppConfiguration.getInstance().isFirstWarning();
        // Shown when either flag is set, whether this is the first warning or the current estate
        // needs its disclaimer.
        if (isFirstShow || isNewEstate) {
            showWarningDialog();
        }
    }

    //----------------------------免责声明相关-----------------------------------
    public void showWarningDialog() {
        mDisclaimerPresenter.showDisclaimer();
    }

    @Override
    public void showDisclaimerUi(String disclaimerTitle, String disclaimerContent) {
    }

    private void showDialog(int titleId, int msgID, DialogInterface.OnClickListener listener) {
        // Not cancelable, so only the confirm button closes it. The message string is rendered as
        // HTML.
        new AlertDialog.Builder(this).setTitle(titleId).setCancelable(false).setMessage(Html.fromHtml(getString(msgID)))
                .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, listener).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A repeat start delivered here redisplays the home fragment and rebinds the listeners.
        initUi();
    }

    /**
     * 登录广播接收
     */
    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The tip is shown only for the login action while the first-login flag is set.
            // Confirming clears the flag, so the tip is not shown again.
            if (ANDROID_INTENT_ACTION_LOGIN_BROADCAST.equals(intent.getAction())
                    && AppConfiguration.getInstance().isFirstLogin()) {
                showDialog(com.welbelia.pc_hk.R.string.login_save_tip, com.welbelia.pc_hk.R.string.login_tips_first_login_tip, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppConfiguration.getInstance().saveNoFirstLogin();
                    }
                });
            }
        }
    }
    /**
     * Sticky events are delivered on the main thread, including one posted before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetMessage(PushMsgBean pushMsgBean) {
        if (pushMsgBean != null) {
            AppPushMsgActivity.start(getContext(), pushMsgBean);
            // Removing the sticky event stops a later registration, such as a recreated activity,
            // from opening the same message again.
            EventBus.getDefault().removeStickyEvent(pushMsgBean);
        }
    }
}
