/*
 * Hosts the pre-defect creator pages in one Activity, choosing which page to show from a page tag
 * passed in the launching Intent. The static start methods use ABuilder to pack the tag and one
 * page's fragment builder into the Intent. onCreate then reads the tag back, picks the matching
 * builder and has it clear the fragment stack and display its page. Fragments register themselves
 * through setCurrentFragment, and the Activity forwards back presses and activity results to
 * whichever one registered last. Toolbar navigation goes through the same back path.
 */
package com.welbelia.fun.prehandover.creator.defect;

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

import com.welbelia.fun.prehandover.creator.BasePrehandoverCreatorActivity;
import com.welbelia.fun.prehandover.creator.defect.view.page.PreDefectCreatorDetailFragment;
import com.welbelia.fun.prehandover.creator.defectCreator.prehandoverMatter.PrehandoverCreatorMatterEditionFragment;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectContainerView;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectTitleBarView;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.prehandover.creator.defect.view.base.PreDefectCreatorTitleBarManager;
import com.welbelia.prehandover.creator.defect.view.page.PreDefectCreatorDetailListFragment;
import com.welbelia.prehandover.creator.defect.view.page.PreDefectCreatorSubmitWayDetailFragment;
import com.welbelia.prehandover.creator.defectstate.page.PreDefectCreatorStateListFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Acts as the container for pre-defect fragments. It gives them a title bar manager and routes
 * lifecycle callbacks to the current fragment.
 */
public class PreDefectCreatorActivity extends BasePrehandoverCreatorActivity implements PreDefectContainerView {

    /**
     * Back-stack size at or below which a back press finishes the Activity instead of popping a
     * fragment. With the default of 1, only the first page remains, so closing it leaves the
     * screen.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    public Toolbar mToolbar;


    public ViewAnimator mViewAnimator;
    private PreDefectCreatorTitleBarManager mToolBarManager;
    private PreDefectFragmentBuilder mPreDefectFragmentBuilder;

    /**
     * Held weakly so the Activity does not keep a removed fragment in memory. Once the fragment is
     * collected, back and result forwarding are skipped.
     */
    private WeakReference<PreDefectBaseFragment> mCurrentFragmentWeakRef;

    /**
     * Filled in initData from the launching Intent. showFragmentUi compares it against each page's
     * PAGE_TAG.
     */
    private String mPageTag;

    /**
     * Fire-and-forget launch of the state list page. No result is returned to the caller.
     */
    public static void start(Context context){
        new ABuilder(context,
                PreDefectCreatorStateListFragment.PAGE_TAG).
                setPreDefectListFragmentBuilder(
                        new PreDefectCreatorStateListFragment.Builder()).
                displayActivity();
    }

    /**
     * Fire-and-forget launch of the submit-way detail page. Its fragment builder needs the
     * context.
     */
    public static void startPreDefectSubmitWayDetail(Context context){
        new ABuilder(context,
                PreDefectCreatorSubmitWayDetailFragment.PAGE_TAG).
                setPreDefectSubmitWayDetailFragmentBuilder(
                        new PreDefectCreatorSubmitWayDetailFragment.Builder(context)).
                displayActivity();
    }

    /**
     * Fire-and-forget launch of the detail page with the given title and content text.
     */
    public static void startDetail(
            Context context,
            String detailTitle,
            String detailContent){
        new ABuilder(context,
                PreDefectCreatorDetailFragment.PAGE_TAG).
                setPreDefectDetailFragmentBuilder(
                        new PreDefectCreatorDetailFragment.Builder(
                                context,
                                detailTitle,
                                detailContent)).
                displayActivity();
    }

