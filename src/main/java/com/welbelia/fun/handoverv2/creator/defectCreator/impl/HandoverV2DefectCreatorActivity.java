/*
 * Hosts one of several handover defect pages in a single portrait activity, and the page is chosen
 * by a tag carried in the launching intent. The static start helpers build an ABuilder with that
 * tag and one parcelable fragment builder. They then either start the activity directly or return
 * an RxActivityResult observable when a fragment wants the result back. onCreate reads the tag,
 * binds the views and toolbar, and goToFragment displays the builder that matches the tag. Back
 * presses go first to the fragment registered through setCurrentFragment, which is held by weak
 * reference. Otherwise the back stack is popped, or the activity finishes when few entries remain.
 */
package com.welbelia.fun.handoverv2.creator.defectCreator.impl;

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

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.locationSelection.model.LocationObjInter;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.handoverv2.creator.BasePrehandoverCreatorActivity;
import com.welbelia.fun.handoverv2.creator.defectCreator.prehandoverMatter.PrehandoverCreatorMatterEditionFragment;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PreDefectContainerView;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverTipDialogView;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverTitleBarView;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.bean.HandoverV2FloorPlanObj;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.handoverv2.creator.defectceator.prehandoverItem.Prehandover;
import com.welbelia.handoverv2.creator.defectceator.prehandoverItem.PrehandoverCreatorItemEditionFragment;
import com.welbelia.handoverv2.creator.defectceator.prehandoverMatter.PrehandoverCreatorMatterDetailFragment;
import com.welbelia.handoverv2.creator.defectceator.prehandoverMatter.PrehandoverCreatorMatterListFragment;
import com.welbelia.handoverv2.creator.defectceator.view.base.PrehandoverCreatorToolBarManager;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Implements the tip dialog and container views that hosted fragments call back into for the
 * toolbar, the current-fragment link, the user and the language.
 */
public class HandoverV2DefectCreatorActivity extends BasePrehandoverCreatorActivity implements PrehandoverTipDialogView, PreDefectContainerView {
    //region fragment
    private PrehandoverCreatorMatterListFragment.Builder mPrehandoverRecordListFragmentBuilder;
    /**
     * Both builders are read from the intent in initData; the other page builders are read from
     * the intent only inside goToFragment.
     */
    private PrehandoverCreatorMatterDetailFragment.Builder mPrehandoverRecordDetailFragmentBuilder;
    //endregion

    public static class ABuilder {
        /**
         * Intent extra keys: each page builder travels under its own key, and putExtra and
         * getParcelableExtra must use the same constant for a builder to arrive.
         */
        public static final String EXTRA_PrehandoverPositionMatterEditionFragmentBuilder = "EXTRA_PrehandoverPositionMatterEditionFragmentBuilder";
        public static final String EXTRA_PrehandoverMatterEditionFragmentBuilder = "EXTRA_PrehandoverMatterEditionFragmentBuilder";
        public static final String EXTRA_HandoverV2ItemDetailFragmentV2Builder = "EXTRA_HandoverV2ItemDetailFragmentV2Builder";
        public static final String EXTRA_HandoverV2CreatorItemEditionFragmentBuilder = "EXTRA_HandoverV2CreatorItemEditionFragmentBuilder";
        public static final String EXTRA_DefectCreatorLocationSelectFragmentBuilder = "EXTRA_DefectCreatorLocationSelectFragmentBuilder";
        /**
         * Carries the matter detail builder, while EXTRA_AC_HOME_FRAGMENT_BUILDER carries the
         * matter list builder.
         */
        public static final String EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER = "EXTRA_PRIZE_RECORD_LIST_FRAGMENT_BUILDER";
        public static final String EXTRA_AC_HOME_FRAGMENT_BUILDER = "EXTRA_AC_HOME_FRAGMENT_BUILDER";
        /**
         * The page tag stored under this key is compared with each page's PAGE_TAG in
         * goToFragment.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        private Context mContext;
        String mPageTag;

        /**
         * When set, getIntent adds FLAG_ACTIVITY_NEW_TASK even though the context is an Activity.
         */
        private boolean mFlagActivityNewTask;
        private boolean mIsUserEnterable;

