/*
 * Hosts the patrol task list, task detail and patrol point setting pages as fragments inside one
 * activity, choosing the page from a tag carried in the launch intent. The static starters and the
 * nested ABuilder put that tag, the matching fragment builder and an inside-app flag into the
 * intent. onCreate reads them, and AfterViews either displays the builder's fragment or, when the
 * intent carries no tag, requires a login first and then offers the point setting page to staff
 * who have permission. The current fragment registers itself through setCurrentFragment and is
 * held weakly. Back presses, activity results and new intents are forwarded to it first. The
 * remaining PatrolTaskContainerView methods delegate to static starters of other activities and
 * return RxActivityResult observables.
 */
package com.welbelia.fun.patrolTaskImpl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.malfunction.view.impl.MalfunctionActivity;
import com.welbelia.fun.patrolTask.patrolMonitor.model.bean.PatrolMonitorBean;
import com.welbelia.fun.patrolTask.patrolNfc.presenter.PatrolNfcPresenter;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskBaseFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskFragmentBuilder;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskContainerView;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskTitleBarView;
import com.welbelia.fun.patrolTask.patrolTask.view.page.PatrolPointSettingFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.page.PatrolTaskDetailFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.page.PatrolTaskMultiListFragment;
import com.welbelia.fun.uploadCache.UploadCacheDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.MalfunctionEditorActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Action1;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Acts as the PatrolTaskContainerView for the hosted fragments, so their navigation requests pass
 * through the overrides below.
 */
public class PatrolNfcActivity extends AppBaseActivity implements PatrolTaskContainerView {
    /**
     * Threshold used by closeCurrentPage: a back stack at or below this count finishes the
     * activity instead of popping. It is public, static and not final, so a change made anywhere
     * applies to every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    public Toolbar mToolbar;
    /**
     * ABuilder always writes true under this key. An intent from outside the app lacks it, so
     * mIsFromAppInside falls back to false.
     */
    public static final String EXTRA_FromAppInside = "EXTRA_FromAppInside";
    public ViewAnimator mViewAnimator;
    /**
     * Read from the intent in initData and null when the intent did not come through ABuilder.
     * showNfcDialog later replaces it with the point setting tag.
     */
    private String mPageTag;
    private PatrolTaskTitleBarManager mToolBarManager;
    /**
     * Weak so the activity does not keep a removed fragment alive. It stays null until a fragment
     * calls setCurrentFragment, and every forwarding method checks for that.
     */
    private WeakReference<PatrolTaskBaseFragment> mCurrentFragmentWeakRef;
    /**
     * Chosen in showFragmentUi. It keeps its previous value when the current page tag matches none
     * of the three pages.
     */
    private PatrolTaskFragmentBuilder mPatrolTaskFragmentBuilder;
    private boolean mIsFromAppInside;

    /*Regular methods layer*/

    public static void start(Context context) {
        // Fire-and-forget launch of the task list page. The list builder is given the caller's
        // context.
        new ABuilder(context, PatrolTaskMultiListFragment.PAGE_TAG)
                .setPatrolTaskListFragmentBuilder(new PatrolTaskMultiListFragment.Builder(context))
                .displayActivity();
    }

    /**
     * Detail page without a result observable. The vehicle type is passed as an empty string.
     */
    public static void showPatrolTaskDetail(Context context, String patrolTaskId) {
        new ABuilder(context, PatrolTaskDetailFragment.PAGE_TAG)
                .setPatrolTaskDetailFragmentBuilder(new PatrolTaskDetailFragment.Builder(context, patrolTaskId, ""))
                .displayActivity();
    }

    /**
     * Same detail intent, but started through RxActivityResult so the returned observable emits
     * the result back to requestFragment.
     */
    public static <T extends Fragment> Observable<Result<T>> showPatrolTaskDetail(Context context, String patrolTaskId, T requestFragment, String vehicleType) {
        Intent intent = new ABuilder(context, PatrolTaskDetailFragment.PAGE_TAG)
                .setPatrolTaskDetailFragmentBuilder(new PatrolTaskDetailFragment.Builder(context, patrolTaskId, vehicleType))
                .getIntent();
        return RxActivityResult.on(requestFragment).startIntent(intent);
    }

