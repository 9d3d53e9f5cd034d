/*
 * Hosts the handover point pages in one portrait activity. A static starter builds an intent
 * holding a page tag and a parcelable fragment builder, and onCreate reads them back and lets that
 * builder display its fragment. The shown fragment registers itself through setCurrentFragment,
 * and the activity forwards back presses and activity results to it through a weak reference. The
 * Rx starters return an observable of the started page's result for the calling fragment.
 */
package com.welbelia.fun.prehandover.creator.prehandoverpoint.impl;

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
import com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointBaseView;
import com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointContainerView;
import com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointTitleBarView;
import com.welbelia.prehandover.creator.prehandoverpoint.view.base.BasePrehandoverPointFragmentBuilder;
import com.welbelia.prehandover.creator.prehandoverpoint.view.base.PrehandoverPointTitleBarManager;
import com.welbelia.prehandover.creator.prehandoverpoint.view.page.PrehandoverPointDetailFragment;
import com.welbelia.prehandover.creator.prehandoverpoint.view.page.PrehandoverPointMultiListFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class PrehandoverPointActivity extends AppBaseActivity implements PrehandoverPointContainerView {
    /**
     * Back-stack depth at or below which closeCurrentPage finishes the activity instead of popping
     * a fragment; it is public and non-final, so any code can change it for every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    private PrehandoverPointTitleBarManager mToolBarManager;
    private String mPageTag;
    /**
     * Held weakly so the activity does not keep a registered fragment alive; it is null until a
     * fragment calls setCurrentFragment.
     */
    private WeakReference<PrehandoverPointBaseView> mCurrentFragmentWeakRef;
    private BasePrehandoverPointFragmentBuilder mPrehandoverPointFragmentBuilder;

    /**
     * Fire-and-forget start of the list page; no result is delivered back.
     */
    public static void startPrehandoverPointListPage(Context context) {
        new ABuilder(context, PrehandoverPointMultiListFragment.PAGE_TAG).setPrehandoverPointListFragmentBuilder(new PrehandoverPointMultiListFragment.Builder())
                .displayActivity();
    }

    /**
     * Builds the same intent as the void variant, but starts it through RxActivityResult on the
     * given fragment, so the caller can subscribe to the page's result.
     */
    public static <T extends Fragment> Observable<Result<T>> startPrehandoverPointListPage(Context context, T fragment) {
        Intent intent = new ABuilder(context, PrehandoverPointMultiListFragment.PAGE_TAG).setPrehandoverPointListFragmentBuilder(new PrehandoverPointMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startPrehandoverPointDetailPage(Context context, String pointId) {
        new ABuilder(context, PrehandoverPointDetailFragment.PAGE_TAG).setPrehandoverPointDetailFragmentBuilder(new PrehandoverPointDetailFragment.Builder(context, pointId))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startPrehandoverPointDetailPage(Context context, T fragment, String pointId) {
        Intent intent = new ABuilder(context, PrehandoverPointDetailFragment.PAGE_TAG).setPrehandoverPointDetailFragmentBuilder(new PrehandoverPointDetailFragment.Builder(context, pointId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this activity is not the task root and was started as a launcher entry (MAIN action
        // with LAUNCHER category), it finishes at once instead of stacking a second copy on the
        // existing task; any other non-root start only logs and continues.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;

            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intentAction);
            }
        }

        // The layout and the view ids come from R classes of different packages; initView only
        // finds the views if those ids exist in this layout.
        setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.prehandoverpoint_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Order matters: initData must read the page tag before afterViews calls showFragmentUi,
        // and initView must find the toolbar before the title bar manager wraps it.
        initData();
        initView();
        afterViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(com.welbelia.handoverv2.creator.R.id.toolbar_prehandoverpoint_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(com.welbelia.handoverv2.creator.R.id.ViewAnimator_prehandoverpoint_activity_main);
    }

    void afterViews() {
        mToolBarManager = new PrehandoverPointTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");
        // The navigation icon goes through the same back handling as the system back key, so the
        // current fragment can consume it first.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                PrehandoverPointActivity.this.onBackPressed();
            }
        });
        showFragmentUi();
    }

    public void showFragmentUi() {
        //调整为fragment页面
        mViewAnimator.setDisplayedChild(1);
        // Only the extra matching the page tag is read, though the intent carries both builder
        // extras; the static starters set just one of them, so the other is null.
        if(PrehandoverPointMultiListFragment.PAGE_TAG.equals(mPageTag)){
            mPrehandoverPointFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PrehandoverPointListFragmentBuilder);
        }
        if (PrehandoverPointDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mPrehandoverPointFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PrehandoverPointDetailFragmentBuilder);
        }

        // Requires mPageTag to name one of the two pages; otherwise, on the first display, the
        // builder field is still null when it is used here.
        mPrehandoverPointFragmentBuilder.setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // The current fragment may consume the back press; only when it returns false, or when no
        // fragment is registered, does the activity close a page.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // With BACK_STACK_ENTRY_COUNT at 1, one entry (the first page) finishes the activity,
        // while two entries pop back to the first page.
        if (this.getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after super, so the registered page is handed every result this activity
        // receives, whatever the request code.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(PrehandoverPointBaseView fragment) {
        mCurrentFragmentWeakRef = new WeakReference<PrehandoverPointBaseView>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode,
                                      Intent data) {
        // Nothing is forwarded before a fragment registers, or after the registered one has been
        // garbage-collected.
        if (mCurrentFragmentWeakRef == null) return;
        PrehandoverPointBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            PrehandoverPointBaseView fragment = mCurrentFragmentWeakRef.get();
            if (fragment != null && fragment.onBackPressed())
                return true;
        }
        return false;
    }

    @Override
    public void pageBack() {
        // Takes the same path as an unconsumed back press, but without asking the fragment first.
        closeCurrentPage();
    }

    @Override
    public PrehandoverPointTitleBarView getPrehandoverPointToolBarView() {
        // Returns the manager built in afterViews; it is null if called before onCreate reaches
        // that step.
        return mToolBarManager;
    }


    @Override
    public void exitPrehandoverPointModule() {
        // Leaves the module by starting the main activity; this activity itself is not finished
        // here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int pageNum) {
        AppApplication.goBackPage(pageNum);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverPointListPage(Context context, T fragment) {
        return startPrehandoverPointListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverPointDetailPage(Context context, T fragment, String pointId) {
        return startPrehandoverPointDetailPage(context, fragment, pointId);
    }

    /**
     * Collects the page tag and that page's fragment builder; the builders go in as parcelable
     * extras, which showFragmentUi reads back under the same keys.
     */
    public static class ABuilder {
        /**
         * Extra keys shared with initData and showFragmentUi; changing one side without the other
         * leaves the page unresolved.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_PrehandoverPointListFragmentBuilder = "EXTRA_PrehandoverPointListFragmentBuilder";
        static final String EXTRA_PrehandoverPointDetailFragmentBuilder = "EXTRA_PrehandoverPointDetailFragmentBuilder";
        String mPageTag;
        private Context mContext;
        private boolean mFlagActivityNewTask;
        private PrehandoverPointMultiListFragment.Builder mPrehandoverPointListFragmentBuilder;
        private PrehandoverPointDetailFragment.Builder mPrehandoverPointDetailFragmentBuilder;

        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, PrehandoverPointActivity.class);
            // A non-activity context, such as the application context, has no task to join, so
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting from it.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Both builder extras are always written; a builder that was never set goes in as
            // null.
            intent.putExtra(EXTRA_PrehandoverPointListFragmentBuilder, mPrehandoverPointListFragmentBuilder);
            intent.putExtra(EXTRA_PrehandoverPointDetailFragmentBuilder, mPrehandoverPointDetailFragmentBuilder);
            return intent;
        }

        ABuilder setPrehandoverPointListFragmentBuilder(PrehandoverPointMultiListFragment.Builder prehandoverPointListFragmentBuilder) {
            mPrehandoverPointListFragmentBuilder = prehandoverPointListFragmentBuilder;
            return this;
        }

        ABuilder setPrehandoverPointDetailFragmentBuilder(PrehandoverPointDetailFragment.Builder prehandoverPointDetailFragmentBuilder) {
            mPrehandoverPointDetailFragmentBuilder = prehandoverPointDetailFragmentBuilder;
            return this;
        }
    }
}
