/*
 * Hosts one defect page per launch, picked by a page tag carried in the starting intent. The
 * static start methods build an ABuilder with that tag and one parcelable fragment builder. The
 * void variants launch with startActivity. The others return an RxActivityResult Observable tied
 * to the calling fragment, through which the result reaches that fragment. onCreate reads the tag,
 * inflates the layout and sets up the toolbar, and showFragmentUi takes the builder extra that
 * matches the tag and displays its fragment. The displayed fragment registers itself through
 * setCurrentFragment, and back presses and activity results go to it through a weak reference
 * before the activity acts on them.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.fun.handover.staff.followUpList.defect.view.page.DefectDetailClerkFragment;
import com.welbelia.fun.handover.staff.followUpList.defect.view.page.DefectRemarkListFragment;
import com.welbelia.fun.handover.staff.followUpList.defect.view.page.DefectSubmitCheckFragment;
import com.welbelia.fun.handover.staff.followUpList.defect.view.page.DefectSubmitEvaluateFragment;
import com.welbelia.fun.handover.staff.followUpList.defect.view.page.DefectSubmitRemarkFragment;
import com.welbelia.fun.handover.staff.followUpList.defectState.view.page.DefectStateListFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairTitleBarView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Implements RepairContainerView so the hosted fragments can reach the toolbar manager, close the
 * page and register themselves as the current fragment.
 */
public class DefectActivity extends FulBaseActivity implements RepairContainerView
{
    /**
     * Created in AfterViews and handed out by getRepairToolBarView, so it stays null until
     * onCreate has reached AfterViews.
     */
    private DefectTitleBarManager mToolBarManager;
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    /**
     * Threshold used by closeCurrentPage: at or below this many back stack entries, back finishes
     * the activity instead of popping a fragment. It is public, static and not final, so a change
     * from anywhere affects every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    /**
     * Held weakly so a fragment that has been removed can still be garbage-collected; null until
     * the first setCurrentFragment call.
     */
    private WeakReference<RepairBaseFragment> mCurrentFragmentWeakRef;
    /**
     * Read from EXTRA_PAGE_TAG in initData; showFragmentUi compares it against each fragment's
     * PAGE_TAG to choose which builder extra to read.
     */
    private String mPageTag;
    private RepairFragmentBuilder mRepairFragmentBuilder;
    /**
     * Fire-and-forget launch through displayActivity; no result comes back to the caller.
     */
    public static void startDefectStateList(@NonNull Context context,String storeId, String storeName)
    {
        DefectActivity.ABuilder aBuilder = new DefectActivity.ABuilder(context, DefectStateListFragment.PAGE_TAG);
        DefectStateListFragment.Builder nextBuilder = new DefectStateListFragment.Builder(context,storeId, storeName);
        aBuilder.setRepairListFragmentBuilder(nextBuilder).displayActivity();
    }

    public static void startDefectRemarkList(@NonNull Context context, @NonNull DefectBean defectBean, String storeId) {
        DefectActivity.ABuilder aBuilder = new DefectActivity.ABuilder(context, DefectRemarkListFragment.PAGE_TAG);
        DefectRemarkListFragment.Builder nextBuilder = new DefectRemarkListFragment.Builder(context, storeId, defectBean);
        aBuilder.setDefectRemarkListFragmentBuilder(nextBuilder).displayActivity();
    }


    /**
     * Same as the five-argument overload with tab position 0.
     */
    public static void startDetail(@NonNull Context context,String local_store_id,String defectId,boolean isVisitOwner){
        startDetail(context,local_store_id,defectId,isVisitOwner,0);
    }


    public static void startDetail(@NonNull Context context,String local_store_id,String defectId,boolean isVisitOwner,  int tabPosition)
    {
        DefectActivity.ABuilder aBuilder = new DefectActivity.ABuilder(context, DefectDetailClerkFragment.PAGE_TAG);
        DefectDetailClerkFragment.Builder nextBuilder = new DefectDetailClerkFragment.Builder(context,local_store_id,defectId,isVisitOwner,tabPosition);
        aBuilder.setRepairDetailFragmentBuilder(nextBuilder).displayActivity();
    }

