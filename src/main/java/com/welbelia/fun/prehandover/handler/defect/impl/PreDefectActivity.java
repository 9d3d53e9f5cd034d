/*
 * Hosts one of six defect pages in a single activity, choosing the page by a tag carried in the
 * launching Intent. Static start methods fill the nested ABuilder with that tag and one parcelable
 * fragment builder, then either start the activity or return an RxActivityResult Observable. The
 * calling fragment receives the result through that Observable. On creation, showFragmentUi reads
 * the tag back, takes the matching builder extra, and has it clear the fragment stack and display
 * its page. A weakly held current fragment, set through setCurrentFragment, gets the first chance
 * at back presses and receives forwarded activity results.
 */
package com.welbelia.fun.prehandover.handler.defect.impl;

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

import com.welbelia.fun.prehandover.creator.BasePrehandoverCreatorActivity;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectContainerView;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectTitleBarView;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.prehandover.defect.base.PreDefectTitleBarManager;
import com.welbelia.prehandover.defect.page.PreDefectDetailClerkFragment;
import com.welbelia.prehandover.defect.page.PreDefectRemarkListFragment;
import com.welbelia.prehandover.defect.page.PreDefectSubmitCheckFragment;
import com.welbelia.prehandover.defect.page.PreDefectSubmitEvaluateFragment;
import com.welbelia.prehandover.defect.page.PreDefectSubmitRemarkFragment;
import com.welbelia.prehandover.defectstate.page.PreDefectStateListFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class PreDefectActivity extends BasePrehandoverCreatorActivity implements PreDefectContainerView {

    /**
     * closeCurrentPage finishes the activity once the back stack holds this many entries or fewer.
     * With 1, the last remaining page closes the whole activity instead of being popped off and
     * leaving an empty container. The field is static and not final, so any assignment applies to
     * every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    private PreDefectTitleBarManager mToolBarManager;
    private String mPageTag;
    private PreDefectFragmentBuilder mPreDefectFragmentBuilder;

    /**
     * Held weakly so the activity does not keep a released fragment alive. It stays null until
     * setCurrentFragment is first called, and both forwarding helpers treat null as "no fragment".
     */
    private WeakReference<PreDefectBaseFragment> mCurrentFragmentWeakRef;

    /**
     * Starts the page without waiting for a result. When the context is not an Activity, ABuilder
     * adds FLAG_ACTIVITY_NEW_TASK so the start is allowed.
     */
    public static void startPreDefectStateList(Context context, String prehandoverId) {
        new ABuilder(context, PreDefectStateListFragment.PAGE_TAG)
                .setPreDefectListFragmentBuilder(new PreDefectStateListFragment.Builder(context, prehandoverId))
                .displayActivity();
    }

    /**
     * Launches through RxActivityResult on the given fragment. The returned Observable emits the
     * Result when the started activity finishes, and the result is delivered back to that
     * fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startPreDefectRemarkList(Context context, T fragment, PreDefectBean preDefectBean, String prehandoverCode) {
        Intent intent = new ABuilder(context, PreDefectRemarkListFragment.PAGE_TAG)
                .setPreDefectRemarkListFragmentBuilder(new PreDefectRemarkListFragment.Builder(context, prehandoverCode, preDefectBean))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startDetail(Context context, String matterName, String matterCode, boolean em) {
        // Uses 0 for the camera face type when the caller does not give one.
        startDetail(context, matterName, matterCode, em, 0);
    }

    public static void startDetail(Context context, String matterName, String matterCode, boolean em, int cameraFaceType) {
        new ABuilder(context, PreDefectDetailClerkFragment.PAGE_TAG)
                .setPreDefectDetailFragmentBuilder(new PreDefectDetailClerkFragment.Builder(context, matterName, matterCode, em, cameraFaceType))
                .displayActivity();
    }

    /**
     * This result-returning variant always passes false for em and 0 for the camera face type.
     */
    public static <T extends Fragment> Observable<Result<T>> startDetail(Context context, T fragment, String matterName, String matterCode) {
        Intent intent = new ABuilder(context, PreDefectDetailClerkFragment.PAGE_TAG)
                .setPreDefectDetailFragmentBuilder(new PreDefectDetailClerkFragment.Builder(context, matterName, matterCode, false, 0))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Result-returning form of startPreDefectStateList, built the same way as the public void
     * version but started through the fragment.
     */
    private static <T extends Fragment> Observable<Result<T>> startPreDefectStateList(Context context, T fragment, String prehandoverId) {
        Intent intent = new ABuilder(context, PreDefectStateListFragment.PAGE_TAG)
                .setPreDefectListFragmentBuilder(new PreDefectStateListFragment.Builder(context, prehandoverId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    public static <T extends Fragment> Observable<Result<T>> startPreDefectSubmitEvaluate(Context context, T fragment, String prehandoverCode, PreDefectBean preDefectBean, String defectCode) {
        Intent intent = new ABuilder(context, PreDefectSubmitEvaluateFragment.PAGE_TAG)
                .setPreDefectSubmitEvaluateFragmentBuilder(new PreDefectSubmitEvaluateFragment.Builder(context, prehandoverCode, defectCode, preDefectBean))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    public static <T extends Fragment> Observable<Result<T>> startPreDefectSubmitCheck(Context context, T fragment, PreDefectBean preDefectBean, String prehandoverCode) {
        Intent intent = new ABuilder(context, PreDefectSubmitCheckFragment.PAGE_TAG)
                .setPreDefectSubmitCheckFragmentBuilder(new PreDefectSubmitCheckFragment.Builder(context, preDefectBean, prehandoverCode))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static <T extends Fragment> Observable<Result<T>> startPreDefectSubmitRemark(Context context, T fragment, String prehandoverCode, String defectCode) {
        Intent intent = new ABuilder(context, PreDefectSubmitRemarkFragment.PAGE_TAG)
                .setPreDefectSubmitRemarkFragmentBuilder(new PreDefectSubmitRemarkFragment.Builder(context, defectCode, prehandoverCode))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When not the task root, the activity finishes without building any UI, but only for a
        // launcher MAIN intent. That stops a launcher tap from stacking a second copy on an
        // existing task. Any other intent only logs and carries on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }
        setContentView(R.layout.prehandover_defect_activity_main);

        // Locks the screen to portrait for every page hosted here.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The order matters. initData must set mPageTag before showFragmentUi reads it, and
        // initView must find mToolbar before AfterViews builds the title bar manager around it.
        initData();
        initView();
        AfterViews();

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
        mToolbar = (Toolbar) findViewById(R.id.toolbar_defect_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_defect_activity_main);
    }

    void AfterViews() {
        mToolBarManager = new PreDefectTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");
        // The debounced listener ignores rapid repeat taps. Routing through onBackPressed lets the
        // current fragment handle navigation before any page is closed.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });
        showFragmentUi();
    }

    public void showFragmentUi() {
        // Switches the animator to its second child, index 1, before a fragment is displayed.
        mViewAnimator.setDisplayedChild(1);
        Intent intent = getIntent();

        // getIntent always puts all six builder extras, but only the one matching the tag was set,
        // so the rest are null. The tag must equal one of these six PAGE_TAG values. Otherwise
        // mPreDefectFragmentBuilder stays null and the display call below throws a
        // NullPointerException.
        if (PreDefectStateListFragment.PAGE_TAG.equals(mPageTag)) {
            mPreDefectFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_PreDefectListFragmentBuilder);
        }

        if (PreDefectDetailClerkFragment.PAGE_TAG.equals(mPageTag)) {
            mPreDefectFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_PreDefectDetailFragmentBuilder);
        }


        if (PreDefectSubmitEvaluateFragment.PAGE_TAG.equals(mPageTag)) {
            mPreDefectFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_PreDefectSubmitEvaluateFragmentBuilder);
        }

        if (PreDefectSubmitRemarkFragment.PAGE_TAG.equals(mPageTag)) {
            mPreDefectFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_PreDefectSubmitRemarkFragmentBuilder);
        }

        if (PreDefectRemarkListFragment.PAGE_TAG.equals(mPageTag)) {
            mPreDefectFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_PreDefectRemarkListFragmentBuilder);
        }

        if (PreDefectSubmitCheckFragment.PAGE_TAG.equals(mPageTag)) {
            mPreDefectFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_PreDefectSubmitCheckFragmentBuilder);
        }


        // Gives the builder this activity as its context before it clears any earlier fragments
        // and displays its page.
        mPreDefectFragmentBuilder.setContext(this).clearFragmentStack().display();
    }


    @Override
    public void onBackPressed() {
        // A true return from the fragment means it consumed the press, so the page stays open.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    @Override
    public void closeCurrentPage() {
        // Example: with a count of 1, the activity finishes. With a count of 2, the superclass
        // back handling pops the top entry. Calling super here skips this class's override, so the
        // fragment is not asked a second time.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first so the normal framework and fragment dispatch still happen. The result
        // is then also handed to the current fragment directly.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(PreDefectBaseFragment preDefectBaseFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(preDefectBaseFragment);
    }

    /**
     * Drops the result silently when no fragment was registered or the registered one has already
     * been collected.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        WeakReference<PreDefectBaseFragment> weakReference = mCurrentFragmentWeakRef;
        if (weakReference == null) {
            return;
        }
        PreDefectBaseFragment preDefectBaseFragment = weakReference.get();
        if (preDefectBaseFragment == null) {
            return;
        }
        preDefectBaseFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns false, meaning "not handled", when there is no current fragment. Otherwise it
     * returns the fragment's own onBackPressed answer.
     */
    private boolean callOnBackPressed() {
        boolean result = false;
        WeakReference<PreDefectBaseFragment> weakReference = mCurrentFragmentWeakRef;
        if (weakReference == null) {
            return result;
        }
        PreDefectBaseFragment preDefectBaseFragment = weakReference.get();
        if (preDefectBaseFragment == null) {
            return result;
        }
        result = preDefectBaseFragment.onBackPressed();
        return result;
    }


    @Override
    public void pageBack() {
        closeCurrentPage();
    }


    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverDetailListPage(Context context, T preDefectBaseFragment, String prehandoverId) {
        // Observable.empty completes at once without emitting, so subscribers only see completion
        // and never a Result.
        return Observable.empty();
    }

    @Override
    public void startPrehandoverCreatorMatterEditionFragment(Context context, String prehandoverCode, boolean editable, String prehandoverMatterStatusCode, String matterName, String matterCode, WorkTrayObj workTrayObj, String remark, String result) {
    }


    @Override
    public <T extends Fragment> Observable<Result<T>> showDetail(Context context, T preDefectBaseFragment, String matterName, String matterCode) {
        // Delegates to the result-returning startDetail, so em is false and the camera face type
        // is 0.
        return startDetail(context, preDefectBaseFragment, matterName, matterCode);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectRemarkList(Context context, T preDefectBaseFragment, PreDefectBean preDefectBean, String prehandoverCode) {
        return startPreDefectRemarkList(context, preDefectBaseFragment, preDefectBean, prehandoverCode);
    }


    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitEvaluate(Context context, T preDefectBaseFragment, String prehandoverCode, PreDefectBean preDefectBean, String defectCode) {
        return startPreDefectSubmitEvaluate(getActivity(), preDefectBaseFragment, prehandoverCode, preDefectBean, defectCode);
    }


    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitCheck(Context context, T preDefectBaseFragment, PreDefectBean preDefectBean, String prehandoverCode) {
        return startPreDefectSubmitCheck(context, preDefectBaseFragment, preDefectBean, prehandoverCode);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitRemark(Context context, T preDefectBaseFragment, String prehandoverCode, String defectRemark) {
        // The fourth argument is passed on in the defect code position of
        // startPreDefectSubmitRemark.
        return startPreDefectSubmitRemark(context, preDefectBaseFragment, prehandoverCode, defectRemark);
    }


    @Override
    public PreDefectTitleBarView getPreDefectToolBarView() {
        // Returns the manager created in AfterViews. It is null if asked for before onCreate
        // reaches that step.
        return mToolBarManager;
    }


    /**
     * Collects a page tag and the matching fragment builder, then turns them into an Intent for
     * PreDefectActivity. The extra keys here are the same constants showFragmentUi uses to read
     * the values back, so writer and reader must stay in step.
     */
    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        public static final String EXTRA_PreDefectListFragmentBuilder = "EXTRA_PreDefectListFragmentBuilder";
        public static final String EXTRA_PreDefectDetailFragmentBuilder = "EXTRA_PreDefectDetailFragmentBuilder";
        public static final String EXTRA_PreDefectSubmitEvaluateFragmentBuilder = "EXTRA_PreDefectSubmitEvaluateFragmentBuilder";
        public static final String EXTRA_PreDefectSubmitRemarkFragmentBuilder = "EXTRA_PreDefectSubmitRemarkFragmentBuilder";
        public static final String EXTRA_PreDefectRemarkListFragmentBuilder = "EXTRA_PreDefectRemarkListFragmentBuilder";
        public static final String EXTRA_PreDefectSubmitCheckFragmentBuilder = "EXTRA_PreDefectSubmitCheckFragmentBuilder";


        /**
         * Sent as EXTRA_PAGE_TAG and later compared against each page's PAGE_TAG to pick which
         * builder extra to use.
         */
        String mPageTag;
        private Context mContext;
        private boolean mFlagActivityNewTask;
        private PreDefectStateListFragment.Builder mPreDefectListFragmentBuilder;
        private PreDefectDetailClerkFragment.Builder mPreDefectDetailFragmentBuilder;
        private PreDefectSubmitEvaluateFragment.Builder mPreDefectSubmitEvaluateFragmentBuilder;
        private PreDefectSubmitRemarkFragment.Builder mPreDefectSubmitRemarkFragmentBuilder;
        private PreDefectRemarkListFragment.Builder mPreDefectRemarkListFragmentBuilder;
        private PreDefectSubmitCheckFragment.Builder mPreDefectSubmitCheckFragmentBuilder;


        public ABuilder(Context context, String pageTag) {
            this.mContext = context;
            this.mPageTag = pageTag;
        }

        /**
         * Forces FLAG_ACTIVITY_NEW_TASK even when the context is an Activity. Returns this for
         * chaining.
         */
        public ABuilder setFlagActivityNewTask() {
            this.mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts the activity with no way to receive a result. Callers that need one use getIntent
         * with RxActivityResult instead.
         */
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * Private, but the outer class's static start methods can still call it because it is
         * nested. Starting an activity from a non-Activity context requires
         * FLAG_ACTIVITY_NEW_TASK, hence the instanceof check. setFlags replaces any flags already
         * on the Intent.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, PreDefectActivity.class);
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            // All six builders are put every time, so unset ones travel as null. They are read
            // back with getParcelableExtra, so each builder type has to be Parcelable.
            intent.putExtra(EXTRA_PreDefectListFragmentBuilder, mPreDefectListFragmentBuilder);
            intent.putExtra(EXTRA_PreDefectDetailFragmentBuilder, mPreDefectDetailFragmentBuilder);
            intent.putExtra(EXTRA_PreDefectSubmitEvaluateFragmentBuilder, mPreDefectSubmitEvaluateFragmentBuilder);
            intent.putExtra(EXTRA_PreDefectSubmitRemarkFragmentBuilder, mPreDefectSubmitRemarkFragmentBuilder);
            intent.putExtra(EXTRA_PreDefectRemarkListFragmentBuilder, mPreDefectRemarkListFragmentBuilder);
            intent.putExtra(EXTRA_PreDefectSubmitCheckFragmentBuilder, mPreDefectSubmitCheckFragmentBuilder);

            return intent;
        }


        /**
         * Each setter stores one page's builder and returns this for chaining. The page shown is
         * chosen by the tag alone, so a builder set for a different page than the tag is never
         * read.
         */
        public ABuilder setPreDefectListFragmentBuilder(PreDefectStateListFragment.Builder preDefectListFragmentBuilder) {
            mPreDefectListFragmentBuilder = preDefectListFragmentBuilder;
            return this;
        }

        public ABuilder setPreDefectDetailFragmentBuilder(PreDefectDetailClerkFragment.Builder preDefectDetailFragmentBuilder) {
            mPreDefectDetailFragmentBuilder = preDefectDetailFragmentBuilder;
            return this;
        }

        public ABuilder setPreDefectSubmitEvaluateFragmentBuilder(PreDefectSubmitEvaluateFragment.Builder preDefectSubmitEvaluateFragmentBuilder) {
            mPreDefectSubmitEvaluateFragmentBuilder = preDefectSubmitEvaluateFragmentBuilder;
            return this;
        }

        public ABuilder setPreDefectSubmitRemarkFragmentBuilder(PreDefectSubmitRemarkFragment.Builder preDefectSubmitRemarkFragmentBuilder) {
            mPreDefectSubmitRemarkFragmentBuilder = preDefectSubmitRemarkFragmentBuilder;
            return this;
        }

        public ABuilder setPreDefectRemarkListFragmentBuilder(PreDefectRemarkListFragment.Builder preDefectRemarkListFragmentBuilder) {
            mPreDefectRemarkListFragmentBuilder = preDefectRemarkListFragmentBuilder;
            return this;
        }

        public ABuilder setPreDefectSubmitCheckFragmentBuilder(PreDefectSubmitCheckFragment.Builder preDefectSubmitCheckFragmentBuilder) {
            mPreDefectSubmitCheckFragmentBuilder = preDefectSubmitCheckFragmentBuilder;
            return this;
        }
    }
}
