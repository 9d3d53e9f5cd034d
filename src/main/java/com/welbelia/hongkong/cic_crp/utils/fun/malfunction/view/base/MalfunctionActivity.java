/*
 * Opens one malfunction page per activity instance, choosing which page by a tag carried in the
 * launching Intent. Static start methods fill an ABuilder with the page tag and one page-specific
 * fragment builder. They either start the activity directly or hand the Intent to
 * RxActivityResult, so the caller gets the result back as an Observable. In onCreate the activity
 * reads the tag, pulls the matching builder back out of the extras and lets it display the
 * fragment. The fragment registers itself through setCurrentFragment, and back presses and
 * activity results are routed to it before the activity's own handling.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base;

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

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionBaseView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionContainerView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionTitleBarView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.MalClerkDoneFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.MalMaterialClassListFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.MalfunctionDetailFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.MalfunctionCreatorFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.MalfunctionDetailStaffFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.worker.AddInterruptFragmentV2;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.TenantRatingFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.RxActivityResult;

public class MalfunctionActivity extends MalfunctionBaseActivity implements MalfunctionContainerView {
    public static void start(Context context) {

    }

    /**
     * Passes an empty buildingId, so the detail page opens with only the malfunction id.
     */
    public static void startMalfunctionDetail(Context context, String malfunctionId) {
        startMalfunctionDetail(context, malfunctionId, "");
    }

    /**
     * Starts the creator page with all three Builder strings empty, the case used for a brand-new
     * report rather than one tied to an existing malfunction.
     */
    public static void startMalfunctionCreatorPage(Context context) {
        new ABuilder(context, MalfunctionCreatorFragment.PAGE_TAG)
                .setMalfunctionCreatorFragmentBuilder(new MalfunctionCreatorFragment.Builder(context, "", "", ""))
                .displayActivity();
    }

    public static void startMalClerkDoneFragment(Context context, String malfunctionId, int rdsysid) {
        new ABuilder(context, MalClerkDoneFragment.PAGE_TAG)
                .setMalClerkDoneFragmentBuilder(new MalClerkDoneFragment.Builder(context,
                        malfunctionId, rdsysid))
                .displayActivity();
    }

    /**
     * Launches the creator page through RxActivityResult bound to the given fragment. The returned
     * Observable carries the started activity's result back to that fragment, and the launch only
     * takes place once something subscribes.
     */
    public static <T extends Fragment> Observable<rx_activity_result.Result<T>> startMalfunctionCreatorPage(Context context, T fragment, String malfunctionId, String malfunctionType, String classId) {

            Intent intent = new ABuilder(context, MalfunctionCreatorFragment.PAGE_TAG)
                    .setMalfunctionCreatorFragmentBuilder(new MalfunctionCreatorFragment.Builder(context,
                            malfunctionId, malfunctionType, classId))
                    .getIntent();
            return RxActivityResult.on(fragment).startIntent(intent);
        }


    /**
     * Same RxActivityResult pattern as the creator page, here for MalClerkDoneFragment with the
     * malfunction id and rdsysid passed to its Builder.
     */
    public static <T extends Fragment> Observable<rx_activity_result.Result<T>> startMalClerkDoneFragment(Context context, T fragment, String malfunctionId, int rdsysid) {

            Intent intent = new ABuilder(context, MalClerkDoneFragment.PAGE_TAG)
                    .setMalClerkDoneFragmentBuilder(new MalClerkDoneFragment.Builder(context,
                            malfunctionId, rdsysid))
                    .getIntent();
            return RxActivityResult.on(fragment).startIntent(intent);
        }

    public static void startTenantRating(Context context, String malfunctionId) {
        new ABuilder(context, TenantRatingFragment.PAGE_TAG)
                .setTenantRatingFragmentBuilder(new TenantRatingFragment.Builder(context, malfunctionId))
                .displayActivity();
    }

    /**
     * Fragment-bound variant: the rating result is delivered to the given fragment through the
     * returned Observable.
     */
    public static <T extends Fragment> Observable<rx_activity_result.Result<T>> startTenantRating(Context context, T fragment, String malfunctionId) {

            Intent intent = new ABuilder(context, TenantRatingFragment.PAGE_TAG)
                    .setTenantRatingFragmentBuilder(new TenantRatingFragment.Builder(context,malfunctionId))
                    .getIntent();
            return RxActivityResult.on(fragment).startIntent(intent);
        }

    /**
     * Activity-bound variant of the rating launch, for callers that are an Activity rather than a
     * support Fragment.
     */
    public static <T extends Activity> Observable<rx_activity_result.Result<T>> startTenantRating(Context context, T activity, String malfunctionId) {
        Intent intent = new ABuilder(context, TenantRatingFragment.PAGE_TAG)
                .setTenantRatingFragmentBuilder(new TenantRatingFragment.Builder(context,malfunctionId))
                .getIntent();
        return RxActivityResult.on(activity).startIntent(intent);
    }

    /**
     * The Builder takes buildingId before malfunctionId, the reverse of this method's parameter
     * order, and receives an empty fourth argument.
     */
    public static void startMalfunctionDetailStaff(Context context, String malfunctionId, String buildingId) {

        new ABuilder(context, MalfunctionDetailStaffFragment.PAGE_TAG)
                .setMalfunctionDetailStaffFragmentBuilder(new MalfunctionDetailStaffFragment.Builder(context,buildingId,malfunctionId,""))
                .displayActivity();
    }
    /**
     * Result-returning variant of the staff detail page; its arguments go to the Builder in the
     * same swapped order as above.
     */
    public static <T extends Fragment> Observable<rx_activity_result.Result<T>> startMalfunctionDetailStaff(Context context, T fragment, String malfunctionId,String buildingId) {

            Intent intent = new ABuilder(context, MalfunctionDetailStaffFragment.PAGE_TAG)
                    .setMalfunctionDetailStaffFragmentBuilder(new MalfunctionDetailStaffFragment.Builder(context,buildingId,malfunctionId,""))
                    .getIntent();
            return RxActivityResult.on(fragment).startIntent(intent);
        }

    /**
     * The Builder receives buildingId first and malfunctionId second.
     */
    public static void startMalfunctionDetail(Context context, String malfunctionId, String buildingId) {

        new ABuilder(context, MalfunctionDetailFragment.PAGE_TAG)
                .setMalfunctionDetailFragmentBuilder(new MalfunctionDetailFragment.Builder(context,buildingId,malfunctionId))
                .displayActivity();
    }
    public static <T extends Fragment> Observable<rx_activity_result.Result<T>> startMalfunctionDetail(Context context, T fragment, String malfunctionId,String buildingId) {

            Intent intent = new ABuilder(context, MalfunctionDetailFragment.PAGE_TAG)
                    .setMalfunctionDetailFragmentBuilder(new MalfunctionDetailFragment.Builder(context,buildingId,malfunctionId))
                    .getIntent();
            return RxActivityResult.on(fragment).startIntent(intent);
        }

    /**
     * Opens the material class list for the given rdsysid and returns an Observable with the
     * result, delivered to the given fragment.
     */
    public static <T extends Fragment> Observable<rx_activity_result.Result<T>> startMalMaterialClassList(Context context, T fragment, int rdsysid) {
        Intent intent = new ABuilder(context, MalMaterialClassListFragment.PAGE_TAG)
                .setMalMaterialClassListFragmentBuilder(new MalMaterialClassListFragment.Builder(context,rdsysid))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Opens AddInterruptFragmentV2 for the given sysid and returns an Observable that delivers the
     * result to the given fragment.
     */
    public static <T extends Fragment> Observable<rx_activity_result.Result<T>> startAddInterrupt(Context context, T fragment, String sysid) {
        Intent intent = new ABuilder(context, AddInterruptFragmentV2.PAGE_TAG)
                .setAddInterruptFragmentV2Builder(new AddInterruptFragmentV2.Builder(context,sysid))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Read from EXTRA_PAGE_TAG in initData and compared in showFragmentUi to pick which builder
     * extra to unpack.
     */
    private String mPageTag;
    public Toolbar mToolbar;
    /**
     * Created in AfterViews, so getMalfunctionToolBarView returns null until onCreate has run that
     * far.
     */
    private MalfunctionTitleBarManager mToolBarManager;
    public ViewAnimator mViewAnimator;
    /**
     * Stays null when the page tag matches none of the known tags, in which case no fragment is
     * displayed.
     */
    private MalfunctionFragmentBuilder mMalfunctionFragmentBuilder;

    @Override
    protected void onCreate(Bundle savedInstanseState) {
        super.onCreate(savedInstanseState);
        // A launcher start into an existing task must not open a second instance
        if (!isTaskRoot()) {
            // A launcher start here would stack a second copy on top of the running task, so it is
            // finished instead. Any other non-root start is only logged and continues normally.
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        // The layout must be set before initView, because initView looks the toolbar and animator
        // up by id.
        setContentView(R.layout.malfunction_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initData must run before AfterViews, since AfterViews ends in showFragmentUi, which
        // needs mPageTag.
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        Intent intent = this.getIntent();
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_malfunction_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_malfunction_activity_main);

    }


    /**
     * Wires the title bar once the views exist, then shows the requested page.
     */
    void AfterViews() {
        mToolBarManager = new MalfunctionTitleBarManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle("");
        // A debounced listener, so repeated quick taps on the navigation icon are not each
        // handled. The tap goes through onBackPressed, so the current fragment can still consume
        // it.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                MalfunctionActivity.this.onBackPressed();
            }
        });
        showFragmentUi();
    }


    /**
     * Each `if` compares mPageTag with one page's tag, so at most one builder is read back.
     * Reading back works only if that Builder was stored as a Parcelable and is a
     * MalfunctionFragmentBuilder. Otherwise getParcelableExtra or the cast fails.
     */
    public void showFragmentUi() {
        // Switches the animator to its child at index 1 before any fragment is displayed.
        mViewAnimator.setDisplayedChild(1);
        if (MalClerkDoneFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = (MalfunctionFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_MalMalClerkDoneFragmentBuilder);
        }
        if (TenantRatingFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = (MalfunctionFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_MalTenantRatingFragmentBuilder);
        }
        if (MalfunctionDetailStaffFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = (MalfunctionFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_MalMalfunctionDetailStaffFragmentBuilder);
        }
        if (MalfunctionDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = (MalfunctionFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_MalMalfunctionDetailFragmentBuilder);
        }
        if (MalMaterialClassListFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = (MalfunctionFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_MalMaterialClassListFragmentBuilder);
        }
        if (AddInterruptFragmentV2.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = (MalfunctionFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_AddInterruptFragmentV2Builder);
        }
        if (MalfunctionCreatorFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = (MalfunctionFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionCreatorFragmentBuilder);
        }
        // The builder is given this activity as its context before display, because the instance
        // unpacked from the Intent is a separate object from the one the launcher created.
        if (mMalfunctionFragmentBuilder != null)
            mMalfunctionFragmentBuilder.setContext(this)
                    .clearFragmentStack()
                    .display();

    }

    /**
     * The current fragment gets the first chance. Only if it returns false does the activity close
     * a page itself.
     */
    @Override
    public void onBackPressed() {
        if (callOnBackPressed()) {
            return;
        }

        closeCurrentPage();
    }

    /**
     * With the threshold at 1: a back stack of 1 entry (just the initial page) finishes the
     * activity. A stack of 2 lets super.onBackPressed pop one entry and stay open.
     */
    public void closeCurrentPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Back stack size at or below which closing a page ends the activity instead of popping a
     * fragment.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first so its own dispatch happens before the result is also passed to the
        // registered page.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call replaces the previous registration, so only the most recently registered page
     * receives results and back presses.
     */
    @Override
    public void setCurrentFragment(MalfunctionBaseView currentFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }


    /**
     * Held weakly, so it does not keep a fragment alive. Once the fragment is collected, get()
     * returns null and results and back presses fall through to the default handling.
     */
    private WeakReference<MalfunctionBaseView> mCurrentFragmentWeakRef;

    /**
     * Does nothing when no page has registered yet or the registered page has been collected.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        MalfunctionBaseView weakRef = mCurrentFragmentWeakRef.get();
        if (weakRef != null) {
            weakRef.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true only when a live registered page reports it handled the back press itself.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            MalfunctionBaseView weakRef = mCurrentFragmentWeakRef.get();
            if (weakRef != null && weakRef.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets a page request the same close-or-pop behaviour as an unhandled back press.
     */
    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public MalfunctionTitleBarView getMalfunctionToolBarView() {
        return mToolBarManager;
    }

    /**
     * Collects a page tag and at most one useful fragment builder, then turns them into a
     * MalfunctionActivity Intent. The builder fields are independent, so setting a builder for a
     * different page than the tag has no effect, because the activity reads only the extra
     * matching the tag.
     */
    public static class ABuilder {
        /**
         * The extra key names below are what showFragmentUi reads back. Changing a value here
         * without matching it there would leave the page blank.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        public static final String EXTRA_MalMaterialClassListFragmentBuilder= "EXTRA_MalMaterialClassListFragmentBuilder";
        public static final String EXTRA_MalfunctionCreatorFragmentBuilder= "EXTRA_MalfunctionCreatorFragmentBuilder";
        public static final String EXTRA_MalMalClerkDoneFragmentBuilder = "EXTRA_MalClerkDoneFragmentBuilder";
        public static final String EXTRA_MalTenantRatingFragmentBuilder= "EXTRA_TenantRatingFragmentBuilder";
        public static final String EXTRA_MalMalfunctionDetailStaffFragmentBuilder="EXTRA_MalfunctionDetailStaffFragmentBuilder";
        public static final String EXTRA_MalMalfunctionDetailFragmentBuilder="EXTRA_MalfunctionDetailFragmentBuilder";
        public static final String EXTRA_AddInterruptFragmentV2Builder="EXTRA_AddInterruptFragmentV2Builder";


        private Context mContext;
        /**
         * False by default. When false, the launching context decides whether
         * FLAG_ACTIVITY_NEW_TASK is needed.
         */
        private boolean mFlagActivityNewTask;
        String mPageTag;
        private MalMaterialClassListFragment.Builder mMalMaterialClassListFragmentBuilder;
        private MalfunctionCreatorFragment.Builder  mMalfunctionCreatorFragmentBuilder;
        private MalClerkDoneFragment.Builder mMalClerkDoneFragmentBuilder;
        private TenantRatingFragment.Builder mTenantRatingFragmentBuilder;
        private MalfunctionDetailStaffFragment.Builder mMalfunctionDetailStaffFragmentBuilder;
        private MalfunctionDetailFragment.Builder mMalfunctionDetailFragmentBuilder;
        private AddInterruptFragmentV2.Builder mAddInterruptFragmentV2Builder;



        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * Forces FLAG_ACTIVITY_NEW_TASK even when started from an Activity.
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts the activity from the stored context and returns nothing, so no result comes
         * back. The static methods that need a result use getIntent with RxActivityResult instead.
         */
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
         * context such as an application context. From an Activity, no flag is set unless one was
         * requested.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, MalfunctionActivity.class);
            if (mFlagActivityNewTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (mContext instanceof Activity) {
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Every builder field is put in the Intent, including the ones never set (which are
            // null). The receiving activity tells them apart only by the page tag.
            intent.putExtra(ABuilder.EXTRA_MalMaterialClassListFragmentBuilder,mMalMaterialClassListFragmentBuilder);
            intent.putExtra(ABuilder.EXTRA_MalMalClerkDoneFragmentBuilder,mMalClerkDoneFragmentBuilder);
            intent.putExtra(ABuilder.EXTRA_MalTenantRatingFragmentBuilder,mTenantRatingFragmentBuilder);
            intent.putExtra(ABuilder.EXTRA_MalMalfunctionDetailStaffFragmentBuilder,mMalfunctionDetailStaffFragmentBuilder);
            intent.putExtra(ABuilder.EXTRA_MalMalfunctionDetailFragmentBuilder,mMalfunctionDetailFragmentBuilder);
            intent.putExtra(ABuilder.EXTRA_MalfunctionCreatorFragmentBuilder,mMalfunctionCreatorFragmentBuilder);
            intent.putExtra(ABuilder.EXTRA_AddInterruptFragmentV2Builder,mAddInterruptFragmentV2Builder);

            return intent;
        }

        public ABuilder setMalMaterialClassListFragmentBuilder(MalMaterialClassListFragment.Builder builder) {
            mMalMaterialClassListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setMalClerkDoneFragmentBuilder(MalClerkDoneFragment.Builder builder) {
            mMalClerkDoneFragmentBuilder = builder;
            return this;
        }
        public ABuilder setTenantRatingFragmentBuilder(TenantRatingFragment.Builder builder) {
            mTenantRatingFragmentBuilder = builder;
            return this;
        }
        public ABuilder setMalfunctionDetailStaffFragmentBuilder(MalfunctionDetailStaffFragment.Builder builder) {
            mMalfunctionDetailStaffFragmentBuilder = builder;
            return this;
        }

        public ABuilder setMalfunctionDetailFragmentBuilder(MalfunctionDetailFragment.Builder builder) {
            mMalfunctionDetailFragmentBuilder = builder;
            return this;
        }


        public ABuilder setAddInterruptFragmentV2Builder(AddInterruptFragmentV2.Builder builder) {
            mAddInterruptFragmentV2Builder = builder;
            return this;
        }

        public ABuilder setMalfunctionCreatorFragmentBuilder(MalfunctionCreatorFragment.Builder builder) {
            mMalfunctionCreatorFragmentBuilder = builder;
            return this;
        }

    }
}
