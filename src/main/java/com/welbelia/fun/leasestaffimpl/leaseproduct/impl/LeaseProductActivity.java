/*
 * Hosts the lease product screens in one activity that shows either a multi-product list page or a
 * product detail page. The static start methods fill an ABuilder, which packs a page tag and the
 * matching parcelable fragment builder into an Intent. They either start that Intent directly or
 * pass it to RxActivityResult, so a calling fragment gets the result as an Observable. On creation
 * the activity reads the tag, takes the builder from the extra that matches it and lets that
 * builder display the fragment. Whatever view was last passed to setCurrentFragment sees back
 * presses and activity results first, through a weak reference, before the activity pops its back
 * stack or finishes.
 */
package com.welbelia.fun.leasestaffimpl.leaseproduct.impl;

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
import com.welbelia.basic.fun.settings.view.page.SettingsFragment;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.view.page.WebViewActivity;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductBaseView;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductContainerView;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductTitleBarView;
import com.welbelia.fun.leasestaffimpl.leaseproduct.view.base.BaseLeaseProductFragmentBuilder;
import com.welbelia.fun.leasestaffimpl.leaseproduct.view.base.LeaseProductTitleBarManager;
import com.welbelia.fun.leasestaffimpl.leaseproduct.view.page.LeaseProductDetailFragment;
import com.welbelia.fun.leasestaffimpl.leaseproduct.view.page.LeaseProductMultiListFragment;
import com.welbelia.fun.leasestaffimpl.leaserecord.impl.LeaseRecordActivity;
import com.welbelia.hkUtils.setting.presenter.DisclaimerPresenter;
import com.welbelia.hkUtils.setting.view.inter.DisclaimerView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class LeaseProductActivity extends AppBaseActivity implements LeaseProductContainerView, DisclaimerView {
    private String mPageTag;
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    private BaseLeaseProductFragmentBuilder mLeaseProductFragmentBuilder;
    /**
     * Null until setCurrentFragment is first called, so both dispatch helpers check for null
     * before dereferencing. Being weak, it never keeps a removed fragment alive.
     */
    private WeakReference<LeaseProductBaseView> mCurrentFragmentWeakRef;
    private LeaseProductTitleBarManager mToolBarManager;
    private DisclaimerPresenter<DisclaimerView> mDisclaimerPresenter;
    /**
     * Public, static and not final, so a change here affects every instance. closeCurrentPage
     * finishes the activity when the back stack holds this many entries or fewer: with the value 1
     * and one entry, back finishes; with two entries, it pops one.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * Fire-and-forget start with no result; if context is not an Activity, getIntent adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startLeaseProductListPage(Context context) {

        final ABuilder builder = new ABuilder(context, LeaseProductMultiListFragment.PAGE_TAG);
        builder.setLeaseProductListFragmentBuilder(new LeaseProductMultiListFragment.Builder());
        builder.displayActivity();
    }

    /**
     * Same Intent as the void overload, but launched through RxActivityResult on the given
     * fragment, so the outcome reaches the caller as an Observable of Result.
     */
    public static <T extends Fragment> Observable<Result<T>> startLeaseProductListPage(Context context, T fragment) {

        final ABuilder aBuilder = new ABuilder(context, LeaseProductMultiListFragment.PAGE_TAG);
        aBuilder.setLeaseProductListFragmentBuilder(new LeaseProductMultiListFragment.Builder());
        Intent intent = aBuilder.getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Detail variant that hands the detail builder a whole product bean instead of an id.
     */
    public static <T extends Fragment> Observable<Result<T>> startLeaseProductDetailPage(Context context, T fragment, LeaseProductBean productBean) {
        final ABuilder aBuilder = new ABuilder(context, LeaseProductDetailFragment.PAGE_TAG);
        aBuilder.setLeaseProductDetailFragmentBuilder(new LeaseProductDetailFragment.Builder(context, productBean));
        Intent intent = aBuilder.getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startLeaseProductDetailPage(Context context, String productId) {
        final ABuilder aBuilder = new ABuilder(context, LeaseProductDetailFragment.PAGE_TAG);
        aBuilder.setLeaseProductDetailFragmentBuilder(new LeaseProductDetailFragment.Builder(context, productId));
        aBuilder.displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startLeaseProductDetailPage(Context context, T fragment, String productId) {
        final ABuilder aBuilder = new ABuilder(context, LeaseProductDetailFragment.PAGE_TAG);
        aBuilder.setLeaseProductDetailFragmentBuilder(new LeaseProductDetailFragment.Builder(context, productId));
        Intent intent = aBuilder.getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // to make sure this Activity is the root one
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
        setContentView(R.layout.leaseproduct_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Order matters: initData sets mPageTag, initView finds mToolbar and mViewAnimator, and
        // afterViews needs both.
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
        mToolbar = (Toolbar) findViewById(R.id.toolbar_leaseproduct_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_leaseproduct_activity_main);
    }

    void afterViews() {
        mToolBarManager = new LeaseProductTitleBarManager(this,mToolbar);
        mToolBarManager.init().setTitle("");
        // The debounced listener keeps a quick double tap on the navigation icon from sending two
        // back presses.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                LeaseProductActivity.this.onBackPressed();
            }
        });
        showFragmentUi();
    }

    public void showFragmentUi() {
        // Child index 1 depends on the child order in the activity layout.
        mViewAnimator.setDisplayedChild(1);
        // Only the extra that matches the page tag is read. ABuilder.getIntent also puts the other
        // builder extra, left as null.
        if (LeaseProductMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mLeaseProductFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_LeaseProductListFragmentBuilder);
        }
        if (LeaseProductDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mLeaseProductFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_LeaseProductDetailFragmentBuilder);
        }
        // The fragment stack is cleared before display, so the requested page always starts a
        // fresh stack in this activity.
        mLeaseProductFragmentBuilder.setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // The current view may consume the back press by returning true. Otherwise
        // closeCurrentPage either pops a fragment or finishes.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    @Override
    public void showDisclaimerUi(String title, String content) {
        SettingsFragment.showDisclaimerDialog(this, title, content, true, new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Clicking the disclaimer dialog's button persists the first-warning flag as false
                // and sets the estate-showed tag in one commit.
                AppConfiguration.getInstance().setFirstWarning(false).setEstateShowedTag().commitSave();
            }
        });
    }

    public void closeCurrentPage() {
        // With BACK_STACK_ENTRY_COUNT at 1: a count of 1 finishes, and a count of 3 lets the
        // default back handling pop one entry, leaving 2.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the superclass first and then to the current view, if it is still
        // reachable.
        callOnActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void setCurrentFragment(LeaseProductBaseView fragment) {
        // Replaces any previous registration, so only the last view passed in receives back
        // presses and activity results.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Skips dispatch if no view has been registered yet or if the weak reference has been
        // cleared.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        final LeaseProductBaseView baseView = mCurrentFragmentWeakRef.get();
        if (baseView != null) {
            baseView.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }
        final LeaseProductBaseView baseView = mCurrentFragmentWeakRef.get();
        if (baseView != null) {
            // Its return value decides whether LeaseProductActivity.onBackPressed stops here.
            return baseView.onBackPressed();
        }
        return false;
    }

    @Override
    public void pageBack() {
        // Same exit path as a hardware back press that no fragment consumed.
        closeCurrentPage();
    }

    @Override
    public LeaseProductTitleBarView getLeaseProductToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void startWebActivity(String title, String content) {
        // Delegates to WebViewActivity's start4htmlContent with the given title and content.
        WebViewActivity.start4htmlContent(getActivity(),title, content);
    }

    @Override
    public void exitLeaseProductModule() {
        // Only starts MainActivity; this activity is not finished here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int step) {
        // Delegates the number of pages to step back to AppApplication.
        AppApplication.goBackPage(step);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showLeaseProductListPage(Context context, T fragment) {
        // These show methods forward to the static starters, so fragments can open new lease
        // product activities through the container interface.
        return LeaseProductActivity.startLeaseProductListPage(context,fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showLeaseProductDetailPage(Context context, T fragment, String productId) {
        return LeaseProductActivity.startLeaseProductDetailPage(context,fragment,productId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showLeaseProductDetailPage(Context context, T fragment, LeaseProductBean productBean) {
        return LeaseProductActivity.startLeaseProductDetailPage(context,fragment,productBean);
    }

    @Override
    public void startLeaseRecordListPage(Activity activity) {
        LeaseRecordActivity.startLeaseRecordListPage(activity);
    }

    @Override
    public void startLeaseRecordDetailPage(Activity activity, String orderId) {
        // Always passes the fixed string "0" as the third argument to LeaseRecordActivity.
        LeaseRecordActivity.startLeaseRecordDetailPage(activity,orderId,"0");
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                                                                                          //
    //                                 start of ABuilder class                                                  //
    //                                                                                                          //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static class ABuilder {
        /**
         * Intent extra keys shared by getIntent, which writes them, and the activity's initData
         * and showFragmentUi, which read them.
         */
        static final String EXTRA_LeaseProductDetailFragmentBuilder = "EXTRA_LeaseProductDetailFragmentBuilder";
        static final String EXTRA_LeaseProductListFragmentBuilder = "EXTRA_LeaseProductListFragmentBuilder";
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        private Context mContext;
        String mPageTag;
        private LeaseProductMultiListFragment.Builder mLeaseProductListFragmentBuilder;
        private LeaseProductDetailFragment.Builder mLeaseProductDetailFragmentBuilder;
        /**
         * Set only through setFlagActivityNewTask; it forces FLAG_ACTIVITY_NEW_TASK even when
         * mContext is an Activity.
         */
        private boolean mFlagActivityNewTask;

        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        void displayActivity() {
            final Intent intent = getIntent();
            // Uses the stored context, so starting from an application or service context relies
            // on the NEW_TASK flag that getIntent adds.
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            final Intent intent = new Intent(mContext, LeaseProductActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
            // that is not an Activity. setFlags replaces any other flags on this new Intent.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Both builders are put whether or not they were set; the unset one goes in as null
            // and is never read, because showFragmentUi picks by page tag.
            intent.putExtra(EXTRA_LeaseProductListFragmentBuilder, mLeaseProductListFragmentBuilder);
            intent.putExtra(EXTRA_LeaseProductDetailFragmentBuilder, mLeaseProductDetailFragmentBuilder);
            return intent;
        }

        /**
         * Pair this with the list page tag; showFragmentUi reads this builder only when the tag
         * equals LeaseProductMultiListFragment.PAGE_TAG.
         */
        ABuilder setLeaseProductListFragmentBuilder(LeaseProductMultiListFragment.Builder builder) {
            mLeaseProductListFragmentBuilder = builder;
            return this;
        }

        /**
         * Pair this with the detail page tag, or showFragmentUi will look under the other extra
         * key and not find this builder.
         */
        ABuilder setLeaseProductDetailFragmentBuilder(LeaseProductDetailFragment.Builder builder) {
            mLeaseProductDetailFragmentBuilder = builder;
            return this;
        }
    }
}
