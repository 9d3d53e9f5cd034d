/*
 * Hosts several patrol-task pages in one activity and picks the page from a tag in the launching
 * intent. Static helpers build that intent through ABuilder, which stores the tag and a parcelable
 * fragment builder for the chosen page. Some helpers start the activity directly. Others start it
 * through RxActivityResult, so the calling fragment gets the outcome as an Observable. On creation
 * the activity reads the tag, sets up the toolbar and unparcels the matching builder, which then
 * displays the page. After that, the fragment last passed to setCurrentFragment receives back
 * presses, activity results and new intents, and the activity serves as that page's container,
 * routing its requests to other screens.
 */
package com.welbelia.fun.patrolTaskImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.malfunction.view.impl.MalfunctionActivity;
import com.welbelia.fun.patrolTask.patrolMonitor.model.bean.PatrolMonitorBean;
import com.welbelia.fun.patrolTask.patrolMonitor.view.page.PatrolMonitorListFragment;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskBaseFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskFragmentBuilder;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskContainerView;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskTitleBarView;
import com.welbelia.fun.patrolTask.patrolTask.view.page.PatrolPointTaskEditorSkipFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.page.PatrolTaskDetailFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.page.PatrolTaskMonitoringListFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.page.PatrolTaskMultiListFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.page.PatrolTaskSubmitterResultListFragment;
import com.welbelia.fun.uploadCache.UploadCacheDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Implements the container interface, so hosted pages can reach the toolbar, close the current
 * page, leave the module or open other screens through this activity.
 */
public class PatrolTaskActivity extends AppBaseActivity implements PatrolTaskContainerView {
    /**
     * Back-stack size at or below which a back press finishes the activity instead of popping a
     * page. It is a public, non-final static, so any change to it affects every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    /**
     * Held weakly so the activity never keeps a detached page alive. When it was never set or its
     * page has been collected, forwarded events are dropped.
     */
    private WeakReference<PatrolTaskBaseFragment> mCurrentFragmentWeakRef;
    /**
     * Tag copied from the launching intent. It selects which builder extra showFragmentUi reads.
     */
    private String mPageTag;
    private PatrolTaskTitleBarManager mToolBarManager;
    /**
     * Builder unparcelled from the intent. It stays null when the tag matches none of the known
     * pages, and then no page is displayed.
     */
    private PatrolTaskFragmentBuilder mPatrolTaskFragmentBuilder;

    /**
     * Fire-and-forget launchers like this one end in displayActivity, so no result returns to the
     * caller.
     */
    public static void showPatrolTaskList(Context context) {
        new ABuilder(context, PatrolTaskListFragmentV24Staff.PAGE_TAG)
                .setPatrolTaskListFragmentV2Builder(new PatrolTaskListFragmentV24Staff.Builder())
                .displayActivity();
    }

    public static void showPatrolTaskMonitoringList(Context context) {
        new ABuilder(context, PatrolTaskMonitoringListFragment.PAGE_TAG)
                .setPatrolTaskMonitoringListFragmentBuilder(new PatrolTaskMonitoringListFragment.Builder())
                .displayActivity();
    }

