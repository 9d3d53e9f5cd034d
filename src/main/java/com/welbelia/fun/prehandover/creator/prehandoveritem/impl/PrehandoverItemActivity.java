/*
 * Hosts the prehandover item list and detail pages as fragments inside one activity. The static
 * start methods build an Intent through ABuilder, which carries a page tag plus Parcelable
 * fragment builders as extras. onCreate later uses the tag to pick the matching builder and
 * display its fragment. The shown fragment registers itself through setCurrentFragment, and back
 * presses and activity results go to it first. When the fragment back stack is down to
 * BACK_STACK_ENTRY_COUNT entries or fewer, closing a page finishes the activity instead of
 * popping.
 */
package com.welbelia.fun.prehandover.creator.prehandoveritem.impl;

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

import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.fun.prehandover.creator.BasePrehandoverCreatorActivity;
import com.welbelia.fun.prehandover.creator.defectCreator.impl.PrehandoverCreatorActivity;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemBaseView;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemContainerView;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemTitleBarView;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.page.PrehandoverItemListFragment;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PreHandoverFloorPlanObj;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.prehandover.creator.prehandoveritem.view.base.BasePrehandoverItemFragmentBuilder;
import com.welbelia.prehandover.creator.prehandoveritem.view.base.PrehandoverItemTitleBarManager;
import com.welbelia.prehandover.creator.prehandoveritem.view.page.PrehandoverItemDetailFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * PrehandoverItemActivity
 */
public class PrehandoverItemActivity extends BasePrehandoverCreatorActivity implements PrehandoverItemContainerView {

    /**
     * Threshold for closeCurrentPage; with the value 1, a back stack holding only the first page
     * ends the activity rather than popping to an empty container.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    private String mPageTag;
    private PrehandoverItemTitleBarManager mToolBarManager;
    private BasePrehandoverItemFragmentBuilder mPrehandoverItemFragmentBuilder;
    /**
     * Weak, so this field alone does not keep a detached fragment from being collected; it is null
     * until setCurrentFragment is first called.
     */
    private WeakReference<PrehandoverItemBaseView> mCurrentFragmentWeakRef;

    /**
     * Fire-and-forget start of the list page; only the list builder is set, so the detail builder
     * extra travels as null.
     */
    public static void startPrehandoverItemListPage(Context context, String localProjectId, String localFloorId,
                                                    String localRoomId, String batchSn, String prehandoverBatchId, PreHandoverFloorPlanObj preHandoverFloorPlanObj,
                                                    PrehandoverPlace selectedPrehandoverPlace, String status) {

        new ABuilder(context, PrehandoverItemListFragment.PAGE_TAG)
                .setPrehandoverItemListFragmentBuilder(new PrehandoverItemListFragment.Builder(context, localProjectId, localFloorId, localRoomId, status, batchSn, prehandoverBatchId, preHandoverFloorPlanObj, selectedPrehandoverPlace))
                .displayActivity();
    }

