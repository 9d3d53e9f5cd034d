/*
 * Hosts one of three fragment pages (a task record list, a task record detail or a task state
 * list) in a single activity, choosing the page by a tag carried in the launch intent. The static
 * start methods use ABuilder to pack that tag and Parcelable fragment builders into an intent.
 * onCreate reads the tag, binds the toolbar and ViewAnimator, and then showFragmentUi unpacks the
 * matching builder and displays its fragment. The visible fragment registers itself through
 * setCurrentFragment and is held weakly, and back presses and activity results go to it first. The
 * order initData, initView, afterViews must hold, because showFragmentUi needs both the tag and
 * the views.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.impl;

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
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.base.EquipmentTaskRecordBaseFragmentBuilder;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.base.EquipmentTaskRecordTitleBarManager;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordBaseView;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordContainerView;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordTitleBarView;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.page.EquipmentTaskRecordDetailFragment;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.page.EquipmentTaskRecordMultiListFragment;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.repairRole.EquipmentTaskRole;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.view.inter.EquipmentTaskStateContainerView;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.view.page.EquipmentTaskStateListFragment;
import com.welbelia.greateagle.ontolo.staff.R;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class EquipmentTaskRecordActivity extends AppBaseActivity implements EquipmentTaskRecordContainerView,EquipmentTaskStateContainerView {
    /**
     * Back-stack threshold: when the fragment manager holds this many entries or fewer, back
     * finishes the activity instead of popping a fragment. The field is static and not final, so
     * changing it affects every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    private EquipmentTaskRecordTitleBarManager mToolBarManager;
    /**
     * Held weakly so the activity does not keep a discarded fragment alive; once the reference is
     * cleared, forwarding skips silently.
     */
    private WeakReference<EquipmentTaskRecordBaseView> mCurrentFragmentWeakRef;
    private String mPageTag;//fragment的Tag
    /**
     * Set in showFragmentUi to whichever builder matches mPageTag; it is then used to display the
     * page.
     */
    private EquipmentTaskRecordBaseFragmentBuilder mEquipmentTaskRecordFragmentBuilder;

    /**
     * Fire-and-forget launch of the list page through the context's startActivity; no result comes
     * back.
     */
    public static void startEquipmentTaskRecordListPage(Context activity) {
        new ABuilder(activity, EquipmentTaskRecordMultiListFragment.PAGE_TAG)
                .setEquipmentTaskRecordListFragmentBuilder(new EquipmentTaskRecordMultiListFragment.Builder())//初始化EquipmentTaskRecordListFragment的参数帮助累
                .displayActivity();
    }
    /**
     * Builds the same intent as the list launcher above, but starts it through RxActivityResult
     * bound to the given fragment, so the caller subscribes to the returned Observable to receive
     * the finished activity's result.
     */
    public static  <T extends Fragment> Observable<Result<T>> startEquipmentTaskRecordListPage(Context activity,T fragment) {
        Intent intent = new EquipmentTaskRecordActivity.ABuilder(activity, EquipmentTaskRecordMultiListFragment.PAGE_TAG)
                .setEquipmentTaskRecordListFragmentBuilder( new EquipmentTaskRecordMultiListFragment.Builder())//初始化EquipmentTaskRecordListFragment的参数帮助累
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }
    /**
     * id, state and idType go into the detail builder's constructor, and that builder travels to
     * the new activity as an intent extra.
     */
    public static void startEquipmentTaskRecordDetailPage(Context activity, String id,String state,String idType){
        new EquipmentTaskRecordActivity.ABuilder(activity, EquipmentTaskRecordDetailFragment.PAGE_TAG)
                .setEquipmentTaskRecordDetailFragmentBuilder( new EquipmentTaskRecordDetailFragment.Builder(activity,id,state,idType))//初始化EquipmentTaskRecordDetailFragment的参数帮助累
                .displayActivity();
    };
    /**
     * Launches the task state list page; only its builder extra is set, and the other two builder
     * extras are put as null.
     */
    public static void startEquipmentTaskStateListPage(Context activity){
        new ABuilder( activity, EquipmentTaskStateListFragment.PAGE_TAG)
                .setEquipmentTaskStateListFragmentBuilder(new EquipmentTaskStateListFragment.Builder(activity))
                .displayActivity();
    };
    /**
     * Result-returning variant of the detail launcher, delivering the outcome to the given
     * fragment.
     */
    public  static  <T extends Fragment> Observable<Result<T>> startEquipmentTaskRecordDetailPage(Context activity,T fragment,String id,String state,String idType){
        Intent intent = new EquipmentTaskRecordActivity.ABuilder(activity, EquipmentTaskRecordDetailFragment.PAGE_TAG)
                .setEquipmentTaskRecordDetailFragmentBuilder( new EquipmentTaskRecordDetailFragment.Builder(activity,id,state,idType))//初始化EquipmentTaskRecordDetailFragment的参数帮助累
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this activity is not the root of its task and was started as a launcher MAIN intent,
        // it finishes at once instead of stacking another copy over the existing task. Other
        // non-root intents are only logged, and creation continues.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }

            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());

        }
        // The layout must be inflated before initView looks up the toolbar and animator.
        setContentView(R.layout.equipmenttaskrecord_activity_main);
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
        // Null when the intent was not built by ABuilder; in that case none of the tag checks in
        // showFragmentUi match.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = findViewById(R.id.toolbar_equipmenttaskrecord_title_bar);
        mViewAnimator = findViewById(R.id.ViewAnimator_equipmenttaskrecord_activity_main);
    }

    void afterViews() {
        // The toolbar manager must exist before showFragmentUi runs, because displayed fragments
        // fetch it through the two toolbar getters below.
        mToolBarManager = new EquipmentTaskRecordTitleBarManager(EquipmentTaskRecordActivity.this, mToolbar);
        mToolBarManager.init()
                .setTitle("");
        // The navigation icon goes through onBackPressed, so the current fragment can consume the
        // press before any page closes.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        showFragmentUi();
    }

    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        // Each check puts the constant first, so a null mPageTag gives false instead of throwing.
        // The intent must carry one of the three tags together with its builder extra, or no
        // builder is assigned before the display call below.
        if (EquipmentTaskRecordMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mEquipmentTaskRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EquipmentTaskRecordListFragmentBuilder);
        }

        if (EquipmentTaskRecordDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mEquipmentTaskRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EquipmentTaskRecordDetailFragmentBuilder);
        }

        if (EquipmentTaskStateListFragment.PAGE_TAG.equals(mPageTag)) {
            mEquipmentTaskRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EquipmentTaskStateListFragmentBuilder);
        }

        // The builder gets this activity as its context and is told to clear the fragment stack
        // before it displays its page.
        mEquipmentTaskRecordFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        // A true return from the fragment means it handled back itself, and nothing else happens.
        if (callOnBackPressed()) return;
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // Example with the threshold at 1: one back-stack entry (the first page) finishes the
        // activity; two entries let super.onBackPressed pop the top fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the framework's handling, then hands the same request code, result code and
        // data to the current fragment.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(EquipmentTaskRecordBaseView currentFragmentRef) {
        // Each call replaces the previous reference, so only the most recently registered fragment
        // receives back presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragmentRef);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Null until a fragment has registered.
        if (mCurrentFragmentWeakRef == null) return;
        EquipmentTaskRecordBaseView fragmentView = mCurrentFragmentWeakRef.get();
        if (fragmentView != null) fragmentView.onActivityResult(requestCode, resultCode, data);
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            EquipmentTaskRecordBaseView fragmentView = mCurrentFragmentWeakRef.get();
            // Returns the fragment's own decision; when no live fragment exists, the method falls
            // through to false.
            if (fragmentView != null) return fragmentView.onBackPressed();
        }
        return false;
    }

    @Override
    public void pageBack() {
        // Called by a fragment, so it goes straight to closing and skips that fragment's
        // onBackPressed hook.
        closeCurrentPage();
    }

    @Override
    public EquipmentTaskRecordTitleBarView getEquipmentTaskRecordToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitEquipmentTaskRecordModule() {
        // Opens the main activity; this activity is not finished here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int index) {
        // Delegates the index to the application-level goBackPage.
        AppApplication.goBackPage(index);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showEquipmentTaskRecordListPage(Context activity, T fragment) {
        // Lets a fragment open a new instance of this activity on the list page and observe its
        // result.
        return startEquipmentTaskRecordListPage(activity, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showEquipmentTaskRecordDetailPage(Context activity, T fragment, String id, String state, String idType) {
        // Same delegation for the detail page, passing id, state and idType through unchanged.
        return startEquipmentTaskRecordDetailPage(activity, fragment,id,state,idType);
    }


    @Override
    public EquipmentTaskRecordTitleBarManager getEquipmentCheckStateToolBarView() {
        return mToolBarManager;
    }

    @Override
    public Observable<EquipmentTaskRole> getRepairRoleObservable() {
        return null;
    }

    /**
     * Collects the page tag and the fragment builders, then produces the intent that
     * EquipmentTaskRecordActivity reads in initData and showFragmentUi.
     */
    public static class ABuilder {
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_EquipmentTaskRecordListFragmentBuilder = "EXTRA_EquipmentTaskRecordListFragmentBuilder";
        static final String EXTRA_EquipmentTaskRecordDetailFragmentBuilder = "EXTRA_EquipmentTaskRecordDetailFragmentBuilder";
        static final String EXTRA_EquipmentTaskStateListFragmentBuilder = "EXTRA_EquipmentTaskStateListFragmentBuilder";
        private Context mContext;
        private boolean mFlagActivityNewTask;
        String mPageTag;
        private EquipmentTaskRecordMultiListFragment.Builder mEquipmentTaskRecordListFragmentBuilder;
        private EquipmentTaskRecordDetailFragment.Builder mEquipmentTaskRecordDetailFragmentBuilder;
        private EquipmentTaskStateListFragment.Builder mEquipmentTaskStateListFragmentBuilder;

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

        private Intent getIntent() {
            Intent intent = new Intent(mContext, EquipmentTaskRecordActivity.class);

            // A context that is not an Activity cannot start an activity in an existing task, so
            // NEW_TASK is set for it; setFlagActivityNewTask forces the same flag. setFlags
            // replaces any earlier flags on the intent.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All three builder extras are always written, and unset builders are stored as null;
            // the reading side uses only the one matching the page tag.
            intent.putExtra(EXTRA_EquipmentTaskRecordListFragmentBuilder, mEquipmentTaskRecordListFragmentBuilder);
            intent.putExtra(EXTRA_EquipmentTaskRecordDetailFragmentBuilder, mEquipmentTaskRecordDetailFragmentBuilder);
            intent.putExtra(EXTRA_EquipmentTaskStateListFragmentBuilder, mEquipmentTaskStateListFragmentBuilder);
            return intent;
        }

        ABuilder setEquipmentTaskRecordListFragmentBuilder(EquipmentTaskRecordMultiListFragment.Builder builder) {
            this.mEquipmentTaskRecordListFragmentBuilder = builder;
            return this;
        }
        ABuilder setEquipmentTaskRecordDetailFragmentBuilder(EquipmentTaskRecordDetailFragment.Builder builder) {
            this.mEquipmentTaskRecordDetailFragmentBuilder = builder;
            return this;
        }
        ABuilder setEquipmentTaskStateListFragmentBuilder(EquipmentTaskStateListFragment.Builder builder){
            this.mEquipmentTaskStateListFragmentBuilder = builder;
            return this;
        }

    }
}