        /**
         * Each builder stays null unless its setter is called, and getIntent still writes the null
         * under its key.
         */
        private PrehandoverCreatorMatterListFragment.Builder mPrehandoverRecordListFragmentBuilder;
        private PrehandoverCreatorMatterDetailFragment.Builder mPrehandoverRecordDetailFragmentBuilder;
        private PrehandoverCreatorMatterEditionFragment.Builder mPrehandoverMatterEditionFragmentBuilder;
        private PrehandoverCreatorItemEditionFragment.Builder mHandoverV2CreatorItemEditionFragmentBuilder;
        private Prehandover.Builder mHandoverV2ItemDetailFragmentV2Builder;

        /**
         * The page tag decides which builder the activity displays, so it must match the builder
         * set afterwards, as every start helper below does.
         */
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
         * Starts the activity at once from the stored context, with no result expected.
         */
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * Private to ABuilder, yet the outer class's result-returning start methods call it to
         * hand the intent to RxActivityResult.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, HandoverV2DefectCreatorActivity.class);

            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, e.g. an application context passed to start always gets the
            // flag.
            if (this.mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(ABuilder.EXTRA_PAGE_TAG, mPageTag);
            // All five builders are written on every launch; onCreate and goToFragment read only
            // the one whose page tag matches.
            intent.putExtra(HandoverV2DefectCreatorActivity.ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER, mPrehandoverRecordListFragmentBuilder);
            intent.putExtra(HandoverV2DefectCreatorActivity.ABuilder.EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER, mPrehandoverRecordDetailFragmentBuilder);
            intent.putExtra(HandoverV2DefectCreatorActivity.ABuilder.EXTRA_PrehandoverMatterEditionFragmentBuilder, mPrehandoverMatterEditionFragmentBuilder);
            intent.putExtra(HandoverV2DefectCreatorActivity.ABuilder.EXTRA_HandoverV2CreatorItemEditionFragmentBuilder, mHandoverV2CreatorItemEditionFragmentBuilder);
            intent.putExtra(HandoverV2DefectCreatorActivity.ABuilder.EXTRA_HandoverV2ItemDetailFragmentV2Builder, mHandoverV2ItemDetailFragmentV2Builder);

            return intent;
        }

        /**
         * Sets the builder that is displayed when the tag is
         * PrehandoverCreatorMatterListFragment.PAGE_TAG.
         */
        public ABuilder setFoaSelectionBuilder(PrehandoverCreatorMatterListFragment.Builder builder) {
            mPrehandoverRecordListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setPrehandoverRecordDetailFragmentBuilder(PrehandoverCreatorMatterDetailFragment.Builder prehandoverRecordDetailFragmentBuilder) {
            mPrehandoverRecordDetailFragmentBuilder = prehandoverRecordDetailFragmentBuilder;
            return this;
        }

        public ABuilder setHandoverV2CreatorItemEditionFragmentBuilder(PrehandoverCreatorItemEditionFragment.Builder prehandoverCreatorItemEditionFragmentBuilder) {
            mHandoverV2CreatorItemEditionFragmentBuilder = prehandoverCreatorItemEditionFragmentBuilder;
            return this;
        }

        public ABuilder setPrehandoverMatterEditionFragmentBuilder(PrehandoverCreatorMatterEditionFragment.Builder prehandoverMatterEditionFragmentBuilder) {
            mPrehandoverMatterEditionFragmentBuilder = prehandoverMatterEditionFragmentBuilder;
            return this;
        }

        public ABuilder setHandoverV2ItemDetailFragmentV2Builder(Prehandover.Builder handoverV2ItemDetailFragmentV2Builder) {
            mHandoverV2ItemDetailFragmentV2Builder = handoverV2ItemDetailFragmentV2Builder;
            return this;
        }
    }

    /**
     * Opens the matter list page for the given name and code without waiting for a result.
     */
    public static void start(Context context, String name, String code) {
        new ABuilder(context, PrehandoverCreatorMatterListFragment.PAGE_TAG)
                .setFoaSelectionBuilder(new PrehandoverCreatorMatterListFragment.Builder(context, name, code))
                .displayActivity();
    }