    /**
     * Result-returning variant: the intent is only built, then started through RxActivityResult on
     * the given fragment, and the caller reads the outcome from the returned Observable. The
     * fragment comes third here, while showPatrolTaskMonitoringListPage receives it second and
     * reorders the arguments when it calls this.
     */
    public static <T extends Fragment> Observable<Result<T>> showPatrolTaskMonitoringList(Context context, String entryName, T fragment, DateTime date, PatrolMonitorBean patrolMonitorBean) {
        Intent intent = new ABuilder(context, PatrolTaskMonitoringListFragment.PAGE_TAG)
                .setPatrolTaskMonitoringListFragmentBuilder(new PatrolTaskMonitoringListFragment.Builder(context, entryName, date, patrolMonitorBean))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void showPatrolTaskSubmitterResultList(Context context) {
        new ABuilder(context, PatrolTaskSubmitterResultListFragment.PAGE_TAG)
                .setPatrolTaskSubmitterResultListFragmentBuilder(new PatrolTaskSubmitterResultListFragment.Builder())
                .displayActivity();
    }

    /**
     * Starts the submitter result list for a result. The plain overload above uses the builder's
     * no-argument constructor, while this one passes the context.
     */
    public static <T extends Fragment> Observable<Result<T>> showPatrolTaskSubmitterResultList(Context context, T fragment) {
        Intent intent = new ABuilder(context, PatrolTaskSubmitterResultListFragment.PAGE_TAG)
                .setPatrolTaskSubmitterResultListFragmentBuilder(new PatrolTaskSubmitterResultListFragment.Builder(context))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Uses the same builder setup as the private result-returning overload below; only the way the
     * intent is started differs.
     */
    public static void showPatrolTaskDetail(Context context, String entryName) {
        new ABuilder(context, PatrolTaskDetailFragment.PAGE_TAG)
                .setPatrolTaskDetailFragmentBuilder(new PatrolTaskDetailFragment.Builder(context, entryName, ""))
                .displayActivity();
    }

    private static <T extends Fragment> Observable<Result<T>> showPatrolTaskDetail(Context context, String entryNum, T fragment) {
        Intent intent = new ABuilder(context, PatrolTaskDetailFragment.PAGE_TAG)
                .setPatrolTaskDetailFragmentBuilder(new PatrolTaskDetailFragment.Builder(context, entryNum, ""))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Builds the multi-list intent for a result. showFragmentUi recognises this page's tag like
     * the others.
     */
    private static <T extends Fragment> Observable<Result<T>> startPatrolTaskMultiList(Context context, T fragment) {
        Intent intent = new ABuilder(context, PatrolTaskMultiListFragment.PAGE_TAG)
                .setPatrolTaskMultiListFragmentBuilder(new PatrolTaskMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * The point and task beans travel inside the parcelable builder rather than as separate intent
     * extras. showSkipPatrolTaskDetailPage delegates here.
     */
    public static <T extends Fragment> Observable<Result<T>> showSkipPatrolTaskDetail(Context context, T fragment, PatrolPointTaskBean pointTaskBean, PatrolTaskBean taskBean) {
        Intent intent = new ABuilder(context, PatrolPointTaskEditorSkipFragment.PAGE_TAG)
                .setPatrolPointTaskEditorSkipFragmentBuilder(new PatrolPointTaskEditorSkipFragment.Builder(context, taskBean, pointTaskBean))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void showPatrolMonitorList(Context context) {
        new ABuilder(context, PatrolMonitorListFragment.PAGE_TAG)
                .setPatrolMonitorListFragmentBuilder(new PatrolMonitorListFragment.Builder(context))
                .displayActivity();
    }

    public static void startPatrolTaskSelfCreator(Context context) {
        new ABuilder(context, PatrolTaskSelfCreatorFragment.PAGE_TAG)
                .setPatrolTaskSelfCreateFragmentBuilder(new PatrolTaskSelfCreatorFragment.Builder(context))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startPatrolTaskSelfCreator(Context context, T fragment) {
        Intent intent = new ABuilder(context, PatrolTaskSelfCreatorFragment.PAGE_TAG)
                .setPatrolTaskSelfCreateFragmentBuilder(new PatrolTaskSelfCreatorFragment.Builder(context))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * The four strings go into the builder unchanged. showExecutePatrolTaskDetailPage fills them
     * from a PatrolPointTaskBean.
     */
    public static void showPatrolPointDetail(Context context, String patrolTaskId, String patrolPointId, String missionContentStr, String location) {
        new ABuilder(context, PatrolPointDetailFragment.PAGE_TAG)
                .setPatrolPointDetailFragmentBuilder(new PatrolPointDetailFragment.Builder(context, patrolTaskId, patrolPointId, missionContentStr, location))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> showPatrolPointDetail(Context context, T fragment, String patrolTaskId, String patrolPointId, String missionContentStr, String location) {
        Intent intent = new ABuilder(context, PatrolPointDetailFragment.PAGE_TAG)
                .setPatrolPointDetailFragmentBuilder(new PatrolPointDetailFragment.Builder(context, patrolTaskId, patrolPointId, missionContentStr, location))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher start on top of an existing task just brings that task forward
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            // Any other start while the activity is not the task root is only logged and then set
            // up as normal.
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        // The layout must exist before initView looks up the toolbar and animator. initData must
        // run before AfterViews because showFragmentUi reads mPageTag.
        setContentView(R.layout.patrol_task_activity_main);
        // Locks the screen to portrait for every page hosted here.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // A missing extra leaves mPageTag null. Null matches no tag in showFragmentUi, so the
        // activity then shows no page.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_task_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_task_activity_main);
    }

    /**
     * Builds the title-bar manager on the found toolbar, clears its title and routes the
     * navigation icon through the same onBackPressed path as the system back key. The page is
     * shown last, after the toolbar is ready for it to configure.
     */
    void AfterViews() {
        mToolBarManager = new PatrolTaskTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                PatrolTaskActivity.this.onBackPressed();
            }
        });
        showFragmentUi();
    }

    /**
     * Each tag maps to exactly one builder extra. ABuilder writes every extra, null when unset, so
     * only the extra matching the tag holds a builder. For example, showPatrolMonitorList sets the
     * monitor-list tag and builder: the seventh check unparcels it, and the checks that do not
     * match leave the field untouched.
     */
    public void showFragmentUi() {
        // Switches the animator to child index 1 before the page is attached.
        mViewAnimator.setDisplayedChild(1);
        if (PatrolTaskMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mPatrolTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PatrolTaskMultiListFragmentBuilder);
        }
        if (PatrolTaskListFragmentV24Staff.PAGE_TAG.equals(mPageTag)) {
            mPatrolTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PatrolTaskListFragmentV2Builder);
        }
        if (PatrolTaskMonitoringListFragment.PAGE_TAG.equals(mPageTag)) {
            mPatrolTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PatrolTaskMonitoringListFragmentBuilder);
        }
        if (PatrolTaskSubmitterResultListFragment.PAGE_TAG.equals(mPageTag)) {
            mPatrolTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PatrolTaskSubmitterResultListFragmentBuilder);
        }
        if (PatrolTaskDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mPatrolTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PatrolTaskDetailFragmentBuilder);
        }
        if (PatrolPointTaskEditorSkipFragment.PAGE_TAG.equals(mPageTag)) {
            mPatrolTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PatrolPointTaskEditorSkipFragmentBuilder);
        }
        if (PatrolMonitorListFragment.PAGE_TAG.equals(mPageTag)) {
            mPatrolTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PatrolMonitorListFragmentBuilder);
        }
        if (PatrolTaskSelfCreatorFragment.PAGE_TAG.equals(mPageTag)) {
            mPatrolTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PatrolTaskSelfCreateFragmentBuilder);
        }
        if (PatrolPointDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mPatrolTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PatrolPointDetailFragmentBuilder);
        }
        // The builder receives this activity as its context, clears its fragment stack and then
        // displays the page. Each setter returns the builder, which allows the chain.
        if (mPatrolTaskFragmentBuilder != null)
            mPatrolTaskFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        // The current page gets the first chance. The activity closes or pops only when the page
        // does not consume the press.
        if (callOnBackPressed()) return;
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // With the threshold at 1, a back stack of 0 or 1 entries finishes the activity. With 2
        // entries the superclass handles the press and pops the top page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first, then the current page also receives it through
        // callOnActivityResult.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(PatrolTaskBaseFragment fragment) {
        // Replaces any earlier page. The latest caller becomes the target for back presses,
        // results and new intents.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    /**
     * Copies the field into a local before the null checks. Delivery is silently skipped when no
     * page is set or it has been collected.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        WeakReference<PatrolTaskBaseFragment> currentFragmentWeakRef = mCurrentFragmentWeakRef;
        if (currentFragmentWeakRef == null) return;
        PatrolTaskBaseFragment mCurrentFragment = currentFragmentWeakRef.get();
        if (mCurrentFragment == null) return;
        mCurrentFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when a live current page reports that it consumed the press. Any other
     * case returns false, and the activity's own handling then runs.
     */
    private boolean callOnBackPressed() {
        boolean isHandledBack = false;
        WeakReference<PatrolTaskBaseFragment> currentFragmentWeakRef = mCurrentFragmentWeakRef;
        if (currentFragmentWeakRef != null) {
            PatrolTaskBaseFragment mCurrentFragment = currentFragmentWeakRef.get();
            if (mCurrentFragment != null && mCurrentFragment.onBackPressed()) {
                isHandledBack = true;
            }
        }
        return isHandledBack;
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
        AppApplication.back2MainActivity();
    }

    @Override
    public String getMissionContentText4Show(String maintenanceDescriptionStr) {
        String mFaultCount = "0";
        try {
            Gson gson = new Gson();
            ArrayList<MalfunctionBean> maintenanceList = gson.fromJson(maintenanceDescriptionStr, new TypeToken<ArrayList<MalfunctionBean>>() {
            }.getType());

            if (maintenanceList != null) {
                mFaultCount = String.valueOf(maintenanceList.size());
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return String.format(getString(R.string.patrol_feild_task_info), mFaultCount);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPatrolTaskDetailPage(Context context, String patrolTaskId, T fragment, String patrolPointId) {
        // Delegates to PatrolNfcActivity, so this page opens in that activity rather than in this
        // one.
        return PatrolNfcActivity.showPatrolTaskDetail(context, patrolTaskId, fragment, patrolPointId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSkipPatrolTaskDetailPage(Context context, T fragment, PatrolPointTaskBean pointTaskBean, PatrolTaskBean taskBean) {
        return showSkipPatrolTaskDetail(context, fragment, pointTaskBean, taskBean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showExecutePatrolTaskDetailPage(Context context, T fragment, PatrolPointTaskBean patrolPointTaskBean) {
        // Unpacks the bean into the four strings that showPatrolPointDetail places in its builder.
        // Dereferences the bean directly, so it must not be null.
        String patrolPointId = patrolPointTaskBean.getPatrolPointId();
        return showPatrolPointDetail(context, fragment,
                patrolPointTaskBean.getPatrolTaskId(),
                patrolPointId,
                patrolPointTaskBean.getMissionContentStr(),
                patrolPointTaskBean.getPatrolPointFullLocation());
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showNewMalfunctionPage(Context context, T fragment, String patrolTaskId, String patrolPointIndex, String patrolPointId) {
        // Both values arrive as strings but the editor takes ints. Any value that fails to parse,
        // including null, falls back to 0. For example, "7" gives 7 and "" gives 0.
        int pointIndex = 0;
        try {
            pointIndex = Integer.parseInt(patrolPointIndex);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int index = 0;
        try {
            index = Integer.parseInt(patrolTaskId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The parsed point index and task id are passed as the last two int arguments, in that
        // order.
        return MalfunctionActivity.startMalfunctionEditor3(context, fragment, "2001", pointIndex, index);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPatrolTaskSelfCreator(Context context, T fragment) {
        // Routes a page's request to the result-returning self-creator starter, which reopens this
        // activity on that page.
        return startPatrolTaskSelfCreator(context, fragment);
    }


    @Override
    public <T extends Fragment> Observable<Result<T>> showPatrolPointSetting(Context context, T fragment, String taskId, String patrolPointIndex, String patrolPointId, String location, boolean flagBeginPlacePoint) {
        // Point settings open through PatrolNfcActivity. The page tag and builder mechanism here
        // is not used for them.
        return PatrolNfcActivity.startPatrolPointSetting(context, fragment, taskId, patrolPointIndex, patrolPointId, location, flagBeginPlacePoint);

    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPatrolTaskMonitoringListPage(Context context, T fragment, String entryName, DateTime date, PatrolMonitorBean patrolMonitorBean) {
        // Only reorders the arguments to match the static starter's parameter order.
        return showPatrolTaskMonitoringList(context, entryName, fragment, date, patrolMonitorBean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionDetailPage(Context context, T fragment, String id, String taskId) {
        // Starts the malfunction detail page with getActivity() rather than the context argument.
        return MalfunctionActivity.startMalfunctionDetailPage(getActivity(), fragment, id, taskId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPatrolTaskSubmitterResult(Context context, T fragment) {
        // Delegates to the result-returning submitter result starter, so the requesting fragment
        // can observe the outcome.
        return showPatrolTaskSubmitterResultList(context, fragment);
    }

    @Override
    public void startUploadPatrolPointsCacheWorker() {
        try {
            // Needs the logged-in user. When getUser_2 throws UserNotLoginException, no upload
            // starts and only the stack trace is printed.
            UploadCacheDataManager.startUploadPatrolPointsCacheWorker(getUser_2());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls see this new intent. The page is not rebuilt here;
        // only the current page is told about the intent.
        setIntent(intent);
        WeakReference<PatrolTaskBaseFragment> currentFragmentWeakRef = mCurrentFragmentWeakRef;
        if (currentFragmentWeakRef == null) return;
        PatrolTaskBaseFragment fragment = currentFragmentWeakRef.get();
        if (fragment == null) return;
        fragment.onNewIntent(intent);
    }

    /**
     * Collects a page tag and one builder per page type, then turns them into an intent for
     * PatrolTaskActivity. The setters return this, so calls can be chained, and a repeated setter
     * call overwrites the earlier builder.
     */
    public static class ABuilder {
        /**
         * These keys are shared by getIntent, which writes them, and showFragmentUi, which reads
         * them, so both sides must use the same constants.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_PatrolTaskMultiListFragmentBuilder = "EXTRA_PatrolTaskMultiListFragmentBuilder";
        public static final String EXTRA_PatrolTaskDetailFragmentBuilder = "EXTRA_PatrolTaskDetailFragmentBuilder";
        public static final String EXTRA_PatrolPointTaskEditorSkipFragmentBuilder = "EXTRA_PatrolPointTaskEditorSkipFragmentBuilder";
        public static final String EXTRA_PatrolTaskListFragmentV2Builder = "EXTRA_PatrolTaskListFragmentV2Builder";
        public static final String EXTRA_PatrolTaskMonitoringListFragmentBuilder = "EXTRA_PatrolTaskMonitoringListFragmentBuilder";
        public static final String EXTRA_PatrolTaskSubmitterResultListFragmentBuilder = "EXTRA_PatrolTaskSubmitterResultListFragmentBuilder";
        public static final String EXTRA_PatrolMonitorListFragmentBuilder = "EXTRA_PatrolMonitorListFragmentBuilder";
        public static final String EXTRA_PatrolTaskSelfCreateFragmentBuilder = "EXTRA_PatrolTaskSelfCreateFragmentBuilder";
        public static final String EXTRA_PatrolPointDetailFragmentBuilder = "EXTRA_PatrolPointDetailFragmentBuilder";
        String mPageTag;
        /**
         * Set only through setFlagActivityNewTask. getIntent adds FLAG_ACTIVITY_NEW_TASK when this
         * flag is true or the context is not an Activity.
         */
        private boolean mFlagActivityNewTask;
        private PatrolTaskMultiListFragment.Builder mPatrolTaskMultiListFragmentBuilder;
        private PatrolTaskDetailFragment.Builder mPatrolTaskDetailFragmentBuilder;
        private PatrolPointTaskEditorSkipFragment.Builder mPatrolPointTaskEditorSkipFragmentBuilder;
        private PatrolTaskListFragmentV24Staff.Builder mPatrolTaskListFragmentV2Builder;
        private PatrolTaskMonitoringListFragment.Builder mPatrolTaskMonitoringListFragmentBuilder;
        private PatrolTaskSubmitterResultListFragment.Builder mPatrolTaskSubmitterResultListFragmentBuilder;
        private PatrolMonitorListFragment.Builder mPatrolMonitorListFragmentBuilder;
        private PatrolTaskSelfCreatorFragment.Builder mPatrolTaskSelfCreateFragmentBuilder;
        private PatrolPointDetailFragment.Builder mPatrolPointDetailFragmentBuilder;
        /**
         * Used both to build the intent and to start the activity in displayActivity.
         */
        private Context mContext;

        public ABuilder(Context context, String currentPageTag) {
            this.mContext = context;
            mPageTag = currentPageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            this.mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts the activity without waiting for a result. The result-returning helpers call
         * getIntent instead and start the intent through RxActivityResult.
         */
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, PatrolTaskActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context such as the application, so the flag is added then even without
            // setFlagActivityNewTask. setFlags replaces any flags already on the intent.
            if (this.mFlagActivityNewTask || !(mContext instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Every builder extra is written, even when null. showFragmentUi picks one by the page
            // tag, not by which extras hold a value.
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_PatrolTaskMultiListFragmentBuilder, mPatrolTaskMultiListFragmentBuilder);
            intent.putExtra(EXTRA_PatrolTaskDetailFragmentBuilder, mPatrolTaskDetailFragmentBuilder);
            intent.putExtra(EXTRA_PatrolPointTaskEditorSkipFragmentBuilder, mPatrolPointTaskEditorSkipFragmentBuilder);
            intent.putExtra(EXTRA_PatrolTaskListFragmentV2Builder, mPatrolTaskListFragmentV2Builder);
            intent.putExtra(EXTRA_PatrolTaskMonitoringListFragmentBuilder, mPatrolTaskMonitoringListFragmentBuilder);
            intent.putExtra(EXTRA_PatrolTaskSubmitterResultListFragmentBuilder, mPatrolTaskSubmitterResultListFragmentBuilder);
            intent.putExtra(EXTRA_PatrolMonitorListFragmentBuilder, mPatrolMonitorListFragmentBuilder);
            intent.putExtra(EXTRA_PatrolTaskSelfCreateFragmentBuilder, mPatrolTaskSelfCreateFragmentBuilder);
            intent.putExtra(EXTRA_PatrolPointDetailFragmentBuilder, mPatrolPointDetailFragmentBuilder);
            return intent;
        }

        /**
         * Like every setter below, this stores the builder for getIntent to parcel into its own
         * extra and returns this for chaining.
         */
        public ABuilder setPatrolTaskMultiListFragmentBuilder(PatrolTaskMultiListFragment.Builder patrolTaskMultiListFragmentBuilder) {
            this.mPatrolTaskMultiListFragmentBuilder = patrolTaskMultiListFragmentBuilder;
            return this;
        }

        public ABuilder setPatrolTaskDetailFragmentBuilder(PatrolTaskDetailFragment.Builder patrolTaskDetailFragmentBuilder) {
            this.mPatrolTaskDetailFragmentBuilder = patrolTaskDetailFragmentBuilder;
            return this;
        }

        public ABuilder setPatrolPointTaskEditorSkipFragmentBuilder(PatrolPointTaskEditorSkipFragment.Builder patrolPointTaskEditorSkipFragmentBuilder) {
            this.mPatrolPointTaskEditorSkipFragmentBuilder = patrolPointTaskEditorSkipFragmentBuilder;
            return this;
        }

        public ABuilder setPatrolTaskListFragmentV2Builder(PatrolTaskListFragmentV24Staff.Builder patrolTaskListFragmentV2Builder) {
            this.mPatrolTaskListFragmentV2Builder = patrolTaskListFragmentV2Builder;
            return this;
        }

        public ABuilder setPatrolTaskMonitoringListFragmentBuilder(PatrolTaskMonitoringListFragment.Builder patrolTaskMonitoringListFragmentBuilder) {
            this.mPatrolTaskMonitoringListFragmentBuilder = patrolTaskMonitoringListFragmentBuilder;
            return this;
        }

        public ABuilder setPatrolTaskSubmitterResultListFragmentBuilder(PatrolTaskSubmitterResultListFragment.Builder patrolTaskSubmitterResultListFragmentBuilder) {
            this.mPatrolTaskSubmitterResultListFragmentBuilder = patrolTaskSubmitterResultListFragmentBuilder;
            return this;
        }

        /**
         * Stores a monitor-list builder. The parameter name repeats the submitter setter's, but
         * the type decides what is stored.
         */
        public ABuilder setPatrolMonitorListFragmentBuilder(PatrolMonitorListFragment.Builder patrolTaskSubmitterResultListFragmentBuilder) {
            this.mPatrolMonitorListFragmentBuilder = patrolTaskSubmitterResultListFragmentBuilder;
            return this;
        }

        public ABuilder setPatrolTaskSelfCreateFragmentBuilder(PatrolTaskSelfCreatorFragment.Builder patrolTaskSubmitterResultListFragmentBuilder) {
            this.mPatrolTaskSelfCreateFragmentBuilder = patrolTaskSubmitterResultListFragmentBuilder;
            return this;
        }

        /**
         * Keeps the point-detail builder that showPatrolPointDetail creates. It reaches the
         * activity under EXTRA_PatrolPointDetailFragmentBuilder.
         */
        public ABuilder setPatrolPointDetailFragmentBuilder(PatrolPointDetailFragment.Builder patrolTaskSubmitterResultListFragmentBuilder) {
            this.mPatrolPointDetailFragmentBuilder = patrolTaskSubmitterResultListFragmentBuilder;
            return this;
        }

    }
}