    public static void startPatrolPointSetting(Context context) {
        // Default entry for point setting: ids of "0", an empty NFC id, and not in edit mode.
        startPatrolPointSetting(context, "0", "0", "0", "", false);
    }

    public static void startPatrolPointSetting(Context context, String patrolTaskId, String patrolPointId, String missionId, String nfcId1, boolean isEditPatrolPoint) {
        new ABuilder(context, PatrolPointSettingFragment.PAGE_TAG)
                .setPatrolPointSettingFragmentBuilder(new PatrolPointSettingFragment.Builder(context, patrolTaskId, patrolPointId, missionId, nfcId1, isEditPatrolPoint))
                .displayActivity();
    }

    /**
     * The intent is built by PatrolNfcSettingActivity's ABuilder rather than this class's, with
     * the same point setting builder, and the result is routed to requestFragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startPatrolPointSetting(Context context, T requestFragment, String patrolTaskId, String patrolPointId, String missionId, String nfcId1, boolean isEditPatrolPoint) {
        Intent intent = new PatrolNfcSettingActivity.ABuilder(context, PatrolPointSettingFragment.PAGE_TAG)
                .setPatrolPointSettingFragmentBuilder(new PatrolPointSettingFragment.Builder(context, patrolTaskId, patrolPointId, missionId, nfcId1, isEditPatrolPoint))
                .getIntent();
        return RxActivityResult.on(requestFragment).startIntent(intent);
    }

    /**
     * Builds exactly the same intent as the method above in this code; only the method name
     * differs.
     */
    public static <T extends Fragment> Observable<Result<T>> startNoTopPatrolPointSetting(Context context, T requestFragment, String patrolTaskId, String patrolPointId, String missionId, String nfcId1, boolean isEditPatrolPoint) {
        Intent intent = new PatrolNfcSettingActivity.ABuilder(context, PatrolPointSettingFragment.PAGE_TAG)
                .setPatrolPointSettingFragmentBuilder(new PatrolPointSettingFragment.Builder(context, patrolTaskId, patrolPointId, missionId, nfcId1, isEditPatrolPoint))
                .getIntent();
        return RxActivityResult.on(requestFragment).startIntent(intent);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPatrolPointSetting(Context context, T requestFragment, String patrolTaskId, String patrolPointId, String missionId, String nfcId1, boolean isEditPatrolPoint) {
        // Container callback for fragments; it forwards every argument unchanged to the static
        // starter.
        return startPatrolPointSetting(context, requestFragment, patrolTaskId, patrolPointId, missionId, nfcId1, isEditPatrolPoint);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPatrolTaskMonitoringListPage(Context context, T requestFragment, String requestCode, DateTime currDate, PatrolMonitorBean patrolTaskType) {
        // Delegates to PatrolTaskActivity. The requestCode and requestFragment arguments swap
        // order in that call.
        return PatrolTaskActivity.showPatrolTaskMonitoringList(context, requestCode, requestFragment, currDate, patrolTaskType);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionDetailPage(Context context, T requestFragment, String patrolTaskId, String malfunctionCode) {
        // Delegates to the malfunction module; the observable carries the detail page's result.
        return MalfunctionActivity.startMalfunctionDetailPage(context, requestFragment, patrolTaskId, malfunctionCode);
    }

    @Override
    public void startUploadPatrolPointsCacheWorker() {
        // getUser_2 throws when no user is logged in. In that case the stack trace is printed and
        // no upload worker is started.
        try {
            UploadCacheDataManager.startUploadPatrolPointsCacheWorker(getUser_2());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same task list page as start(Context), but the builder is made without a context and the
     * result returns to the given fragment.
     */
    private static <T extends Fragment> Observable<Result<T>> start(Context context, T fragment) {
        Intent intent = new ABuilder(context, PatrolTaskMultiListFragment.PAGE_TAG)
                .setPatrolTaskListFragmentBuilder(new PatrolTaskMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /*Life cycle layer*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // When the launcher's MAIN intent reaches an activity that is not the root of its task,
        // the activity finishes instead of stacking a second copy. The return skips all setup
        // below. Other non-root launches only log and carry on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }
        // Defaults to false, which marks an external launch; onBackPressed uses it.
        mIsFromAppInside = getIntent().getBooleanExtra(EXTRA_FromAppInside, false);

        setContentView(com.welbelia.fun.patrolTaskImpl.R.layout.patrol_task_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: initData sets mPageTag and initView sets mToolbar, and AfterViews needs
        // both.
        initData();
        initView();
        AfterViews();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*UI build layer*/
    private void initData() {
        // Null when the extra is absent, which sends AfterViews down the login path.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = findViewById(com.welbelia.fun.patrolTaskImpl.R.id.toolbar_task_title_bar);
        mViewAnimator = findViewById(com.welbelia.fun.patrolTaskImpl.R.id.ViewAnimator_task_activity_main);
    }

    @SuppressLint("CheckResult")
    void AfterViews() {
        // This manager is what getPatrolTaskToolBarView hands to the fragments.
        mToolBarManager = new PatrolTaskTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");
        // The debounced navigation icon runs the same onBackPressed path as the hardware back key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                PatrolNfcActivity.this.onBackPressed();
            }
        });
        // A null tag means the intent did not come through ABuilder. A logged-in user is then
        // required before any page is chosen, and a failed login closes the activity.
        if(mPageTag ==null){
            showUserLoginUiAction()
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            // The cast assumes the logged-in user is a StaffBean, since the
                            // permission check needs it.
                            StaffBean staffBean = (StaffBean) userInterface;
                            showNfcDialog(staffBean);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            finish();
                        }
                    });
        }else{
            showFragmentUi();
        }

    }

    /**
     * With point setting permission, shows a one-item chooser that cannot be cancelled. Without
     * permission, a refusal dialog appears only for NFC intents; any other intent gets no dialog
     * at all.
     */
    private void showNfcDialog(StaffBean staffBean) {
        if(staffBean.hasPatrolPointSettingPermission()){
            final String[] items = {getString(com.welbelia.fun.patrolTaskImpl.R.string.patrol_update_point)};

            showDialog(new AlertDialog.Builder(this).setTitle("請選擇以下功能：")
                    .setCancelable(false)
                    .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {//默认选择了：第一个
                            // Switching the tag here lets showFragmentUi select the point setting
                            // builder.
                            PatrolNfcActivity.this.mPageTag = PatrolPointSettingFragment.PAGE_TAG;
                            // A fresh default builder is stored in the activity's own intent
                            // because showFragmentUi reads the builder from getIntent() under this
                            // key.
                            getIntent().putExtra(ABuilder.EXTRA_PatrolPointSettingFragmentBuilder, new PatrolPointSettingFragment.Builder());
                            dialog.dismiss();
                            showFragmentUi();
                            // The Handler is created inside onClick, so it runs on the UI thread.
                            // The 500 ms delay gives the newly displayed fragment time to register
                            // through setCurrentFragment; onNewIntent drops the intent while no
                            // fragment is registered.
                            Handler handler = new Handler();
                            Runnable runnableUi = new Runnable(){
                                @Override
                                public void run() {
                                    onNewIntent(getIntent());
                                }
                            };
                            // UI线程中 延时0.5s后执行指定操作，
                            handler.postDelayed(runnableUi,500);
                        }
                    }));
        }else{
            // Only NFC intents get the refusal dialog. For other intents the method returns with
            // nothing shown.
            if (PatrolNfcPresenter.isNfcIntent(getIntent())) {
                showDialog(new AlertDialog.Builder(this)
                        .setMessage(R.string.utils_User_tips_You_do_not_have_permission_to_access_this_function)
                        .setCancelable(false)
                        .setPositiveButton(com.welbelia.fun.patrolTaskImpl.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming goes through onBackPressed, so an external NFC launch
                                // also opens MainActivity.
                                onBackPressed();
                            }
                        }));
            }
        }

    }

    public void showFragmentUi() {
        // Switches the ViewAnimator to its second child before any fragment is displayed.
        mViewAnimator.setDisplayedChild(1);
        // The three checks are independent; the last one that matches sets the builder. An unknown
        // tag leaves the builder as it was, which is null on the first call, so nothing is
        // displayed.
        if (PatrolTaskMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mPatrolTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PatrolTaskListFragmentBuilder);
        }
        if (PatrolTaskDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mPatrolTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PatrolTaskDetailFragmentBuilder);
        }
        if (PatrolPointSettingFragment.PAGE_TAG.equals(mPageTag)) {
            mPatrolTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PatrolPointSettingFragmentBuilder);
        }
        if (mPatrolTaskFragmentBuilder != null) {
            // The fragment stack is cleared before display, so the chosen page becomes the only
            // entry.
            mPatrolTaskFragmentBuilder.setContext(this)
                    .clearFragmentStack()
                    .display();
        }
    }

    /*Components layer*/

    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance; when it returns true, the activity does
        // nothing more.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();

        // MainActivity opens only for an NFC intent launched from outside the app. finish() in
        // closeCurrentPage does not stop this code, so that start still happens after the page
        // closes.
        boolean jumpFromOutside = !mIsFromAppInside;
        boolean fromNfcIntent = PatrolNfcPresenter.isNfcIntent(getIntent());
        if (jumpFromOutside && fromNfcIntent)
            MainActivity.start(this);
    }

    public void closeCurrentPage() {
        // Example: with one entry, the first page, 1 <= 1 finishes the activity; with two entries,
        // the default back pops to the previous page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded after the default handling, so the current fragment also sees
        // it.
        callOnActivityResult(requestCode, resultCode, data);
    }


    /*Extract method layer*/
    @Override
    public void setCurrentFragment(PatrolTaskBaseFragment fragment) {
        // Each call replaces the earlier reference, so only the most recently registered fragment
        // receives forwarded events.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns quietly when no fragment has registered yet or the registered one has been
        // garbage collected.
        if (mCurrentFragmentWeakRef == null) return;
        PatrolTaskBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment == null) return;
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) return false;
        PatrolTaskBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment == null) return false;
        // The result is returned unchanged; true tells onBackPressed that the fragment consumed
        // the press.
        boolean isHandled = currentFragment.onBackPressed();
        return isHandled;
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public PatrolTaskTitleBarView getPatrolTaskToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitPatrolModule() {
        // Leaves the whole patrol module for the main screen, not just the current page.
        AppApplication.back2MainActivity();
    }

    @Override
    public String getMissionContentText4Show(String missionContentJson) {
        // Counts malfunction entries in the JSON. Example: a two-element array gives size 2, and
        // the formatted text receives "2". A null parse result or any exception leaves size at 0.
        ArrayList<MalfunctionBean> malfunctionCodeList = null;
        int size = 0;
        try {
            malfunctionCodeList = new Gson().fromJson(missionContentJson, new TypeToken<ArrayList<MalfunctionBean>>() {
            }.getType());
            size = malfunctionCodeList != null ? malfunctionCodeList.size() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The count is passed as a string into the format resource.
        return String.format(getString(R.string.patrol_feild_task_info), String.valueOf(size));
    }



    @Override
    public <T extends Fragment> Observable<Result<T>> showPatrolTaskDetailPage(Context context, String patrolDate, T requestFragment, String patrolTaskType) {
        // patrolDate is passed where the static method expects a task id, and patrolTaskType where
        // it expects a vehicle type.
        return PatrolNfcActivity.showPatrolTaskDetail(context, patrolDate, requestFragment, patrolTaskType);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSkipPatrolTaskDetailPage(Context context, T requestFragment, PatrolPointTaskBean patrolPointTaskBean, PatrolTaskBean patrolTaskBean) {
        return PatrolTaskActivity.showSkipPatrolTaskDetail(context, requestFragment, patrolPointTaskBean, patrolTaskBean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showExecutePatrolTaskDetailPage(Context context, T requestFragment, PatrolPointTaskBean patrolPointTaskBean) {
        // Unpacks the bean's task id, point id, mission content and full location for
        // PatrolTaskActivity's point detail page.
        return PatrolTaskActivity.showPatrolPointDetail(context, requestFragment, patrolPointTaskBean.getPatrolTaskId(), patrolPointTaskBean.getPatrolPointId(), patrolPointTaskBean.getMissionContentStr(), patrolPointTaskBean.getPatrolPointFullLocation());
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showNewMalfunctionPage(Context context, T requestFragment, String patrolTaskId, String patrolPointId, String missionMalfunctionCodeId) {
        // Opens the malfunction submit page with only the task and point ids.
        return MalfunctionEditorActivity.startMalfunctionSubmit(context, requestFragment, patrolTaskId, patrolPointId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPatrolTaskSelfCreator(Context context, T requestFragment) {
        // Delegates to PatrolTaskActivity; the result returns to requestFragment.
        return PatrolTaskActivity.startPatrolTaskSelfCreator(context, requestFragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPatrolTaskSubmitterResult(Context context, T requestFragment) {
        // Delegates to PatrolTaskActivity's submitter result list.
        return PatrolTaskActivity.showPatrolTaskSubmitterResultList(context, requestFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onNewIntent(Intent intent) {
        // setIntent runs first, so later getIntent() calls, such as the NFC check in onBackPressed
        // and showFragmentUi, see the newest intent even when no fragment is registered to receive
        // it.
        setIntent(intent);
        if (mCurrentFragmentWeakRef == null) return;
        PatrolTaskBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment == null) return;
        currentFragment.onNewIntent(intent);
    }

    /**
     * Collects a page tag and the fragment builders, then turns them into an intent that targets
     * this activity.
     */
    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_PatrolTaskListFragmentBuilder = "EXTRA_PatrolTaskMultiListFragmentBuilder";
        public static final String EXTRA_PatrolTaskDetailFragmentBuilder = "EXTRA_PatrolTaskDetailFragmentBuilder";
        public static final String EXTRA_PatrolPointSettingFragmentBuilder = "EXTRA_PatrolPointSettingFragmentBuilder";

        private Context mContext;
        String mPageTag;
        /**
         * Set only through setFlagActivityNewTask.
         */
        private boolean mFlagActivityNewTask;
        private PatrolTaskMultiListFragment.Builder mPatrolTaskListFragmentBuilder;
        private PatrolTaskDetailFragment.Builder mPatrolTaskDetailFragmentBuilder;

        private PatrolPointSettingFragment.Builder mPatrolPointSettingFragmentBuilder;


        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = getIntent();
            // Starts the activity from the stored context without waiting for a result.
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, PatrolNfcActivity.class);
            // NEW_TASK is added when requested, and whenever the context is not an Activity,
            // because starting an activity from such a context needs it.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All three builders are written even when null. showFragmentUi reads back with
            // getParcelableExtra only the one that matches the tag.
            intent.putExtra(EXTRA_PatrolTaskListFragmentBuilder, mPatrolTaskListFragmentBuilder);
            intent.putExtra(EXTRA_PatrolTaskDetailFragmentBuilder, mPatrolTaskDetailFragmentBuilder);
            intent.putExtra(EXTRA_PatrolPointSettingFragmentBuilder, mPatrolPointSettingFragmentBuilder);
            // Every intent built here is marked as coming from inside the app, which stops
            // onBackPressed from opening MainActivity.
            intent.putExtra(EXTRA_FromAppInside, true);
            return intent;
        }

        public ABuilder setPatrolTaskListFragmentBuilder(PatrolTaskMultiListFragment.Builder patrolTaskListFragmentBuilder) {
            mPatrolTaskListFragmentBuilder = patrolTaskListFragmentBuilder;
            return this;
        }

        public ABuilder setPatrolTaskDetailFragmentBuilder(PatrolTaskDetailFragment.Builder patrolTaskDetailFragmentBuilder) {
            mPatrolTaskDetailFragmentBuilder = patrolTaskDetailFragmentBuilder;
            return this;
        }

        public ABuilder setPatrolPointSettingFragmentBuilder(PatrolPointSettingFragment.Builder patrolPointSettingFragmentBuilder) {
            mPatrolPointSettingFragmentBuilder = patrolPointSettingFragmentBuilder;
            return this;
        }

    }

}