    /**
     * Same detail page as the plain startDetail, but launched through RxActivityResult on the
     * calling fragment. The returned Observable emits the Result when the launched Activity
     * finishes, and nothing happens until it is subscribed.
     */
    public static <T extends Fragment> Observable<Result<T>> startDetail(
            Context context,
            T fragment,
            String detailTitle,
            String detailContent){
        Intent intent = new ABuilder(
                context,
                PreDefectCreatorDetailFragment.PAGE_TAG).
                setPreDefectDetailFragmentBuilder(
                        new PreDefectCreatorDetailFragment.Builder(
                                context,
                                detailTitle,
                                detailContent)).
                getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Launches the detail list page for a result in the same way as the fragment variant of
     * startDetail. The list title is handed to the page's builder.
     */
    public static <T extends Fragment> Observable<Result<T>> startDetailList(
            Context context,
            T fragment,
            String detailListTitle){
        Intent intent = new ABuilder(
                context,
                PreDefectCreatorDetailListFragment.PAGE_TAG).
                setPreDefectDetailListFragmentBuilder(
                        new PreDefectCreatorDetailListFragment.Builder(
                                context,
                                detailListTitle)).
                getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    private static <T extends Fragment> Observable<Result<T>> start(
            Context context,
            T fragment){
        Intent intent = new ABuilder(
                context,
                PreDefectCreatorStateListFragment.PAGE_TAG).
                setPreDefectListFragmentBuilder(
                        new PreDefectCreatorStateListFragment.Builder()).
                getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Unlike the start methods, this does not go through ABuilder. It lets the matter edition
     * fragment's own builder display itself.
     */
    @Override
    public void startPrehandoverCreatorMatterEditionFragment(
            Context context,
            String preDefectID,
            boolean isEditable,
            String preDefectState,
            String preDefectCreatorStack,
            String preDefectMainCategory,
            WorkTrayObj workTrayObj,
            String preDefectPathKey,
            String preDefectPathValue){
        //创建或编辑检查事项
        new PrehandoverCreatorMatterEditionFragment.Builder(
                context,
                preDefectID,
                isEditable,
                preDefectState,
                preDefectCreatorStack,
                preDefectMainCategory,
                workTrayObj,
                preDefectPathKey,
                preDefectPathValue).
            display();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher Intent (MAIN action plus LAUNCHER category) that arrives when this Activity
        // is not the task root would stack a second copy on an existing task. In that case it
        // finishes at once and returns before any layout is set. Any other non-root launch only
        // logs and continues.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                //Main Activity is not the root.  Finishing Main Activity instead of launching.
                android.util.Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                //Main Activity is not the root
                android.util.Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }


        setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.prehandover_creator_defect_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters here. initData sets mPageTag, which showFragmentUi reads, and initView
        // finds mToolbar and mViewAnimator, which AfterViews uses.
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // The literal key matches ABuilder.EXTRA_PAGE_TAG. A missing extra gives null, and null
        // matches none of the page tags.
        mPageTag = getIntent().getStringExtra("EXTRA_PAGE_TAG");

    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(com.welbelia.fun.handover.staff.R.id.toolbar_repair_title_bar);

        mViewAnimator = (ViewAnimator) findViewById(com.welbelia.fun.handover.staff.R.id.ViewAnimator_repair_activity_main);

    }

    /**
     * Sets up the title bar with an empty title, then shows the page chosen by the launch tag.
     */
    void AfterViews() {

        mToolBarManager = new PreDefectCreatorTitleBarManager(
                this,mToolbar);
        mToolBarManager
                .init()
                .setTitle("");

        // The debounced listener drops rapid repeat taps. It sends the toolbar arrow through
        // onBackPressed, so the current fragment gets a chance to consume it first.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                PreDefectCreatorActivity.this.onBackPressed();
            }
        });


