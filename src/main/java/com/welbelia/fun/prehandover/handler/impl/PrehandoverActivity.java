/*
 * Hosts one prehandover screen, chosen by a page tag carried in the launching Intent. The static
 * start methods fill an ABuilder with that tag and one parcelable fragment builder, and the
 * builder turns them into an Intent. onCreate reads the extras back, sets up the toolbar, and
 * goToFragment shows the fragment builder that matches the tag, with this activity as its context.
 * A back press goes first to the fragment registered through setCurrentFragment, which is held
 * weakly. If that fragment does not consume it, closePage either pops the fragment back stack or
 * clears PrehandoverDataManager's caches and finishes.
 */
package com.welbelia.fun.prehandover.handler.impl;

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

import com.welbelia.fun.prehandover.creator.BasePrehandoverCreatorActivity;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.PrehandoverDataManager;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PreDefectContainerView;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverTipDialogView;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverTitleBarView;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.prehandover.view.base.PrehandoverToolBarManager;
import com.welbelia.prehandover.view.page.PrehandoverItemDetailFragment;
import com.welbelia.prehandover.view.page.PrehandoverItemDetailFragmentV2;
import com.welbelia.prehandover.view.page.PrehandoverMatterDetailFragment;
import com.welbelia.prehandover.view.page.PrehandoverMatterEditionFragment;
import com.welbelia.prehandover.view.page.PrehandoverMatterListFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class PrehandoverActivity extends BasePrehandoverCreatorActivity implements
        PrehandoverTipDialogView, PreDefectContainerView {
    //fragment 数量 减1
    public static int BACKSTACKENTRYCOUNT = 1;
    /**
     * mViewAnimator and mFailTv are filled by ButterKnife.bind in initView through the matching
     * view binder; mToolbar is looked up by hand right after.
     */
    public ViewAnimator mViewAnimator;
    public TextView mFailTv;
    public Toolbar mToolbar;
    /**
     * 事项列表页面builder
     */
    private PrehandoverMatterListFragment.Builder mPrehandoverRecordListFragmentBuilder;
    /**
     * 事项详情页面builder
     */
    private PrehandoverMatterDetailFragment.Builder mPrehandoverRecordDetailFragmentBuilder;
    /**
     * Built anew on each showPrehandoverTipDialog call, so every show carries the message and
     * listener passed on that call.
     */
    private AlertDialog mHoaTipDialog;
    /**
     * Comes from the EXTRA_PAGE_TAG extra and decides which fragment builder goToFragment
     * displays; null when the extra is absent.
     */
    private String mPageTag;
    private PrehandoverToolBarManager mToolBarManager;
    /**
     * Held weakly so the activity does not keep a replaced fragment alive; null until
     * setCurrentFragment is first called.
     */
    private WeakReference<PrehandoverBaseFragment> mCurrentFragmentWeakRef;

    /**
     * Opens the matter list page without waiting for a result; ABuilder adds
     * FLAG_ACTIVITY_NEW_TASK when context is not an Activity.
     */
    public static void start(Context context, String prehandoverItemId, String matterId) {
        new ABuilder(context, PrehandoverMatterListFragment.PAGE_TAG)
                .setHoaSelectionBuilder(new PrehandoverMatterListFragment.Builder(context, prehandoverItemId, matterId))
                .displayActivity();

    }


    /**
     * Opens the matter detail page; the builder is stored under the detail key that initData reads
     * eagerly.
     */
    public static void startPreDefectDetail(Context context, String matterId, String prehandoverMatterViewName) {
        new ABuilder(context, PrehandoverMatterDetailFragment.PAGE_TAG)
                .setPrehandoverRecordDetailFragmentBuilder(new PrehandoverMatterDetailFragment.Builder(context, matterId, prehandoverMatterViewName))
                .displayActivity();

    }


    /**
     * Opens the item detail page; its builder is read from the Intent only inside goToFragment.
     */
    public static void startPrehandoverItemDetail(Context context, PrehandoverItemBean preDefectObj) {
        new ABuilder(context, PrehandoverItemDetailFragment.PAGE_TAG)
                .setPrehandoverItemDetailFragmentBuilder(new PrehandoverItemDetailFragment.Builder(context, preDefectObj))
                .displayActivity();
    }

    /**
     * Fire-and-forget launch of the V2 item detail page; the overload below builds the same Intent
     * but reports the result.
     */
    public static void startPrehandoverItemDetailV2(Context context, PrehandoverItemBean prehandoverItemEntity, String prehandoverItemUpdateUrl) {
        new ABuilder(context, PrehandoverItemDetailFragmentV2.PAGE_TAG)
                .setPrehandoverItemDetailFragmentV2Builder(new PrehandoverItemDetailFragmentV2.Builder(context, prehandoverItemUpdateUrl, prehandoverItemEntity))
                .displayActivity();
    }

    /**
     * Builds the same Intent as the overload above, but launches it through RxActivityResult on
     * the given fragment, so the caller gets the activity result as an Observable. The private
     * ABuilder.getIntent is reachable here because ABuilder is nested in this class.
     */
    public static <T extends Fragment> Observable<Result<T>> startPrehandoverItemDetailV2(Context context, T fragment, PrehandoverItemBean prehandoverItemEntity, String prehandoverItemUpdateUrl) {
        Intent prizeItemDetailIntent = new ABuilder(context, PrehandoverItemDetailFragmentV2.PAGE_TAG)
                .setPrehandoverItemDetailFragmentV2Builder(new PrehandoverItemDetailFragmentV2.Builder(context, prehandoverItemUpdateUrl, prehandoverItemEntity))
                .getIntent();

        return RxActivityResult.on(fragment)
                .startIntent(prizeItemDetailIntent);
    }

    /**
     * Opens the matter edition page for a result; noCacheDraft is passed to the edition fragment
     * builder unchanged.
     */
    public static <T extends Fragment> Observable<Result<T>> startPreDefectEditor(Context context, T fragment, String matterId, boolean noCacheDraft) {
        Intent intent = new PrehandoverActivity.ABuilder(context, PrehandoverMatterEditionFragment.PAGE_TAG)
                .setPrehandoverMatterEditionFragmentBuilder(new PrehandoverMatterEditionFragment.Builder(context, matterId, noCacheDraft))
                .getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    /**
     * Same as the overload above with noCacheDraft fixed to true.
     */
    public static <T extends Fragment> Observable<Result<T>> startPreDefectEditor(Context context, T fragment, String matterId) {
        Intent intent = new PrehandoverActivity.ABuilder(context, PrehandoverMatterEditionFragment.PAGE_TAG)
                .setPrehandoverMatterEditionFragmentBuilder(new PrehandoverMatterEditionFragment.Builder(context, matterId, true))
                .getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    /**
     * Returns an Observable that completes at once without emitting any result.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverDetailListPage(Context context, T fragment, String matterId) {

        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDetail(Context context, T fragment, String matterId, String executionTaskName) {

        return null;

    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectRemarkList(Context context, T fragment, PreDefectBean preDefectBean, String executionTaskName) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitRemark(Context context, T mFragment, String url, String url1) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitEvaluate(Context context, T mFragment, String url, PreDefectBean preDefectBean, String executionTaskName) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitCheck(Context context, T mFragment, PreDefectBean preDefectBean, String executionTaskName) {
        return null;
    }

    @Override
    public void startPrehandoverCreatorMatterEditionFragment(Context context, String matterId, boolean noCacheDraft, String noteId, String identifier, String name, WorkTrayObj workTrayObj, String noteNo, String stationName) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When this activity is not the task root and was started as a launcher entry (ACTION_MAIN
        // plus CATEGORY_LAUNCHER), it finishes before any layout is set, so no second copy sits on
        // top of the existing task. Other non-root launches only log and carry on.
        super.onCreate(savedInstanceState);

        Intent mainActivityIntent;
        if (!isTaskRoot()) {
            mainActivityIntent = getIntent();
            String action = mainActivityIntent.getAction();
            if (mainActivityIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + mainActivityIntent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + mainActivityIntent.getAction());
            }
        }

        // The layout must be set before initView, because ButterKnife.bind and findViewById look
        // up views in it.
        setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.prehandover_activity_main);

        // Locks every page hosted here to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //获取上一个intent中数据
        initData();

        // initView must run before AfterViews, which hands mToolbar to the toolbar manager and
        // sets its navigation listener.
        initView();
        AfterViews();
        // Shows the animator's first child; the fragment itself is then placed by goToFragment.
        mViewAnimator.setDisplayedChild(0);


        //前往fragment页面
        goToFragment();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the list and detail builders are read here; the edition and item detail builders are
     * read later in goToFragment. A missing extra yields null.
     */
    private void initData() {
        Intent startIntent = getIntent();
        //页面fragment标签区分
        mPageTag = startIntent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
        //事项列表页面builder
        mPrehandoverRecordListFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER);
        //事项详情页面builder
        mPrehandoverRecordDetailFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER);
    }

    private void initView() {
        ButterKnife.bind(this);

        // The toolbar is not part of the ButterKnife binding, so it is fetched by id here.
        mToolbar = (Toolbar) findViewById(com.welbelia.fun.handover.staff.R.id.hoa_toolbar);
    }

    /**
     * Sets the toolbar title and routes the navigation icon to onBackPressed, so the toolbar arrow
     * and the system back key take the same path through the current fragment and closePage.
     */
    void AfterViews() {
        mToolBarManager = new PrehandoverToolBarManager(this, mToolbar);
        mToolBarManager.setTitle(getString(com.welbelia.pc_hk.R.string.hkUtils_home_title_follow_up_list)).init();
        //返回键监听
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });
    }

    /**
     * 前往fragment页面
     */
    private void goToFragment() {
        // Each tag check is independent and only overwrites the builder on a match. For example, a
        // tag equal to PrehandoverMatterEditionFragment.PAGE_TAG reads
        // EXTRA_PrehandoverMatterEditionFragmentBuilder, gets this activity as its context, and is
        // displayed. An unknown tag leaves the builder null, so no fragment is shown.
        PrehandoverFragmentBuilder fragmentBuilder = null;
        //事项列表页面fragment标签
        if (PrehandoverMatterListFragment.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = mPrehandoverRecordListFragmentBuilder;
        }
        //事项详情页面fragment标签
        if (PrehandoverMatterDetailFragment.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = mPrehandoverRecordDetailFragmentBuilder;
        }
        //事项编辑页面fragment标签
        if (PrehandoverMatterEditionFragment.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PrehandoverMatterEditionFragmentBuilder);
        }

        if (PrehandoverItemDetailFragment.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PrehandoverItemDetailFragmentBuilder);
        }

        if (PrehandoverItemDetailFragmentV2.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PrehandoverItemDetailFragmentV2Builder);
        }

        // Also null when the tag matched but its extra was missing from the Intent.
        if (fragmentBuilder != null) {
            fragmentBuilder.setContext(this)
                    .display();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == com.welbelia.fun.universalAnnounce.R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // The current fragment gets the first chance; if its onBackPressed returns true, the
        // activity does nothing more. When no fragment is registered or it has been collected, the
        // press falls through to closePage.
        boolean consumed = false;
        if (mCurrentFragmentWeakRef != null) {
            PrehandoverBaseFragment fragment = mCurrentFragmentWeakRef.get();
            if (fragment != null)
                consumed = fragment.onBackPressed();
        }
        if (consumed) {
            return;
        }

        closePage();
    }

    @Override
    protected void closeCurrentPage() {

    }

    /**
     * With the threshold at 1, a back stack count of 1 clears all PrehandoverDataManager caches
     * and finishes; a count of 3 calls super.onBackPressed, which pops the top entry. Caches are
     * cleared only when the activity itself closes.
     */
    public void closePage() {
        if (getSupportFragmentManager()
                .getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            PrehandoverDataManager.destroyAllCache();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showPrehandoverTipDialog(String msg, final PrehandoverTipDialogView.PrehandoverTipDialogListener constructionTipDialogListener) {
        // Any earlier dialog is dismissed and dropped, then the dialog view is inflated and wired
        // with this call's arguments; every call ends by showing it.
        if (mHoaTipDialog != null) {
            mHoaTipDialog.dismiss();
        }
        View dialogView = LayoutInflater.from(this).inflate(com.welbelia.fun.lease.impl.R.layout.hoa_dialog_tip, null, false);
        TextView tvHoaDialogTip = (TextView) dialogView.findViewById(com.welbelia.fun.lease.impl.R.id.tv_hoa_dialog_tip);
        Button btnHoaDialogTip = (Button) dialogView.findViewById(com.welbelia.fun.lease.impl.R.id.btn_hoa_dialog_tip);
        tvHoaDialogTip.setText(msg);
        btnHoaDialogTip.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The listener may be null. The dialog is dismissed after the listener runs
                // either way.
                if (constructionTipDialogListener != null) {
                    constructionTipDialogListener.onConfirmBanClick();
                }
                mHoaTipDialog.dismiss();
            }
        });
        // Not cancelable, so only the button closes the dialog; back presses and outside
        // touches are ignored.
        mHoaTipDialog = new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setView(dialogView)
                .create();
        mHoaTipDialog.show();
    }

    public PrehandoverToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * Each call replaces the previous reference. The registered fragment receives back presses and
     * forwarded activity results.
     */
    @Override
    public void setCurrentFragment(PrehandoverBaseFragment fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    /**
     * Passes an activity result to the registered fragment; does nothing when none is registered
     * or it has been collected.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        PrehandoverBaseFragment baseFragment = mCurrentFragmentWeakRef.get();
        if (baseFragment != null)
            baseFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same lookup as onBackPressed, but returns the fragment's answer, or false when no fragment
     * is reachable.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            PrehandoverBaseFragment hoaBaseFragment = mCurrentFragmentWeakRef.get();
            if (hoaBaseFragment != null)
                return hoaBaseFragment.onBackPressed();
        }
        return false;
    }

    /**
     * Goes straight to closePage and skips the fragment's own onBackPressed.
     */
    @Override
    public void pageBack() {
        closePage();
    }

    /**
     * The toolbar manager doubles as the title bar view; it is null until AfterViews has run.
     */
    @Override
    public PrehandoverTitleBarView getPrehandoverToolBarView() {
        return mToolBarManager;
    }


    /**
     * Collects a page tag and fragment builders, then packs them into an Intent for
     * PrehandoverActivity. The builders must be Parcelable, since they travel as Intent extras and
     * come back through getParcelableExtra.
     */
    public static class ABuilder {
        /**
         * fragment标签
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        /**
         * 事项列表页面builder
         */
        public static final String EXTRA_AC_HOME_FRAGMENT_BUILDER = "EXTRA_AC_HOME_FRAGMENT_BUILDER";
        /**
         * 事项详情页面builder
         */
        public static final String EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER = "EXTRA_PRIZE_RECORD_LIST_FRAGMENT_BUILDER";
        /**
         * 事项编辑页面builder
         */
        public static final String EXTRA_PrehandoverMatterEditionFragmentBuilder = "EXTRA_PrehandoverMatterEditionFragmentBuilder";
        public static final String EXTRA_PrehandoverItemDetailFragmentBuilder = "EXTRA_PrehandoverItemDetailFragmentBuilder";
        public static final String EXTRA_PrehandoverItemDetailFragmentV2Builder = "EXTRA_PrehandoverItemDetailFragmentV2Builder";

        private Context mContext;
        private boolean mFlagActivityNewTask;
        String mPageTag;
        /**
         * 事项列表页面Fragment builder
         */
        private PrehandoverMatterListFragment.Builder mPrehandoverRecordListFragmentBuilder;
        /**
         * 事项详情页面Fragment builder
         */
        private PrehandoverMatterDetailFragment.Builder mPrehandoverRecordDetailFragmentBuilder;

        private boolean mIsUserEnterable;

        private PrehandoverMatterEditionFragment.Builder mPrehandoverMatterEditionFragmentBuilder;

        private PrehandoverItemDetailFragment.Builder mPrehandoverItemDetailFragmentBuilder;

        private PrehandoverItemDetailFragmentV2.Builder mPrehandoverItemDetailFragmentV2Builder;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setUserEnterable(boolean isUserEnterable) {
            mIsUserEnterable = isUserEnterable;
            return this;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts the activity without a result; the Rx launchers use getIntent instead.
         */
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK is added when requested or when the context is not an Activity,
         * since starting an activity from a non-activity context needs it. Every builder field is
         * written, unset ones as null, so the activity reads null for any page that was not
         * chosen.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, PrehandoverActivity.class);
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_AC_HOME_FRAGMENT_BUILDER, mPrehandoverRecordListFragmentBuilder);
            intent.putExtra(EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER, mPrehandoverRecordDetailFragmentBuilder);
            intent.putExtra(EXTRA_PrehandoverMatterEditionFragmentBuilder, mPrehandoverMatterEditionFragmentBuilder);
            intent.putExtra(EXTRA_PrehandoverItemDetailFragmentBuilder, mPrehandoverItemDetailFragmentBuilder);
            intent.putExtra(EXTRA_PrehandoverItemDetailFragmentV2Builder, mPrehandoverItemDetailFragmentV2Builder);

            return intent;
        }

        /**
         * Stores the matter list builder, which ends up under EXTRA_AC_HOME_FRAGMENT_BUILDER.
         */
        public ABuilder setHoaSelectionBuilder(PrehandoverMatterListFragment.Builder fragmentBuilder) {
            mPrehandoverRecordListFragmentBuilder = fragmentBuilder;
            return this;
        }

        public ABuilder setPrehandoverRecordDetailFragmentBuilder(PrehandoverMatterDetailFragment.Builder fragmentBuilder) {
            mPrehandoverRecordDetailFragmentBuilder = fragmentBuilder;
            return this;
        }

        public ABuilder setPrehandoverMatterEditionFragmentBuilder(PrehandoverMatterEditionFragment.Builder fragmentBuilder) {
            mPrehandoverMatterEditionFragmentBuilder = fragmentBuilder;
            return this;
        }

        public ABuilder setPrehandoverItemDetailFragmentBuilder(PrehandoverItemDetailFragment.Builder fragmentBuilder) {
            mPrehandoverItemDetailFragmentBuilder = fragmentBuilder;
            return this;
        }

        public ABuilder setPrehandoverItemDetailFragmentV2Builder(PrehandoverItemDetailFragmentV2.Builder fragmentBuilder) {
            mPrehandoverItemDetailFragmentV2Builder = fragmentBuilder;
            return this;
        }
    }
}
