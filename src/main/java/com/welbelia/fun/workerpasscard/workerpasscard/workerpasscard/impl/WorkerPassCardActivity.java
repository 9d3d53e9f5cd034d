/*
 * Hosts the worker pass card pages (list, detail, creator) inside a single activity. The static
 * start methods use ABuilder to put a page tag and Parcelable fragment builders into an Intent.
 * onCreate reads the tag, showFragmentUi picks the builder that matches it, and that builder shows
 * its fragment on a cleared stack. The shown fragment registers itself through setCurrentFragment
 * and is held weakly. Back presses and activity results go to that fragment first.
 * closeCurrentPage finishes the activity once the fragment back stack has shrunk to
 * BACK_STACK_ENTRY_COUNT.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.impl;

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

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.base.BaseWorkerPassCardFragmentBuilder;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.base.WorkerPassCardTitleBarManager;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardBaseView;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardContainerView;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardTitleBarView;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.page.WorkerPassCardCreatorFragment;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.page.WorkerPassCardDetailFragment;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.page.WorkerPassCardMultiListFragment;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class WorkerPassCardActivity extends AppBaseActivity implements WorkerPassCardContainerView {

    /**
     * Public and assigned in initView, so they are null until onCreate has run.
     */
    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;

    /**
     * Back-stack size at which closing a page finishes the activity instead of popping a fragment.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * Null until a fragment calls setCurrentFragment. The weak reference does not keep a discarded
     * fragment alive.
     */
    private WeakReference<WorkerPassCardBaseView> mCurrentFragmentWeakRef;
    private WorkerPassCardTitleBarManager mToolBarManager;

    private String mPageTag;
    private BaseWorkerPassCardFragmentBuilder mWorkerPassCardFragmentBuilder;

    //  ---Start Page
    public static void startWorkerPassCardListPage(final Context context) {
        // Fire-and-forget variant: no result is observed, and a non-Activity context makes
        // ABuilder add the new-task flag.
        new ABuilder(context, WorkerPassCardMultiListFragment.PAGE_TAG)
                .setWorkerPassCardListFragmentBuilder(new WorkerPassCardMultiListFragment.Builder())
                .displayActivity();
    }

    /**
     * Result-returning variant: RxActivityResult starts the Intent from the given fragment and
     * emits the result when the opened activity returns.
     */
    public static <T extends Fragment> Observable<Result<T>> startWorkerPassCardListPage(final Context context, final T fragment) {
        final Intent lIntent = new ABuilder(context, WorkerPassCardMultiListFragment.PAGE_TAG)
                .setWorkerPassCardListFragmentBuilder(new WorkerPassCardMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(lIntent);
    }

    /**
     * The pass guid travels inside the parcelled detail builder, not as its own extra.
     */
    public static void startWorkerPassCardDetailPage(final Context context, final String passGuid) {
        new ABuilder(context, WorkerPassCardDetailFragment.PAGE_TAG)
                .setWorkerPassCardDetailFragmentBuilder(new WorkerPassCardDetailFragment.Builder(context, passGuid))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startWorkerPassCardDetailPage(final Context context, final T fragment, final String passGuid) {
        final Intent lIntent = new ABuilder(context, WorkerPassCardDetailFragment.PAGE_TAG)
                .setWorkerPassCardDetailFragmentBuilder(new WorkerPassCardDetailFragment.Builder(context, passGuid))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(lIntent);
    }

    /**
     * The creator page can only be opened through this result-returning form; the default purpose
     * and worker guid are carried in its builder.
     */
    public static <T extends Fragment> Observable<Result<T>> startWorkerPassCardCreatorPage(final Context context, final T fragment, final String defaultPurposeStr, final int defaultWorkerGuid) {
        final Intent lIntent = new ABuilder(context, WorkerPassCardCreatorFragment.PAGE_TAG)
                .setWorkerPassCardCreatorFragmentBuilder(new WorkerPassCardCreatorFragment.Builder(context, defaultPurposeStr, defaultWorkerGuid))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(lIntent);
    }

    public static class ABuilder {
        /**
         * Keys for the Intent extras; the three builder keys are read back in showFragmentUi
         * according to the page tag.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_WorkerPassCardListFragmentBuilder = "EXTRA_WorkerPassCardListFragmentBuilder";
        static final String EXTRA_WorkerPassCardDetailFragmentBuilder = "EXTRA_WorkerPassCardDetailFragmentBuilder";
        static final String EXTRA_WorkerPassCardCreatorFragmentBuilder = "EXTRA_WorkerPassCardCreatorFragmentBuilder";

        String mPageTag;
        private Context mContext;

        private boolean mFlagActivityNewTask;

        private WorkerPassCardMultiListFragment.Builder mWorkerPassCardListFragmentBuilder;
        private WorkerPassCardDetailFragment.Builder mWorkerPassCardDetailFragmentBuilder;
        private WorkerPassCardCreatorFragment.Builder mWorkerPassCardCreatorFragmentBuilder;

        /**
         * Package-private; from outside this package, pages are opened through the static start
         * methods.
         */
        ABuilder(final Context context, final String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        void displayActivity() {
            final Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, WorkerPassCardActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as the application context.
            if (mFlagActivityNewTask || ! (mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All three builders are written every time, so the two not set for this page are
            // stored as null; only the one matching the tag is read back.
            intent.putExtra(EXTRA_WorkerPassCardListFragmentBuilder, mWorkerPassCardListFragmentBuilder);
            intent.putExtra(EXTRA_WorkerPassCardDetailFragmentBuilder,mWorkerPassCardDetailFragmentBuilder);
            intent.putExtra(EXTRA_WorkerPassCardCreatorFragmentBuilder,mWorkerPassCardCreatorFragmentBuilder);

            return intent;
        }

        ABuilder setWorkerPassCardListFragmentBuilder (final WorkerPassCardMultiListFragment.Builder builder) {
            mWorkerPassCardListFragmentBuilder = builder;
            return this;
        }

        ABuilder setWorkerPassCardDetailFragmentBuilder (final WorkerPassCardDetailFragment.Builder builder) {
            mWorkerPassCardDetailFragmentBuilder = builder;
            return this;
        }

        ABuilder setWorkerPassCardCreatorFragmentBuilder (final WorkerPassCardCreatorFragment.Builder builder) {
            mWorkerPassCardCreatorFragmentBuilder = builder;
            return this;
        }
    }
    //  ---Start Page End

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isTaskRoot()) {
            /*
             * Android launched another instance of the root activity into an existing task
             *  so just quietly finish and go away, dropping the user back into the activity
             *  at the top of the stack (ie: the last state of this task)
             */
            final Intent intent = getIntent();
            // Only a launcher MAIN intent is dropped; any other intent just logs below and goes on
            // to build the page.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }

            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }

        // The layout must contain the toolbar and ViewAnimator ids that initView looks up.
        setContentView(R.layout.workerpasscard_activity_main);

        //Lock the screen orientation in Portrait mode.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: initData sets mPageTag and initView finds the views, and afterViews needs
        // both.
        initData();
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        final Intent lIntent = getIntent();
        mPageTag = lIntent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = findViewById(R.id.toolbar_workerpasscard_title_bar);
        mViewAnimator = findViewById(R.id.ViewAnimator_workerpasscard_activity_main);
    }

    void afterViews() {
        // The title bar manager is created before any fragment is shown, so fragments can obtain
        // it through getWorkerPassCardToolBarView.
        mToolBarManager = new WorkerPassCardTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");
        // The navigation icon behaves exactly like the back key, so the current fragment still
        // gets the first chance to consume it.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {
        // Switches the animator to its second child (index 1) before the fragment is displayed.
        mViewAnimator.setDisplayedChild(1);

        // The tag picks the builder extra to read; if the tag matches none of these, the builder
        // stays null and the chained call below throws a NullPointerException.
        if (WorkerPassCardMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mWorkerPassCardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_WorkerPassCardListFragmentBuilder);
        }

        if (WorkerPassCardDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mWorkerPassCardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_WorkerPassCardDetailFragmentBuilder);
        }

        if (WorkerPassCardCreatorFragment.PAGE_TAG.equals(mPageTag)) {
            mWorkerPassCardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_WorkerPassCardCreatorFragmentBuilder);
        }

        // The builder was recreated from the parcel, so it gets this activity as its context
        // before it clears the fragment stack and shows its page.
        mWorkerPassCardFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // The registered fragment may consume the back press, for example to close its own UI;
        // only when it does not is the page closed.
        if (callOnBackPressed()) {
            return;
        }

        closeCurrentPage();
    }

    public void closeCurrentPage () {
        // With the threshold at 1 and only the root page on the stack, 1 <= 1 finishes the
        // activity instead of leaving an empty container. With two entries, super pops the top
        // fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the default handling; it is dropped if no fragment is registered or the
        // registered one has been collected.
        callOnActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void setCurrentFragment(final WorkerPassCardBaseView fragment) {
        // Only the most recently registered fragment receives back presses and activity results.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        WorkerPassCardBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment == null) {
            return;
        }
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }
        WorkerPassCardBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null && fragment.onBackPressed()) {
            return true;
        }
        return false;
    }

    @Override
    public void pageBack() {
        // Unlike onBackPressed, this skips the fragment's own back handling and closes the page
        // directly.
        closeCurrentPage();
    }

    @Override
    public WorkerPassCardTitleBarView getWorkerPassCardToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitWorkerPassCardModule() {
        // Opens MainActivity; this activity is not finished here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(final int clearBackPageCount) {
        // The number of pages to clear is handled at application level, not through this
        // activity's fragment stack.
        AppApplication.goBackPage(clearBackPageCount);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showWorkerPassCardListPage(final Context context, final T fragment) {
        // These interface methods let fragments open pages through the container using the same
        // static start methods.
        return WorkerPassCardActivity.startWorkerPassCardListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showWorkerPassCardDetailPage(final Context context, final T fragment, final String passGuid) {
        return WorkerPassCardActivity.startWorkerPassCardDetailPage(context, fragment, passGuid);
    }
}