        showFragmentUi();
    }

    /**
     * The page tag must be one of the four tags below, because only a match assigns
     * mPreDefectFragmentBuilder before it is used. For example, startDetail puts
     * PreDefectCreatorDetailFragment.PAGE_TAG in the Intent, so only the detail builder extra is
     * read.
     */
    public void showFragmentUi() {
        //显示页面
        mViewAnimator.setDisplayedChild(1);

        // Each check reads only the builder extra for its own tag. ABuilder writes all four
        // extras, and those that were never set carry null.
        if (PreDefectCreatorStateListFragment.PAGE_TAG.equals(mPageTag)) {
            this.mPreDefectFragmentBuilder =
                    (PreDefectFragmentBuilder) getIntent().
                            getParcelableExtra(
                                    ABuilder.EXTRA_PreDefectListFragmentBuilder);
        }
        if (PreDefectCreatorDetailFragment.PAGE_TAG.equals(mPageTag)) {
            this.mPreDefectFragmentBuilder =
                    (PreDefectFragmentBuilder) getIntent().
                            getParcelableExtra(
                                    ABuilder.EXTRA_PreDefectDetailFragmentBuilder);
        }
        if (PreDefectCreatorSubmitWayDetailFragment.PAGE_TAG.equals(mPageTag)) {
            this.mPreDefectFragmentBuilder =
                    (PreDefectFragmentBuilder) getIntent().
                            getParcelableExtra(
                                    ABuilder.EXTRA_PreDefectSubmitWayDetailFragmentBuilder);
        }
        if (PreDefectCreatorDetailListFragment.PAGE_TAG.equals(mPageTag)) {
            this.mPreDefectFragmentBuilder =
                    (PreDefectFragmentBuilder) getIntent().
                            getParcelableExtra(
                                    ABuilder.EXTRA_PreDefectDetailListFragmentBuilder);
        }

        // The unparcelled builder has no live Context, so this Activity is attached first.
        // Clearing the stack ensures the displayed page becomes the bottom entry that
        // closeCurrentPage counts.
        this.mPreDefectFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    /**
     * Gives the current fragment the first chance to handle back. It falls back to closing or
     * popping the page only when the fragment returns false or is absent.
     */
    @Override
    public void onBackPressed() {
        //execute page Backward
        if (callOnBackPressed()){
            return;
        }

        // default go back
        closeCurrentPage();
    }

    @Override
    public void closeCurrentPage() {
        // For example, with one back-stack entry the count is 1 and 1 <= 1, so the Activity
        // finishes. With two entries, the superclass back handling pops the top fragment and keeps
        // the Activity open.
        if (this.getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(
                requestCode, resultCode, data);

        // Results delivered to the Activity are also passed to the registered fragment. That
        // fragment is not necessarily the one that started the request.
        callOnActivityResult(
                requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(PreDefectBaseFragment fragment) {
        // Replaces any earlier registration, so only the most recently set fragment receives
        // forwarded callbacks.
        this.mCurrentFragmentWeakRef = new WeakReference<PreDefectBaseFragment>(fragment);
    }

    /**
     * Does nothing if no fragment has ever registered or if the registered one has been collected.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null){
            return;
        }

        PreDefectBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (fragment == null){
            return;
        }else {
            fragment.onActivityResult(
                    requestCode,
                    resultCode,
                    data);
        }
    }

    /**
     * Returns true only when a live registered fragment reports that it consumed the back press.
     * Otherwise it returns false, and the caller applies the default close.
     */
    private boolean callOnBackPressed() {

        if (mCurrentFragmentWeakRef != null){
            PreDefectBaseFragment fragment = mCurrentFragmentWeakRef.get();
            if (fragment != null){
                return fragment.onBackPressed();
            }
        }

        return false;
    }

    @Override
    public PreDefectTitleBarView getPreDefectToolBarView() {
        return mToolBarManager;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectRemarkList(Context context, T baseFragment, PreDefectBean preDefectItem, String tag) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDetail(Context context, T baseFragment, String tag, String value) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitEvaluate(Context context, T baseFragment, String preDefectPathKey, PreDefectBean preDefectItem, String preDefectPathValue) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitCheck(Context context, T baseFragment, PreDefectBean preDefectItem, String pathKey) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitRemark(Context context, T baseFragment, String preDefectPathKey, String preDefectPathValue) {
        return null;
    }

    /**
     * Builds the Intent that launches this Activity. It carries a page tag plus the builder for
     * that page, and each builder is written as an Intent extra and read back with
     * getParcelableExtra.
     */
    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        public static final String EXTRA_PreDefectListFragmentBuilder = "EXTRA_PreDefectListFragmentBuilder";
        public static final String EXTRA_PreDefectDetailFragmentBuilder = "EXTRA_PreDefectDetailFragmentBuilder";
        public static final String EXTRA_PreDefectDetailListFragmentBuilder = "EXTRA_PreDefectDetailListFragmentBuilder";
        public static final String EXTRA_PreDefectSubmitWayDetailFragmentBuilder = "EXTRA_PreDefectSubmitWayDetailFragmentBuilder";

        private Context mContext;

        String mPageTag;

        /**
         * Set only through setFlagActivityNewTask. getIntent also adds the new-task flag on its
         * own when the context is not an Activity.
         */
        private boolean mFlagActivityNewTask;

        private PreDefectCreatorStateListFragment.Builder mPreDefectListFragmentBuilder;

        private PreDefectCreatorDetailFragment.Builder mPreDefectDetailFragmentBuilder;

        private PreDefectCreatorDetailListFragment.Builder mPreDefectDetailListFragmentBuilder;

        private PreDefectCreatorSubmitWayDetailFragment.Builder mPreDefectSubmitWayDetailFragmentBuilder;

        public ABuilder(Context context, String pageTag) {
            this.mContext = context;
            this.mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts the Activity directly from the stored context, so no result is delivered back.
         * The result variants call getIntent themselves and hand it to RxActivityResult.
         */
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * The Intent targets PreDefectCreatorActivity regardless of the page tag. The tag alone
         * decides which page onCreate shows.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, PreDefectCreatorActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an Activity from a
            // non-Activity context such as an application context. An Activity context needs it
            // only when requested.
            if (mFlagActivityNewTask == true || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            // All four builder extras are written every time. Only the one set by the caller is
            // non-null, and showFragmentUi reads just the extra that matches the tag.
            intent.putExtra(EXTRA_PreDefectListFragmentBuilder,mPreDefectListFragmentBuilder);
            intent.putExtra(EXTRA_PreDefectDetailFragmentBuilder,mPreDefectDetailFragmentBuilder);
            intent.putExtra(EXTRA_PreDefectDetailListFragmentBuilder,mPreDefectDetailListFragmentBuilder);
            intent.putExtra(EXTRA_PreDefectSubmitWayDetailFragmentBuilder,mPreDefectSubmitWayDetailFragmentBuilder);

            return intent;
        }

        public ABuilder setPreDefectListFragmentBuilder(PreDefectCreatorStateListFragment.Builder builder) {
            mPreDefectListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setPreDefectDetailFragmentBuilder(PreDefectCreatorDetailFragment.Builder builder) {
            mPreDefectDetailFragmentBuilder = builder;
            return this;
        }

        public ABuilder setPreDefectDetailListFragmentBuilder(PreDefectCreatorDetailListFragment.Builder builder) {
            mPreDefectDetailListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setPreDefectSubmitWayDetailFragmentBuilder(PreDefectCreatorSubmitWayDetailFragment.Builder builder) {
            mPreDefectSubmitWayDetailFragmentBuilder = builder;
            return this;
        }
    }
}
