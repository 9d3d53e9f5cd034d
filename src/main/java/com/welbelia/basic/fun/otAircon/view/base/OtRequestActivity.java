/*
 * Hosts the overtime request pages inside one activity and switches between them by a page tag.
 * The static start methods build an ABuilder that puts the tag and a Parcelable fragment builder
 * into the Intent. onCreate reads the tag, sets up the toolbar through OtRequestTitleBarManager,
 * and then displays the fragment whose builder matches the tag. The fragment that registered
 * itself through setCurrentFragment gets the first chance at back presses and receives activity
 * results. closeCurrentPage either pops the fragment back stack or finishes the activity, using
 * BACKSTACKENTRYCOUNT as the threshold.
 */
package com.welbelia.basic.fun.otAircon.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.basic.fun.otAircon.view.page.OtReqStateListFragment;
import com.welbelia.basic.fun.otAircon.view.page.OtRequestDetailFragment;
import com.welbelia.basic.fun.otAircon.view.page.OtRequestMultiListFragment;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestContainerView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestTitleBarView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.base.OtReqStateBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter.OtReqStateContainerView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter.OtReqStateTitleBarView;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

public class OtRequestActivity extends AppBaseActivity implements OtRequestContainerView, OtReqStateContainerView {
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    private FragmentBuilder mOtRequestFragmentBuilder;
    private String mPageTag;
    private OtRequestTitleBarManager mToolBarManager;
    /**
     * Stays null until a fragment registers itself. The reference is weak, so the activity never
     * keeps a destroyed fragment alive, and get() can return null later.
     */
    private WeakReference<OtRequestBaseFragment> mCurrentFragmentWeakRef;
    /**
     * This is public, static and non-final, so a change here applies to every instance. With the
     * value 1, a back press with 0 or 1 entries on the stack finishes the activity, and with 2
     * entries it pops one.
     */
    public static int BACKSTACKENTRYCOUNT=1; //back stack count


    public static void start(Context context) {
        // Only the multi-list builder is set here; the other two builder extras go into the Intent
        // as null.
        new ABuilder(context, OtRequestMultiListFragment.PAGE_TAG).setOtRequestListFragmentBuilder(new OtRequestMultiListFragment.Builder()).displayActivity();



    }

