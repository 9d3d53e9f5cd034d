/*
 * Hosts a group of page fragments in one portrait activity and picks which page to show from a
 * page tag carried in the launching intent. The static start methods build that intent through
 * ABuilder, which packs the tag together with a parcelable fragment builder. onCreate reads them
 * back, and goToFragment asks the matching builder to display its page. The Rx overloads launch
 * the same intent through RxActivityResult, so the result comes back to a calling fragment. Back
 * presses and toolbar navigation go first to the fragment registered through setCurrentFragment,
 * then to closePage, which either pops the back stack or clears FulDataManager's cache and
 * finishes.
 */
package com.welbelia.fun.handover.staff.followUpList.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.handover.staff.followUpList.defect.view.base.FulBaseActivity;
import com.welbelia.fun.handover.staff.followUpList.view.page.FulItemDetailFragment;
import com.welbelia.fun.handover.staff.followUpList.view.page.FulItemDetailFragmentV2;
import com.welbelia.fun.handover.staff.followUpList.view.page.FulMatterDetailFragment;
import com.welbelia.fun.handover.staff.followUpList.view.page.FulMatterEditionFragment;
import com.welbelia.fun.handover.staff.followUpList.view.page.FulMatterListFragment;
import com.welbelia.fun.handover.staff.followUpList.view.page.FulOwnerReportListFragment;
import com.welbelia.fun.handover.staff.followUpList.view.page.FulReportOwnerOpsFragment;
import com.welbelia.fun.handover.staff.followUpList.view.page.FulReportOwnerPicSelectFragment;
import com.welbelia.fun.handover.staff.followUpList.view.page.MatterRemarkCreatorFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaAndFulTipDialogView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Serves as the container that page fragments talk to through FulContainerView (toolbar,
 * current-fragment registration, pageBack). It also shows the tip dialog required by
 * HoaAndFulTipDialogView.
 */
public class FollowUpListActivity extends FulBaseActivity implements HoaAndFulTipDialogView, FulContainerView {

    /**
     * Back-stack depth that closePage treats as the root page: it pops entries only while the
     * count is above this value. The field is public, static and not final, so changing it affects
     * every instance.
     */
    public static int BACKSTACKENTRYCOUNT = 1;
    public Toolbar mToolbar;
    public TextView mFailTv;
    public ViewAnimator mViewAnimator;
    /**
     * Created in AfterViews, so getToolBarManager and getFulToolBarView return null if they are
     * called before onCreate reaches that step.
     */
    private FulToolBarManager mToolBarManager;
    private FulMatterListFragment.Builder mFulRecordListFragmentBuilder;
    private FulMatterDetailFragment.Builder mFulRecordDetailFragmentBuilder;
    /**
     * Read from the launching intent in initData and compared with each page's PAGE_TAG in
     * goToFragment. When the extra is absent this is null and no page is displayed.
     */
    private String mPageTag;
    /**
     * Held weakly so this activity does not keep a fragment alive. Once the fragment is collected,
     * back presses go straight to closePage.
     */
    private WeakReference<FulBaseFragment> mCurrentFragmentWeakRef;
    /**
     * Built anew on each showHoaAndFulTipDialog call, replacing the earlier one.
     */
    private AlertDialog mHoaTipDialog;

    /**
     * Opens the matter list page; dateFrom and dateTo are passed unchanged to the list fragment's
     * builder.
     */
    public static void start(Context context, String dateFrom, String dateTo) {
        new ABuilder(context, FulMatterListFragment.PAGE_TAG)
                .setHoaSelectionBuilder(new FulMatterListFragment.Builder(context, dateFrom, dateTo))
                .displayActivity();
    }

    /**
     * Opens one case's detail page. Its builder travels under
     * EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER and is read into mFulRecordDetailFragmentBuilder by
     * initData.
     */
    public static void startDefectDetail(Context context, String caseNo, String defectType) {
        new ABuilder(context, FulMatterDetailFragment.PAGE_TAG)
                .setFulRecordDetailFragmentBuilder(new FulMatterDetailFragment.Builder(context, caseNo, defectType))
                .displayActivity();
    }

