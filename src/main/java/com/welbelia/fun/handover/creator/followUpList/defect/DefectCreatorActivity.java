/*
 * Hosts one of several defect pages inside a single activity, choosing which one by a page tag
 * carried in the launch intent. The starters build an intent through ABuilder, which packs the tag
 * and the page builders under fixed extra keys, and the result-returning variants hand that intent
 * to RxActivityResult so the calling fragment receives an Observable of the result. On create, the
 * activity reads the tag, binds the toolbar and ViewAnimator, then takes the matching builder from
 * the intent and has it display its fragment. Back presses and activity results go first to the
 * fragment registered through setCurrentFragment, held by a weak reference; otherwise the back
 * stack depth decides between popping a page and finishing.
 */
package com.welbelia.fun.handover.creator.followUpList.defect;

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

import com.welbelia.fun.handover.creator.followUpList.FulBaseCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.view.base.DefectTitleBarManager;
import com.welbelia.fun.handover.creator.followUpList.defect.view.page.DefectDetailFragment;
import com.welbelia.fun.handover.creator.followUpList.defect.view.page.DefectDetailListFragment;
import com.welbelia.fun.handover.creator.followUpList.defect.view.page.DefectSubmitWayDetailFragment;
import com.welbelia.fun.handover.creator.followUpList.defectState.view.page.DefectStateListFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairTitleBarView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class DefectCreatorActivity extends FulBaseCreatorActivity implements RepairContainerView {
    /**
     * Threshold used by closeCurrentPage: at or below this many back stack entries the activity
     * finishes instead of popping. It is public, static and not final, so any assignment changes
     * the behaviour of every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

// ==========================================================================
// ==============      Static Factory   methods
// ==========================================================================

    //State list
    public static void startDefectStateListPage(Context context) {
        // Uses a no-argument state list builder and starts the page with the caller's context, so
        // no result comes back to the caller.
        new ABuilder(context, DefectStateListFragment.PAGE_TAG)
                .setRepairListFragmentBuilder(new DefectStateListFragment.Builder())
                .displayActivity();
    }

    //StartDefectSubmitWay Detail
    public static void startDefectSubmitWayDetail(Context context) {
        new ABuilder(context, DefectSubmitWayDetailFragment.PAGE_TAG)
                .setDefectSubmitWayDetailFragmentBuilder(new DefectSubmitWayDetailFragment.Builder(context))
                .displayActivity();
    }

    //StartDefect Detail
    public static void startDetail(Context context, String defectId) {
        // Passes an empty string as the third builder argument, whereas the result-returning
        // overload below forwards a real carId.
        new ABuilder(context, DefectDetailFragment.PAGE_TAG)
                .setRepairDetailFragmentBuilder(new DefectDetailFragment.Builder(context, defectId, ""))
                .displayActivity();
    }

    //StartDefect Detail for result return
    public static <T extends Fragment> Observable<Result<T>> startDetail(Context context, T fragment, String defectId, String carId) {
        // getIntent is private to ABuilder but reachable here because ABuilder is nested in this
        // class; the intent is only built, and RxActivityResult launches it for the given
        // fragment.
        Intent intent = new ABuilder(context, DefectDetailFragment.PAGE_TAG)
                .setRepairDetailFragmentBuilder(new DefectDetailFragment.Builder(context, defectId, carId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    //StartDefect Detail list for result return
    public static <T extends Fragment> Observable<Result<T>> startDetailList(Context context, T fragment, String parentDefectId) {
        // parentDefectId becomes the detail list builder's second argument, the same slot that
        // showVaOwnerInfo fills with deliverId.
        Intent intent = new ABuilder(context, DefectDetailListFragment.PAGE_TAG)
                .setRepairDetailListFragmentBuilder(new DefectDetailListFragment.Builder(context, parentDefectId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);

    }

    /**
     * The state list page here is configured by car, check point and template ids, unlike the
     * no-argument starter above.
     */
    public static <T extends Fragment> Observable<Result<T>> startDefectStateListPage(Context context, T fragment, String carId, String checkPointId, String templateId) {
        Intent intent = new ABuilder(context, DefectStateListFragment.PAGE_TAG)
                .setRepairListFragmentBuilder(new DefectStateListFragment.Builder(context, carId, checkPointId, templateId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * Opens the same detail list page as startDetailList, using deliverId as the builder's id
     * argument.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showVaOwnerInfo(Context context, T fragment, String deliverId, DefectBean defectBean) {
        Intent intent = new ABuilder(context, DefectDetailListFragment.PAGE_TAG)
                .setRepairDetailListFragmentBuilder(new DefectDetailListFragment.Builder(context, deliverId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * Every intent from getIntent carries all four builder extras, and the unset ones are put as
     * null. The activity reads only the extra whose key matches the page tag, so the tag and the
     * builder that was set must agree.
     */
    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_RepairListFragmentBuilder = "EXTRA_RepairListFragmentBuilder";
        public static final String EXTRA_RepairDetailFragmentBuilder = "EXTRA_RepairDetailFragmentBuilder";
        public static final String EXTRA_DefectSubmitWayDetailFragmentBuilder = "EXTRA_DefectSubmitWayDetailFragmentBuilder";
        public static final String EXTRA_DefectDetailListFragmentBuilder = "EXTRA_DefectDetailListFragmentBuilder";

        /**
         * Package-private, unlike the other fields, and written only by the constructor.
         */
        String mPageTag;
        private Context mContext;
        private boolean mFlagActivityNewTask;
        //Page Builder
        private DefectStateListFragment.Builder mRepairListFragmentBuilder;
        private DefectDetailFragment.Builder mRepairDetailFragmentBuilder;
        private DefectSubmitWayDetailFragment.Builder mDefectSubmitWayDetailFragmentBuilder;
        private DefectDetailListFragment.Builder mDefectDetailListFragmentBuilder;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * Optional here, because getIntent also adds NEW_TASK on its own whenever the context is
         * not an Activity.
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
         * context such as an application or service, so the flag is added in that case even if it
         * was not requested. The builders placed here are read back with getParcelableExtra in
         * showFragmentUi.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, DefectCreatorActivity.class);
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_RepairListFragmentBuilder, mRepairListFragmentBuilder);
            intent.putExtra(EXTRA_RepairDetailFragmentBuilder, mRepairDetailFragmentBuilder);
            intent.putExtra(EXTRA_DefectDetailListFragmentBuilder, mDefectDetailListFragmentBuilder);
            intent.putExtra(EXTRA_DefectSubmitWayDetailFragmentBuilder, mDefectSubmitWayDetailFragmentBuilder);
            return intent;

        }


        public ABuilder setRepairListFragmentBuilder(DefectStateListFragment.Builder RepairListFragmentBuilder) {
            mRepairListFragmentBuilder = RepairListFragmentBuilder;
            return this;
        }

        public ABuilder setRepairDetailFragmentBuilder(DefectDetailFragment.Builder RepairDetailFragmentBuilder) {
            mRepairDetailFragmentBuilder = RepairDetailFragmentBuilder;
            return this;
        }

        public ABuilder setRepairDetailListFragmentBuilder(DefectDetailListFragment.Builder defectDetailListFragmentBuilder) {
            mDefectDetailListFragmentBuilder = defectDetailListFragmentBuilder;
            return this;
        }


        public ABuilder setDefectSubmitWayDetailFragmentBuilder(DefectSubmitWayDetailFragment.Builder DefectSubmitWayDetailFragmentBuilder) {
            mDefectSubmitWayDetailFragmentBuilder = DefectSubmitWayDetailFragmentBuilder;
            return this;
        }
    }

// ==========================================================================
// =============     VIEW   LifeCycle
// ==========================================================================

    public Toolbar mToolbar;


    private String mPageTag;
    private DefectTitleBarManager mToolBarManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // When a second instance is opened from the launcher with ACTION_MAIN over an existing
        // task, it finishes at once so it is not stacked on top. Any other non-root launch is only
        // logged and goes ahead.
        if (!isTaskRoot()) {
            Intent intent = getIntent();

            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root." + "  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }

        setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.ful_creator_defect_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The order matters: initData supplies mPageTag and initView binds mToolbar and
        // mViewAnimator, and AfterViews needs all three.
        initData();
        initView();
        AfterViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // The tag must equal one of the four PAGE_TAG constants tested in showFragmentUi, because
        // that method dereferences the builder the tag selects.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }


    public ViewAnimator mViewAnimator;


    private void initView() {
        mToolbar = (Toolbar) findViewById(com.welbelia.fun.handover.staff.R.id.toolbar_repair_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(com.welbelia.fun.handover.staff.R.id.ViewAnimator_repair_activity_main);
    }

// ==========================================================================
// ==============  AfterViews
// ==========================================================================

    void AfterViews() {
        // The title starts empty. The navigation arrow calls onBackPressed, so it gets the same
        // fragment-first handling as the hardware back key, and the debounced listener keeps rapid
        // taps from firing repeatedly.
        mToolBarManager = new DefectTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                DefectCreatorActivity.this.onBackPressed();
            }
        });
        showFragmentUi();

    }

// ======================
// ======================   UI
// ======================
    public void showFragmentUi() {
        // Shows the animator's second child (index 1) before the fragment is displayed.
        mViewAnimator.setDisplayedChild(1);
        // The four checks are independent. Each reads its extra as the common
        // RepairFragmentBuilder type, so the code that follows does not care which page was
        // chosen.
        if (DefectStateListFragment.PAGE_TAG.equals(mPageTag)) {
            mRepairFragmentBuilder = (RepairFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_RepairListFragmentBuilder);
        }

        if (DefectDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mRepairFragmentBuilder = (RepairFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_RepairDetailFragmentBuilder);
        }


        if (DefectSubmitWayDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mRepairFragmentBuilder = (RepairFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_DefectSubmitWayDetailFragmentBuilder);
        }


        if (DefectDetailListFragment.PAGE_TAG.equals(mPageTag)) {
            mRepairFragmentBuilder = (RepairFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_DefectDetailListFragmentBuilder);
        }

        // The builder was rebuilt from the intent, so it is given this activity as its context,
        // then the fragment stack is cleared and its page is displayed, leaving it as the only
        // page.
        mRepairFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }


// ===================================================================
// ================    Override
// ===================================================================

    @Override
    public void onBackPressed() {
        // The registered fragment may consume the press, for example to close something of its
        // own. Only when it declines does page navigation happen.
        if (callOnBackPressed())
            return;
        closeCurrentPage();
    }

    @Override
    public void closeCurrentPage() {
        // Example with the threshold at 1: with one entry, the first page, the activity finishes;
        // with two entries, super.onBackPressed pops the top fragment. Calling super here skips
        // this class's override, so the fragment is not asked a second time.
        final int backStack = this.getSupportFragmentManager().getBackStackEntryCount();
        if (backStack <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base activity handles the result before the registered fragment
        // gets it.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

// ===================================================================
// ================    Fragment   adapt
// ===================================================================

    private WeakReference<RepairBaseFragment> mCurrentFragmentWeakRef;

    @Override
    public void setCurrentFragment(RepairBaseFragment newCurrentFragment) {
        // Each call replaces the previous reference, so only the latest registered fragment
        // receives back presses and results. The weak reference does not keep a discarded fragment
        // alive.
        mCurrentFragmentWeakRef = new WeakReference<RepairBaseFragment>(newCurrentFragment);
    }

    /**
     * If no fragment has registered yet, or the registered one has been collected, the result is
     * dropped without notice.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        final WeakReference<RepairBaseFragment> currentFragmentWeakRef = mCurrentFragmentWeakRef;
        if (currentFragmentWeakRef == null) {
            return;
        }
        final RepairBaseFragment currentFragment = currentFragmentWeakRef.get();
        if (currentFragment == null) {
            return;
        }
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when a live fragment is registered and its own onBackPressed reports that
     * it consumed the press.
     */
    private boolean callOnBackPressed() {
        final WeakReference<RepairBaseFragment> currentFragmentWeakRef = mCurrentFragmentWeakRef;
        if (currentFragmentWeakRef == null)
            return false;
        final RepairBaseFragment currentFragment = currentFragmentWeakRef.get();
        if (currentFragment == null)
            return false;

        if (currentFragment.onBackPressed())
            return true;

        return false;
    }

    /**
     * Assigned in showFragmentUi from the intent extra that matches the page tag.
     */
    private RepairFragmentBuilder mRepairFragmentBuilder;


    /**
     * Returns the manager created in AfterViews. Before onCreate reaches AfterViews, the value is
     * still null.
     */
    @Override
    public RepairTitleBarView getRepairToolBarView() {
        return mToolBarManager;
    }
}