    /**
     * Builds the same Intent as the method above but launches it through RxActivityResult on the
     * given fragment, so the caller receives this activity's result through the returned
     * Observable.
     */
    public static <T extends Fragment> Observable<Result<T>> startPrehandoverItemListPage(Context context, T fragment, String localProjectId, String localFloorId,
                                                                                          String localRoomId, String batchSn, String prehandoverBatchId, PreHandoverFloorPlanObj preHandoverFloorPlanObj,
                                                                                          PrehandoverPlace selectedPrehandoverPlace, String status) {
        Intent intent = new ABuilder(context, PrehandoverItemListFragment.PAGE_TAG)
                .setPrehandoverItemListFragmentBuilder(new PrehandoverItemListFragment.Builder(context, localProjectId, localFloorId, localRoomId, status, batchSn, prehandoverBatchId, preHandoverFloorPlanObj, selectedPrehandoverPlace))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Detail-page counterpart of the list start; only the item id is passed into the detail
     * fragment builder.
     */
    public static void startPrehandoverItemDetailPage(Context context, String prehandoverItemId) {
        new ABuilder(context, PrehandoverItemDetailFragment.PAGE_TAG)
                .setPrehandoverItemDetailFragmentBuilder(new PrehandoverItemDetailFragment.Builder(context, prehandoverItemId))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startPrehandoverItemDetailPage(Context context, T fragment, String prehandoverItemId) {
        Intent intent = new ABuilder(context, PrehandoverItemDetailFragment.PAGE_TAG)
                .setPrehandoverItemDetailFragmentBuilder(new PrehandoverItemDetailFragment.Builder(context, prehandoverItemId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Avoid multiple instances of application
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
        // The layout must be set before initView looks up views, and initData must run before
        // afterViews because showFragmentUi reads mPageTag.
        setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.prehandoveritem_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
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
        mToolbar = (Toolbar) findViewById(com.welbelia.handoverv2.creator.R.id.toolbar_prehandoveritem_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(com.welbelia.greateagle.ontolo.staff.R.id.ViewAnimator_prehandoveritem_activity_main);
    }

    void afterViews() {
        mToolBarManager = new PrehandoverItemTitleBarManager(this, mToolbar);
        // The toolbar title starts empty.
        mToolBarManager.init().setTitle("");

        // The navigation icon goes through onBackPressed, so the current fragment gets the first
        // chance to handle it, the same as with the hardware back button.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                PrehandoverItemActivity.this.onBackPressed();
            }
        });
        showFragmentUi();
    }

    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        // The page tag decides which Parcelable extra is read; for example, a list tag reads the
        // list builder and ignores the detail extra, which ABuilder put as null.
        if (PrehandoverItemListFragment.PAGE_TAG.equals(mPageTag)) {
            mPrehandoverItemFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PrehandoverItemListFragmentBuilder);
        }
        if (PrehandoverItemDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mPrehandoverItemFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PrehandoverItemDetailFragmentBuilder);
        }
        // The builder arrives from the Intent, so it is given this activity as its context before
        // the chain ends in display().
        mPrehandoverItemFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // A true return means the fragment consumed the back press, so the page is left open.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    @Override
    public void closeCurrentPage() {
        // Example: with one entry and BACK_STACK_ENTRY_COUNT 1, the activity finishes; with two
        // entries, super.onBackPressed pops the top fragment transaction instead.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Runs after super, so the activity's own handling finishes before the registered fragment
        // is told.
        callOnActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void setCurrentFragment(PrehandoverItemBaseView baseView) {
        mCurrentFragmentWeakRef = new WeakReference<>(baseView);
    }

    private void callOnActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // No fragment registered yet, or one already collected, means the result is dropped
        // without notice.
        if (null == mCurrentFragmentWeakRef) {
            return;
        }
        PrehandoverItemBaseView baseFragment = mCurrentFragmentWeakRef.get();
        if (baseFragment != null) {
            baseFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Returns false when no live fragment is registered, which lets onBackPressed fall through to
     * closeCurrentPage.
     */
    private boolean callOnBackPressed() {
        if (null != mCurrentFragmentWeakRef) {
            PrehandoverItemBaseView baseFragment = mCurrentFragmentWeakRef.get();
            if (baseFragment != null) {
                return baseFragment.onBackPressed();
            }
        }
        return false;
    }

    @Override
    public void pageBack() {
        // Unlike onBackPressed, this skips the fragment's back hook and goes straight to the
        // stack-count check.
        closeCurrentPage();
    }

    @Override
    public PrehandoverItemTitleBarView getPrehandoverItemToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitPrehandoverItemModule() {
        // Opens MainActivity; this call does not finish the current activity.
        MainActivity.start(this);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitRemark(Context context, T fragment, String prehandoverBatchId, String localBuildingId) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitCheck(Context context, T fragment, PreDefectBean preDefectBean, String prehandoverBatchId) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitEvaluate(Context context, T fragment, String prehandoverBatchId, PreDefectBean preDefectBean, String serviceCategoryId) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDetail(Context context, T fragment, String detailId, String moduleName) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectRemarkList(Context context, T fragment, PreDefectBean preDefectBean, String prehandoverBatchId) {
        return null;
    }

    @Override
    public void startPrehandoverCreatorMatterEditionFragment(Context context, String prehandoverBatchId, boolean matterPartIssued, String localBuildingId, String prehandoverItemId, String prehandoverItemDetailId, WorkTrayObj workTrayObj, String preItemPartEmployeeId, String contractId) {

    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverItemEdition(Context context, T fragment, WorkTrayObj workTray, PrehandoverItemBean prehandoverItemBean, String matterId, String matterClassId, String classId, String peculiarId, String peculiarName, String floorPlanName, String iconId) {
        // Forwards its arguments to PrehandoverCreatorActivity.startPrehandoverItemEdition, with
        // null inserted between peculiarName and floorPlanName, and returns that call's
        // Observable.
        return PrehandoverCreatorActivity.startPrehandoverItemEdition(context, fragment, workTray, prehandoverItemBean, matterId, matterClassId, classId, peculiarId, peculiarName, null, floorPlanName, iconId);
    }

    /**
     * Collects the page tag and the fragment builders, then turns them into an Intent for this
     * activity, either just built or also started.
     */
    public static class ABuilder {
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_PrehandoverItemListFragmentBuilder = "EXTRA_PrehandoverItemListFragmentBuilder";
        static final String EXTRA_PrehandoverItemDetailFragmentBuilder = "EXTRA_PrehandoverItemDetailFragmentBuilder";

        private Context mContext;
        String mPageTag;

        /**
         * Set only through setFlagActivityNewTask; getIntent also forces the flag for non-Activity
         * contexts.
         */
        private boolean mFlagActivityNewTask;
        private PrehandoverItemListFragment.Builder mPrehandoverItemListFragmentBuilder;
        private PrehandoverItemDetailFragment.Builder mPrehandoverItemDetailFragmentBuilder;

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
            Intent intent = new Intent(mContext, PrehandoverItemActivity.class);
            // Starting an activity from a non-Activity context, such as an application context,
            // needs FLAG_ACTIVITY_NEW_TASK; an Activity context gets the flag only when it was
            // asked for explicitly.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Both builder extras are always written, and the unset one is null; showFragmentUi
            // reads only the extra that matches the tag.
            intent.putExtra(EXTRA_PrehandoverItemListFragmentBuilder, mPrehandoverItemListFragmentBuilder);
            intent.putExtra(EXTRA_PrehandoverItemDetailFragmentBuilder, mPrehandoverItemDetailFragmentBuilder);
            return intent;
        }

        ABuilder setPrehandoverItemListFragmentBuilder(PrehandoverItemListFragment.Builder prehandoverItemListFragmentBuilder) {
            mPrehandoverItemListFragmentBuilder = prehandoverItemListFragmentBuilder;
            return this;
        }

        ABuilder setPrehandoverItemDetailFragmentBuilder(PrehandoverItemDetailFragment.Builder prehandoverItemDetailFragmentBuilder) {
            mPrehandoverItemDetailFragmentBuilder = prehandoverItemDetailFragmentBuilder;
            return this;
        }
    }
}