    /**
     * Opens the editor with isDraft false; use the three-argument overload to choose the draft
     * mode.
     */
    public static void startDefectEditor(Context context, String caseNo) {
        startDefectEditor(context, caseNo, false);
    }

    /**
     * Opens the item detail page for one FulItem, which is handed to that page's builder.
     */
    public static void startFulItemDetail(Context context, FulItem fulItem) {
        new ABuilder(context, FulItemDetailFragment.PAGE_TAG)
                .setFulItemDetailFragmentBuilder(new FulItemDetailFragment.Builder(context, fulItem))
                .displayActivity();
    }

    public static void startFulOwnerReportList(Context context, String fulCaseNo, FulItem fulItem) {
        new ABuilder(context, FulOwnerReportListFragment.PAGE_TAG)
                .setFulOwnerReportListFragmentBuilder(new FulOwnerReportListFragment.Builder(context, fulCaseNo, fulItem))
                .displayActivity();
    }

    /**
     * Builds the same intent as the overload above, but instead of calling startActivity it starts
     * the intent through RxActivityResult for fragment. The returned Observable carries the
     * launched page's result back to that fragment.
     */
    public static <T extends Fragment> Observable<rx_activity_result.Result<T>> startFulOwnerReportList(Context context,
                                                                                                        T fragment,
                                                                                                        String fulCaseNo,
                                                                                                        FulItem fulItem) {
        Intent intent = new ABuilder(context, FulOwnerReportListFragment.PAGE_TAG)
                .setFulOwnerReportListFragmentBuilder(new FulOwnerReportListFragment.Builder(context, fulCaseNo, fulItem))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Opens the owner report operations page for one case and item number.
     */
    public static void startFulReportOwnerOps(Context context, String fulCaseNo, String fulItemNo) {
        new ABuilder(context, FulReportOwnerOpsFragment.PAGE_TAG)
                .setFulReportOwnerOpsFragmentBuilder(new FulReportOwnerOpsFragment.Builder(context, fulCaseNo, fulItemNo))
                .displayActivity();
    }

    /**
     * Result-returning form of the page above; the intent is identical, only the launch goes
     * through RxActivityResult on fragment.
     */
    public static <T extends Fragment> Observable<rx_activity_result.Result<T>> startFulReportOwnerOps(Context context,
                                                                                                       T fragment,
                                                                                                       String fulCaseNo,
                                                                                                       String fulItemNo) {
        Intent intent = new ABuilder(context, FulReportOwnerOpsFragment.PAGE_TAG)
                .setFulReportOwnerOpsFragmentBuilder(new FulReportOwnerOpsFragment.Builder(context, fulCaseNo, fulItemNo))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Opens the owner report picture selection page for one case and item number.
     */
    public static void startFulReportOwnerPicSelect(Context context, String fulCaseNo, String fulItemNo) {
        new ABuilder(context, FulReportOwnerPicSelectFragment.PAGE_TAG)
                .setFulReportOwnerPicSelectFragmentBuilder(new FulReportOwnerPicSelectFragment.Builder(context, fulCaseNo, fulItemNo))
                .displayActivity();
    }

    /**
     * Result-returning form of the picture selection launch, started on behalf of fragment.
     */
    public static <T extends Fragment> Observable<rx_activity_result.Result<T>> startFulReportOwnerPicSelect(Context context,
                                                                                                        T fragment,
                                                                                                        String fulCaseNo,
                                                                                                        String fulItemNo) {
        Intent intent = new ABuilder(context, FulReportOwnerPicSelectFragment.PAGE_TAG)
                .setFulReportOwnerPicSelectFragmentBuilder(new FulReportOwnerPicSelectFragment.Builder(context, fulCaseNo, fulItemNo))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Opens the remark creator page for the given vaItemNo.
     */
    public static void startMatterRemarkCreator(Context context, String vaItemNo) {
        new ABuilder(context, MatterRemarkCreatorFragment.PAGE_TAG)
                .setMatterRemarkCreatorFragmentBuilder(new MatterRemarkCreatorFragment.Builder(context, vaItemNo))
                .displayActivity();
    }

    /**
     * Result-returning form of the remark creator launch; the caller receives the page's result
     * through the Observable.
     */
    public static <T extends Fragment> Observable<rx_activity_result.Result<T>> startMatterRemarkCreator(Context context,
                                                                                                           T fragment,
                                                                                                           String vaItemNo) {
        Intent intent = new ABuilder(context, MatterRemarkCreatorFragment.PAGE_TAG)
                .setMatterRemarkCreatorFragmentBuilder(new MatterRemarkCreatorFragment.Builder(context, vaItemNo))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Opens the V2 item detail page. All four identifiers are passed unchanged to
     * FulItemDetailFragmentV2.Builder.
     */
    public static void startFulItemDetailV2(Context context,
                                            String fulCaseNo,
                                            String fulItemNo,
                                            String owner_id,
                                            String industry_id) {
        new ABuilder(context, FulItemDetailFragmentV2.PAGE_TAG)
                .setFulItemDetailFragmentV2Builder(new FulItemDetailFragmentV2.Builder(context, fulCaseNo, fulItemNo, owner_id, industry_id))
                .displayActivity();
    }

    /**
     * Result-returning form of the V2 item detail launch, started through RxActivityResult on
     * fragment.
     */
    public static <T extends Fragment> Observable<rx_activity_result.Result<T>> startFulItemDetailV2(Context context,
                                                                                                     T fragment,
                                                                                                     String fulCaseNo,
                                                                                                     String fulItemNo,
                                                                                                     String owner_id,
                                                                                                     String industry_id) {
        Intent intent = new ABuilder(context, FulItemDetailFragmentV2.PAGE_TAG)
                .setFulItemDetailFragmentV2Builder(new FulItemDetailFragmentV2.Builder(context, fulCaseNo, fulItemNo, owner_id, industry_id))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Opens the editor page; isDraft is passed unchanged to the editor's builder.
     */
    public static void startDefectEditor(Context context, String caseNo, boolean isDraft) {
        new ABuilder(context, FulMatterEditionFragment.PAGE_TAG)
                .setFulMatterEditionFragmentBuilder(new FulMatterEditionFragment.Builder(context, caseNo, isDraft))
                .displayActivity();
    }

    /**
     * Result-returning editor launch. Unlike the void overloads, it always passes isDraft as true.
     */
    public static <T extends Fragment> Observable<rx_activity_result.Result<T>> startDefectEditor(Context context,
                                                                                                   T fragment, String caseNo) {
        Intent intent = new ABuilder(context, FulMatterEditionFragment.PAGE_TAG)
                .setFulMatterEditionFragmentBuilder(new FulMatterEditionFragment.Builder(context, caseNo, true))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Present only to satisfy the interface. It returns an Observable that completes at once
     * without emitting, so nothing is launched and subscribers get no result.
     */
    @Override
    @Deprecated
    public <T extends Fragment> Observable<Result<T>> showFulDetailListPage(Context context, T fragment, String caseNo) {
        return Observable.empty();
    }

    /**
     * Same as above: it launches nothing and completes immediately with no items.
     */
    @Override
    @Deprecated
    public <T extends Fragment> Observable<Result<T>> showVaOwnerInfo(Context context, T fragment, String caseNo, DefectBean defect) {
        return Observable.empty();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not at the bottom of its task and was started with the MAIN action
        // plus the LAUNCHER category, it finishes instead of stacking another copy. Other non-root
        // launches, such as the start methods above, only log and go on.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            boolean isMainAction = intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction());
            if (isMainAction) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. "
                    + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        // Inflates the layout that holds the toolbar, then locks the screen to portrait for every
        // page.
        setContentView(com.welbelia.fun.handover.staff.R.layout.ful_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Order matters here. initData fills mPageTag and the builders that goToFragment needs.
        // initView must find mToolbar before AfterViews passes it to FulToolBarManager.
        initData();
        initView();
        AfterViews();
        // Switches the animator to its first child before the page fragment is displayed.
        mViewAnimator.setDisplayedChild(0);
        goToFragment();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Only the list and detail builders are read here; the other pages' builders are read straight
     * from the intent in goToFragment. If reading throws, the exception is caught, and any field
     * not yet assigned keeps its previous value (null on a fresh instance).
     */
    private void initData() {
        try {
            if (getIntent() != null) {
                mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
                mFulRecordListFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER);
                mFulRecordDetailFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void initView() {
        // ButterKnife binds this activity's annotated views; the toolbar is then looked up by id.
        ButterKnife.bind(this);
        mToolbar = findViewById(com.welbelia.fun.handover.staff.R.id.hoa_toolbar);
    }

    void AfterViews() {
        // The toolbar manager gets the fixed follow-up list title before init runs. Pages can
        // later reach it through getToolBarManager or getFulToolBarView.
        mToolBarManager = new FulToolBarManager(this, mToolbar);
        mToolBarManager
                .setTitle(getString(com.welbelia.pc_hk.R.string.hkUtils_home_title_follow_up_list))
                .init();
        // Routes the navigation icon through onBackPressed, so the current fragment can intercept
        // it exactly as it does the system back key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                FollowUpListActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Each check is a separate if, so if two PAGE_TAG values were equal, the later branch would
     * win. For example, start sets the tag to FulMatterListFragment.PAGE_TAG, so only the first
     * branch assigns and the list builder is displayed. If the tag matches nothing, or the matched
     * extra is missing, fragmentBuilder stays null and no page appears.
     */
    private void goToFragment() {
        FulFragmentBuilder fragmentBuilder = null;
        if (FulMatterListFragment.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = mFulRecordListFragmentBuilder;
        }
        if (FulMatterDetailFragment.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = mFulRecordDetailFragmentBuilder;
        }
        if (FulMatterEditionFragment.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_FulMatterEditionFragmentBuilder);
        }
        if (FulItemDetailFragment.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_FulItemDetailFragmentBuilder);
        }
        if (FulOwnerReportListFragment.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_FulOwnerReportListFragmentBuilder);
        }
        if (FulReportOwnerOpsFragment.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_FulReportOwnerOpsFragmentBuilder);
        }
        if (FulReportOwnerPicSelectFragment.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_FulReportOwnerPicSelectFragmentBuilder);
        }
        if (MatterRemarkCreatorFragment.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MatterRemarkCreatorFragmentBuilder);
        }
        if (FulItemDetailFragmentV2.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_FulItemDetailFragmentV2Builder);
        }
        // Gives the unparcelled builder this activity as its context before asking it to display
        // the page.
        if (fragmentBuilder != null) {
            fragmentBuilder.setContext(this).display();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no action; every other item goes to the superclass.
        int id = item.getItemId();
        if (id == com.welbelia.fun.universalAnnounce.R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (callOnBackPressed()) {
            return;
        }
        closePage();
    }

    @Override
    protected void closeCurrentPage() {
        /**
         * ignored, use closePage() instead
         *
         * @see {FollowUpListActivity.closePage()}
         */
    }

    /**
     * With BACKSTACKENTRYCOUNT at 1, a stack of 2 entries pops one through the superclass and the
     * activity stays open. A stack of 1 or 0 clears FulDataManager's cache and finishes.
     */
    public void closePage() {
        if (getSupportFragmentManager().getBackStackEntryCount() > BACKSTACKENTRYCOUNT) {
            super.onBackPressed();
        } else {
            // The cache is cleared only when the activity itself is closing, not each time a page
            // is popped.
            FulDataManager.destroyAllCache();
            finish();
        }
    }

    public FulToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * Each call builds the dialog with its own message and button listener, replacing any earlier
     * one.
     */
    @Override
    public void showHoaAndFulTipDialog(String msg, final HoaAndFulTipDialogListener hoaAndFulTipDialogListener) {
        if (mHoaTipDialog != null) {
            mHoaTipDialog.dismiss();
            mHoaTipDialog = null;
        }
        if (mHoaTipDialog == null) {
            View v = LayoutInflater.from(this).inflate(com.welbelia.fun.handover.staff.R.layout.hoa_dialog_tip, null, false);
            TextView textView = v.findViewById(com.welbelia.fun.handover.staff.R.id.tv_hoa_dialog_tip);
            Button button = v.findViewById(com.welbelia.fun.handover.staff.R.id.btn_hoa_dialog_tip);
            textView.setText(msg);
            button.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The listener may be null; the dialog is dismissed after the click in either
                    // case.
                    if (hoaAndFulTipDialogListener != null) {
                        hoaAndFulTipDialogListener.onConfirmBanClick();
                    }
                    mHoaTipDialog.dismiss();
                }
            });
            // Made non-cancelable, so back presses and outside taps do not close it; only the
            // button does.
            mHoaTipDialog = new AlertDialog.Builder(getContext()).setCancelable(false).setView(v).create();
        }
        mHoaTipDialog.show();
    }

    @Override
    public void setCurrentFragment(FulBaseFragment fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) return;
        FulBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (fragment == null) return;
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when a registered fragment is still alive and its own onBackPressed
     * reports the press as handled. A reference that was never set, or has been collected, gives
     * false.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) return false;
        FulBaseFragment fragment = mCurrentFragmentWeakRef.get();
        return !(fragment == null) && fragment.onBackPressed();
    }

    @Override
    public void pageBack() {
        closePage();
    }

    @Override
    public FulTitleBarView getFulToolBarView() {
        return mToolBarManager;
    }

    /**
     * Collects a page tag and fragment builders, then turns them into the intent that
     * FollowUpListActivity reads in onCreate. Each start helper sets the tag and the builder for
     * the same page; the tag alone decides which builder is used.
     */
    public static class ABuilder {
        /**
         * These keys are shared with initData and goToFragment. The intent stores the string
         * value, not the constant's name, so both sides must use these constants.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_AC_HOME_FRAGMENT_BUILDER = "EXTRA_AC_HOME_FRAGMENT_BUILDER";
        public static final String EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER = "EXTRA_PRIZE_RECORD_LIST_FRAGMENT_BUILDER";
        public static final String EXTRA_FulMatterEditionFragmentBuilder = "EXTRA_FulMatterEditionFragmentBuilder";
        public static final String EXTRA_FulItemDetailFragmentBuilder = "EXTRA_FulItemDetailFragmentBuilder";
        public static final String EXTRA_FulItemDetailFragmentV2Builder = "EXTRA_FulItemDetailFragmentV2Builder";
        public static final String EXTRA_MatterRemarkCreatorFragmentBuilder = "EXTRA_MatterRemarkCreatorFragmentBuilder";
        public static final String EXTRA_FulOwnerReportListFragmentBuilder = "EXTRA_FulOwnerReportListFragmentBuilder";
        public static final String EXTRA_FulReportOwnerOpsFragmentBuilder = "EXTRA_FulReportOwnerOpsFragmentBuilder";
        public static final String EXTRA_FulReportOwnerPicSelectFragmentBuilder = "EXTRA_FulReportOwnerPicSelectFragmentBuilder";


        String mPageTag;
        private Context mContext;
        private boolean mIsUserEnterable;
        /**
         * Set by setFlagActivityNewTask; it forces FLAG_ACTIVITY_NEW_TASK even when the context is
         * an Activity.
         */
        private boolean mFlagActivityNewTask;
        private FulMatterListFragment.Builder mFulRecordListFragmentBuilder;
        private FulMatterDetailFragment.Builder mFulRecordDetailFragmentBuilder;
        private FulMatterEditionFragment.Builder mFulMatterEditionFragmentBuilder;
        private FulItemDetailFragment.Builder mFulItemDetailFragmentBuilder;
        private FulOwnerReportListFragment.Builder mFulOwnerReportListFragmentBuilder;
        private FulReportOwnerOpsFragment.Builder mFulReportOwnerOpsFragmentBuilder;
        private FulReportOwnerPicSelectFragment.Builder mFulReportOwnerPicSelectFragmentBuilder;
        private FulItemDetailFragmentV2.Builder mFulItemDetailFragmentV2Builder;
        private MatterRemarkCreatorFragment.Builder mMatterRemarkCreatorFragmentBuilder;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setUserEnterable(boolean flag) {
            mIsUserEnterable = flag;
            return this;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Uses plain startActivity, so no result comes back; the Rx helpers use getIntent instead.
         */
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        public Intent getIntent() {
            Intent intent = new Intent(mContext, FollowUpListActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as an application context.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, this.mPageTag);
            // Every builder extra is written, null ones included; the receiver reads back only the
            // one named by the page tag.
            intent.putExtra(EXTRA_AC_HOME_FRAGMENT_BUILDER, this.mFulRecordListFragmentBuilder);
            intent.putExtra(EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER, this.mFulRecordDetailFragmentBuilder);
            intent.putExtra(EXTRA_FulMatterEditionFragmentBuilder, this.mFulMatterEditionFragmentBuilder);
            intent.putExtra(EXTRA_FulItemDetailFragmentBuilder, this.mFulItemDetailFragmentBuilder);
            intent.putExtra(EXTRA_FulItemDetailFragmentV2Builder, this.mFulItemDetailFragmentV2Builder);
            intent.putExtra(EXTRA_MatterRemarkCreatorFragmentBuilder, this.mMatterRemarkCreatorFragmentBuilder);
            intent.putExtra(EXTRA_FulOwnerReportListFragmentBuilder, this.mFulOwnerReportListFragmentBuilder);
            intent.putExtra(EXTRA_FulReportOwnerOpsFragmentBuilder, this.mFulReportOwnerOpsFragmentBuilder);
            intent.putExtra(EXTRA_FulReportOwnerPicSelectFragmentBuilder, this.mFulReportOwnerPicSelectFragmentBuilder);
            return intent;
        }


        /**
         * Stores the matter list page builder, which is sent under EXTRA_AC_HOME_FRAGMENT_BUILDER;
         * start uses it.
         */
        public ABuilder setHoaSelectionBuilder(FulMatterListFragment.Builder builder) {
            mFulRecordListFragmentBuilder = builder;
            return this;
        }

        /**
         * Stores the case detail builder, which is sent under
         * EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER.
         */
        public ABuilder setFulRecordDetailFragmentBuilder(FulMatterDetailFragment.Builder builder) {
            mFulRecordDetailFragmentBuilder = builder;
            return this;
        }

        /**
         * Stores the editor builder; goToFragment reads it back only when the tag is
         * FulMatterEditionFragment.PAGE_TAG.
         */
        public ABuilder setFulMatterEditionFragmentBuilder(FulMatterEditionFragment.Builder builder) {
            mFulMatterEditionFragmentBuilder = builder;
            return this;
        }

        public ABuilder setFulItemDetailFragmentBuilder(FulItemDetailFragment.Builder builder) {
            mFulItemDetailFragmentBuilder = builder;
            return this;
        }

        public ABuilder setFulOwnerReportListFragmentBuilder(FulOwnerReportListFragment.Builder builder) {
            mFulOwnerReportListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setFulReportOwnerOpsFragmentBuilder(FulReportOwnerOpsFragment.Builder builder) {
            mFulReportOwnerOpsFragmentBuilder = builder;
            return this;
        }

        public ABuilder setFulReportOwnerPicSelectFragmentBuilder(FulReportOwnerPicSelectFragment.Builder builder) {
            mFulReportOwnerPicSelectFragmentBuilder = builder;
            return this;
        }

        public ABuilder setMatterRemarkCreatorFragmentBuilder(MatterRemarkCreatorFragment.Builder builder) {
            mMatterRemarkCreatorFragmentBuilder = builder;
            return this;
        }

        /**
         * Stores the V2 item detail builder, which is sent under
         * EXTRA_FulItemDetailFragmentV2Builder.
         */
        public ABuilder setFulItemDetailFragmentV2Builder(FulItemDetailFragmentV2.Builder builder){
            mFulItemDetailFragmentV2Builder = builder;
            return this;
        }

    }


}
