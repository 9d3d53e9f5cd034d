/*
 * Hosts every unit-info page in one portrait activity. Callers build an Intent with ABuilder that
 * carries a page tag and a fragment builder, and onCreate uses the tag to pick that builder and
 * display its fragment. A fragment registers itself through setCurrentFragment, and the activity
 * then offers it each back press and activity result first. Fragments reach the toolbar and
 * navigation through the UnitInfoContainerView methods, and each page they open is a new instance
 * of this activity.
 */
package com.welbelia.basic.fun.unitInfo.view.base;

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
import com.welbelia.basic.fun.unitInfo.view.inter.UnitInfoContainerView;
import com.welbelia.basic.fun.unitInfo.view.inter.UnitInfoTitleBarView;
import com.welbelia.basic.fun.unitInfo.view.page.UnitInfoDetailFragment;
import com.welbelia.basic.fun.unitInfo.view.page.UnitInfoMultiListFragment;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * 单位信息模块的空的Activity容器
 *
 */
public class UnitInfoActivity extends AppBaseActivity implements UnitInfoContainerView {

    /**
     * Starts the list page without returning any result to the caller.
     */
    public static void startUnitInfoListPage(Context context) {
        new ABuilder(context, UnitInfoMultiListFragment.PAGE_TAG)
                .setUnitInfoListFragmentBuilder(new UnitInfoMultiListFragment.Builder())
                .displayActivity();
    }

    /**
     * Starts the list page on behalf of fragment t through RxActivityResult, so the launched
     * page's result comes back through the returned Observable.
     */
    public static <T extends Fragment> Observable<Result<T>> startUnitInfoListPage(Context context,T t) {
        Intent intent = new ABuilder(context, UnitInfoMultiListFragment.PAGE_TAG)
                .setUnitInfoListFragmentBuilder(new UnitInfoMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(t).startIntent(intent);
    }

    /**
     * 单位信息
     */
    public static <T extends Fragment> Observable<Result<T>> startUnitInfoDetailPage(Context context,T t,String acceptUnitID) {
        // The accept unit ID is handed to the detail fragment builder, and ABuilder puts that
        // builder into the Intent.
        Intent intent = new ABuilder(context, UnitInfoDetailFragment.PAGE_TAG)
                .setUnitInfoDetailFragmentBuilder(new UnitInfoDetailFragment.Builder(context,acceptUnitID))
                .getIntent();
        return RxActivityResult.on(t).startIntent(intent);
    }

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    /**
     * Page tag from the launching Intent; it decides which builder extra showFragmentUi reads.
     */
    private String mPageTag;
    private UnitInfoFragmentBuilder mUnitInfoFragmentBuilder;
    /**
     * Fragment that most recently created its view. It is held weakly so the activity does not
     * keep it from being collected, and it stays null until a fragment registers.
     */
    private WeakReference<UnitInfoBaseFragment> mCurrentFragmentWeakRef;
    private UnitInfoTitleBarManager mToolBarManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this activity is not the root of its task and was started by a launcher MAIN intent,
        // it finishes before inflating any layout. Any other non-root start only logs and carries
        // on.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. "+intent.hasCategory(Intent.CATEGORY_LAUNCHER)+"  "+action);
            }
        }
        setContentView(R.layout.unit_info_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Order matters: initData sets mPageTag and initView finds the toolbar and animator, and
        // AfterViews and showFragmentUi need all three.
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_unit_info_title_bar);
        mViewAnimator = ((ViewAnimator) findViewById(R.id.ViewAnimator_unit_info_activity_main));
    }

    void AfterViews() {
        // An empty, non-null title keeps the title view visible with no text, while null would
        // hide it.
        mToolBarManager = new UnitInfoTitleBarManager(this, mToolbar).init().setTitle("");
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The toolbar's navigation arrow takes the same path as the system back key.
                UnitInfoActivity.this.onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        // Both builder extras are always put into the Intent, and one of them may be null. Only
        // the extra that matches the page tag is read here.
        if (UnitInfoMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mUnitInfoFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_UnitInfoListFragmentBuilder);
        }
        if (UnitInfoDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mUnitInfoFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_UnitInfoDetailFragmentBuilder);
        }
        // The builder read from the Intent gets this activity as its context, and the fragment
        // stack is cleared before its fragment is displayed.
        mUnitInfoFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // The current fragment is asked first: if its onBackPressed returns true, the press is
        // consumed and nothing else happens.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    /**
     *  BACK_STACK_ENTRY_COUNT =0 的时候表示没有fragmentManager栈，不会有数据，只是单纯的manager
     *  BACK_STACK_ENTRY_COUNT =1 的时候表示fragmentManager里面只有一个tag也就是初始化的fragment
     *  其他 的时候就是多个fragment的栈.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    /**
     * With BACK_STACK_ENTRY_COUNT at 1, a back stack of 0 or 1 entries finishes the activity, and
     * 2 or more pops one entry. Calling super.onBackPressed skips this class's override, so the
     * current fragment is not asked a second time.
     */
    public void closeCurrentPage() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is also passed to the registered fragment. Nothing happens if no fragment is
        // registered or it has been collected.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(UnitInfoBaseFragment fragment) {
        // UnitInfoBaseFragment.onViewCreated calls this, so the fragment whose view was created
        // last replaces any earlier one.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        UnitInfoBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            UnitInfoBaseFragment fragment = mCurrentFragmentWeakRef.get();
            if (fragment != null) {
                return fragment.onBackPressed();
            }
        }
        return false;
    }

    //-------------------------------------UnitInfoContainerView接口

    @Override
    public void exitOtModule() {
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int count) {
        AppApplication.goBackPage(count);
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showUnitInfoListPage(Context context,T t) {
        return startUnitInfoListPage(context,t);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showUnitInfoDetailPage(Context context,T t,String acceptUnitID) {
        return startUnitInfoDetailPage(context,t,acceptUnitID);
    }

    @Override
    public UnitInfoTitleBarView getUnitInfoToolBarView() {
        // Null until AfterViews has run inside onCreate.
        return mToolBarManager;
    }

    //-------------------------------------静态builder管理

    public static class ABuilder {

        /**
         * Keys for the three Intent extras that initData and showFragmentUi read back.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        public static final String EXTRA_UnitInfoListFragmentBuilder = "EXTRA_UnitInfoListFragmentBuilder";

        public static final String EXTRA_UnitInfoDetailFragmentBuilder = "EXTRA_UnitInfoDetailFragmentBuilder";

        private Context mContext;
        private boolean mFlagActivityNewTask;

        String mPageTag;
        private UnitInfoMultiListFragment.Builder mUnitInfoListFragmentBuilder;
        private UnitInfoDetailFragment.Builder mUnitInfoDetailFragmentBuilder;

        /**
         * Pair the page tag with the matching builder setter, because showFragmentUi reads only
         * the builder extra for that tag.
         */
        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * Private, but the outer class's static starters still use it and pass the Intent to
         * RxActivityResult instead of starting it here.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, UnitInfoActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context. setFlags replaces any flags set earlier.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_UnitInfoListFragmentBuilder, mUnitInfoListFragmentBuilder);
            intent.putExtra(EXTRA_UnitInfoDetailFragmentBuilder, mUnitInfoDetailFragmentBuilder);
            return intent;
        }

        public ABuilder setUnitInfoListFragmentBuilder(UnitInfoMultiListFragment.Builder builder) {
            mUnitInfoListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setUnitInfoDetailFragmentBuilder(UnitInfoDetailFragment.Builder builder) {
            mUnitInfoDetailFragmentBuilder = builder;
            return this;
        }
    }
}