    /**
     * The caller subscribes to the returned observable to receive the Result of the opened detail
     * page, routed through the given fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startPreDefectDetail(Context context, T fragment, String matterId, String matterName) {
        Intent intent = new ABuilder(context, PrehandoverCreatorMatterDetailFragment.PAGE_TAG)
                .setPrehandoverRecordDetailFragmentBuilder(new PrehandoverCreatorMatterDetailFragment.Builder(context, matterId, matterName))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Opens the same detail page as the overload above, but no result is returned.
     */
    public static void startPreDefectDetail(Context context, String matterId, String matterName) {
        new ABuilder(context, PrehandoverCreatorMatterDetailFragment.PAGE_TAG)
                .setPrehandoverRecordDetailFragmentBuilder(new PrehandoverCreatorMatterDetailFragment.Builder(context, matterId, matterName))
                .displayActivity();
    }

    /**
     * Opens the item detail page for one item bean, with no result.
     */
    public static void startPrehandoverItemDetailV2(Context context, PrehandoverItemBean handoverItemBean) {
        new ABuilder(context, Prehandover.PAGE_TAG)
                .setHandoverV2ItemDetailFragmentV2Builder(new Prehandover.Builder(context, handoverItemBean))
                .displayActivity();
    }

    /**
     * Result-returning form of the item detail launch; the Result is delivered through the given
     * fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startPrehandoverItemDetailV2(Context context, T fragment, PrehandoverItemBean handoverItemBean) {

        Intent intent = new ABuilder(context, Prehandover.PAGE_TAG)
                .setHandoverV2ItemDetailFragmentV2Builder(new Prehandover.Builder(context, handoverItemBean))
                .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * The builder takes floorId before id and null as its tenth argument, an order that differs
     * from this method's parameters, so keep the two aligned when editing.
     */
    public static void startPrehandoverItemEdition(Context context, WorkTrayObj workTrayObj, PrehandoverItemBean itemBean, String matterId, String id, String position, String remark, String longitude, String latitude, HandoverV2FloorPlanObj handoverV2FloorPlanObj, String floorId, LocationObjInter locationObj) {
        new ABuilder(context, PrehandoverCreatorItemEditionFragment.PAGE_TAG)
                .setHandoverV2CreatorItemEditionFragmentBuilder(new PrehandoverCreatorItemEditionFragment.Builder(context, matterId, floorId, id, position, remark, longitude, latitude, handoverV2FloorPlanObj, null, workTrayObj, itemBean, locationObj))
                .displayActivity();
    }

