/*
 * Hosts the staff-side visitor registration pages inside one activity and picks which page to show
 * from a tag carried in the launching intent. The static start methods build that intent through
 * the nested ABuilder, which packs the tag and a parcelable fragment builder for the chosen page.
 * On create, the activity reads the tag and pulls the matching builder back out, or makes one
 * itself for the two visitor list pages. That builder then displays the fragment on a cleared
 * stack. A page given to setCurrentFragment is held only by a weak reference, and back presses and
 * activity results go to that page first. The container-interface show methods let pages open
 * further pages in new instances of this activity and get their results back as an Observable.
 */
package com.welbelia.fun.visitorregisterontolostaff.registerrecord.impl;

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
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordStaffContainerView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementBaseView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementContainerView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementTitleBarView;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.RegisterRecordTitleBarStaffManager;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.page.RegisterHomeStaffFragment;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.page.RegisterRecordCreator4VisitorParkingStaffFragment;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.page.RegisterRecordCreatorStaffFragment;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.page.RegisterRecordDetailStaffFragment;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.page.RegisterRecordEditStaffFragment;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.page.RegisterRecordHomeFragment;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.page.RegisterRecordMultiListStaffFragment;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.page.RegisterRecordRejectInfoStaffFragment;
import com.welbelia.fun.visitorregisterontolostaffimpl.visitormanagement.view.base.VisitorManagementTitleBarStaffManager;
import com.welbelia.fun.visitorregisterontolostaffimpl.visitormanagement.view.page.VisitorManagementMultiListStaffFragment;
import com.welbelia.fun.visitorregisterontolostaffimpl.visitormanagement.view.page.VisitorSelectMultiListStaffFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * 访客登记module的主页面
 */

