/*
 * Hosts the worker pass record pages inside one activity. The static start methods use ABuilder to
 * put a page tag and a Parcelable fragment builder into an Intent; onCreate reads the tag back,
 * picks the matching builder and has it display its fragment. The Observable-returning variants
 * launch through RxActivityResult, so the calling fragment receives the result. The fragment on
 * screen registers through setCurrentFragment, and back presses and activity results reach it
 * first through a weak reference. closeCurrentPage finishes the activity once the fragment back
 * stack is no deeper than BACK_STACK_ENTRY_COUNT.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.impl;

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

import com.welbelia.basic.AppBaseApplication;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.workerpasscard.R;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.base.WorkerPassRecordBaseFragmentBuilder;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.base.WorkerPassRecordTitleBarManager;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordBaseView;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordContainerView;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordTitleBarView;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.page.WorkerPassRecordDetailFragment;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.page.WorkerPassRecordMultiListFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * 当前Activity
 * */
public class WorkerPassRecordActivity extends AppBaseActivity implements WorkerPassRecordContainerView {

    /**
     * Example: with 1 here, a back stack of 1 entry finishes the activity, while a back stack of 3
     * pops one fragment and leaves 2.
     */
    static public int BACK_STACK_ENTRY_COUNT = 1 ;//页面容器的关闭条件为FragmentManager的BackStackEntryCount小于等于BACK_STACK_ENTRY_COUNT

    private WorkerPassRecordTitleBarManager mToolBarManager;
    private String mPageTag;
    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;
    private WorkerPassRecordBaseFragmentBuilder mWorkerPassRecordFragmentBuilder;
    /**
     * Null until a fragment registers, and the reference may clear once the fragment is collected;
     * both readers check for either case.
     */
    private WeakReference<WorkerPassRecordBaseView> mCurrentFragmentWeakRef;