    /**
     * Result-returning twin of the method above, building the same builder with the same argument
     * order.
     */
    public static <T extends Fragment> Observable<Result<T>> startPrehandoverItemEdition(Context context, T fragment, WorkTrayObj workTrayObj, PrehandoverItemBean itemBean, String matterId, String id, String position, String remark, String longitude, String latitude, HandoverV2FloorPlanObj handoverV2FloorPlanObj, String floorId, LocationObjInter locationObj) {
        Intent intent = new ABuilder(context, PrehandoverCreatorItemEditionFragment.PAGE_TAG)
                .setHandoverV2CreatorItemEditionFragmentBuilder(new PrehandoverCreatorItemEditionFragment.Builder(context, matterId, floorId, id, position, remark, longitude, latitude, handoverV2FloorPlanObj, null, workTrayObj, itemBean, locationObj))
                .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Opens the matter edition page and passes 0L as the builder's last argument.
     */
    public static void startPreDefectEditor(Context context, String ispending, boolean isEdit, String id, String name, String branchId, WorkTrayObj workTrayObj, String position, String remark) {
        new ABuilder(context, PrehandoverCreatorMatterEditionFragment.PAGE_TAG)
                .setPrehandoverMatterEditionFragmentBuilder(new PrehandoverCreatorMatterEditionFragment.Builder(context, ispending, isEdit, id, name, branchId, workTrayObj, position, remark, 0L))
                .displayActivity();
    }

    /**
     * Starts a new, non-editing matter with ispending "0", empty id, name and branch id, and no
     * work tray.
     */
    public static void startPreDefectEditor(Context context, String remark) {
        startPreDefectEditor(context, "0", false, "", "", "", null, remark, "0");

    }

    /**
     * Unlike the void overload, this passes a timestamp string and an int flag as the builder's
     * last two arguments.
     */
    public static <T extends Fragment> Observable<Result<T>> startPreDefectEditor(Context context, T fragment, String ispending, boolean isEdit, String id, String name, String branchId, WorkTrayObj workTrayObj, String position, String lastModifyTimestamp, int periodicModeFlag) {
        Intent intent = new ABuilder(context, PrehandoverCreatorMatterEditionFragment.PAGE_TAG)
                .setPrehandoverMatterEditionFragmentBuilder(new PrehandoverCreatorMatterEditionFragment.Builder(context, ispending, isEdit, id, name, branchId, workTrayObj, position, lastModifyTimestamp, periodicModeFlag))
                .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    public Observable<HandoverV2UserInterface> getHandoverV2User() {
        // Shows the login UI from the base class and casts each emitted user; a user of another
        // type throws ClassCastException inside map, and RxJava passes it to subscribers as
        // onError.
        return showUserLoginUiAction().map(new Func1<UserInterface, HandoverV2UserInterface>() {
            @Override
            public HandoverV2UserInterface call(UserInterface userInterface) {
                return (HandoverV2UserInterface) userInterface;
            }
        });
    }

    //region basic
    public ViewAnimator mViewAnimator;
    /**
     * Assigned by ButterKnife.bind in initView through the generated binder.
     */
    public TextView mFailTv;

    /**
     * Looked up by id in initView rather than bound by ButterKnife.
     */
    public Toolbar mToolbar;

    /**
     * Keeps the last tip dialog so that the next call can dismiss it before showing a new one.
     */
    private AlertDialog mFoaTipDialog;
    private PrehandoverCreatorToolBarManager mToolBarManager;

    /**
     * Weak, so the activity does not hold a fragment alive; get() may return null, and every
     * reader checks both the reference and its value.
     */
    private WeakReference<PrehandoverBaseFragment> mCurrentFragmentWeakRef;
    //endregion

    //region passin data
    private String mPageTag;
    //endregion

    //region basic
    public static int BACKSTACKENTRYCOUNT = 1;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a launcher MAIN intent makes a non-root instance finish; any other intent is logged
        // and the page is built as usual.
        if (!isTaskRoot()) {
            // Android launched another instance of the root activity into an existing task
            // so just quietly finish and go away, dropping the user back into the activity
            // at the top of the stack (ie: the last state of this task)
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());

            }
        }
        // The layout must be set before initView, because ButterKnife and findViewById look up
        // views in it.
        setContentView(com.welbelia.handoverv2.creator.R.layout.handoverv2_creator_activity_main);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // initData must run before goToFragment, which needs mPageTag and the builders; initView
        // must run before AfterViews, which uses mToolbar.
        initData();
        initView();
        AfterViews();