public class OntoloRegisterRecordStaffActivity extends AppBaseActivity implements RegisterRecordStaffContainerView,
        VisitorManagementContainerView {
    /**
     * Set once in initData from the intent and compared in showFragmentUi against each page's
     * PAGE_TAG; it is null when the intent carries no tag, and then no test matches.
     */
    private String mPageTag;
    /**
     * The builder that creates and shows the page's fragment; it comes out of the intent for
     * register pages or is built here for visitor pages, and stays null until showFragmentUi runs.
     */
    private BaseRegisterRecordStaffFragmentBuilder mRegisterRecordFragmentBuilder;
    /**
     * Weak so the activity does not keep a replaced fragment alive; get() may then return null,
     * and both forwarding methods check for that.
     */
    private WeakReference<RegisterRecordBaseView> mCurrentFragmentWeakRef;

    /**
     * Looked up in initView and shared by both title bar managers, so neither manager can be
     * created before initView has run.
     */
    public Toolbar mToolbar;
    /**
     * Switched to its child at index 1, the second child, at the start of showFragmentUi.
     */
    public ViewAnimator mViewAnimator;
    /**
     * Created in afterViews; getRegisterRecordToolBarView hands back null if a page asks for it
     * earlier.
     */
    private RegisterRecordTitleBarStaffManager mToolBarManager;
    /** Made over the same toolbar when a visitor management page asks for it. */
    private VisitorManagementTitleBarStaffManager mVisitorManagementToolBarManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a non-root instance launched with the MAIN action and LAUNCHER category is closed;
        // any other non-root launch is just logged and carries on with normal setup.
        if (!isTaskRoot()) {
            // 如果当前activity不在主栈上,就认为是由三方调用本activity，
            // 此时加上判断防止出现多个main Activity 解决部分机型Home键导致的问题
            final Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                // The return skips setContentView and all setup, so nothing is built for an
                // activity that is already closing.
                finish();
                return;
            }else {
                Log.w("test", "Main Activity is not the root. "
                        + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }
        setContentView(R.layout.registerrecord_activity_main_staff);
        //Forbid screen rotate,only portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Order matters: initData sets mPageTag and initView finds the toolbar and animator.
        // afterViews needs both to build the title bar and pick the page.
        initData();
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // The key is the same constant ABuilder.getIntent writes, so an intent built any other way
        // leaves the tag null.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_registerrecord_title_bar_staff);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_registerrecord_activity_main_staff);
    }

    /**
     * Package-private; gives the title bar an empty title, routes the toolbar's navigation icon to
     * the same back handling as the system back key, then shows the page.
     */
    void afterViews() {
        //设置toolbar标题栏
        mToolBarManager = new RegisterRecordTitleBarStaffManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle("");

        //设置Toolbar的左边的导航图标(点击返回);
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Going through onBackPressed lets the current page handle the navigation tap
                // first, exactly as with the back key.
                onBackPressed();
            }
        });
        // Runs last, once the toolbar manager and navigation listener exist, so both are in place
        // before any page is displayed.
        showFragmentUi();
    }

    /**
     * Chooses the fragment builder for mPageTag and shows its page as the only entry. For example,
     * startRegisterRecordDetailPage writes RegisterRecordDetailStaffFragment.PAGE_TAG and a detail
     * builder under EXTRA_RegisterRecordDetailFragmentBuilder, so the detail test matches and
     * reads that extra back.
     */
    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        if (RegisterRecordMultiListStaffFragment.PAGE_TAG.equals(mPageTag)) {
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RegisterRecordListFragmentBuilder);
        }
        if (RegisterRecordDetailStaffFragment.PAGE_TAG.equals(mPageTag)) {
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RegisterRecordDetailFragmentBuilder);
        }
        if (RegisterRecordCreator4VisitorParkingStaffFragment.PAGE_TAG.equals(mPageTag)) {
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RegisterRecordCreator4VisitorParkingStaffFragmentBuilder);
        }
        if (RegisterRecordCreatorStaffFragment.PAGE_TAG.equals(mPageTag)) {
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RegisterRecordCreatorFragmentBuilder);
        }
        if (RegisterRecordEditStaffFragment.PAGE_TAG.equals(mPageTag)) {
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RegisterRecordEditFragmentBuilder);
        }
        if (RegisterRecordRejectInfoStaffFragment.PAGE_TAG.equals(mPageTag)) {
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RegisterRecordRejectInfoFragmentBuilder);
        }
        if (RegisterRecordHomeFragment.PAGE_TAG.equals(mPageTag)) {
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RegisterRecordHomeFragmentBuilder);
        }
        if (RegisterHomeStaffFragment.PAGE_TAG.equals(mPageTag)) {
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RegisterHomeStaffFragmentBuilder);
        }
        // The visitor pages' start methods put no builder: the tag is all they need.
        if (VisitorManagementMultiListStaffFragment.PAGE_TAG.equals(mPageTag)) {
            // Passing this activity gives the builder its context directly, since the intent for
            // these pages carries only the tag.
            mRegisterRecordFragmentBuilder = new VisitorManagementMultiListStaffFragment.Builder(this);
        }
        if (VisitorSelectMultiListStaffFragment.PAGE_TAG.equals(mPageTag)) {
            mRegisterRecordFragmentBuilder = new VisitorSelectMultiListStaffFragment.Builder(this);
        }

        // Only the ten tags tested above assign the builder, so mPageTag must match one of them;
        // any other tag leaves the field null when this chain dereferences it.
        mRegisterRecordFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    /**
     * Back-stack depth at or below which closing a page finishes the whole activity. Being static
     * and not final, one value is shared by every instance, and any change affects them all.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    @Override
    public void onBackPressed() {
        // Only if the held page returns false, or no page is held, does the activity close a page
        // itself.
        if(callOnBackPressed()){
            return;
        }
        closeCurrentPage();
    }

    /**
     * With the threshold at 1, a back stack of one entry finishes the activity rather than popping
     * to an empty screen. A count of 2 pops the top fragment and leaves one. pageBack also calls
     * this, skipping the page's own back handler.
     */
    public void closeCurrentPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass runs first, then the result goes on to the current register page, if one
        // is still held.
        callOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * Collects a page tag and a fragment builder, then either starts this activity directly or
     * hands back the intent for a launch that returns a result. Each start method sets only the
     * builder that matches its tag, so the other builder fields stay null.
     */
    public static class ABuilder{
        /**
         * When true, getIntent adds FLAG_ACTIVITY_NEW_TASK even if the context is an Activity.
         */
        private boolean mFlagActivityNewTask;

        /**
         * Starts the activity from the stored context with no way to get a result back; the
         * Rx-based start methods call getIntent instead.
         */
        void displayActivity()
        {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Context mContext;
        /**
         * Package-private, so only code in this package, such as the enclosing start methods, can
         * create one.
         */
        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Builds the intent the activity later reads in initData and showFragmentUi; every builder
         * field is written under its own key, whether or not it was set.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, OntoloRegisterRecordStaffActivity.class);
            // Starting an activity from a context that is not an Activity, such as the
            // application, requires FLAG_ACTIVITY_NEW_TASK.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_RegisterRecordListFragmentBuilder, mRegisterRecordListFragmentBuilder);
            intent.putExtra(EXTRA_RegisterRecordDetailFragmentBuilder, mRegisterRecordDetailFragmentBuilder);
            intent.putExtra(EXTRA_RegisterRecordCreator4VisitorParkingStaffFragmentBuilder, mRegisterRecordCreator4VisitorParkingStaffFragmentBuilder);
            intent.putExtra(EXTRA_RegisterRecordCreatorFragmentBuilder, mRegisterRecordCreatorFragmentBuilder);
            intent.putExtra(EXTRA_RegisterRecordHomeFragmentBuilder, mRegisterRecordHomeFragmentBuilder);
            // The edit builder is kept in mRegisterRecordEditFragment but written under the
            // EditFragmentBuilder key that showFragmentUi reads.
            intent.putExtra(EXTRA_RegisterRecordEditFragmentBuilder, mRegisterRecordEditFragment);
            intent.putExtra(EXTRA_RegisterRecordRejectInfoFragmentBuilder, mRegisterRecordRejectInfoFragmentBuilder);
            intent.putExtra(EXTRA_RegisterHomeStaffFragmentBuilder, mRegisterHomeStaffFragmentBuilder);
            return intent;
        }

        //component, PageTag区分
        String mPageTag;
        /**
         * initData reads this same constant, so renaming the key on one side alone would leave the
         * tag null.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        /**
         * Each page builder below comes with an extra key and a setter. getIntent writes the field
         * under that key, and showFragmentUi reads it back only when the tag names that page.
         */
        private RegisterRecordMultiListStaffFragment.Builder mRegisterRecordListFragmentBuilder;
        static final String EXTRA_RegisterRecordListFragmentBuilder = "EXTRA_RegisterRecordListFragmentBuilder";

        /**
         * Returns this so a start method can chain the setter straight into displayActivity or
         * getIntent.
         */
        ABuilder setRegisterRecordListFragmentBuilder(RegisterRecordMultiListStaffFragment.Builder builder) {
            mRegisterRecordListFragmentBuilder = builder;
            return this;
        }

        private RegisterRecordDetailStaffFragment.Builder mRegisterRecordDetailFragmentBuilder;
        static final String EXTRA_RegisterRecordDetailFragmentBuilder = "EXTRA_RegisterRecordDetailFragmentBuilder";

        ABuilder setRegisterRecordDetailFragmentBuilder(RegisterRecordDetailStaffFragment.Builder builder) {
            mRegisterRecordDetailFragmentBuilder = builder;
            return this;
        }

        private RegisterRecordCreator4VisitorParkingStaffFragment.Builder mRegisterRecordCreator4VisitorParkingStaffFragmentBuilder;
        static final String EXTRA_RegisterRecordCreator4VisitorParkingStaffFragmentBuilder = "EXTRA_RegisterRecordCreator4VisitorParkingStaffFragmentBuilder";
        ABuilder setRegisterRecordCreator4VisitorParkingStaffFragmentBuilder(RegisterRecordCreator4VisitorParkingStaffFragment.Builder builder) {
            mRegisterRecordCreator4VisitorParkingStaffFragmentBuilder = builder;
            return this;
        }

        private RegisterRecordCreatorStaffFragment.Builder mRegisterRecordCreatorFragmentBuilder;
        static final String EXTRA_RegisterRecordCreatorFragmentBuilder = "EXTRA_RegisterRecordCreatorFragmentBuilder";
        ABuilder setRegisterRecordCreatorFragmentBuilder(RegisterRecordCreatorStaffFragment.Builder builder) {
            mRegisterRecordCreatorFragmentBuilder = builder;
            return this;
        }

        private RegisterRecordHomeFragment.Builder mRegisterRecordHomeFragmentBuilder;
        static final String EXTRA_RegisterRecordHomeFragmentBuilder = "EXTRA_RegisterRecordHomeFragmentBuilder";
        ABuilder setRegisterRecordHomeFragmentBuilder(RegisterRecordHomeFragment.Builder builder) {
            mRegisterRecordHomeFragmentBuilder = builder;
            return this;
        }

        private RegisterRecordEditStaffFragment.Builder mRegisterRecordEditFragment;
        static final String EXTRA_RegisterRecordEditFragmentBuilder = "EXTRA_RegisterRecordEditFragmentBuilder";
        ABuilder setRegisterRecordEditFragmentBuilder(RegisterRecordEditStaffFragment.Builder builder) {
            mRegisterRecordEditFragment = builder;
            return this;
        }

        private RegisterRecordRejectInfoStaffFragment.Builder mRegisterRecordRejectInfoFragmentBuilder;
        static final String EXTRA_RegisterRecordRejectInfoFragmentBuilder = "EXTRA_RegisterRecordRejectInfoFragmentBuilder";
        ABuilder setRegisterRecordRejectInfoFragmentBuilder(RegisterRecordRejectInfoStaffFragment.Builder builder) {
            mRegisterRecordRejectInfoFragmentBuilder = builder;
            return this;
        }

        private RegisterHomeStaffFragment.Builder mRegisterHomeStaffFragmentBuilder;
        static final String EXTRA_RegisterHomeStaffFragmentBuilder = "EXTRA_RegisterHomeStaffFragmentBuilder";
        ABuilder setRegisterHomeStaffFragmentBuilder(RegisterHomeStaffFragment.Builder builder) {
            mRegisterHomeStaffFragmentBuilder = builder;
            return this;
        }

    }

    /**
     * Starts the list page with no result expected; visitorRequestFlag reaches the page only
     * inside the list fragment's builder.
     */
    public static void startRegisterRecordListPage(Context context, int visitorRequestFlag) {
        new OntoloRegisterRecordStaffActivity.ABuilder(context, RegisterRecordMultiListStaffFragment.PAGE_TAG)
                .setRegisterRecordListFragmentBuilder(new RegisterRecordMultiListStaffFragment.Builder(context, visitorRequestFlag))
                .displayActivity();
    }

    /**
     * Same intent as above, but launched through RxActivityResult on the given fragment, so the
     * returned Observable carries the launched activity's result back to that fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startRegisterRecordListPage(Context context, T fragment, int visitorRequestFlag) {
        Intent intent = new OntoloRegisterRecordStaffActivity.ABuilder(context, RegisterRecordMultiListStaffFragment.PAGE_TAG)
                .setRegisterRecordListFragmentBuilder(new RegisterRecordMultiListStaffFragment.Builder(context, visitorRequestFlag))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * guestID and pageType reach the detail page only inside its builder, which the new activity
     * reads back from the intent.
     */
    public static void startRegisterRecordDetailPage(Context context, String guestID,int pageType) {
        new OntoloRegisterRecordStaffActivity.ABuilder(context, RegisterRecordDetailStaffFragment.PAGE_TAG)
                .setRegisterRecordDetailFragmentBuilder(new RegisterRecordDetailStaffFragment.Builder(context, guestID,pageType))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startRegisterRecordDetailPage(Context context, T fragment, String guestID,int pageType) {
        Intent intent = new OntoloRegisterRecordStaffActivity.ABuilder(context, RegisterRecordDetailStaffFragment.PAGE_TAG)
                .setRegisterRecordDetailFragmentBuilder(new RegisterRecordDetailStaffFragment.Builder(context, guestID,pageType))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * The guest ID and page type go into the parking creator's own builder, under that page's own
     * key.
     */
    public static void startRegisterRecordCreator4VisitorParkingPage(Context context, String guestID,int pageType) {
        new OntoloRegisterRecordStaffActivity.ABuilder(context, RegisterRecordCreator4VisitorParkingStaffFragment.PAGE_TAG)
                .setRegisterRecordCreator4VisitorParkingStaffFragmentBuilder(new RegisterRecordCreator4VisitorParkingStaffFragment.Builder(context, guestID,pageType))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startRegisterRecordCreator4VisitorParkingPage(Context context, T fragment, String guestID,int pageType) {
        Intent intent = new OntoloRegisterRecordStaffActivity.ABuilder(context, RegisterRecordCreator4VisitorParkingStaffFragment.PAGE_TAG)
                .setRegisterRecordCreator4VisitorParkingStaffFragmentBuilder(new RegisterRecordCreator4VisitorParkingStaffFragment.Builder(context, guestID,pageType))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * This creator page's builder needs only a guest ID.
     */
    public static void startRegisterRecordCreatorStaffPage(Context context, String guestID) {
        new OntoloRegisterRecordStaffActivity.ABuilder(context, RegisterRecordCreatorStaffFragment.PAGE_TAG)
                .setRegisterRecordCreatorFragmentBuilder(new RegisterRecordCreatorStaffFragment.Builder(context, guestID))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startRegisterRecordCreatorStaffPage(Context context, T fragment, String guestID) {
        Intent intent = new OntoloRegisterRecordStaffActivity.ABuilder(context, RegisterRecordCreatorStaffFragment.PAGE_TAG)
                .setRegisterRecordCreatorFragmentBuilder(new RegisterRecordCreatorStaffFragment.Builder(context, guestID))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Uses the RegisterHomeStaffFragment builder and its key; the RegisterRecordHomeFragment
     * builder slot is not set here.
     */
    public static void startRegisterHomePage(Context context, int pageType) {
        new OntoloRegisterRecordStaffActivity.ABuilder(context, RegisterHomeStaffFragment.PAGE_TAG)
                .setRegisterHomeStaffFragmentBuilder(new RegisterHomeStaffFragment.Builder(context, pageType))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startRegisterHomePage(Context context, T fragment, int pageType) {
        Intent intent = new OntoloRegisterRecordStaffActivity.ABuilder(context, RegisterHomeStaffFragment.PAGE_TAG)
                .setRegisterHomeStaffFragmentBuilder(new RegisterHomeStaffFragment.Builder(context, pageType))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Sends only the tag, because showFragmentUi builds this page's builder itself; no builder
     * extra is set.
     */
    public static <T extends Fragment> Observable<Result<T>> startVisitorManagementListPage(Context context, T fragment) {
        Intent intent = new OntoloRegisterRecordStaffActivity.ABuilder(context, VisitorManagementMultiListStaffFragment.PAGE_TAG)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * The edit page has only this result-returning launcher, so callers always get the Observable
     * back.
     */
    public static <T extends Fragment> Observable<Result<T>> startRegisterRecordEditPage(Context context, T fragment,
                                                                            RegisterRecordBean.VisitorItem visitorItem, int pageType) {
        Intent intent = new OntoloRegisterRecordStaffActivity.ABuilder(context, RegisterRecordEditStaffFragment.PAGE_TAG)
                .setRegisterRecordEditFragmentBuilder(new RegisterRecordEditStaffFragment.Builder(context, visitorItem, pageType))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Like the edit launcher, this exists only in the Rx form; the visitor item goes into the
     * reject-info builder.
     */
    public static <T extends Fragment> Observable<Result<T>> startRegisterRecordRejectInfoPage(Context context, T fragment,
                                                                                  RegisterRecordBean.VisitorItem visitorItem) {
        Intent intent = new OntoloRegisterRecordStaffActivity.ABuilder(context, RegisterRecordRejectInfoStaffFragment.PAGE_TAG)
                .setRegisterRecordRejectInfoFragmentBuilder(new RegisterRecordRejectInfoStaffFragment.Builder(context, visitorItem))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Sends only the tag, like the visitor management launcher; showFragmentUi builds the select
     * page's builder.
     */
    public static <T extends Fragment> Observable<Result<T>> startVisitorSelectMultiListFragmentPage(Context context, T fragment) {
        Intent intent = new OntoloRegisterRecordStaffActivity.ABuilder(context, VisitorSelectMultiListStaffFragment.PAGE_TAG)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

//-begin-- load/PageDisplay/close Page implements interface RegisterRecordStaffContainerView

    @Override
    public void setCurrentFragment(RegisterRecordBaseView fragment){
        // Replaces any earlier reference, so only the most recently set register page gets back
        // presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data){
        // With no page set yet, the result goes no further than the superclass.
        if(null == mCurrentFragmentWeakRef) return;
        RegisterRecordBaseView currentFragment = mCurrentFragmentWeakRef.get();
        if(currentFragment != null){
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true only when a held page reports that it consumed the back press. It returns false
     * when none is set, when the page was collected, or when the page declines.
     */
    private boolean callOnBackPressed() {
        boolean result = false;
        if(mCurrentFragmentWeakRef != null) {
            RegisterRecordBaseView currentFragment = mCurrentFragmentWeakRef.get();
            if(currentFragment != null) result = currentFragment.onBackPressed();
        }
        return result;
    }

    @Override
    public void pageBack() {
        // Goes straight to the back-stack check without asking the current page's back handler.
        closeCurrentPage();
    }

    @Override
    public RegisterRecordTitleBarView getRegisterRecordToolBarView() {
        // Null if asked for before afterViews has run.
        return mToolBarManager;
    }

    @Override
    public void setCurrentFragment(VisitorManagementBaseView fragment) {
        // The visitor pages leave back presses and results to this activity.
    }

    @Override
    public VisitorManagementTitleBarView getVisitorManagementToolBarView() {
        // Built on first request over the shared toolbar, with the register manager's title set to
        // null just before. Later calls return the same instance without touching the title again.
        if (mVisitorManagementToolBarManager == null) {
            mToolBarManager.setTitle(null);
            mVisitorManagementToolBarManager = new VisitorManagementTitleBarStaffManager(this, mToolbar).init();
        }
        return mVisitorManagementToolBarManager;
    }

    @Override
    public void exitRegisterRecordModule() {
        // Leaves the module by handing off to MainActivity.start with this activity as context.
        MainActivity.start(OntoloRegisterRecordStaffActivity.this);
    }

    @Override
    public void goBackPage(int pageDepth){
        //参数pageDepth：页面深度
        AppApplication.goBackPage(pageDepth);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordListPage(Context context, T fragment, int registerRecordRequestFlag) {
        // Delegates to the static Rx launcher, so a page can open the list in a new instance of
        // this activity and wait for its result.
        return startRegisterRecordListPage(context, fragment, registerRecordRequestFlag);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context context, T fragment, String visitorGuestID, boolean included, int pageType) {
        // Only the guest ID and page type are passed on to the static launcher.
        return startRegisterRecordDetailPage(context, fragment, visitorGuestID, pageType);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordCreator4VisitorParkingPage(Context context, T fragment, String visitorParkingID, int pageType) {
        // The parking ID is passed as the guest ID argument of the parking creator launcher.
        return startRegisterRecordCreator4VisitorParkingPage(context, fragment, visitorParkingID, pageType);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordEditFragment(Context context, T fragment,
                                                                                     RegisterRecordBean.VisitorItem visitorItem, int pageType) {
        // Passes the item and page type on to the edit launcher, which packs them into the edit
        // builder.
        return startRegisterRecordEditPage(context, fragment, visitorItem, pageType);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordRejectInfoFragment(Context context, T fragment,
                                                            RegisterRecordBean.VisitorItem visitorItem) {
        // Passes the item on to the reject-info launcher unchanged.
        return startRegisterRecordRejectInfoPage(context, fragment, visitorItem);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordCreatorStaffPage(Context context, T fragment, String guestID) {
        // Delegates to the Rx form of the creator launcher, so the caller gets the creator page's
        // result.
        return startRegisterRecordCreatorStaffPage(context, fragment, guestID);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorManagementListPage(Context context, T fragment){
        // The visitor management page gets only its tag; its builder is made in showFragmentUi.
        return startVisitorManagementListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorSelectMultiListFragmentPage(Context context, T fragment,
                                                                                             int visitorRequestFlag) {
        // Passes on only the context and fragment; the select page's builder is created in
        // showFragmentUi from the tag alone.
        return startVisitorSelectMultiListFragmentPage(context, fragment);
    }

//- end-- load/PageDisplay/close Page implements interface RegisterRecordStaffContainerView
}