    /**
     * Unlike the void overloads, this always passes isVisitOwner false and tab position 0, and it
     * starts the intent through RxActivityResult on the given fragment, so the result is delivered
     * to that fragment through the returned Observable.
     */
    public static <T extends Fragment> Observable<Result<T>> startDetail(@NonNull Context context, T fragment, String local_store_id,String defectId)
    {
        DefectActivity.ABuilder aBuilder = new DefectActivity.ABuilder(context, DefectDetailClerkFragment.PAGE_TAG);
        DefectDetailClerkFragment.Builder nextBuilder = new DefectDetailClerkFragment.Builder(context,local_store_id,defectId,false,0);
        aBuilder.setRepairDetailFragmentBuilder(nextBuilder);
        Intent intent = aBuilder.getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    private static <T extends Fragment> Observable<Result<T>> startDefectStateList (@NonNull Context context, T fragment, String StoreId)
    {
        DefectActivity.ABuilder aBuilder = new DefectActivity.ABuilder(context, DefectStateListFragment.PAGE_TAG);
        // The store name is passed as an empty string here, because only the store id is available
        // to this overload.
        DefectStateListFragment.Builder nextBuilder = new DefectStateListFragment.Builder(context,StoreId,"");
        aBuilder.setRepairListFragmentBuilder(nextBuilder);
        Intent intent = aBuilder.getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    public static <T extends Fragment> Observable<Result<T>> startDefectSubmitEvaluate(@NonNull Context context, T fragment, String defectId, DefectBean defectBean)
    {
        DefectActivity.ABuilder aBuilder = new DefectActivity.ABuilder(context, DefectSubmitEvaluateFragment.PAGE_TAG);
        DefectSubmitEvaluateFragment.Builder nextBuilder = new DefectSubmitEvaluateFragment.Builder(context,defectId,defectBean);
        aBuilder.setDefectSubmitEvaluateFragmentBuilder(nextBuilder);
        Intent intent = aBuilder.getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    public static <T extends Fragment> Observable<Result<T>> startDefectSubmitCheck(@NonNull Context context, T fragment, DefectBean defectBean){
        DefectActivity.ABuilder aBuilder = new DefectActivity.ABuilder(context, DefectSubmitCheckFragment.PAGE_TAG);
        DefectSubmitCheckFragment.Builder nextBuilder = new DefectSubmitCheckFragment.Builder(context,defectBean);
        aBuilder.setDefectSubmitCheckFragmentBuilder(nextBuilder);
        Intent intent = aBuilder.getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    public static <T extends Fragment> Observable<Result<T>> startDefectSubmitRemark(@NonNull Context context, T fragment, String local_store_id,String defectId)
    {
        DefectActivity.ABuilder aBuilder = new DefectActivity.ABuilder(context, DefectSubmitRemarkFragment.PAGE_TAG);
        DefectSubmitRemarkFragment.Builder nextBuilder = new DefectSubmitRemarkFragment.Builder(context,defectId, local_store_id);
        aBuilder.setDefectSubmitRemarkFragmentBuilder(nextBuilder);
        Intent intent = aBuilder.getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    public static <T extends Fragment> Observable<Result<T>> startDefectRemarkList(@NonNull Context context, T fragment, @NonNull DefectBean defectBean, String local_store_id) {
        DefectActivity.ABuilder aBuilder = new DefectActivity.ABuilder(context, DefectRemarkListFragment.PAGE_TAG);
        DefectRemarkListFragment.Builder nextBuilder = new DefectRemarkListFragment.Builder(context, local_store_id, defectBean);
        aBuilder.setDefectRemarkListFragmentBuilder(nextBuilder);
        Intent intent = aBuilder.getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }


    /**
     * Returns Observable.empty(), which completes without emitting a Result, so subscribers get no
     * data from this call.
     */
    @Deprecated
    @Override
    public <T extends Fragment> Observable<Result<T>> showVaOwnerInfo(@NonNull Context context, T fragment, String storeId, DefectBean defectBean) {
        return Observable.empty();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A launcher intent (ACTION_MAIN with CATEGORY_LAUNCHER) that reaches an instance which is
        // not the task root finishes it and returns before any layout or view setup. Any other
        // non-root launch is only logged and carries on.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER)+ "  " +intent.getAction());
            }
        }

        setContentView(R.layout.ful_defect_activity_main);


        // Locks the activity to portrait regardless of device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Order matters. initData must set mPageTag before AfterViews calls showFragmentUi, and
        // initView must find mToolbar and mViewAnimator before AfterViews uses both.
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData()
    {
        mPageTag= getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }


    private void initView()
    {
        mToolbar = findViewById(R.id.toolbar_repair_title_bar);
        mViewAnimator = findViewById(R.id.ViewAnimator_repair_activity_main);
    }


    void AfterViews()
    {

        // The empty title keeps the title view VISIBLE with no text, because setTitle hides it
        // only for null.
        mToolBarManager = new DefectTitleBarManager(this,mToolbar);
        mToolBarManager
                .init()
                .setTitle("");
        // Navigation clicks go through onBackPressed rather than finish, so the current fragment
        // gets the first chance to handle them.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                DefectActivity.this.onBackPressed();
            }
        });
        showFragmentUi();
    }

    public void showFragmentUi()
    {
        // Switches the ViewAnimator to its second child (index 1) before the fragment is
        // displayed.
        mViewAnimator.setDisplayedChild(1);

        // Each page tag maps to one extra key. getIntent writes all six keys, but each start
        // method sets only one builder, so only the key matching the tag holds a non-null value.
        // For example, startDetail uses DefectDetailClerkFragment.PAGE_TAG and fills only
        // EXTRA_RepairDetailFragmentBuilder.
        if(DefectStateListFragment.PAGE_TAG.equals(mPageTag))
        {
            mRepairFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RepairListFragmentBuilder);

        }

        if(DefectDetailClerkFragment.PAGE_TAG.equals(mPageTag))
        {
            mRepairFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RepairDetailFragmentBuilder);


        }