        mViewAnimator.setDisplayedChild(0);
        goToFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // A missing tag gives null, which equals no PAGE_TAG, so goToFragment then displays
        // nothing.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
        mPrehandoverRecordListFragmentBuilder = getIntent().getParcelableExtra(HandoverV2DefectCreatorActivity.ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER);
        mPrehandoverRecordDetailFragmentBuilder = getIntent().getParcelableExtra(HandoverV2DefectCreatorActivity.ABuilder.EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER);
    }

    private void initView() {
        ButterKnife.bind(this);
        // The toolbar id comes from another module's R class; if the layout lacks it, mToolbar is
        // null and AfterViews throws when it sets the click listener.
        mToolbar = (Toolbar) findViewById(com.welbelia.fun.handover.staff.R.id.hoa_toolbar);
    }

    void AfterViews() {
        mToolBarManager = new PrehandoverCreatorToolBarManager(this, mToolbar);
        mToolBarManager.setTitle(getString(com.welbelia.pc_hk.R.string.hkUtils_home_title_follow_up_list)).init();

        // The navigation icon calls onBackPressed, so it gets the same fragment-first handling as
        // the back key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                HandoverV2DefectCreatorActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Every tag check runs, and a later match would overwrite an earlier one. For example, a tag
     * equal to Prehandover.PAGE_TAG reads the item detail builder from the intent. An unknown tag
     * or a null builder leaves the activity with no page.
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
            builder = getIntent().getParcelableExtra(HandoverV2DefectCreatorActivity.ABuilder.EXTRA_HandoverV2CreatorItemEditionFragmentBuilder);
        }

        if (PrehandoverCreatorMatterEditionFragment.PAGE_TAG.equals(mPageTag)) {
            builder = getIntent().getParcelableExtra(HandoverV2DefectCreatorActivity.ABuilder.EXTRA_PrehandoverMatterEditionFragmentBuilder);
        }

        if (Prehandover.PAGE_TAG.equals(mPageTag)) {
            builder = getIntent().getParcelableExtra(HandoverV2DefectCreatorActivity.ABuilder.EXTRA_HandoverV2ItemDetailFragmentV2Builder);
        }

        if (builder != null) {
            // The builder is given this activity as its context before it displays its page.
            builder.setContext(this).display();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The settings item is consumed with no further action.
        if (id == com.welbelia.fun.universalAnnounce.R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // If the current fragment returns true, it has handled the press and the activity stops
        // here; a missing or collected fragment falls through to closeCurrentPage.
        if (mCurrentFragmentWeakRef != null) {
            PrehandoverBaseFragment f = mCurrentFragmentWeakRef.get();
            if (f != null) {
                boolean handle = f.onBackPressed();
                if (handle) {
                    return;
                }
            }
        }
        closeCurrentPage();
    }

    @Override
    protected void closeCurrentPage() {
        // With the default limit of 1, an entry count of 0 or 1 finishes the activity and a count
        // of 2 pops one entry. The limit is a public static field, so changing it affects every
        // instance.
        int entryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (entryCount <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            // super calls the base class's onBackPressed rather than this class's override, so the
            // fragment check does not run again.
            super.onBackPressed();
        }
    }

    /**
     * Same manager that getPrehandoverToolBarView returns; it is null until AfterViews has run.
     */
    public PrehandoverCreatorToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public void showPrehandoverTipDialog(String text, PrehandoverTipDialogView.PrehandoverTipDialogListener constructionTipDialogListener) {
        // The dialog is inflated again on every call, so each show uses that call's text and
        // listener.
        if (mFoaTipDialog != null) {
            // Only one tip dialog is on screen at a time: the earlier one is dismissed before the
            // field is replaced.
            mFoaTipDialog.dismiss();
        }
        // Inflated with a null parent because the dialog provides the window that holds the view.
        View view = LayoutInflater.from(this).inflate(com.welbelia.fun.lease.impl.R.layout.hoa_dialog_tip, null, false);
        final TextView tv = (TextView) view.findViewById(com.welbelia.fun.lease.impl.R.id.tv_hoa_dialog_tip);
        Button btn = (Button) view.findViewById(com.welbelia.fun.lease.impl.R.id.btn_hoa_dialog_tip);
        tv.setText(text);
        btn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // A null listener is allowed, and the button then only closes the dialog.
                if (constructionTipDialogListener != null) {
                    constructionTipDialogListener.onConfirmBanClick();
                }
                // The dialog is dismissed after the listener runs.
                mFoaTipDialog.dismiss();
            }
        });
        // Not cancelable, so the back key and outside taps leave it open; the button is the only
        // way to close it.
        mFoaTipDialog = new AlertDialog.Builder(getContext()).setCancelable(false).setView(view).create();
        mFoaTipDialog.show();
    }

    @Override
    public void setCurrentFragment(PrehandoverBaseFragment prehandoverBaseFragment) {
        // Replaces any earlier reference, so only the most recently registered fragment receives
        // back presses and forwarded results.
        mCurrentFragmentWeakRef = new WeakReference<>(prehandoverBaseFragment);
    }

    /**
     * Forwards an activity result to the current fragment, and does nothing if none was registered
     * or it has been collected.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        PrehandoverBaseFragment f = mCurrentFragmentWeakRef.get();
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Same check as onBackPressed, returning whether the fragment consumed the press instead of
     * closing the page.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            PrehandoverBaseFragment f = mCurrentFragmentWeakRef.get();
            if (f != null) {
                boolean handle = f.onBackPressed();
                if (handle) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public PrehandoverTitleBarView getPrehandoverToolBarView() {
        // Fragments use the toolbar manager as their title bar view.
        return mToolBarManager;
    }

    @Override
    public Locale getLanguageMode() {
        // Reads the language from the shared AppConfiguration instance on each call, so a change
        // there is seen at once.
        return AppConfiguration.getInstance().getLanguageMode();
    }

}
