/*
 * Hosts the patrol point task pages. The nested ABuilder packs a page tag and a parcelable
 * fragment builder into the start intent. On create, the activity reads the tag, sets up the
 * toolbar manager and lets that builder display the first fragment. The current fragment is set
 * through setCurrentFragment and held by weak reference; it gets back presses and activity results
 * before the activity acts on them. Closing a page pops the fragment back stack, or finishes the
 * activity once the stack has at most BACK_STACK_ENTRY_COUNT entries.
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

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.patrolTask.patrolPointTask.view.base.PatrolPointTaskBaseFragment;
import com.welbelia.fun.patrolTask.patrolPointTask.view.base.PatrolPointTaskFragmentBuilder;
import com.welbelia.fun.patrolTask.patrolPointTask.view.inter.PatrolPointTaskContainerView;
import com.welbelia.fun.patrolTask.patrolPointTask.view.inter.PatrolPointTaskTitleBarView;
import com.welbelia.fun.patrolTask.patrolPointTask.view.page.PatrolPointTaskMultiListFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class PatrolPointTaskActivity extends AppBaseActivity implements PatrolPointTaskContainerView {
    /**
     * Back stack size at or below which closing a page finishes the activity instead of popping
     * one entry.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    private PatrolPointTaskTitleBarManager mToolBarManager;
    private String mPageTag;
    private PatrolPointTaskFragmentBuilder mPatrolPointTaskFragmentBuilder;

    /**
     * Held weakly so this reference does not keep the fragment alive; once it is collected, get()
     * yields null and nothing more is forwarded to it.
     */
    private WeakReference<PatrolPointTaskBaseFragment> mCurrentFragmentWeakRef;

    public static void start(Context context) {
        new PatrolPointTaskActivity.ABuilder(context, PatrolPointTaskMultiListFragment.PAGE_TAG)
                .setPatrolPointTaskListFragmentBuilder(new PatrolPointTaskMultiListFragment.Builder())
                .displayActivity();
    }

    private static <T extends Fragment>
    Observable<Result<T>> start(Context context, T fragment) {
        Intent intent =
                new PatrolPointTaskActivity.ABuilder(context, PatrolPointTaskMultiListFragment.PAGE_TAG)
                        .setPatrolPointTaskListFragmentBuilder(new PatrolPointTaskMultiListFragment.Builder())
                        .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-root launch that carries the MAIN action and LAUNCHER category finishes at once
        // and returns before any layout or fragment is created; other non-root launches only log
        // and go on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }

            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intentAction);
        }
        setContentView(R.layout.patrol_point_task_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Order matters: initData reads the page tag, initView finds the toolbar and animator, and
        // AfterViews needs both.
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_patrol_point_task_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_patrol_point_task_activity_main);
    }

    void AfterViews() {
        // Must run before showFragmentUi, because getPatrolPointTaskToolBarView returns this
        // field, which is null until here.
        mToolBarManager = new PatrolPointTaskTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");
        // Navigation clicks go through onBackPressed, so the current fragment gets first say, the
        // same as with the back key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                PatrolPointTaskActivity.this.onBackPressed();
            }
        });
        showFragmentUi();
    }

    public void showFragmentUi() {
        // Shows the animator's child at index 1, so the layout needs at least two children there.
        mViewAnimator.setDisplayedChild(1);
        // The builder is only read from the intent for the multi-list tag; both start paths set
        // that tag together with the builder.
        if (PatrolPointTaskMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mPatrolPointTaskFragmentBuilder
                    = getIntent().getParcelableExtra(ABuilder.EXTRA_PatrolPointTaskListFragmentBuilder);
        }
        mPatrolPointTaskFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // A fragment returning true has handled the press itself.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // Example: with 1 entry, 1 <= 1, so the activity finishes; with 3 entries the base class
        // pops one, leaving 2.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class, the result is also passed to the current fragment if it is still
        // reachable.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(PatrolPointTaskBaseFragment baseFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(baseFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) return;
        PatrolPointTaskBaseFragment baseFragment = mCurrentFragmentWeakRef.get();
        if (baseFragment != null) {
            baseFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            PatrolPointTaskBaseFragment baseFragment = mCurrentFragmentWeakRef.get();
            // A registered but collected fragment counts as not handling the press.
            return baseFragment != null && baseFragment.onBackPressed();
        }
        return false;
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public PatrolPointTaskTitleBarView getPatrolPointTaskToolBarView() {
        return mToolBarManager;
    }

    public static class ABuilder {
        public final static String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public final static String EXTRA_PatrolPointTaskListFragmentBuilder = "EXTRA_PatrolPointTaskListFragmentBuilder";

        private Context mContext;
        String mPageTag;

        private PatrolPointTaskMultiListFragment.Builder mPatrolPointTaskListFragmentBuilder;

        private boolean mFlagActivityNewTask;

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
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, PatrolPointTaskActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context,
            // so it is added then even without setFlagActivityNewTask.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Read back with getParcelableExtra in showFragmentUi; if never set, the extra holds
            // null.
            intent.putExtra(EXTRA_PatrolPointTaskListFragmentBuilder, mPatrolPointTaskListFragmentBuilder);
            return intent;
        }

        public ABuilder setPatrolPointTaskListFragmentBuilder(PatrolPointTaskMultiListFragment.Builder patrolPointTaskListFragmentBuilder) {
            mPatrolPointTaskListFragmentBuilder = patrolPointTaskListFragmentBuilder;
            return this;
        }
    }
}
