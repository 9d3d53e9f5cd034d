/*
 * Hosts one of several prehandover pages in a single activity: matter list, matter detail, matter
 * editor, position-matter editor, item editor, item detail and location select. Each static start
 * method makes an ABuilder with a page tag and one fragment builder, and the ABuilder packs the
 * tag and every builder slot into Intent extras. On creation the activity reads the tag, and
 * goToFragment picks the matching builder from the extras and tells it to display itself. Every
 * start method has a second form that returns an RxActivityResult Observable, so a calling
 * fragment can receive the result. Back presses go first to the fragment registered through
 * setCurrentFragment, then pop the back stack or finish.
 */
package com.welbelia.fun.prehandover.creator.defectCreator.impl;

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

import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.basic.pub.presenter.AppUpdateUserInfoPresenter;
import com.welbelia.basic.pub.view.inter.AppUpdateUserInfoView;
import com.welbelia.fun.prehandover.creator.BasePrehandoverCreatorActivity;
import com.welbelia.fun.prehandover.creator.defectCreator.prehandoverMatter.PrehandoverCreatorMatterEditionFragment;
import com.welbelia.fun.prehandover.creator.defectCreator.view.page.PrehandoverCreatorLocationSelectFragment;
import com.welbelia.fun.prehandover.creator.defectCreator.view.page.PrehandoverCreatorPositionMatterEditionFragment;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PreDefectContainerView;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverTipDialogView;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverTitleBarView;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PreHandoverFloorPlanObj;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.prehandover.creator.defectceator.prehandoverItem.PrehandoverCreatorItemDetailFragmentV2;
import com.welbelia.prehandover.creator.defectceator.prehandoverItem.PrehandoverCreatorItemEditionFragment;
import com.welbelia.prehandover.creator.defectceator.prehandoverMatter.PrehandoverCreatorMatterDetailFragment;
import com.welbelia.prehandover.creator.defectceator.prehandoverMatter.PrehandoverCreatorMatterListFragment;
import com.welbelia.prehandover.creator.defectceator.view.base.PrehandoverCreatorToolBarManager;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class PrehandoverCreatorActivity extends BasePrehandoverCreatorActivity implements AppUpdateUserInfoView, PrehandoverTipDialogView, PreDefectContainerView {
    /**
     * Holds the most recent tip dialog, so the next showPrehandoverTipDialog call can dismiss it
     * before showing a new one.
     */
    private AlertDialog mFoaTipDialog;
    /**
     * Filled from the intent in initData; goToFragment uses it only when the page tag is the
     * matter list tag.
     */
    private PrehandoverCreatorMatterListFragment.Builder mPrehandoverRecordListFragmentBuilder;
    /**
     * Filled from the intent in initData; goToFragment uses it only when the page tag is the
     * matter detail tag.
     */
    private PrehandoverCreatorMatterDetailFragment.Builder mPrehandoverRecordDetailFragmentBuilder;
    /**
     * Assigned by the view binder during ButterKnife.bind in initView. showFailUserInfoDetailUi
     * gives it the retry click listener.
     */
    public TextView mFailTv;


    /**
     * Page tag from the launching intent. goToFragment compares it with each fragment's PAGE_TAG
     * to choose which builder to display.
     */
    private String mPageTag;
    /**
     * Attached in onCreate and detached in onDestroy. Its updateUserInfo call reports back through
     * the show*UserInfoDetailUi callbacks below, which switch the animator child.
     */
    private AppUpdateUserInfoPresenter mAppUpdateUserInfoPresenter;

    /**
     * Opens the matter list page for the given code and order time. Only the list builder is set,
     * so every other builder extra in the intent is null.
     */
    public static void start(Context context, String foaCode, String orderCreateTime) {
        PrehandoverCreatorActivity.ABuilder builder = new PrehandoverCreatorActivity.ABuilder(context, PrehandoverCreatorMatterListFragment.PAGE_TAG);
        builder.setFoaSelectionBuilder(new PrehandoverCreatorMatterListFragment.Builder(context, foaCode,orderCreateTime))
                .displayActivity();
    }


    /**
     * Builds the same intent as the direct variant, but starts it through RxActivityResult on the
     * calling fragment, so that fragment receives the page's result as an Observable.
     */
    public static <T extends Fragment> Observable<Result<T>> startPreDefectDetail(Context context, T fragment, String preHandoverMissionEntityUUID, String foaUuid) {
        PrehandoverCreatorActivity.ABuilder builder = new PrehandoverCreatorActivity.ABuilder(context, PrehandoverCreatorMatterDetailFragment.PAGE_TAG);
        PrehandoverCreatorMatterDetailFragment.Builder foaDefectPrizeRecordDetailFragmentBuilder = new PrehandoverCreatorMatterDetailFragment.Builder(context, preHandoverMissionEntityUUID,foaUuid);
        Intent intent = builder.setPrehandoverRecordDetailFragmentBuilder(foaDefectPrizeRecordDetailFragmentBuilder).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Starts the matter detail page from the given context without waiting for a result.
     */
    public static void startPreDefectDetail(Context context, String preHandoverMissionEntityUUID, String mfoaUuid) {
        PrehandoverCreatorActivity.ABuilder builder = new PrehandoverCreatorActivity.ABuilder(context, PrehandoverCreatorMatterDetailFragment.PAGE_TAG);
        PrehandoverCreatorMatterDetailFragment.Builder foaDefectPrizeRecordDetailFragmentBuilder = new PrehandoverCreatorMatterDetailFragment.Builder(context, preHandoverMissionEntityUUID,mfoaUuid);
        builder.setPrehandoverRecordDetailFragmentBuilder(foaDefectPrizeRecordDetailFragmentBuilder).displayActivity();
    }

    /**
     * Delegates to the full editor launcher with isEdit fixed to false. All other values pass
     * through unchanged.
     */
    public static void startPreDefectEditor(Context context, String preHandoverMissionEntityUUID, String foaUuid,String mterUnitUuid, String orderCreateTime, WorkTrayObj workTrayObj, String floorName,String category) {
        startPreDefectEditor(context, preHandoverMissionEntityUUID, false, foaUuid, mterUnitUuid, orderCreateTime, workTrayObj,floorName,category);
    }


    /**
     * 新增修改事项
     *
     * @param context
     * @param preHandoverMissionEntityUUID
     * @param isEdit
     * @param foaUuid
     * @param mterUnitUuid
     * @param orderCreateTime
     * @param workTrayObj
     * @param floorName
     * @param category
     */
    public static void startPreDefectEditor(Context context, String preHandoverMissionEntityUUID, boolean isEdit, String foaUuid,String mterUnitUuid, String orderCreateTime, WorkTrayObj workTrayObj, String floorName,String category) {
        // The matter editor builder takes isEdit right after the mission id, which matches this
        // method's own parameter order.
        ABuilder builder = new ABuilder(context, PrehandoverCreatorMatterEditionFragment.PAGE_TAG);
        PrehandoverCreatorMatterEditionFragment.Builder prehandoverRecordDetailFragmentBuilder = new PrehandoverCreatorMatterEditionFragment.Builder(context, preHandoverMissionEntityUUID, isEdit,foaUuid, mterUnitUuid, orderCreateTime, workTrayObj,floorName,category);
        builder.setPrehandoverMatterEditionFragmentBuilder(prehandoverRecordDetailFragmentBuilder).displayActivity();
    }

    /**
     * Result-returning form of the matter editor launcher. It builds the same intent and routes it
     * through RxActivityResult on the given fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startPreDefectEditor(Context context, T fragment, String preHandoverMissionEntityUUID, boolean isEdit, String foaUuid,String mterUnitUuid, String orderCreateTime, WorkTrayObj workTrayObj, String floorName,String category) {
        ABuilder builder = new ABuilder(context, PrehandoverCreatorMatterEditionFragment.PAGE_TAG);
        PrehandoverCreatorMatterEditionFragment.Builder prehandoverRecordDetailFragmentBuilder = new PrehandoverCreatorMatterEditionFragment.Builder(context, preHandoverMissionEntityUUID, isEdit, foaUuid, mterUnitUuid, orderCreateTime, workTrayObj,floorName,category);
        Intent intent = builder.setPrehandoverMatterEditionFragmentBuilder(prehandoverRecordDetailFragmentBuilder).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * The position-matter editor also carries the unit (its id, building, floor and unit names,
     * which the page shows as its address) plus the place, unlike the plain matter editor.
     */
    public static void startPreDefectPositionMatterEditor(Context context, String preHandoverMissionEntityUUID, boolean isEdit, String unitInfoId, String buildingName, String floorName, String unitName, PrehandoverPlace prehandoverArea, WorkTrayObj workTrayObj, String category) {
        // Uses the position-matter page tag. goToFragment then reads the builder from
        // EXTRA_PrehandoverPositionMatterEditionFragmentBuilder, the same key
        // setPrehandoverPositionMatterEditionFragmentBuilder fills.
        ABuilder builder = new ABuilder(context, PrehandoverCreatorPositionMatterEditionFragment.PAGE_TAG);
        PrehandoverCreatorPositionMatterEditionFragment.Builder defectCreatorPositionMatterEditionFragmentBuilder
                = new PrehandoverCreatorPositionMatterEditionFragment.Builder(
                context, preHandoverMissionEntityUUID, isEdit, unitInfoId, buildingName, floorName, unitName, prehandoverArea, workTrayObj,category);
        builder.setPrehandoverPositionMatterEditionFragmentBuilder(defectCreatorPositionMatterEditionFragmentBuilder).displayActivity();
    }

    /**
     * Result-returning form of the position-matter launcher, with the same arguments plus the
     * fragment that receives the result.
     */
    public static <T extends Fragment> Observable<Result<T>> startPreDefectPositionMatterEditor(Context context, T fragment, String preHandoverMissionEntityUUID, boolean isEdit, String unitInfoId, String buildingName, String floorName, String unitName, PrehandoverPlace prehandoverArea, WorkTrayObj workTrayObj, String category) {
        ABuilder builder = new ABuilder(context, PrehandoverCreatorPositionMatterEditionFragment.PAGE_TAG);
        PrehandoverCreatorPositionMatterEditionFragment.Builder defectCreatorPositionMatterEditionFragmentBuilder = new PrehandoverCreatorPositionMatterEditionFragment.Builder(context, preHandoverMissionEntityUUID, isEdit, unitInfoId, buildingName, floorName, unitName, prehandoverArea, workTrayObj,category);
        Intent intent = builder.setPrehandoverPositionMatterEditionFragmentBuilder(defectCreatorPositionMatterEditionFragmentBuilder).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * 新增或修改检查事项
     *  @param context
     * @param checkItemName
     * @param description
     */
    public static void startPrehandoverItemEdition(Context context, WorkTrayObj workTrayObj, PrehandoverItemBean handoverItem, String checkItemName, String description, String alias, String planFixDate, String checkItemNo, PreHandoverFloorPlanObj floorPlanObj, String foaUuid,String category) {
        // The item editor builder takes its arguments in a different order from this method
        // (category comes second), and it gets null in the slot after floorPlanObj. Match this
        // method's order when calling it, not the builder's.
        ABuilder builder = new ABuilder(context, PrehandoverCreatorItemEditionFragment.PAGE_TAG);
        PrehandoverCreatorItemEditionFragment.Builder checkItemEditionFragment = new PrehandoverCreatorItemEditionFragment.Builder(context, checkItemName, category, description, alias, foaUuid, planFixDate, checkItemNo, floorPlanObj, null, workTrayObj,handoverItem);
        builder.setPrehandoverCreatorItemEditionFragmentBuilder(checkItemEditionFragment).displayActivity();
    }

    /**
     * Result-returning form of the item editor launcher. The builder receives the same arguments,
     * including the null slot.
     */
    public static <T extends Fragment> Observable<Result<T>> startPrehandoverItemEdition(Context context, T fragment, WorkTrayObj workTrayObj, PrehandoverItemBean handoverItem, String checkItemName, String description, String alias, String planFixDate, String checkItemNo, PreHandoverFloorPlanObj floorPlanObj, String foaUuid,String category) {
        ABuilder builder = new ABuilder(context, PrehandoverCreatorItemEditionFragment.PAGE_TAG);
        PrehandoverCreatorItemEditionFragment.Builder checkItemEditionFragment = new PrehandoverCreatorItemEditionFragment.Builder(context, checkItemName, category, description, alias, foaUuid, planFixDate,checkItemNo, floorPlanObj, null, workTrayObj, handoverItem);
        Intent intent = builder.setPrehandoverCreatorItemEditionFragmentBuilder(checkItemEditionFragment).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Opens the item detail page for one item, passing only the item to its builder.
     */
    public static void startPrehandoverItemDetailV2(final Context context, final PrehandoverItemBean checkItem) {
        ABuilder aBuilder = new ABuilder(context, PrehandoverCreatorItemDetailFragmentV2.PAGE_TAG);
        PrehandoverCreatorItemDetailFragmentV2.Builder checkItemDetailFragmentB = new PrehandoverCreatorItemDetailFragmentV2.Builder(context, checkItem);
        aBuilder.setPrehandoverItemDetailFragmentV2Builder(checkItemDetailFragmentB).displayActivity();
    }

    /**
     * Result-returning form of the item detail launcher.
     */
    public static <T extends Fragment> Observable<Result<T>> startPrehandoverItemDetailV2(final Context context, T fragment, final PrehandoverItemBean checkItem) {
        ABuilder aBuilder = new ABuilder(context, PrehandoverCreatorItemDetailFragmentV2.PAGE_TAG);
        PrehandoverCreatorItemDetailFragmentV2.Builder checkItemDetailFragmentB = new PrehandoverCreatorItemDetailFragmentV2.Builder(context, checkItem);
        Intent intent = aBuilder.setPrehandoverItemDetailFragmentV2Builder(checkItemDetailFragmentB).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Opens the location select page for a mission id, without waiting for a result.
     */
    public static void startDefectCreatorLocationSelect(Context context, String preHandoverMissionEntityUUID) {
        ABuilder builder = new ABuilder(context, PrehandoverCreatorLocationSelectFragment.PAGE_TAG);
        PrehandoverCreatorLocationSelectFragment.Builder prehandoverCreatorLocationSelectFragmentBuilder = new PrehandoverCreatorLocationSelectFragment.Builder(context, preHandoverMissionEntityUUID);
        builder.setDefectCreatorLocationSelectFragmentBuilder(prehandoverCreatorLocationSelectFragmentBuilder).displayActivity();
    }

    /**
     * Result-returning form of the location select launcher. The mission id goes straight into the
     * fragment builder.
     */
    public static <T extends Fragment> Observable<Result<T>> startDefectCreatorLocationSelect(Context context, T fragment, String preHandoverMissionUUID) {
        ABuilder builder = new ABuilder(context, PrehandoverCreatorLocationSelectFragment.PAGE_TAG);
        PrehandoverCreatorLocationSelectFragment.Builder prehandoverCreatorLocationSelectFragmentBuilder = new PrehandoverCreatorLocationSelectFragment.Builder(context, preHandoverMissionUUID);
        Intent intent = builder.setDefectCreatorLocationSelectFragmentBuilder(prehandoverCreatorLocationSelectFragmentBuilder).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Weak so a fragment that has been removed can still be collected. It stays null until
     * setCurrentFragment is called, and both call* helpers treat null, or a cleared reference, as
     * having no current fragment.
     */
    private WeakReference<PrehandoverBaseFragment> mCurrentFragmentWeakRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When another activity is already below this one in the task, a launch carrying the
        // launcher category with ACTION_MAIN is closed at once. The early return skips the layout,
        // the presenter and the fragment setup, so none of the fields below get set.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();

            final String intentAction = intent.getAction();
            // intentAction is checked for null before equals, because an intent built by ABuilder
            // has no action.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) { //判断当前activity是否是入口activity
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            // A non-root launch from ABuilder only logs here and then goes on to build the page as
            // usual.
            Log.w("test", "Main Activity is not the root. " + String.valueOf(intent.hasCategory(Intent.CATEGORY_LAUNCHER)) + "  " + intentAction);
        }

        // This layout must contain the animator and fail views that the binder looks up, and the
        // toolbar id used in initView.
        setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.prehandover_creator_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The presenter is attached before any page is shown, so its callbacks can switch the
        // animator from the start.
        mAppUpdateUserInfoPresenter = new AppUpdateUserInfoPresenter();
        mAppUpdateUserInfoPresenter.attachView(this);

        // The order matters. initData must set mPageTag before goToFragment, initView must bind
        // mViewAnimator and mToolbar before AfterViews uses mToolbar, and AfterViews creates the
        // tool bar manager that pages reach through getToolBarManager.
        initData();
        initView();
        AfterViews();

        // Shows the content child at once and displays the page without waiting for any user info
        // load.
        mViewAnimator.setDisplayedChild(0);
        goToFragment();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onDestroy that follows the early finish in onCreate, where the
        // presenter was never created.
        if (mAppUpdateUserInfoPresenter != null) {
            mAppUpdateUserInfoPresenter.detachView(false);
        }
        super.onDestroy();
    }

    private void initData() {
        // Only the list and detail builders are cached here. The other five builders are read
        // straight from the intent in goToFragment.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
        // getParcelableExtra returns null when the launcher set no list builder, since ABuilder
        // always puts the key, possibly with a null value.
        mPrehandoverRecordListFragmentBuilder = (PrehandoverCreatorMatterListFragment.Builder) getIntent().getParcelableExtra(ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER);
        mPrehandoverRecordDetailFragmentBuilder = (PrehandoverCreatorMatterDetailFragment.Builder) getIntent().getParcelableExtra(ABuilder.EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER);
    }

    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;

    private void initView() {
        // Runs the view binder, which fills mViewAnimator and mFailTv and fails if the layout
        // lacks either view. The toolbar is looked up by hand right after.
        ButterKnife.bind(this);
        mToolbar = (Toolbar) findViewById(com.welbelia.fun.handover.staff.R.id.hoa_toolbar);
    }

    @SuppressWarnings("unused")
    void AfterViews() {
        // Creates the manager that getToolBarManager and getPrehandoverToolBarView hand out; both
        // return null until this line runs.
        mToolBarManager = new PrehandoverCreatorToolBarManager(this, mToolbar);
        mToolBarManager.setTitle(getString(com.welbelia.pc_hk.R.string.hkUtils_home_title_follow_up_list)).init();

        // Routing the navigation button through onBackPressed gives the current fragment the first
        // chance to handle it, the same as the hardware back key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                PrehandoverCreatorActivity.this.onBackPressed();

            }
        });
    }


    @Override
    public void showEmptyUserInfoDetailUi() {

    }

    @Override
    public void showUserInfoDetailUi(StaffBean foaStaff) {
        mViewAnimator.setDisplayedChild(0);
        goToFragment();
    }

    @Override
    public void showLoadingUserInfoDetailUi() {
        // Child 1 of the animator is the loading state.
        mViewAnimator.setDisplayedChild(1);

    }

    @Override
    public void showFailUserInfoDetailUi() {
        // A failure shows a network toast and then child 2. A tap on mFailTv retries the load, and
        // the retry reports back through these same callbacks. Each failure sets a new listener
        // that replaces the last one.
        showInfo(getString(com.welbelia.fun.prehandover.R.string.util_toast_network_fail));
        mViewAnimator.setDisplayedChild(2);
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mAppUpdateUserInfoPresenter.updateUserInfo();
            }
        });
    }

    /**
     * The checks have no else, so each is tested in turn; if two PAGE_TAG values were equal, the
     * later branch would win. A tag that matches none leaves builder null, and then nothing is
     * displayed. For example, a tag from start() matches only the list branch and uses
     * mPrehandoverRecordListFragmentBuilder.
     */
    private void goToFragment() {
        PrehandoverFragmentBuilder builder = null;

        if (PrehandoverCreatorMatterListFragment.PAGE_TAG.equals(mPageTag)) {
            builder = mPrehandoverRecordListFragmentBuilder;
        }

        if (PrehandoverCreatorMatterDetailFragment.PAGE_TAG.equals(mPageTag)) {
            builder = mPrehandoverRecordDetailFragmentBuilder;
        }

        if (PrehandoverCreatorItemEditionFragment.PAGE_TAG.equals(mPageTag)) {
            // This extra, like the ones below, is read as the common PrehandoverFragmentBuilder
            // type. It is null when the launcher did not set this builder.
            builder = (PrehandoverFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_PrehandoverCreatorItemEditionFragmentBuilder);
        }

        if (PrehandoverCreatorLocationSelectFragment.PAGE_TAG.equals(mPageTag)) {
            builder = (PrehandoverFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_DefectCreatorLocationSelectFragmentBuilder);
        }

        if (PrehandoverCreatorMatterEditionFragment.PAGE_TAG.equals(mPageTag)) {
            builder = (PrehandoverFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_PrehandoverMatterEditionFragmentBuilder);
        }

        if (PrehandoverCreatorPositionMatterEditionFragment.PAGE_TAG.equals(mPageTag)) {
            builder = (PrehandoverFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_PrehandoverPositionMatterEditionFragmentBuilder);
        }

        if (PrehandoverCreatorItemDetailFragmentV2.PAGE_TAG.equals(mPageTag)) {
            builder = (PrehandoverFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_PrehandoverItemDetailFragmentV2Builder);
        }




        if (null != builder) {
            // The builder gets this activity as its context before display, so the page is shown
            // in this activity.
            builder.setContext(this).display();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed here with no action. Every other item falls through to the
        // base class.
        if (id == com.welbelia.fun.universalAnnounce.R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The current fragment can handle the back press by returning true. Otherwise the page is
        // closed or the back stack is popped.
        if (!callOnBackPressed()) {
            closeCurrentPage();
        }
    }

    /**
     * Public and not final, so any assignment changes the threshold for every instance. It is the
     * back stack depth at or below which back finishes the activity.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    @Override
    protected void closeCurrentPage() {
        // With the threshold at 1, one entry on the back stack makes back finish the activity.
        // With two entries, super.onBackPressed pops one and the activity stays open.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private PrehandoverCreatorToolBarManager mToolBarManager;

    /**
     * Returns null if called before AfterViews has run in onCreate.
     */
    public PrehandoverCreatorToolBarManager getToolBarManager() {
        return mToolBarManager;
    }


    /**
     * Collects a page tag and the fragment builders, then turns them into an intent for this
     * activity. Each setter returns the builder, so calls chain. The start methods set exactly one
     * fragment builder, matching the tag.
     */
    public static class ABuilder {
        private boolean mIsUserEnterable;
        private Context mContext;
        private boolean mFlagActivityNewTask;

        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        /**
         * Key for the matter list builder, read back in initData.
         */
        public static final String EXTRA_AC_HOME_FRAGMENT_BUILDER = "EXTRA_AC_HOME_FRAGMENT_BUILDER";
        /**
         * Key for the matter detail builder, filled by setPrehandoverRecordDetailFragmentBuilder
         * and read in initData; always use the constant rather than its text.
         */
        public static final String EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER = "EXTRA_PRIZE_RECORD_LIST_FRAGMENT_BUILDER";
        public static final String EXTRA_PrehandoverMatterEditionFragmentBuilder = "EXTRA_PrehandoverMatterEditionFragmentBuilder";
        public static final String EXTRA_PrehandoverCreatorItemEditionFragmentBuilder = "EXTRA_PrehandoverCreatorItemEditionFragmentBuilder";
        public static final String EXTRA_DefectCreatorLocationSelectFragmentBuilder = "EXTRA_DefectCreatorLocationSelectFragmentBuilder";
        public static final String EXTRA_PrehandoverItemDetailFragmentV2Builder = "EXTRA_PrehandoverItemDetailFragmentV2Builder";
        public static final String EXTRA_PrehandoverPositionMatterEditionFragmentBuilder = "EXTRA_PrehandoverPositionMatterEditionFragmentBuilder";


        /**
         * Page tag written to EXTRA_PAGE_TAG; goToFragment uses it to choose which builder extra
         * to read.
         */
        String mPageTag;
        private PrehandoverCreatorMatterListFragment.Builder mPrehandoverRecordListFragmentBuilder;
        private PrehandoverCreatorMatterDetailFragment.Builder mPrehandoverRecordDetailFragmentBuilder;
        private PrehandoverCreatorMatterEditionFragment.Builder mPrehandoverMatterEditionFragmentBuilder;
        private PrehandoverCreatorItemEditionFragment.Builder mPrehandoverCreatorItemEditionFragmentBuilder;
        private PrehandoverCreatorLocationSelectFragment.Builder mDefectCreatorLocationSelectFragmentBuilder;
        private PrehandoverCreatorItemDetailFragmentV2.Builder mPrehandoverItemDetailFragmentV2Builder;
        private PrehandoverCreatorPositionMatterEditionFragment.Builder mPrehandoverPositionMatterEditionFragmentBuilder;


        public ABuilder(Context context, String pageTag) {
            this.mContext = context;
            this.mPageTag = pageTag;
        }

        public ABuilder setUserEnterable(boolean userEnterable) {
            mIsUserEnterable = userEnterable;
            return this;
        }

        /**
         * Forces FLAG_ACTIVITY_NEW_TASK even when the context is an Activity.
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }


        /**
         * Starts the activity from the context given to the constructor, with no result expected.
         */
        public void displayActivity() {
            Intent intent1 = getIntent();

            this.mContext.startActivity(intent1);
        }

        /**
         * Private, yet the outer class's static start methods call it, which Java allows for a
         * nested class. Starting an activity from a context that is not an Activity needs
         * FLAG_ACTIVITY_NEW_TASK, so that case sets it automatically.
         */
        private Intent getIntent() {
            Intent intent1 = new Intent(this.mContext, PrehandoverCreatorActivity.class);
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent1.putExtra(EXTRA_PAGE_TAG, mPageTag);

            // Every builder slot is written, including the null ones. The receiver reads them back
            // with getParcelableExtra, so the builders travel as Parcelables, and an unset slot
            // comes back as null.
            intent1.putExtra(EXTRA_AC_HOME_FRAGMENT_BUILDER, mPrehandoverRecordListFragmentBuilder);
            intent1.putExtra(EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER, mPrehandoverRecordDetailFragmentBuilder);

            intent1.putExtra(EXTRA_PrehandoverMatterEditionFragmentBuilder, mPrehandoverMatterEditionFragmentBuilder);
            intent1.putExtra(EXTRA_PrehandoverCreatorItemEditionFragmentBuilder, mPrehandoverCreatorItemEditionFragmentBuilder);
            intent1.putExtra(EXTRA_DefectCreatorLocationSelectFragmentBuilder, mDefectCreatorLocationSelectFragmentBuilder);
            intent1.putExtra(EXTRA_PrehandoverItemDetailFragmentV2Builder, mPrehandoverItemDetailFragmentV2Builder);
            intent1.putExtra(EXTRA_PrehandoverPositionMatterEditionFragmentBuilder, mPrehandoverPositionMatterEditionFragmentBuilder);
            return intent1;
        }

        /**
         * Sets the matter list builder, which is read back through EXTRA_AC_HOME_FRAGMENT_BUILDER.
         */
        public ABuilder setFoaSelectionBuilder(PrehandoverCreatorMatterListFragment.Builder foaListFragmentBuilder) {
            this.mPrehandoverRecordListFragmentBuilder = foaListFragmentBuilder;
            return this;
        }


        /**
         * Sets the matter detail builder, which is read back through
         * EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER.
         */
        public ABuilder setPrehandoverRecordDetailFragmentBuilder(PrehandoverCreatorMatterDetailFragment.Builder prehandoverRecordDetailFragmentBuilder) {
            this.mPrehandoverRecordDetailFragmentBuilder = prehandoverRecordDetailFragmentBuilder;
            return this;
        }


        /**
         * Sets the item editor builder. It is read only when the tag is the item editor PAGE_TAG.
         */
        public ABuilder setPrehandoverCreatorItemEditionFragmentBuilder(PrehandoverCreatorItemEditionFragment.Builder prehandoverCreatorItemEditionFragmentBuilder) {
            this.mPrehandoverCreatorItemEditionFragmentBuilder = prehandoverCreatorItemEditionFragmentBuilder;
            return this;
        }

        /**
         * Sets the location select builder. It is read only when the tag is the location select
         * PAGE_TAG.
         */
        public ABuilder setDefectCreatorLocationSelectFragmentBuilder(PrehandoverCreatorLocationSelectFragment.Builder defectCreatorLocationSelectFragmentBuilder) {
            this.mDefectCreatorLocationSelectFragmentBuilder = defectCreatorLocationSelectFragmentBuilder;
            return this;
        }

        /**
         * Sets the matter editor builder. It is read only when the tag is the matter editor
         * PAGE_TAG.
         */
        public ABuilder setPrehandoverMatterEditionFragmentBuilder(PrehandoverCreatorMatterEditionFragment.Builder prehandoverMatterEditionFragmentBuilder) {
            this.mPrehandoverMatterEditionFragmentBuilder = prehandoverMatterEditionFragmentBuilder;
            return this;
        }

        /**
         * Sets the position-matter editor builder. It is read only when the tag is the
         * position-matter PAGE_TAG.
         */
        public ABuilder setPrehandoverPositionMatterEditionFragmentBuilder(PrehandoverCreatorPositionMatterEditionFragment.Builder prehandoverPositionMatterEditionFragmentBuilder) {
            this.mPrehandoverPositionMatterEditionFragmentBuilder = prehandoverPositionMatterEditionFragmentBuilder;
            return this;
        }

        /**
         * Sets the item detail builder. It is read only when the tag is the item detail PAGE_TAG.
         */
        public ABuilder setPrehandoverItemDetailFragmentV2Builder(PrehandoverCreatorItemDetailFragmentV2.Builder prehandoverItemDetailFragmentV2Builder) {
            this.mPrehandoverItemDetailFragmentV2Builder = prehandoverItemDetailFragmentV2Builder;
            return this;
        }

    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitRemark(Context context, T fragment, String preDefectUUID, String foaUuid) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectRemarkList(Context context, T fragment, PreDefectBean preDefectEntity, String foaUuid) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitCheck(Context context, T fragment, PreDefectBean preDefectEntity, String foaUuid) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitEvaluate(Context context, T fragment, String defectEvaluationEntityUuid, PreDefectBean preDefectEntity, String foaUuid) {
        return null;
    }

    @Override
    public void startPrehandoverCreatorMatterEditionFragment(Context mContext, String foaCode, boolean isModify, String mfoaUuid, String prehandoverUuid, String orderCreateTime, WorkTrayObj workTrayObj, String floorName, String checkCategory) {

    }


    @Override
    public void showPrehandoverTipDialog(String message, final PrehandoverTipDialogListener constructionTipDialogListener) {
        // The dialog is built anew on every call, so each show uses that call's text and listener.
        if (mFoaTipDialog != null) {
            mFoaTipDialog.dismiss();
        }
        // The layout is inflated with no parent, since the AlertDialog becomes its container
        // through setView.
        View view = LayoutInflater.from(this).inflate(com.welbelia.fun.lease.impl.R.layout.hoa_dialog_tip, null, false);
        TextView messageTv = (TextView) view.findViewById(com.welbelia.fun.lease.impl.R.id.tv_hoa_dialog_tip);
        Button conBtn = (Button) view.findViewById(com.welbelia.fun.lease.impl.R.id.btn_hoa_dialog_tip);
        messageTv.setText(message);
        conBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if (constructionTipDialogListener != null) {
                    constructionTipDialogListener.onConfirmBanClick();
                }
                // The field is read at click time. A newer call dismisses this dialog before
                // replacing the field, so a click can only come while this dialog is still the
                // current one.
                mFoaTipDialog.dismiss();
            }
        });

        // The dialog is built after the button listener is set, so the field holds this dialog by
        // the time any click can arrive.
        mFoaTipDialog = new AlertDialog.Builder(getContext()).setCancelable(false).setView(view).create();

        mFoaTipDialog.show();
    }

    @Override
    public void setCurrentFragment(PrehandoverBaseFragment currentFragment) {
        // Each call replaces the previous reference. Only the most recently registered fragment
        // gets back presses and forwarded results.
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }


    /**
     * Forwards a result to the current fragment. Nothing happens if no fragment was registered or
     * its reference has been cleared.
     */
    private void callOnActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        PrehandoverBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true only when a registered fragment is still reachable and its onBackPressed
     * reports that it handled the press.
     */
    private boolean callOnBackPressed() {

        if (mCurrentFragmentWeakRef == null) {
            return false;
        }
        PrehandoverBaseFragment fragment = mCurrentFragmentWeakRef.get();
        return fragment != null && fragment.onBackPressed();
    }


    @Override
    public PrehandoverTitleBarView getPrehandoverToolBarView() {
        return mToolBarManager;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDetail(Context context, T fragment, String followUpListCode, String checkEvaluateCode) {
        return null;
    }
}
