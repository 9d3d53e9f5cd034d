/*
 * Hosts exactly one of five pages per launch: order list, order detail, order creator, check-state
 * list or item-state list. Each static start method has ABuilder build an intent that carries a
 * page tag plus parcelable fragment builders as extras. onCreate reads the tag, takes the builder
 * stored under the matching extra and displays its fragment. The shown fragment registers itself
 * through setCurrentFragment and then gets the first chance at back presses and activity results.
 * When it does not consume a back press, the activity either pops a fragment or finishes,
 * depending on the back stack depth.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.impl;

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

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.equipmentcheck.equipmentitem.impl.EquipmentBaseActivity;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.base.BaseEquipmentItemFragmentBuilder;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.page.EquipmentItemStateListFragment;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.base.BaseEquipmentOrderFragmentBuilder;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.base.EquipmentOrderTitleBarManager;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderBaseView;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderContainerView;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderTitleBarView;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.page.EquipmentOrderCreatorFragment;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.page.EquipmentOrderDetailFragment;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.page.EquipmentOrderMultiListFragment;
import com.welbelia.fun.equipmentcheck.state.model.repairRole.EquipmentCheckRole;
import com.welbelia.fun.equipmentcheck.state.view.base.EquipmentCheckStateFragmentBuilder;
import com.welbelia.fun.equipmentcheck.state.view.inter.EquipmentCheckStateContainerView;
import com.welbelia.fun.equipmentcheck.state.view.inter.EquipmentCheckStateTitleBarView;
import com.welbelia.fun.equipmentcheck.state.view.page.EquipmentCheckStateListFragment;
import com.welbelia.greateagle.ontolo.staff.R;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class EquipmentOrderActivity
        extends EquipmentBaseActivity
        implements EquipmentOrderContainerView, EquipmentCheckStateContainerView {

    /**
     * Back stack depth at or below which closeCurrentPage finishes the activity instead of popping
     * a fragment. It is public and not final, so changing it anywhere changes the threshold for
     * every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * Each start method pairs a page tag with the builder for that same page. showFragmentUi reads
     * only the extra that matches the tag, so a tag paired with another page's builder leaves
     * every builder field null and nothing is displayed.
     */
    public static void startEquipmentItemStateListFragment(Context context, String orderId, String orderTitle) {
        new ABuilder(context, EquipmentItemStateListFragment.PAGE_TAG)
                .setEquipmentItemStateListFragmentBuilder(new EquipmentItemStateListFragment.Builder(context, orderId, orderTitle)).displayActivity();
    }

    public static void startEquipmentCheckStateList(Context context, String partId, String partTitle) {
        new ABuilder(context, EquipmentCheckStateListFragment.PAGE_TAG)
                .setEquipmentCheckStateListFragmentBuilder(new EquipmentCheckStateListFragment.Builder(context, partId, partTitle)).displayActivity();
    }

    public static void startEquipmentOrderListPage(Context context) {
        new ABuilder(context, EquipmentOrderMultiListFragment.PAGE_TAG)
                .setEquipmentOrderListFragmentBuilder(new EquipmentOrderMultiListFragment.Builder()).displayActivity();
    }

    /**
     * Unlike the void overload, this returns an Observable from RxActivityResult that delivers the
     * page's result to the given fragment once it closes. The context is still used to build the
     * intent and to decide the new-task flag.
     */
    public static <T extends Fragment> Observable<Result<T>> startEquipmentOrderListPage(Context context, T fragment) {
        Intent intent = new ABuilder(context, EquipmentOrderMultiListFragment.PAGE_TAG)
                .setEquipmentOrderListFragmentBuilder(new EquipmentOrderMultiListFragment.Builder()).getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startEquipmentOrderDetailPage(Context context_, String orderId, String orderStatus, String moduleType) {
        new ABuilder(context_, EquipmentOrderDetailFragment.PAGE_TAG)
                .setEquipmentOrderDetailFragmentBuilder(new EquipmentOrderDetailFragment.Builder(context_, orderId, orderStatus, moduleType)).displayActivity();
    }

    /**
     * Same detail page as the void overload, but started through RxActivityResult so the calling
     * fragment observes the result.
     */
    public static <T extends Fragment> Observable<Result<T>> startEquipmentOrderDetailPage(Context context, T fragment,
                                                                                           String orderId, String orderStatus, String moduleType) {
        Intent intent = new ABuilder(context, EquipmentOrderDetailFragment.PAGE_TAG)
                .setEquipmentOrderDetailFragmentBuilder(new EquipmentOrderDetailFragment.Builder(context, orderId, orderStatus, moduleType)).getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startEquipmentOrderCreatorPage(Context context_, String itemId, String moduleType, String orderTitle) {
        new ABuilder(context_, EquipmentOrderCreatorFragment.PAGE_TAG)
                .setEquipmentOrderCreatorFragmentBuilder(new EquipmentOrderCreatorFragment.Builder(context_, itemId, moduleType, orderTitle)).displayActivity();
    }

    /**
     * Passes empty strings for module type and order title, so a creator page opened this way gets
     * those values empty rather than from the caller.
     */
    public static <T extends Fragment> Observable<Result<T>> startEquipmentOrderCreatorPage(Context context_, T fragment,
                                                                                            String itemId) {
        Intent intent = new ABuilder(context_, EquipmentOrderCreatorFragment.PAGE_TAG)
                .setEquipmentOrderCreatorFragmentBuilder(new EquipmentOrderCreatorFragment.Builder(context_, itemId, "", "")).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    private EquipmentOrderTitleBarManager mToolBarManager;
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    private String mPageTag;

    /**
     * Weak so the activity does not keep a replaced fragment alive. It is null until a fragment
     * registers and can clear later; both readers check for each case.
     */
    private WeakReference<EquipmentOrderBaseView> mCurrentFragmentWeakRef;

    /**
     * The tag decides which of these three fields gets read from the intent. The others stay null
     * and are skipped in showFragmentUi.
     */
    private BaseEquipmentOrderFragmentBuilder mEquipmentOrderFragmentBuilder;
    private EquipmentCheckStateFragmentBuilder mEquipmentOrderStateFragmentBuilder;
    private BaseEquipmentItemFragmentBuilder mEquipmentItemFragmentBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher MAIN intent that arrives when this activity is not the task root is finished
        // at once, so the existing task is not covered by a second copy. Any other non-root launch
        // is only logged and goes on normally.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        setContentView(R.layout.equipmentroder_activity_main);
        //设置为竖屏(禁止横屏)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: initData sets the page tag and initView finds the toolbar and animator,
        // and afterViews needs both before it builds the page.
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
        mToolbar = (Toolbar) findViewById(R.id.toolbar_equipmentroder_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_equipmentroder_activity_main);
    }

    /**
     * Routes the toolbar navigation click through onBackPressed, so the current fragment can
     * consume it just like the system back key.
     */
    void afterViews() {
        mToolBarManager = new EquipmentOrderTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        showFragmentUi();
    }

    /**
     * Shows child 1 of the ViewAnimator, then casts the extra named for the tag to its builder
     * type. Each extra key must be the same constant that ABuilder.getIntent used to write it.
     */
    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        if (EquipmentOrderMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mEquipmentOrderFragmentBuilder = (BaseEquipmentOrderFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_EquipmentOrderListFragmentBuilder);
        }

        if (EquipmentOrderDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mEquipmentOrderFragmentBuilder = (BaseEquipmentOrderFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_EquipmentOrderDetailFragmentBuilder);
        }

        if (EquipmentOrderCreatorFragment.PAGE_TAG.equals(mPageTag)) {
            mEquipmentOrderFragmentBuilder = (BaseEquipmentOrderFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_EquipmentOrderCreatorFragmentBuilder);
        }

        if (EquipmentCheckStateListFragment.PAGE_TAG.equals(mPageTag)) {
            mEquipmentOrderStateFragmentBuilder = (EquipmentCheckStateFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_EquipmentCheckStateListFragmenBuilder);
        }

        if (EquipmentItemStateListFragment.PAGE_TAG.equals(mPageTag)) {
            mEquipmentItemFragmentBuilder = (BaseEquipmentItemFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_EquipmentItemStateListFragmenBuilder);
        }
        // Each non-null builder is given this activity as context and has its fragment stack
        // cleared before its page is displayed.
        if (mEquipmentOrderFragmentBuilder != null) {
            mEquipmentOrderFragmentBuilder.setContext(EquipmentOrderActivity.this).clearFragmentStack().display();
        }
        if (mEquipmentOrderStateFragmentBuilder != null) {
            mEquipmentOrderStateFragmentBuilder.setContext(EquipmentOrderActivity.this).clearFragmentStack().display();
        }
        if (mEquipmentItemFragmentBuilder != null) {
            mEquipmentItemFragmentBuilder.setContext(EquipmentOrderActivity.this).clearFragmentStack().display();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment decides first; only when it returns false does the activity close or pop.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }


    public void closeCurrentPage() {
        // Example: with one entry the count 1 is at most 1, so the activity finishes; with two
        // entries super.onBackPressed pops the top fragment and the earlier page shows again.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs after super so that the framework's own handling comes first, and is then forwarded
        // to whichever fragment registered last.
        callOnActivityResult(requestCode, resultCode, data);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        EquipmentOrderBaseView equipmentOrderBaseView = mCurrentFragmentWeakRef.get();
        if (equipmentOrderBaseView != null) {
            equipmentOrderBaseView.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        boolean result = false;
        if (mCurrentFragmentWeakRef != null) {
            EquipmentOrderBaseView equipmentOrderBaseView = mCurrentFragmentWeakRef.get();
            if (equipmentOrderBaseView != null) {
                result = equipmentOrderBaseView.onBackPressed();
            }
        }
        return result;
    }

    @Override
    public void setCurrentFragment(EquipmentOrderBaseView equipmentOrderBaseView) {
        // Each call replaces the earlier reference, so only the most recently registered fragment
        // receives back presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(equipmentOrderBaseView);
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public EquipmentOrderTitleBarView getEquipmentOrderToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void goBackPage(int page) {
        // Hands the page count to AppApplication rather than working on this activity's own back
        // stack.
        AppApplication.goBackPage(page);
    }

    @Override
    public Observable<EquipmentCheckRole> getRepairRoleObservable() {
        // The login bean is cast to the role type. When no user is logged in, the returned
        // Observable completes without emitting, so subscribers get no role and no error.
        try {
            return Observable.just((EquipmentCheckRole) AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            return Observable.empty();
        }
    }

    @Override
    public EquipmentCheckStateTitleBarView getEquipmentCheckStateToolBarView() {
        // The same title bar manager serves both the order views and the check-state views.
        return mToolBarManager;
    }

    /**
     * Builds the launch intent for this activity. Its setters are package-private, so only the
     * static start methods above choose which page builder goes in.
     */
    public static class ABuilder {
        /**
         * Keys shared by getIntent, which writes them, and showFragmentUi, which reads them;
         * renaming one side breaks the lookup.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_EquipmentOrderListFragmentBuilder = "EXTRA_EquipmentOrderListFragmentBuilder";
        static final String EXTRA_EquipmentOrderDetailFragmentBuilder = "EXTRA_EquipmentOrderDetailFragmentBuilder";
        static final String EXTRA_EquipmentOrderCreatorFragmentBuilder = "EXTRA_EquipmentOrderCreatorFragmentBuilder";
        static final String EXTRA_EquipmentCheckStateListFragmenBuilder = "EXTRA_EquipmentCheckStateListFragmenBuilder";
        static final String EXTRA_EquipmentItemStateListFragmenBuilder = "EXTRA_EquipmentItemStateListFragmenBuilder";

        /**
         * Set only by setFlagActivityNewTask; getIntent also adds the flag on its own when the
         * context is not an Activity.
         */
        private boolean mFlagActivityNewTask;
        private Context mContext;
        String mPageTag;

        private EquipmentOrderMultiListFragment.Builder mEquipmentOrderListFragmentBuilder;
        private EquipmentOrderDetailFragment.Builder mEquipmentOrderDetailFragmentBuilder;
        private EquipmentOrderCreatorFragment.Builder mEquipmentOrderCreatorFragmentBuilder;
        private EquipmentCheckStateListFragment.Builder mEquipmentCheckStateListFragmentBuilder;
        private EquipmentItemStateListFragment.Builder mEquipmentItemStateListFragmentBuilder;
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

        /**
         * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, hence the
         * instanceof test. setFlags replaces any earlier flags on this new intent.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, EquipmentOrderActivity.class);

            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(ABuilder.EXTRA_PAGE_TAG, mPageTag);
            // All five builder extras are written even when null; the receiving activity ignores
            // every one except the extra its page tag selects.
            intent.putExtra(ABuilder.EXTRA_EquipmentOrderListFragmentBuilder, mEquipmentOrderListFragmentBuilder);
            intent.putExtra(ABuilder.EXTRA_EquipmentOrderDetailFragmentBuilder, mEquipmentOrderDetailFragmentBuilder);
            intent.putExtra(ABuilder.EXTRA_EquipmentOrderCreatorFragmentBuilder, mEquipmentOrderCreatorFragmentBuilder);

            intent.putExtra(ABuilder.EXTRA_EquipmentCheckStateListFragmenBuilder, mEquipmentCheckStateListFragmentBuilder);

            intent.putExtra(ABuilder.EXTRA_EquipmentItemStateListFragmenBuilder, mEquipmentItemStateListFragmentBuilder);
            return intent;
        }

        ABuilder setEquipmentOrderListFragmentBuilder(EquipmentOrderMultiListFragment.Builder equipmentOrderListFragmentBuilder) {
            mEquipmentOrderListFragmentBuilder = equipmentOrderListFragmentBuilder;
            return this;
        }

        ABuilder setEquipmentOrderDetailFragmentBuilder(EquipmentOrderDetailFragment.Builder equipmentOrderDetailFragmentBuilder) {
            mEquipmentOrderDetailFragmentBuilder = equipmentOrderDetailFragmentBuilder;
            return this;
        }

        ABuilder setEquipmentOrderCreatorFragmentBuilder(EquipmentOrderCreatorFragment.Builder equipmentOrderCreatorFragmentBuilder) {
            mEquipmentOrderCreatorFragmentBuilder = equipmentOrderCreatorFragmentBuilder;
            return this;
        }

        ABuilder setEquipmentCheckStateListFragmentBuilder(EquipmentCheckStateListFragment.Builder equipmentCheckStateListFragmentBuilder){
            mEquipmentCheckStateListFragmentBuilder = equipmentCheckStateListFragmentBuilder;
            return this;
        }

        ABuilder setEquipmentItemStateListFragmentBuilder(EquipmentItemStateListFragment.Builder equipmentItemStateListFragmentBuilder){
            mEquipmentItemStateListFragmentBuilder = equipmentItemStateListFragmentBuilder;
            return this;
        }

    }
}