        if(DefectSubmitEvaluateFragment.PAGE_TAG.equals(mPageTag))
        {
            mRepairFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DefectSubmitEvaluateFragmentBuilder);


        }

        if(DefectSubmitRemarkFragment.PAGE_TAG.equals(mPageTag))
        {
            mRepairFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DefectSubmitRemarkFragmentBuilder);


        }
        if(DefectRemarkListFragment.PAGE_TAG.equals(mPageTag))
        {
            mRepairFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DefectRemarkListFragmentBuilder);


        }
        if(DefectSubmitCheckFragment.PAGE_TAG.equals(mPageTag))
        {
            mRepairFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DefectSubmitCheckFragmentBuilder);

        }

        // The builder was rebuilt from the intent parcel, so it is bound to this activity with
        // setContext before clearFragmentStack and display run, in that order.
        mRepairFragmentBuilder.setContext(this).clearFragmentStack().display();
    }


    /********************************* Activity Back hand and open close **********************************/


    @Override
    public void  onBackPressed()
    {
        // If the registered fragment's onBackPressed returns true, it has consumed the event and
        // the activity does nothing more.
        if(callOnBackPressed()) return;
        closeCurrentPage();
    }

    @Override
    public void closeCurrentPage() {
        // Example: with only the initial page on the back stack the count is 1, and 1 <= 1
        // finishes the activity. With 2 entries, super.onBackPressed pops the top fragment
        // instead.
        if(getSupportFragmentManager().getBackStackEntryCount()<=BACK_STACK_ENTRY_COUNT)
            finish();
        else
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After super has dispatched the result, it is also forwarded to the registered fragment.
        callOnActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void setCurrentFragment(RepairBaseFragment fragment) {
        // Replaces any earlier registration, so only the most recently registered fragment
        // receives back presses and activity results.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);

    }
    /**
     *   callOnActivityResult  callOnBackPressed 可以操作当前 Fragment 的生命周期方法
     *   用在 某个fragment 的依赖的 视野 FragmentContainerView  比如 fragment的子集是 LinearLayout ，这时候用child的响应事件去 操作 嵌套的  FragmentContainerView 的 fragment
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Returns early when no fragment has registered yet. get() can also return null once the
        // fragment has been collected, which the next check handles.
        if(mCurrentFragmentWeakRef == null) return;
        RepairBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if(currentFragment != null)
        {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    private boolean callOnBackPressed()
    {
        if(mCurrentFragmentWeakRef != null)
        {
            RepairBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
            if(currentFragment != null)
            {
                // A false result from the fragment falls through, so onBackPressed goes on to
                // closeCurrentPage.
                if( currentFragment.onBackPressed())
                    return true;
            }
        }
        return false;
    }



    /********************************* Activity Back hand and open close **********************************/


    /********************************* 页面切换 and page startActivity  *********************************************************/

    @Override
    public void pageBack() {
        // Applies the same close-or-pop rule as the back button, but skips the fragment's own
        // onBackPressed hook.
        closeCurrentPage();
    }

    @Override
    public  <T extends Fragment> Observable<Result<T>> showFulDetailListPage(@NonNull Context context, T fragment, String ful_record_id)
    {
        // Completes without emitting, so no page is shown and no result is delivered.
        return Observable.empty();
    }

    /********************************* 页面切换 and page startActivity  *********************************************************/



    /**********************************  接口 **********************************************************/

    @Override
    public RepairTitleBarView getRepairToolBarView() {
        // Returns the manager created in AfterViews, which is null if called earlier.
        return mToolBarManager;
    }

/**********************************  接口 **********************************************************/



/**********************************  Builder  **********************************************************/

    public static class ABuilder
    {
        /**
         * These keys are shared between the writer, getIntent, and the reader,
         * DefectActivity.showFragmentUi, so renaming one must keep both sides in step.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_RepairListFragmentBuilder = "EXTRA_RepairListFragmentBuilder";
        public static final String EXTRA_RepairDetailFragmentBuilder = "EXTRA_RepairDetailFragmentBuilder";
        public static final String EXTRA_DefectSubmitEvaluateFragmentBuilder = "EXTRA_DefectSubmitEvaluateFragmentBuilder";
        public static final String EXTRA_DefectSubmitRemarkFragmentBuilder = "EXTRA_DefectSubmitRemarkFragmentBuilder";
        public static final String EXTRA_DefectRemarkListFragmentBuilder = "EXTRA_DefectRemarkListFragmentBuilder";
        public static final String EXTRA_DefectSubmitCheckFragmentBuilder = "EXTRA_DefectSubmitCheckFragmentBuilder";

        private Context mContext;
        String mPageTag;


        /**
         * Set only through setFlagActivityNewTask; getIntent ORs it with a check of whether the
         * context is an Activity.
         */
        private boolean mFlagActivityNewTask;



        /**
         * Only one of these is set by each static start method; the rest go into the intent as
         * null extras.
         */
        private DefectStateListFragment.Builder mRepairListFragmentBuilder;
        private DefectDetailClerkFragment.Builder mRepairDetailFragmentBuilder;
        private DefectSubmitEvaluateFragment.Builder mDefectSubmitEvaluateFragmentBuilder;
        private DefectSubmitRemarkFragment.Builder mDefectSubmitRemarkFragmentBuilder;
        private DefectRemarkListFragment.Builder mDefectRemarkListFragmentBuilder;
        private DefectSubmitCheckFragment.Builder mDefectSubmitCheckFragmentBuilder;


        public ABuilder(@NonNull Context context, String pageTag)
        {
            this.mContext = context;
            this.mPageTag = pageTag;

        }

        public ABuilder setFlagActivityNewTask()
        {
            mFlagActivityNewTask = true;
            return this;
        }


        /**
         * Starts the activity from mContext with plain startActivity, so no result is returned to
         * the caller.
         */
        public  void displayActivity()
        {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent()
        {
            Intent intent = new Intent(mContext, DefectActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required by Android when an activity is started from a
            // context that is not an Activity, such as an application context. It is also added
            // when it was explicitly requested.
            if (mFlagActivityNewTask || !(mContext instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // All six builder extras are always written. They must be Parcelable, because
            // showFragmentUi reads them back with getParcelableExtra.
            intent.putExtra(EXTRA_PAGE_TAG,mPageTag);
            intent.putExtra(EXTRA_RepairListFragmentBuilder,mRepairListFragmentBuilder);
            intent.putExtra(EXTRA_RepairDetailFragmentBuilder,mRepairDetailFragmentBuilder);
            intent.putExtra(EXTRA_DefectSubmitEvaluateFragmentBuilder,mDefectSubmitEvaluateFragmentBuilder);
            intent.putExtra(EXTRA_DefectSubmitRemarkFragmentBuilder,mDefectSubmitRemarkFragmentBuilder);
            intent.putExtra(EXTRA_DefectRemarkListFragmentBuilder,mDefectRemarkListFragmentBuilder);
            intent.putExtra(EXTRA_DefectSubmitCheckFragmentBuilder,mDefectSubmitCheckFragmentBuilder);

            return intent;
        }

        /**
         * Setters return this so a start method can chain straight into displayActivity or
         * getIntent.
         */
        public ABuilder setRepairListFragmentBuilder( DefectStateListFragment.Builder repairListFragmentBuilder)
        {
            mRepairListFragmentBuilder = repairListFragmentBuilder;
            return this;
        }

        public ABuilder setRepairDetailFragmentBuilder( DefectDetailClerkFragment.Builder repairDetailFragmentBuilder)
        {
            mRepairDetailFragmentBuilder = repairDetailFragmentBuilder;
            return this;
        }

        public ABuilder setDefectSubmitEvaluateFragmentBuilder(DefectSubmitEvaluateFragment.Builder defectSubmitEvaluateFragmentBuilder)
        {
            mDefectSubmitEvaluateFragmentBuilder = defectSubmitEvaluateFragmentBuilder;
            return this;
        }

        public ABuilder setDefectSubmitRemarkFragmentBuilder(DefectSubmitRemarkFragment.Builder defectSubmitRemarkFragmentBuilder)
        {
            mDefectSubmitRemarkFragmentBuilder = defectSubmitRemarkFragmentBuilder;
            return this;
        }
        public ABuilder setDefectRemarkListFragmentBuilder(DefectRemarkListFragment.Builder defectRemarkListFragmentBuilder)
        {
            mDefectRemarkListFragmentBuilder = defectRemarkListFragmentBuilder;
            return this;
        }
        public ABuilder setDefectSubmitCheckFragmentBuilder(DefectSubmitCheckFragment.Builder defectSubmitCheckFragmentBuilder)
        {
            mDefectSubmitCheckFragmentBuilder = defectSubmitCheckFragmentBuilder;
            return this;
        }
    }

}