    /**
     * 打开otactivity，默认显示OtReqStateListFragment框架
     * @param context
     */
    public static void startOtHome(Context context) {
        new ABuilder(context, OtReqStateListFragment.PAGE_TAG).setOtReqStateListFragmentBuilder(new OtReqStateListFragment.Builder()).displayActivity();



    }
    /**
     * The id goes to the detail fragment's builder, not to the Intent directly.
     */
    public static void startDetail(Context context,String id) {
        new ABuilder(context, OtRequestDetailFragment.PAGE_TAG).setOtRequestDetailFragmentBuilder(new OtRequestDetailFragment.Builder(context,id)).displayActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // When the launcher's MAIN intent reaches a task that already has other activities, the
        // activity finishes instead of stacking a second copy on top.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                // Returning here skips layout inflation and all init steps, so no field is ever
                // set on this path.
                return;
            }else{
                Log.w("test", "Main Activity is not the root. "+intent.hasCategory(Intent.CATEGORY_LAUNCHER)+"  "+intent.getAction());
            }
        }
        setContentView(R.layout.ot_request_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The order matters: initData must set mPageTag before showFragmentUi reads it, and
        // initView must find mToolbar before AfterViews uses it.
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        mPageTag=getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar=(Toolbar) findViewById(R.id.toolbar_otRequest_title_bar);
        mViewAnimator =(ViewAnimator)findViewById(R.id.ViewAnimator_otRequest_activity_main);
    }

    void AfterViews() {
        mToolBarManager = new OtRequestTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");
        // The navigation icon goes through onBackPressed rather than finish, so the current
        // fragment can still consume the press. The debounced listener filters out rapid repeat
        // taps.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                OtRequestActivity.this.onBackPressed();
            }
        });
        showFragmentUi();
    }


    public void  showFragmentUi(){
        // Switches the animator to the child at index 1 before the fragment is displayed.
        mViewAnimator.setDisplayedChild(1);

        // The tag decides which of the three Intent extras holds the builder. Each start method
        // fills only the extra that matches its tag.
        if(OtRequestMultiListFragment.PAGE_TAG.equals(mPageTag)){
            mOtRequestFragmentBuilder=getIntent().getParcelableExtra(ABuilder.EXTRA_OtRequestListFragmentBuilder);
        }
        if(OtReqStateListFragment.PAGE_TAG.equals(mPageTag)){
            mOtRequestFragmentBuilder=getIntent().getParcelableExtra(ABuilder.EXTRA_OtReqStateListFragmentBuilder);
        }
        if(OtRequestDetailFragment.PAGE_TAG.equals(mPageTag)){
            mOtRequestFragmentBuilder=getIntent().getParcelableExtra(ABuilder.EXTRA_OtRequestDetailFragmentBuilder);
        }
        // The builder comes back from the Intent as a Parcelable. It gets this activity as its
        // context before its stack is cleared and the page is displayed.
        mOtRequestFragmentBuilder.setContext(this).clearFragmentStack().display();

    }


    @Override
    public void onBackPressed() {
        // 当前Fragment的onBackPressed优先于关闭页面
        if (callOnBackPressed()) {
            return;
        }

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // If a fragment added two pages to the stack, the count is 2, so the press pops one. At 1
        // the activity finishes instead of popping to an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the current fragment also gets results for requests that were
        // started from the activity.
        callOnActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void setCurrentFragment(OtRequestBaseFragment fragment) {
        // Each call replaces the previous reference, so only the most recently registered fragment
        // receives back presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) return;
        OtRequestBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 由mCurrentFragmentWeakRef获取當前頁面的OnBackPressed
     *
     * @return : true : handled by the current fragment : false : not handled
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            OtRequestBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
            // A fragment that has been collected behaves the same as having no fragment: the press
            // falls through to closeCurrentPage.
            return currentFragment != null && currentFragment.onBackPressed();
        }
        return false;
    }
    @Override
    public OtReqStateTitleBarView getOtReqStateToolBarView() {
        // One manager instance serves both title bar interfaces, so changes made by either kind of
        // fragment act on the same toolbar views.
        return mToolBarManager;
    }
    @Override
    public OtRequestTitleBarView getOtRequestToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void setCurrentFragment(OtReqStateBaseFragment fragment) {

    }

    @Override
    public void pageBack() {
        // Lets fragments close themselves through the same pop-or-finish rule as the back key.
        closeCurrentPage();
    }
    /**
     * Collects the page tag and at most one builder per page type, then packs them into the Intent
     * under the EXTRA_ keys that showFragmentUi reads back.
     */
    public static class ABuilder {

        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_OtRequestListFragmentBuilder = "EXTRA_OtRequestListFragmentBuilder";
        public static final String EXTRA_OtReqStateListFragmentBuilder= "EXTRA_OtReqStateListFragmentBuilder";
        public static final String EXTRA_OtRequestDetailFragmentBuilder= "EXTRA_OtRequestDetailFragmentBuilder";
        private Context mContext;
        private OtRequestMultiListFragment.Builder mOtRequestListFragmentBuilder;
        private OtReqStateListFragment.Builder mOtReqStateListFragmentBuilder;
        private OtRequestDetailFragment.Builder mOtRequestDetailFragmentBuilder;
        String mPageTag;
        private boolean mFlagActivityNewTask;


        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = new Intent(mContext, OtRequestActivity.class);
            // startActivity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. setFlags
            // replaces any flags already on the Intent.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Builders left unset are written as null extras. The receiver only reads the one
            // matching the tag.
            intent.putExtra(EXTRA_OtRequestListFragmentBuilder, mOtRequestListFragmentBuilder);
            intent.putExtra(EXTRA_OtReqStateListFragmentBuilder, mOtReqStateListFragmentBuilder);
            intent.putExtra(EXTRA_OtRequestDetailFragmentBuilder, mOtRequestDetailFragmentBuilder);
            mContext.startActivity(intent);
        }

        /**
         * These setters are package-private, so only code in this package can attach builders;
         * outside callers go through the static start methods.
         */
        ABuilder setOtRequestListFragmentBuilder(OtRequestMultiListFragment.Builder otRequestFragmentBuilder) {
            mOtRequestListFragmentBuilder = otRequestFragmentBuilder;
            return this;
        }
        ABuilder setOtReqStateListFragmentBuilder(OtReqStateListFragment.Builder otReqStateListFragmentBuilder) {
            mOtReqStateListFragmentBuilder=otReqStateListFragmentBuilder;
            return this;
        }

        ABuilder setOtRequestDetailFragmentBuilder(OtRequestDetailFragment.Builder otRequestDetailFragmentBuilder) {
            mOtRequestDetailFragmentBuilder=otRequestDetailFragmentBuilder;
            return this;
        }
    }
}
