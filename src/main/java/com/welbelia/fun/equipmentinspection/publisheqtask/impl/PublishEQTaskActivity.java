/*
 * Hosts the publish-equipment-task pages inside one activity. Static start methods build an intent
 * through ABuilder that carries a page tag and a parcelable fragment builder; onCreate reads the
 * tag back and lets the matching builder display its fragment. The visible fragment registers
 * itself through setCurrentFragment, and back presses and activity results go to it first. Pages
 * can also be opened for a result with RxActivityResult, which returns an Observable tied to the
 * calling fragment.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.impl;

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
import com.welbelia.fun.equipmentinspection.publisheqtask.view.base.PublishEQTaskBaseFragmentBuilder;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.base.PublishEQTaskTitleBarManager;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskBaseView;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskContainerView;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskTitleBarView;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.page.PublishEQTaskCreatorFragment;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.page.PublishEQTaskDetailFragment;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.page.PublishEQTaskMultiListFragment;
import com.welbelia.greateagle.ontolo.staff.R;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class PublishEQTaskActivity extends AppBaseActivity implements PublishEQTaskContainerView {

    /**
     * Back-stack depth at or below which closing a page finishes the activity: with 1, a stack of
     * one entry or none finishes, while two entries pop one.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    private PublishEQTaskTitleBarManager mToolBarManager;
    private PublishEQTaskBaseFragmentBuilder mPublishEQTaskFragmentBuilder;
    /**
     * Held weakly so the activity does not keep a removed fragment alive; a cleared reference is
     * treated as having no current page.
     */
    private WeakReference<PublishEQTaskBaseView> mCurrentFragmentWeakRef;

    /**
     * Page tag from the launching intent; it selects which builder extra showFragmentUi unpacks.
     */
    private String mPageTag;


    public PublishEQTaskActivity() {
    }

    /**
     * Starts the list page with a fresh default builder and expects no result back.
     */
    public static void startPublishEQTaskListPage(Context context) {
        new ABuilder(context, PublishEQTaskMultiListFragment.PAGE_TAG)
                .setPublishEQTaskListFragmentBuilder(new PublishEQTaskMultiListFragment.Builder()).displayActivity();
    }

    /**
     * RxActivityResult launches the intent from the given fragment and emits a Result when the
     * started activity returns.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> Observable<Result<T>> startPublishEQTaskListPage(Context context, T fragment) {
        Intent intent = new ABuilder(context, PublishEQTaskMultiListFragment.PAGE_TAG)
                .setPublishEQTaskListFragmentBuilder(new PublishEQTaskMultiListFragment.Builder()).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * The task id travels inside the detail builder, which is packed into the intent as an extra.
     */
    public static void startPublishEQTaskDetailPage(Context context,String taskId) {
        new ABuilder(context, PublishEQTaskDetailFragment.PAGE_TAG)
                .setPublishEQTaskDetailFragmentBuilder(new PublishEQTaskDetailFragment.Builder(context, taskId)).displayActivity();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> Observable<Result<T>> startPublishEQTaskDetailPage(Context context, T fragment,String taskId) {
        Intent intent = new ABuilder(context, PublishEQTaskDetailFragment.PAGE_TAG)
                .setPublishEQTaskDetailFragmentBuilder(new PublishEQTaskDetailFragment.Builder(context,taskId)).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * showPublishEQTaskCreatorPage passes null as taskId; how that is handled is up to
     * PublishEQTaskCreatorFragment.Builder.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> Observable<Result<T>> startPublishEQTaskCreatorPage(Context context, T fragment, String taskId) {
        Intent intent = new ABuilder(context, PublishEQTaskCreatorFragment.PAGE_TAG)
                .setPublishEQTaskCreatorFragmentBuilder(new PublishEQTaskCreatorFragment.Builder(context, taskId)).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this activity is not its task's root and was started by a launcher MAIN intent, it
        // finishes at once instead of adding another screen; any other non-root start is only
        // logged and goes on.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    Intent.ACTION_MAIN.equals(intent.getAction())) {

                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. "
                        + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  "
                        + intent.getAction());
            }
        }

        // The order matters: initData sets mPageTag and initView finds the toolbar and animator
        // before afterViews uses all three.
        setContentView(R.layout.equipment_publisheqtask_activity_main);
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

        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_publisheqtask_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_publisheqtask_activity_main);
    }

    void afterViews() {
        mToolBarManager = new PublishEQTaskTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");
        // Navigation clicks go through onBackPressed so the current fragment gets the first chance
        // to handle them.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showFragmentUi();
    }

    /**
     * 通用的切换Fragment的方式
     */
    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        // At most one tag can match. If none matches, the field keeps its earlier value, which is
        // null on the first call from afterViews, and the chained call below then has no builder.
        // Each extra was written as a concrete fragment builder and is read back as the base
        // builder type through the generic getParcelableExtra.
        if (PublishEQTaskMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mPublishEQTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PublishEQTaskListFragmentBuilder);
        }
        if (PublishEQTaskDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mPublishEQTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PublishEQTaskDetailFragmentBuilder);
        }
        if (PublishEQTaskCreatorFragment.PAGE_TAG.equals(mPageTag)) {
            mPublishEQTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PublishEQTaskCreatorFragmentBuilder);
        }

        // The builder gets this activity as context, clears any fragments already stacked, then
        // shows its page.
        mPublishEQTaskFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    /*--------- 标题栏 ---------*/
    @Override
    public PublishEQTaskTitleBarView getPublishEQTaskToolBarView() {
        // The same title bar manager built in afterViews is shared with every fragment through the
        // container interface.
        return mToolBarManager;
    }


    @Override
    public void onBackPressed() {
        // The page closes only if the current fragment does not report that it handled the press.
        if (callOnBackPressed()) {
            return;
        }

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // With BACK_STACK_ENTRY_COUNT at 1, a count of 1 finishes the activity, while a count of 2
        // lets the framework pop the top fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The framework handling runs first; then the current fragment gets the same codes and
        // data.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置当前可见的Fragment
     */
    @Override
    public void setCurrentFragment(PublishEQTaskBaseView baseFragmentView) {
        // Called by the fragment that becomes visible; the new reference replaces the old one.
        mCurrentFragmentWeakRef = new WeakReference<>(baseFragmentView);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any fragment registered, or after it was collected, are
        // dropped.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        PublishEQTaskBaseView f = mCurrentFragmentWeakRef.get();
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            PublishEQTaskBaseView f = mCurrentFragmentWeakRef.get();
            // True only when a live fragment reports it consumed the press.
            if (f != null && f.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public void exitPublishEQTaskModule() {
        // Leaves the feature by starting MainActivity; this activity is not finished here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int flag) {
        AppApplication.goBackPage(flag);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPublishEQTaskListPage(Context context, T fragment) {
        return startPublishEQTaskListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPublishEQTaskDetailPage(Context context, T fragment, String taskId) {
        return startPublishEQTaskDetailPage(context,fragment,taskId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPublishEQTaskCreatorPage(Context context, T fragment) {
        // Creator pages opened through the container never carry a task id.
        return startPublishEQTaskCreatorPage(context,fragment,null);
    }


    /*----------------------- Builder -----------------------*/

    public static class ABuilder {
        /**
         * Keys shared by getIntent and showFragmentUi; renaming one side alone breaks the page
         * lookup.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_PublishEQTaskListFragmentBuilder = "EXTRA_PublishEQTaskListFragmentBuilder";
        static final String EXTRA_PublishEQTaskDetailFragmentBuilder = "EXTRA_PublishEQTaskDetailFragmentBuilder";
        static final String EXTRA_PublishEQTaskCreatorFragmentBuilder = "EXTRA_PublishEQTaskCreatorFragmentBuilder";

        private PublishEQTaskMultiListFragment.Builder mPublishEQTaskListFragmentBuilder;
        private PublishEQTaskDetailFragment.Builder mPublishEQTaskDetailFragmentBuilder;
        private PublishEQTaskCreatorFragment.Builder mPublishEQTaskCreatorFragmentBuilder;

        String mPageTag;
        private Context mContext;
        /**
         * Set only through setFlagActivityNewTask; otherwise getIntent decides from the context
         * type.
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

        /**
         * Starts without waiting for a result, unlike the RxActivityResult paths, which call
         * getIntent directly.
         */
        void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, PublishEQTaskActivity.class);
            // NEW_TASK is added when asked for or when the context is not an Activity, because
            // starting an activity from a non-activity context needs that flag. setFlags replaces
            // any flags already on the intent.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All three builder extras are written, with null for the two pages not chosen;
            // showFragmentUi reads only the one that matches the tag.
            intent.putExtra(EXTRA_PublishEQTaskListFragmentBuilder, mPublishEQTaskListFragmentBuilder);
            intent.putExtra(EXTRA_PublishEQTaskDetailFragmentBuilder, mPublishEQTaskDetailFragmentBuilder);
            intent.putExtra(EXTRA_PublishEQTaskCreatorFragmentBuilder, mPublishEQTaskCreatorFragmentBuilder);
            return intent;
        }

        ABuilder setPublishEQTaskListFragmentBuilder(PublishEQTaskMultiListFragment.Builder publishEQTaskMultiListFragment) {
            mPublishEQTaskListFragmentBuilder = publishEQTaskMultiListFragment;
            return this;
        }

        ABuilder setPublishEQTaskDetailFragmentBuilder(PublishEQTaskDetailFragment.Builder publishEQTaskDetailFragment) {
            mPublishEQTaskDetailFragmentBuilder = publishEQTaskDetailFragment;
            return this;
        }

        ABuilder setPublishEQTaskCreatorFragmentBuilder(PublishEQTaskCreatorFragment.Builder publishEQTaskCreatorFragment) {
            mPublishEQTaskCreatorFragmentBuilder = publishEQTaskCreatorFragment;
            return this;
        }

    }


}