    /**
     * 启动工人通行记录列表页
     * @param context 上下文
     * @param showTitleName 要显示的标题
     * @param time 过滤时间选择
     * */
    public static void startWorkerPassRecordListPage(Context context,
                                                     String showTitleName,
                                                     int time) {

        // Only the list builder is set; the detail extra goes into the intent as null and
        // showFragmentUi ignores it because of the tag.
        new ABuilder(context,WorkerPassRecordMultiListFragment.PAGE_TAG)
                .setWorkerPassRecordListFragmentBuilder(new WorkerPassRecordMultiListFragment
                        .Builder(context,showTitleName,time))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startWorkerPassRecordListPage(Context context,
                                                                                           T fragment) {

        // Uses the no-argument Builder and takes the intent without starting it, so
        // RxActivityResult can start it instead.
        Intent intent = new ABuilder(context,WorkerPassRecordMultiListFragment.PAGE_TAG)
                .setWorkerPassRecordListFragmentBuilder(new WorkerPassRecordMultiListFragment
                        .Builder())
                .getIntent();

        // The returned Observable delivers the launched activity's result to the given fragment.
        Observable<Result<T>> observable = RxActivityResult
                .on(fragment)
                .startIntent(intent);
        return observable;
    }


    /**
     * 启动工人通行记录详情页
     * */
    public static void startWorkerPassRecordDetailPage(Context context,
                                                       String workerPassRecordId) {

        new ABuilder(context,WorkerPassRecordDetailFragment.PAGE_TAG)
                .setWorkerPassRecordDetailFragmentBuilder(new WorkerPassRecordDetailFragment.Builder(context,workerPassRecordId))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startWorkerPassRecordDetailPage(Context context,
                                                                                             T fragment,
                                                                                             String workerPassRecordId) {

        Intent intent = new ABuilder(context,WorkerPassRecordDetailFragment.PAGE_TAG)
                .setWorkerPassRecordDetailFragmentBuilder(new WorkerPassRecordDetailFragment.Builder
                        (context,workerPassRecordId))
                .getIntent();

        Observable<Result<T>> observable = RxActivityResult
                .on(fragment)
                .startIntent(intent);
        return observable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this activity is not the task root and was launched as a launcher MAIN entry, it
        // finishes instead of opening a second copy over the existing task. Any other non-root
        // launch only logs and carries on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }else{
                Log.w("test", "Main Activity is not the root. "+intent.hasCategory(Intent.CATEGORY_LAUNCHER)+ "  "+intentAction);
            }
        }
        // The order matters: initData sets mPageTag and initView finds mToolbar before afterViews
        // uses both.
        setContentView(R.layout.workerpassrecord_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置当前页面为竖屏
        initData();
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        Intent intent = getIntent();
        mPageTag = intent.getStringExtra(WorkerPassRecordActivity.ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_workerpassrecord_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_workerpassrecord_activity_main);
    }


    /**
     * Sets an empty title and sends the debounced toolbar navigation click through onBackPressed,
     * so the current fragment can intercept it the same way as the hardware back key.
     */
    void afterViews() {
        mToolBarManager = new WorkerPassRecordTitleBarManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle("");
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                onBackPressed();
            }
        });

        showFragmentUi();
    }


    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);  // 这里1才是fragment的显示

        // Precondition: the intent carries one of these two tags, because the chosen builder is
        // used below without a null check.
        if(WorkerPassRecordMultiListFragment.PAGE_TAG.equals(mPageTag)){
            Intent intent = getIntent();
            mWorkerPassRecordFragmentBuilder = intent.getParcelableExtra(WorkerPassRecordActivity.ABuilder.EXTRA_WorkerPassRecordListFragmentBuilder);
        }
        if(WorkerPassRecordDetailFragment.PAGE_TAG.equals(mPageTag)){
            Intent intent = getIntent();
            mWorkerPassRecordFragmentBuilder = intent.getParcelableExtra(WorkerPassRecordActivity.ABuilder.EXTRA_WorkerPassRecordDetailFragmentBuilder);
        }

        mWorkerPassRecordFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }


    @Override
    public void onBackPressed() {
        // The registered fragment gets the first chance; if its onBackPressed returns true, the
        // press is consumed and no page closes.
        if (callOnBackPressed()){
            return;
        }

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // Decides between finishing and popping by using the threshold example given at
        // BACK_STACK_ENTRY_COUNT.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();

        if (backStackEntryCount <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the base handling, the result goes on to the registered fragment, if it is still
        // reachable.
        callOnActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void setCurrentFragment(WorkerPassRecordBaseView view) {
        // Replaces any earlier registration, so only the latest view receives back presses and
        // activity results.
        mCurrentFragmentWeakRef = new WeakReference<WorkerPassRecordBaseView>(view);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {

        if (mCurrentFragmentWeakRef == null){
            return ;
        }

        WorkerPassRecordBaseView view = mCurrentFragmentWeakRef.get();
        if (view != null){
            view.onActivityResult(requestCode,resultCode,data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null){
            WorkerPassRecordBaseView view = mCurrentFragmentWeakRef.get();
            if (view != null){
                return view.onBackPressed();
            }
        }
        return false;
    }

    @Override
    public void pageBack() {
        // Applies the same close rule as back, but skips the fragment's own onBackPressed check.
        closeCurrentPage();
    }

    @Override
    public void exitWorkerPassRecordModule() {

    }

    @Override
    public WorkerPassRecordTitleBarView getWorkerPassRecordToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void goBackPage(int pageCount) {
        // Hands the count to AppBaseApplication, which decides how many pages are closed.
        AppBaseApplication.goBackPage(pageCount);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showWorkerPassRecordListPage(Context context, T fragment) {
        return startWorkerPassRecordListPage(context,fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showWorkerPassRecordDetailPage(Context context, T fragment, String applicationUsageID) {
        // applicationUsageID is passed on as the record id for the detail page.
        return startWorkerPassRecordDetailPage(context,fragment,applicationUsageID);
    }


    /**
     * Collects the page tag and fragment builders and turns them into the intent that starts this
     * activity; only the builder matching the tag is used by showFragmentUi.
     */
    public static class ABuilder {
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_WorkerPassRecordListFragmentBuilder = "EXTRA_WorkerPassRecordListFragmentBuilder";
        static final String EXTRA_WorkerPassRecordDetailFragmentBuilder = "EXTRA_WorkerPassRecordDetailFragmentBuilder";
        private Context mContext;
        private boolean mFlagActivityNewTask;
       String mPageTag;
        private WorkerPassRecordMultiListFragment.Builder mWorkerPassRecordListFragmentBuilder;
        private WorkerPassRecordDetailFragment.Builder mWorkerPassRecordDetailFragmentBuilder;

        ABuilder(Context context,String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts the activity without waiting for a result.
         */
        void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, WorkerPassRecordActivity.class);

            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on
            // Android, so the flag is set in that case even without setFlagActivityNewTask.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Both builder extras are always written, and an unset one is stored as null.
            intent.putExtra(EXTRA_WorkerPassRecordListFragmentBuilder, mWorkerPassRecordListFragmentBuilder);
            intent.putExtra(EXTRA_WorkerPassRecordDetailFragmentBuilder, mWorkerPassRecordDetailFragmentBuilder);
            return intent;
        }

        ABuilder setWorkerPassRecordListFragmentBuilder(WorkerPassRecordMultiListFragment.Builder builder) {
            mWorkerPassRecordListFragmentBuilder = builder;
            return this;
        }

        ABuilder setWorkerPassRecordDetailFragmentBuilder(WorkerPassRecordDetailFragment.Builder builder) {
            mWorkerPassRecordDetailFragmentBuilder = builder;
            return this;
        }
    }
}
