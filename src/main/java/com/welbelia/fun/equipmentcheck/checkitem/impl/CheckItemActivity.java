/*
 * Hosts one check item page, either the list or the detail fragment, inside a single activity. The
 * static starters build an intent through ABuilder that carries a page tag and a parcelable
 * fragment builder, then launch it either directly or through RxActivityResult so a caller
 * fragment receives the result as an Observable. On create, initData reads the tag, initView finds
 * the toolbar and animator, and afterViews sets up the title bar before showFragmentUi picks the
 * builder by tag and displays it. The shown fragment registers itself through setCurrentFragment,
 * and back presses and activity results are offered to it first.
 */
package com.welbelia.fun.equipmentcheck.checkitem.impl;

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
import com.welbelia.fun.equipmentcheck.checkitem.view.base.BaseCheckItemFragmentBuilder;
import com.welbelia.fun.equipmentcheck.checkitem.view.base.CheckItemTitleBarManager;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemBaseView;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemContainerView;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemTitleBarView;
import com.welbelia.fun.equipmentcheck.checkitem.view.page.CheckItemDetailFragment;
import com.welbelia.fun.equipmentcheck.checkitem.view.page.CheckItemMultiListFragment;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class CheckItemActivity extends AppBaseActivity implements CheckItemContainerView {


    /**
     * Starts the list page with no way to get a result back, unlike the overload below.
     */
    public static void startCheckItemListPage(Context context, String basePageTag) {
        new ABuilder(context, CheckItemMultiListFragment.PAGE_TAG)
                .setCheckItemListFragmentBuilder(new CheckItemMultiListFragment.Builder(context, basePageTag))
                .displayActivity();
    }

    /**
     * Builds the same intent as above but launches it from the caller fragment through
     * RxActivityResult, so the returned Observable emits the page's result.
     */
    public static <T extends Fragment> Observable<Result<T>> startCheckItemListPage(Context context, T callerFragment, String basePageTag) {
        Intent i = new ABuilder(context, CheckItemMultiListFragment.PAGE_TAG)
                .setCheckItemListFragmentBuilder(new CheckItemMultiListFragment.Builder(context, basePageTag)).getIntent();
        return RxActivityResult.on(callerFragment).startIntent(i);
    }

    public static void startCheckItemDetailPage(Context context, String basePageTag) {
        new ABuilder(context, CheckItemDetailFragment.PAGE_TAG)
                .setCheckItemDetailFragmentBuilder(new CheckItemDetailFragment.Builder(context, basePageTag))
                .displayActivity();
    }

    /**
     * Mirrors the list overload for the detail page, delivering the result through the returned
     * Observable.
     */
    public static <T extends Fragment> Observable<Result<T>> startCheckItemDetailPage(Context context, T callerFragment, String basePageTag) {
        Intent i = new ABuilder(context, CheckItemDetailFragment.PAGE_TAG)
                .setCheckItemDetailFragmentBuilder(new CheckItemDetailFragment.Builder(context, basePageTag)).getIntent();
        return RxActivityResult.on(callerFragment).startIntent(i);
    }

    /**
     * Page tag read from the intent. It decides which builder extra showFragmentUi reads.
     */
    private String mPageTag;
    private BaseCheckItemFragmentBuilder mCheckItemFragmentBuilder;
    /**
     * Held weakly so the activity does not keep a removed fragment alive. It stays null until a
     * fragment calls setCurrentFragment.
     */
    private WeakReference<CheckItemBaseView> mCurrentFragmentWeakRef;

    public Toolbar mToolbar;
    public android.widget.ViewAnimator mViewAnimator;

    /**
     * Back-stack size at or below which going back finishes the activity instead of popping a
     * fragment.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    private CheckItemTitleBarManager mToolBarManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A launcher main intent that reaches a non-root instance finishes at once, so a second
        // copy of the task root is not shown. Any other intent only logs and carries on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER)+ "  " + intentAction);
            }
        }

        // The layout must contain the toolbar and ViewAnimator ids that initView looks up, or the
        // later casts and calls get null.
        setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.checkitem_activity_main);
        /*
            屏幕方向，是竖屏还是横屏
         */
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /*
            initialize view page data
         */
        initData();

        /*
            initialize view page control
         */
        initView();

        /*
            after nested view in view page  is initialized
         */
        afterViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Must run before showFragmentUi, because the tag it stores picks the builder extra.
     */
    private void initData() {

        Intent i = getIntent();
        mPageTag = i.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {


        mToolbar = (Toolbar) findViewById(com.welbelia.greateagle.ontolo.staff.R.id.toolbar_checkitem_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(com.welbelia.greateagle.ontolo.staff.R.id.ViewAnimator_checkitem_activity_main);

    }

    /**
     * Runs after initView, since the title bar manager and listener need the toolbar it found.
     */
    void afterViews() {


        mToolBarManager =  new CheckItemTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");

        // The navigation arrow goes through onBackPressed, so the current fragment gets first say,
        // just as with the hardware back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        showFragmentUi();
    }

    /*
        通过fragment的builder点，转到对应的业务Fragment
     */
    public void showFragmentUi(){
        // Switches the animator to its child at index 1 before the fragment is displayed.
        mViewAnimator.setDisplayedChild(1);
        // Only the extra named by the tag is read. ABuilder puts both builder extras, and the one
        // for the other page is null.
        if (CheckItemMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mCheckItemFragmentBuilder =
                    (BaseCheckItemFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_CheckItemListFragmentBuilder);
        }
        if (CheckItemDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mCheckItemFragmentBuilder =
                    (BaseCheckItemFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_CheckItemDetailFragmentBuilder);
        }
        // The builder gets this activity as its context and clears the fragment stack before it
        // displays its page.
        mCheckItemFragmentBuilder.setContext(this).clearFragmentStack()
                .display();
    }

    /** 返回按键 */
    @Override
    public void onBackPressed() {
        // The registered fragment consumes the press by returning true, and then nothing else
        // happens.
        if (callOnBackPressed()) {
            return;
        }

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // Example: with a threshold of 1, a stack of 1 entry finishes the activity, while a stack
        // of 2 pops one entry.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            // Calls super rather than this.onBackPressed, so the fragment hook is not asked again
            // and the pop cannot loop back here.
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The registered fragment also gets the result, after the activity's own handling.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(CheckItemBaseView fragment) {
        // Each call replaces the previous one, so only the last registered fragment gets back
        // presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Copies the field into a local so that the null check and the get act on the same
        // reference.
        WeakReference<CheckItemBaseView> mCurrentFragmentWeakRef = this.mCurrentFragmentWeakRef;
        if (mCurrentFragmentWeakRef == null) return;
        CheckItemBaseView impl = mCurrentFragmentWeakRef.get();
        if (impl == null) return;
        impl.onActivityResult(requestCode, resultCode, data);
    }

    private boolean callOnBackPressed() {
        WeakReference<CheckItemBaseView> mCurrentFragmentWeakRef = this.mCurrentFragmentWeakRef;
        if (mCurrentFragmentWeakRef == null) return false;
        CheckItemBaseView impl = mCurrentFragmentWeakRef.get();
        // Returns false when no fragment is registered or it has been collected, which lets the
        // default back handling run.
        return !(impl == null) && impl.onBackPressed();


    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public CheckItemTitleBarView getCheckItemToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitCheckItemModule() {
        // Starts the main activity. This activity is not finished here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int backStep) {
        // Steps back the given number of pages through the application-level helper.
        AppApplication.goBackPage(backStep);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showCheckItemListPage(Context context, T callerFragment , String basePageTag) {
        return startCheckItemListPage(context, callerFragment, basePageTag);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showCheckItemDetailPage(Context context, T callerFragment , String basePageTag) {
        return startCheckItemDetailPage(context, callerFragment, basePageTag);
    }


    /**
     * Collects the context, page tag, new-task flag and fragment builders, and turns them into the
     * intent that starts this activity.
     */
    public static class ABuilder {

        /**
         * Extra keys shared between getIntent and the reads in initData and showFragmentUi.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_CheckItemDetailFragmentBuilder = "EXTRA_CheckItemDetailFragmentBuilder";
        static final String EXTRA_CheckItemListFragmentBuilder = "EXTRA_CheckItemListFragmentBuilder";
        String mPageTag;

        private Context mContext;
        private boolean mFlagActivityNewTask;
        private CheckItemMultiListFragment.Builder mCheckItemListFragmentBuilder;
        private CheckItemDetailFragment.Builder mCheckItemDetailFragmentBuilder;


        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * Forces a new task even when the context is an Activity.
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }



        ABuilder setCheckItemListFragmentBuilder(CheckItemMultiListFragment.Builder checkItemListFragmentBuilder) {
            mCheckItemListFragmentBuilder = checkItemListFragmentBuilder;
            return this;
        }

        ABuilder setCheckItemDetailFragmentBuilder(CheckItemDetailFragment.Builder checkItemDetailFragmentBuilder) {
            mCheckItemDetailFragmentBuilder = checkItemDetailFragmentBuilder;
            return this;
        }

        void displayActivity() {
            Intent i = getIntent();
            mContext.startActivity(i);
        }

        private Intent getIntent() {
            Intent i = new Intent(mContext, CheckItemActivity.class);
            // Starting an activity from a non-Activity context, such as an application context,
            // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added in that case as well.
            if (mFlagActivityNewTask || !(mContext instanceof Activity))
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Both builders are always put. The one never set goes in as null, which is why the
            // reader picks its extra by page tag.
            i.putExtra(EXTRA_CheckItemListFragmentBuilder, mCheckItemListFragmentBuilder);
            i.putExtra(EXTRA_CheckItemDetailFragmentBuilder, mCheckItemDetailFragmentBuilder);

            return i;
        }



    }


}
