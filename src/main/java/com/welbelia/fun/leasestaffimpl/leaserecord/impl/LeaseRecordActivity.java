/*
 * Hosts the lease-record pages inside one portrait activity, showing one of four fragment pages
 * chosen by a page tag. The static start methods use ABuilder to put that tag and a parcelable
 * fragment builder into the launch intent. onCreate reads the tag back, picks the builder stored
 * for it and has it display its page. Fragments register themselves through setCurrentFragment,
 * and the activity then forwards back presses and activity results to that fragment first.
 * Fragments also reach the toolbar manager and navigation helpers through the
 * LeaseRecordContainerView methods.
 */
package com.welbelia.fun.leasestaffimpl.leaserecord.impl;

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
import com.welbelia.basic.pub.view.page.WebViewActivity;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordBaseView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordContainerView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordTitleBarView;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.BaseLeaseRecordFragmentBuilder;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.LeaseRecordTitleBarManager;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.page.LeaseHomeFragment;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.page.LeaseRecordDetailFragment;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.page.LeaseRecordMultiListFragment;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.page.LeaseRecordSubmitBreakdownReportFragment;
import com.welbelia.fun.qrScanner.view.page.QrCodeResultCustomActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class LeaseRecordActivity extends AppBaseActivity implements LeaseRecordContainerView {

    /**
     * Back-stack threshold used by closeCurrentPage: at this many entries or fewer the whole
     * activity finishes instead of popping a fragment.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    private BaseLeaseRecordFragmentBuilder mLeaseRecordFragmentBuilder;
    private String mPageTag;
    private LeaseRecordTitleBarManager mToolBarManager;

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    /**
     * Held weakly so the activity does not keep a fragment alive. It stays null until a fragment
     * calls setCurrentFragment, and the forwarding helpers check for that.
     */
    private WeakReference<LeaseRecordBaseView> mCurrentFragmentWeakRef;



    /**
     * Fire-and-forget launch; no result comes back to the caller.
     */
    public static void startLeaseRecordListPage(final Context context) {
                new ABuilder(context, LeaseRecordMultiListFragment.PAGE_TAG)
                        .setLeaseRecordListFragmentBuilder(new LeaseRecordMultiListFragment.Builder())
                        .displayActivity();
    }

    /**
     * Same launch, but routed through RxActivityResult so the returned Observable emits the result
     * delivered to the given fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startLeaseRecordListPage(final Context context, T fragment) {
        Intent intent = new ABuilder(context, LeaseRecordMultiListFragment.PAGE_TAG)
               .setLeaseRecordListFragmentBuilder(new LeaseRecordMultiListFragment.Builder())
               .getIntent();
       return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startLeaseHomePage(final Context context) {
        new ABuilder(context, LeaseHomeFragment.PAGE_TAG)
                .setLeaseHomeFragmentBuilder(new LeaseHomeFragment.Builder(context, ""))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startLeaseHomePage(final Context context, T fragment) {
        Intent intent = new ABuilder(context, LeaseHomeFragment.PAGE_TAG)
                .setLeaseHomeFragmentBuilder(new LeaseHomeFragment.Builder(context, ""))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startLeaseRecordSubmitBreakdownReportPage(final Context context, String applyRecordId, String applyRecordType) {
        new ABuilder(context, LeaseRecordSubmitBreakdownReportFragment.PAGE_TAG)
                .setLeaseRecordSubmitBreakdownReportFragmentBuilder(new LeaseRecordSubmitBreakdownReportFragment.Builder(context, applyRecordId,applyRecordType))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startLeaseRecordSubmitBreakdownReportPage(final Context context, T fragment, String applyRecordId, String applyRecordType) {
        Intent intent = new ABuilder(context, LeaseRecordSubmitBreakdownReportFragment.PAGE_TAG)
                .setLeaseRecordSubmitBreakdownReportFragmentBuilder(new LeaseRecordSubmitBreakdownReportFragment.Builder(context,  applyRecordId, applyRecordType))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    public static void startLeaseRecordDetailPage(Context context, String recordId, String recordType) {
        new ABuilder(context, LeaseRecordDetailFragment.PAGE_TAG)
                .setLeaseRecordDetailFragmentBuilder(new LeaseRecordDetailFragment.Builder(context,recordId,recordType))
                .displayActivity();
    }


    public static <T extends Fragment> Observable<Result<T>> startLeaseRecordDetailPage(Context context, T fragment, String recordId, String recordType) {
        Intent intent = new ABuilder(context, LeaseRecordDetailFragment.PAGE_TAG)
                .setLeaseRecordDetailFragmentBuilder(new LeaseRecordDetailFragment.Builder(context,recordId,recordType))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * Collects the page tag and fragment builders for the launch intent. Each setter fills its own
     * field, and getIntent writes all four, so unset builders travel as null extras. The tag must
     * be one of the four PAGE_TAG values, and the builder for that page must be set, or
     * showFragmentUi has no builder to display.
     */
    public static class ABuilder{

        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        private Context mContext;
        String mPageTag;
        private boolean mFlagActivityNewTask;

        static final String EXTRA_LeaseRecordListFragmentBuilder = "EXTRA_LeaseRecordListFragmentBuilder";
        static final String EXTRA_LeaseRecordSubmitBreakdownReportFragmentBuilder = "EXTRA_LeaseRecordSubmitBreakdownReportFragmentBuilder";
        static final String EXTRA_LeaseRecordDetailFragmentBuilder = "EXTRA_LeaseRecordDetailFragmentBuilder";
        static final String EXTRA_LeaseHomeFragmentBuilder = "EXTRA_LeaseHomeFragmentBuilder";


        private LeaseRecordMultiListFragment.Builder mLeaseRecordListFragmentBuilder;
        private LeaseRecordSubmitBreakdownReportFragment.Builder mLeaseRecordSubmitBreakdownReportFragmentBuilder;
        private LeaseRecordDetailFragment.Builder mLeaseRecordDetailFragmentBuilder;
        private LeaseHomeFragment.Builder mLeaseHomeFragmentBuilder;

        /**
         * Package-private: callers go through the static start methods rather than building
         * intents themselves.
         */
        ABuilder(Context context, String pageTag){
            this.mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask(){
            mFlagActivityNewTask = true;
            return this;
        }


        void displayActivity() {
            Intent intent = getIntent();

            mContext.startActivity(intent);
        }

        /**
         * NEW_TASK is added when it was requested or when the context is not an Activity, because
         * Android requires that flag to start an activity from a non-activity context. For
         * example, an Application context gets the flag, and a plain Activity caller does not.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, LeaseRecordActivity.class);
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The builders are stored as Parcelable extras, which showFragmentUi later reads back
            // with getParcelableExtra under the same keys.
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_LeaseRecordListFragmentBuilder, mLeaseRecordListFragmentBuilder);
            intent.putExtra(EXTRA_LeaseRecordSubmitBreakdownReportFragmentBuilder, mLeaseRecordSubmitBreakdownReportFragmentBuilder);
            intent.putExtra(EXTRA_LeaseRecordDetailFragmentBuilder, mLeaseRecordDetailFragmentBuilder);
            intent.putExtra(EXTRA_LeaseHomeFragmentBuilder, mLeaseHomeFragmentBuilder);
            return intent;
        }

        ABuilder setLeaseRecordListFragmentBuilder(LeaseRecordMultiListFragment.Builder leaseRecordListFragmentBuilder) {
            mLeaseRecordListFragmentBuilder = leaseRecordListFragmentBuilder;
            return this;
        }

        ABuilder setLeaseRecordSubmitBreakdownReportFragmentBuilder(LeaseRecordSubmitBreakdownReportFragment.Builder leaseRecordSubmitBreakdownReportFragmentBuilder) {
            mLeaseRecordSubmitBreakdownReportFragmentBuilder = leaseRecordSubmitBreakdownReportFragmentBuilder;
            return this;
        }

        ABuilder setLeaseRecordDetailFragmentBuilder(LeaseRecordDetailFragment.Builder leaseRecordDetailFragmentBuilder) {
            mLeaseRecordDetailFragmentBuilder = leaseRecordDetailFragmentBuilder;
            return this;
        }

        ABuilder setLeaseHomeFragmentBuilder(LeaseHomeFragment.Builder leaseHomeFragmentBuilder) {
            mLeaseHomeFragmentBuilder = leaseHomeFragmentBuilder;
            return this;
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this activity is not the task root and was launched as a launcher MAIN intent, it
        // finishes at once. The return skips layout inflation and fragment setup.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final boolean isMainIntent = intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction());
            if (isMainIntent) {
                Log.w("test",  "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }

            Log.w("test",  "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }


        // Order matters here. The layout must be set before initView looks up views. initData must
        // set mPageTag before afterViews calls showFragmentUi. initView must set mToolbar before
        // afterViews builds the title bar manager.
        setContentView(com.welbelia.fun.lease.R.layout.leaserecord_activity_main);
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
        Intent intent = getIntent();
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(com.welbelia.fun.lease.R.id.toolbar_leaserecord_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(com.welbelia.fun.lease.R.id.ViewAnimator_leaserecord_activity_main);
    }


    void afterViews() {

        // The manager wraps mToolbar and is what getLeaseRecordToolBarView hands to fragments. The
        // title starts empty, and pages can set their own.
        mToolBarManager = new LeaseRecordTitleBarManager(this,mToolbar);
              mToolBarManager.init()
                      .setTitle("");


        // The toolbar's navigation icon takes the same path as the system back key, so the current
        // fragment still gets first chance to consume it.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                onBackPressed();
            }
        });
        showFragmentUi();
    }



    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);

        // The builder is taken only from the extra whose key matches the page tag. For example,
        // the detail tag reads the detail builder and ignores the others, which are null.
        if (LeaseRecordMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mLeaseRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_LeaseRecordListFragmentBuilder);
        }

        if(LeaseRecordSubmitBreakdownReportFragment.PAGE_TAG.equals(mPageTag)){
            mLeaseRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_LeaseRecordSubmitBreakdownReportFragmentBuilder);
        }


        if(LeaseRecordDetailFragment.PAGE_TAG.equals(mPageTag)){
            mLeaseRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_LeaseRecordDetailFragmentBuilder);
        }

        if(LeaseHomeFragment.PAGE_TAG.equals(mPageTag)){
            mLeaseRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_LeaseHomeFragmentBuilder);
        }

        // The builder is handed this activity as its context, clears the fragment stack and then
        // displays its page.
        mLeaseRecordFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();

    }

    /**
     * The registered fragment may consume the back press. Only if it declines, or none is
     * registered, does the page close.
     */
    @Override
    public void onBackPressed() {
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    /**
     * With BACK_STACK_ENTRY_COUNT at 1, a back stack of 1 finishes the activity. A back stack of 2
     * goes to super.onBackPressed, which pops the top fragment.
     */
    public void closeCurrentPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Results reach the activity first and are then passed on to whichever fragment registered
     * itself last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        callOnActivityResult(requestCode, resultCode, data);
    }


    /**
     * Each call replaces the previous registration, so only the most recently set fragment
     * receives forwarded events.
     */
    @Override
    public void setCurrentFragment(LeaseRecordBaseView fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    /**
     * Does nothing when no fragment registered or the registered one has already been garbage
     * collected.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        LeaseRecordBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true only when a still-live registered fragment reports that it handled the back
     * press itself.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            LeaseRecordBaseView fragment = mCurrentFragmentWeakRef.get();
            if (fragment != null && fragment.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike onBackPressed, this skips the fragment's own back hook and goes straight to the
     * back-stack check.
     */
    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    /**
     * Returns the manager created in afterViews; before that runs this is null.
     */
    @Override
    public LeaseRecordTitleBarView getLeaseRecordToolBarView() {
        return mToolBarManager;
    }

    /**
     * Opens a web page showing the given HTML, titled with the rent-description string resource.
     */
    @Override
    public void startWebActivity(String htmlContent) {
        WebViewActivity.start4htmlContent(getActivity(), htmlContent, getString(com.welbelia.greateagle.ontolo.staff.R.string.lease_staff_rent_description));
    }

    /**
     * Starts MainActivity without finishing this activity.
     */
    @Override
    public void exitLeaseRecordModule() {
        MainActivity.start(this);
    }

    /**
     * Delegates to AppApplication with the number of steps to go back.
     */
    @Override
    public void goBackPage(int step) {
            AppApplication.goBackPage(step);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showLeaseRecordListPage(Context context, T fragment) {
            return startLeaseRecordListPage(context,fragment);
    }

    /**
     * The record type is always passed as "0" on this path.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showLeaseRecordDetailPage(Context context, T fragment, String recordId) {
            return startLeaseRecordDetailPage(context, fragment, recordId,"0");
    }

    /**
     * Delegates to the QR scanner activity, passing true as its third argument, and returns its
     * result stream.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showQrScannerPage(Context context, T fragment) {
            return QrCodeResultCustomActivity.startQrScanner(context, fragment,true);
    }

    /**
     * Launches the record list page, not a detail page, with no result stream.
     */
    @Override
    public void showLeaseRecordDetailPage(Activity activity) {
            startLeaseRecordListPage(activity);
    }
}
