/*
 * Hosts the equipment-item pages (state list, detail, editor) in one activity. Static start
 * methods fill an ABuilder, which packs a page tag and a Parcelable fragment builder into the
 * Intent. onCreate reads the tag back, takes the matching builder from the extras and has it
 * display its fragment. Fragments register through setCurrentFragment, and the activity forwards
 * back presses and activity results to that fragment through a weak reference. The Rx variants
 * start the activity through RxActivityResult, so the calling fragment gets the result as an
 * Observable.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.impl;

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
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.EquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.base.BaseEquipmentItemFragmentBuilder;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.base.EquipmentItemTitleBarManager;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemBaseView;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemContainerView;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemTitleBarView;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.page.EquipmentItemDetailFragment;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.page.EquipmentItemEditorFragment;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.page.EquipmentItemStateListFragment;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.UploadEquipmentItemBean;
import com.welbelia.greateagle.ontolo.staff.R;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class EquipmentItemActivity extends EquipmentBaseActivity
        implements
        EquipmentItemContainerView
{
    /**
     * Back-stack depth at or below which a back press finishes the activity instead of popping a
     * fragment. It is public, static and not final, so changing it affects every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    // currentfragment's tag
    private String mPageTag;
    private EquipmentItemTitleBarManager mToolBarManager;
    private BaseEquipmentItemFragmentBuilder mEquipmentItemFragmentBuilder;
    /**
     * Weak, so the activity does not keep a discarded fragment alive; both forwarding methods
     * check get() for null.
     */
    private WeakReference<EquipmentItemBaseView> mCurrentFragmentWeakRef;

    /**
     * Starts the list page without a way to receive a result.
     */
    public static void startEquipmentItemListPage(Context context
            , String userType, String userName) {
        new ABuilder(context, EquipmentItemStateListFragment.PAGE_TAG)
                .setEquipmentItemListFragmentBuilder(new EquipmentItemStateListFragment
                        .Builder(context, userType, userName)).displayActivity();
    }

    /**
     * Builds the same Intent as above, but RxActivityResult starts it for the given fragment, and
     * the returned Observable emits the result when the activity finishes.
     */
    public static <T extends Fragment> Observable<Result<T>> startEquipmentItemListPage(Context context
            , T fragment, String userType, String userName) {
        Intent intent;
        intent = new ABuilder(context, EquipmentItemStateListFragment.PAGE_TAG)
                .setEquipmentItemListFragmentBuilder(new EquipmentItemStateListFragment
                        .Builder(context, userType, userName)).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * pager is passed unchanged to the detail fragment's Builder.
     */
    public static void startEquipmentItemDetailPage(Context context, EquipmentItemBean equipmentItemBean
            , int pager) {
        new ABuilder(context, EquipmentItemDetailFragment.PAGE_TAG)
                .setEquipmentItemDetailFragmentBuilder(new EquipmentItemDetailFragment
                        .Builder(context, equipmentItemBean, pager)).displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startEquipmentItemDetailPage(Context context, T fragment
            , EquipmentItemBean equipmentItemBean, int pager) {
        Intent intent;
        intent = new ABuilder(context, EquipmentItemDetailFragment.PAGE_TAG)
                .setEquipmentItemDetailFragmentBuilder(new EquipmentItemDetailFragment
                        .Builder(context, equipmentItemBean, pager)).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is not the task root and was launched as a launcher main intent, it
        // finishes at once instead of stacking a duplicate; other non-root launches are only
        // logged.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    + "  " + intent.getAction());
        }
        setContentView(R.layout.equipmentitem_activity_main);
        // set screen always vertical
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: initData sets mPageTag, initView finds the toolbar and animator, and
        // afterViews uses both.
        initData();
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        final Intent intent = getIntent();
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_equipmentitem_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_equipmentitem_activity_main);
    }

    void afterViews() {
        mToolBarManager = new EquipmentItemTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");
        // The navigation icon goes through onBackPressed, so the current fragment can consume it
        // first.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // set fragment

        showFragmentUi();
    }

    /**
     * 显示Ui
     */
    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        // Only the extra that matches mPageTag is read, even though ABuilder puts all three
        // builder extras.
        if (EquipmentItemStateListFragment.PAGE_TAG.equals(mPageTag)) {
            mEquipmentItemFragmentBuilder = getIntent()
                    .getParcelableExtra(ABuilder.EXTRA_EquipmentItemListFragmentBuilder);
        }
        if (EquipmentItemDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mEquipmentItemFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EquipmentItemDetailFragmentBuilder);
        }

        if (EquipmentItemEditorFragment.PAGE_TAG.equals(mPageTag)) {
            mEquipmentItemFragmentBuilder = getIntent()
                    .getParcelableExtra(ABuilder.EXTRA_EquipmentItemEditorFragmentBuilder);
        }
        // The intent must carry one of the three page tags; otherwise no builder is assigned
        // before this chain runs.
        mEquipmentItemFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        // 如果当前的fragment已经处理了back事件，那么这里直接不再处理
        if (callOnBackPressed()) {
            return;
        }
        // closecurrentpage
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // only the first fragment is left: close the activity
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            // With BACK_STACK_ENTRY_COUNT at 1, a count of 0 or 1 finishes here, while a count of
            // 2 goes to super.onBackPressed, which pops one fragment.
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Forwards the result to the current fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The super call runs first, then the current fragment also receives the result if it is
        // still alive.
        callOnActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void setCurrentFragment(EquipmentItemBaseView baseFragment) {
        // Each call replaces the previous reference, so only the most recently registered fragment
        // receives back presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(baseFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent intent) {
        // Nothing is forwarded before a fragment has registered.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        EquipmentItemBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Returns true only when a live current fragment reports that it consumed the back press;
     * otherwise onBackPressed closes the page itself.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            EquipmentItemBaseView fragment = mCurrentFragmentWeakRef.get();
            // fragment可能被系统回收
            if (fragment != null && fragment.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * implement methods
     */
    @Override
    public void pageBack() {
        // Applies the same close-or-pop rule as a back press but skips the fragment's own back
        // handling.
        closeCurrentPage();
    }

    @Override
    public EquipmentItemTitleBarView getEquipmentItemToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void goBackPage(int i) {
        AppApplication.goBackPage(i);
    }


    /*implements page starter view*/
    @Override
    public <T extends Fragment> Observable<Result<T>> showEquipmentItemListPage
            (Context context, T fragment) {
        // Passes an empty user type and user name to the list page's Builder.
        return startEquipmentItemListPage(context, fragment, "", "");
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showEquipmentItemDetailPage
            (Context activity, T fragment, EquipmentItemBean equipmentItemBean, int pager) {
        return startEquipmentItemDetailPage(activity, fragment
                , equipmentItemBean, pager);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showEquipmentItemEditorPage
            (Context context, T fragment, int requestCode, UploadEquipmentItemBean.EIEImageEntityBean eieEntityBean) {
        // requestCode goes into the editor fragment's Builder and is not used to start the
        // activity; the result comes back through the Observable.
        return startEquipmentItemEditor(context, fragment, requestCode, eieEntityBean);
    }

    public static <T extends Fragment> Observable<Result<T>> startEquipmentItemEditor(Context context, T fragment
            , int requestCode, UploadEquipmentItemBean.EIEImageEntityBean eieEntityBean) {
        Intent intent = new ABuilder(context, EquipmentItemEditorFragment.PAGE_TAG)
                .setEquipmentItemEditorFragmentBuilder(new EquipmentItemEditorFragment
                        .Builder(context, requestCode, eieEntityBean)).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Collects the target page tag and up to three fragment builders, one per page, and turns them
     * into an Intent for EquipmentItemActivity.
     */
    public static class ABuilder {
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_EquipmentItemListFragmentBuilder = "EXTRA_EquipmentItemListFragmentBuilder";
        static final String EXTRA_EquipmentItemDetailFragmentBuilder = "EXTRA_EquipmentItemDetailFragmentBuilder";
        static final String EXTRA_EquipmentItemEditorFragmentBuilder = "EXTRA_EquipmentItemEditorFragmentBuilder";
        private Context mContext;
        String mPageTag;
        private EquipmentItemStateListFragment.Builder mEquipmentItemListFragmentBuilder;
        private EquipmentItemDetailFragment.Builder mEquipmentItemDetailFragmentBuilder;
        private EquipmentItemEditorFragment.Builder mEquipmentItemEditorFragmentBuilder;
        /**
         * Set by setFlagActivityNewTask; getIntent also adds the new-task flag whenever the
         * context is not an Activity.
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
            Intent intentToStart = getIntent();
            mContext.startActivity(intentToStart);
        }

        private Intent getIntent() {
            Intent i = new Intent(mContext, EquipmentItemActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, such as the application context.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            i.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All three builders are put, unset ones as null; the receiving activity reads only
            // the one named by the page tag.
            i.putExtra(EXTRA_EquipmentItemListFragmentBuilder, mEquipmentItemListFragmentBuilder);
            i.putExtra(EXTRA_EquipmentItemDetailFragmentBuilder, mEquipmentItemDetailFragmentBuilder);
            i.putExtra(EXTRA_EquipmentItemEditorFragmentBuilder, mEquipmentItemEditorFragmentBuilder);

            return i;
        }

        ABuilder setEquipmentItemListFragmentBuilder(EquipmentItemStateListFragment.Builder builder) {
            mEquipmentItemListFragmentBuilder = builder;
            return this;
        }

        ABuilder setEquipmentItemDetailFragmentBuilder(EquipmentItemDetailFragment.Builder builder) {
            mEquipmentItemDetailFragmentBuilder = builder;
            return this;
        }

        ABuilder setEquipmentItemEditorFragmentBuilder(EquipmentItemEditorFragment.Builder builder) {
            mEquipmentItemEditorFragmentBuilder = builder;
            return this;
        }

    }

}
