/*
 * Shows one pre-handover defect page, chosen when the activity is launched. The static start
 * methods build an Intent through ABuilder that carries a page tag plus a parcelable fragment
 * builder. On creation the activity reads the tag, picks the matching builder extra in
 * showFragmentUi and has it display its fragment on a cleared stack. Back presses and activity
 * results go first to whichever fragment last registered through setCurrentFragment, which is held
 * weakly. The Rx overloads start the same Intent through RxActivityResult, so the calling fragment
 * gets an Observable of the launched screen's result.
 */
package com.welbelia.fun.handoverv2.creator.defect;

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

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.handoverv2.creator.BasePrehandoverCreatorActivity;
import com.welbelia.fun.handoverv2.creator.defect.view.page.HandoverDefectCreatorDetailFragment;
import com.welbelia.fun.handoverv2.creator.defect.view.page.HandoverOwnerInfoDetailFragment;
import com.welbelia.fun.handoverv2.creator.defect.view.page.HandoverOwnerInformationFragment;
import com.welbelia.fun.handoverv2.defect.model.bean.PreDefectBean;
import com.welbelia.fun.handoverv2.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.handoverv2.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectContainerView;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectTitleBarView;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.handoverv2.creator.defect.view.base.PreDefectCreatorTitleBarManager;
import com.welbelia.handoverv2.creator.defect.view.page.PreDefectCreatorDetailListFragment;
import com.welbelia.handoverv2.creator.defect.view.page.PreDefectCreatorSubmitWayDetailFragment;
import com.welbelia.handoverv2.creator.defectstate.page.PreDefectCreatorStateListFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

import rx_activity_result.Result;

public class HandoverV2DefectActivity extends BasePrehandoverCreatorActivity implements PreDefectContainerView{

    /**
     * Threshold used by closeCurrentPage: at this many back-stack entries or fewer, back finishes
     * the activity instead of popping. It is public, static and not final, so changing it affects
     * every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * Filled in by showFragmentUi from the intent extra that matches mPageTag.
     */
    private PreDefectFragmentBuilder mPreDefectFragmentBuilder;
    private String mPageTag;

    public Toolbar mToolbar;
    private PreDefectCreatorTitleBarManager mToolBarManager;
    public ViewAnimator mViewAnimator;

    /**
     * Held weakly so the activity does not keep a removed fragment alive. It is null until a
     * fragment calls setCurrentFragment.
     */
    private WeakReference<PreDefectBaseFragment> mCurrentFragmentWeakRef;

    /**
     * Fire-and-forget launch of the state list page; no result is observed.
     */
    public static void start(Context context) {
        new HandoverV2DefectActivity.ABuilder(context, PreDefectCreatorStateListFragment.PAGE_TAG)
                .setPreDefectListFragmentBuilder(new PreDefectCreatorStateListFragment.Builder())
                .displayActivity();
    }
    public static void startPreDefectSubmitWayDetail(Context context) {
        new HandoverV2DefectActivity.ABuilder(context, PreDefectCreatorSubmitWayDetailFragment.PAGE_TAG)
                .setPreDefectSubmitWayDetailFragmentBuilder(new PreDefectCreatorSubmitWayDetailFragment.Builder(context))
                .displayActivity();
    }

    /**
     * The handover id and origin go into the detail fragment's builder, so they travel inside the
     * Intent as part of its parcelable extra.
     */
    public static void startDetail(Context context, String expectedHandoverId, String handoverFromOrigin){
        new HandoverV2DefectActivity.ABuilder(context, HandoverDefectCreatorDetailFragment.PAGE_TAG)
                .setPreDefectDetailFragmentBuilder(new HandoverDefectCreatorDetailFragment.Builder(context, expectedHandoverId, handoverFromOrigin))
                .displayActivity();
    }

    public static void startOwnerInformationFragment(Context context, PreDefectBean preDefect, final String queryHandoverId){
        new HandoverV2DefectActivity.ABuilder(context, HandoverOwnerInformationFragment.PAGE_TAG)
                .setOwnerInformationFragmentBuilder(new HandoverOwnerInformationFragment.Builder(context, queryHandoverId, preDefect))
                .displayActivity();
    }

    /**
     * Builds the same Intent as the void overload but starts it via RxActivityResult on the given
     * fragment. The returned Observable emits the Result when the launched activity returns.
     */
    public static  <T extends Fragment> Observable<Result<T>> startOwnerInformationFragment(Context context, T fragment, PreDefectBean preDefect, final String queryHandoverId){
        Intent intent = new HandoverV2DefectActivity.ABuilder(context, HandoverOwnerInformationFragment.PAGE_TAG)
                .setOwnerInformationFragmentBuilder(new HandoverOwnerInformationFragment.Builder(context, queryHandoverId, preDefect))
                .getIntent();
        return rx_activity_result.RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    public static void startOwnerInfoDetailFragment(Context context, PreDefectBean preDefect, final String queryHandoverId){
        new HandoverV2DefectActivity.ABuilder(context, HandoverOwnerInfoDetailFragment.PAGE_TAG)
                .setOwnerInfoDetailFragmentBuilder(new HandoverOwnerInfoDetailFragment.Builder(context, preDefect, queryHandoverId))
                .displayActivity();
    }

    public static  <T extends Fragment> Observable<Result<T>> startDetail(Context context, T fragment, String expectedHandoverId, String handoverFromOrigin){
        Intent intent = new HandoverV2DefectActivity.ABuilder(context, HandoverDefectCreatorDetailFragment.PAGE_TAG)
                .setPreDefectDetailFragmentBuilder(new HandoverDefectCreatorDetailFragment.Builder(context, expectedHandoverId, handoverFromOrigin))
                .getIntent();
        return rx_activity_result.RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    public static  <T extends Fragment> Observable<Result<T>> startDetailList(Context context, T fragment, String expectedHandoverId){
        Intent intent = new HandoverV2DefectActivity.ABuilder(context, PreDefectCreatorDetailListFragment.PAGE_TAG)
                .setPreDefectDetailListFragmentBuilder(new PreDefectCreatorDetailListFragment.Builder(context, expectedHandoverId))
                .getIntent();
        return rx_activity_result.RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    /**
     * Result-observing variant of start(Context), launching the state list page.
     */
    private static <T extends Fragment> Observable<Result<T>> start(Context context, T fragment) {
        Intent intent = new HandoverV2DefectActivity.ABuilder(context, PreDefectCreatorStateListFragment.PAGE_TAG)
                .setPreDefectListFragmentBuilder(new PreDefectCreatorStateListFragment.Builder())
                .getIntent();
        return rx_activity_result.RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    @Override
    public Observable<HandoverV2UserInterface> getHandoverV2User(){
        // Each user emitted by the login flow is cast to HandoverV2UserInterface. A user of any
        // other type throws ClassCastException inside map and reaches subscribers as an error.
        return showUserLoginUiAction().map(new Func1<UserInterface, HandoverV2UserInterface>() {
            @Override
            public HandoverV2UserInterface call(UserInterface o) {
                return (HandoverV2UserInterface)o;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher-style start (MAIN action with the LAUNCHER category) into a task that already
        // has a root finishes immediately. It returns before setContentView, so no second copy of
        // the UI is built. Any other non-root launch only logs and carries on.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action )) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " +intent.hasCategory(Intent.CATEGORY_LAUNCHER)+"  "+intent.getAction());
            }
        }
        // This layout must contain the toolbar and ViewAnimator ids that initView looks up.
        setContentView(com.welbelia.handoverv2.creator.R.layout.handoverv2_creator_defect_activity_main);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: showFragmentUi, reached from AfterViews, reads mPageTag set by initData
        // and the views found by initView.
        initData();
        initView();

        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // Null if the extra is absent, in which case no page tag matches in showFragmentUi.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView(){
        // The ids come from another module's R class. If the layout lacks them, findViewById
        // returns null and AfterViews fails when it uses the toolbar.
        mToolbar = (Toolbar) findViewById(com.welbelia.fun.handover.staff.R.id.toolbar_repair_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(com.welbelia.fun.handover.staff.R.id.ViewAnimator_repair_activity_main);
    }

    @Override
    public Locale getLanguageMode() {
        return AppConfiguration.getInstance().getLanguageMode();
    }

    /**
     * The title bar manager is created here and is what getPreDefectToolBarView returns, so
     * fragments asking for the title bar before this point get null. The navigation click is
     * debounced and routed through onBackPressed, so the current fragment gets first chance to
     * handle it.
     */
    void AfterViews() {
        mToolBarManager = new PreDefectCreatorTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");

        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                HandoverV2DefectActivity.this.onBackPressed();
            }
        });
        showFragmentUi();
    }

    public void showFragmentUi() {
        // Switches the animator to its child at index 1 before the fragment is shown.
        mViewAnimator.setDisplayedChild(1);
        // ABuilder always writes all six builder extras, with unset ones as null, so only the
        // extra named by the tag holds a builder. mPageTag must equal one of these tags, or the
        // field stays unset when display is called below.
        if(PreDefectCreatorStateListFragment.PAGE_TAG.equals(mPageTag)){
            mPreDefectFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PreDefectListFragmentBuilder);
        }

        if(HandoverDefectCreatorDetailFragment.PAGE_TAG.equals(mPageTag)){
            mPreDefectFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PreDefectDetailFragmentBuilder);
        }

        if(PreDefectCreatorSubmitWayDetailFragment.PAGE_TAG.equals(mPageTag)){
            mPreDefectFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PreDefectSubmitWayDetailFragmentBuilder);
        }

        if(PreDefectCreatorDetailListFragment.PAGE_TAG.equals(mPageTag)){
            mPreDefectFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PreDefectDetailListFragmentBuilder);
        }

        if(HandoverOwnerInformationFragment.PAGE_TAG.equals(mPageTag)){
            mPreDefectFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_OwnerInformationFragmentBuilder);
        }

        if(HandoverOwnerInfoDetailFragment.PAGE_TAG.equals(mPageTag)){
            mPreDefectFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_OwnerInfoDetailFragmentBuilder);
        }

        // The builder receives this activity as context and clears the fragment stack before
        // displaying. Calling showFragmentUi again therefore replaces the page instead of stacking
        // a second copy.
        mPreDefectFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        // A fragment returning true has consumed back, so the activity does nothing more.
        if(callOnBackPressed()) return;
        closeCurrentPage();
    }

    @Override
    public void closeCurrentPage() {
        // Example: with 1 entry the activity finishes; with 2 entries super.onBackPressed pops the
        // top one, leaving 1, so the next back finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the normal FragmentActivity dispatch happens. Then the result is
        // also handed to the fragment registered as current.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(PreDefectBaseFragment preDefectBaseFragment) {
        // The last caller wins; an earlier registration is replaced, not kept.
        mCurrentFragmentWeakRef = new WeakReference<PreDefectBaseFragment>(preDefectBaseFragment);
    }

    /**
     * Results are dropped silently when no fragment has registered or the registered one has been
     * garbage collected.
     */
    private void callOnActivityResult(final int requestCode, final int resultCode, final Intent data){
        WeakReference<PreDefectBaseFragment> currentFragmentWeakRef = mCurrentFragmentWeakRef;
        if(null == currentFragmentWeakRef){
            return;
        }
        PreDefectBaseFragment currentFragment = currentFragmentWeakRef.get();
        if(null == currentFragment) {
            return;
        }
        currentFragment.onActivityResult(requestCode, resultCode,data);
    }

    /**
     * Returns false when no live fragment is registered or it declines, letting closeCurrentPage
     * decide.
     */
    private boolean callOnBackPressed(){
        WeakReference<PreDefectBaseFragment> currentFragmentWeakRef = mCurrentFragmentWeakRef;
        if(null != currentFragmentWeakRef){
            PreDefectBaseFragment currentFragment = currentFragmentWeakRef.get();
            if(null != currentFragment) {
                if (currentFragment.onBackPressed()) {
                    return true;                /* 当前 fragment 已处理返回action */
                }
            }
        }
        return false;
    }

    @Override
    public PreDefectTitleBarView getPreDefectToolBarView() {
        // Null until AfterViews has created the manager.
        return mToolBarManager;
    }

    /**
     * Collects the page tag and the per-page builders for the Intent. The builder set by the
     * caller must belong to the page named by the tag, because the activity reads only the extra
     * matching that tag.
     */
    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_PreDefectListFragmentBuilder = "EXTRA_PreDefectListFragmentBuilder";
        public static final String EXTRA_PreDefectDetailFragmentBuilder = "EXTRA_PreDefectDetailFragmentBuilder";
        public static final String EXTRA_PreDefectDetailListFragmentBuilder = "EXTRA_PreDefectDetailListFragmentBuilder";
        public static final String EXTRA_PreDefectSubmitWayDetailFragmentBuilder = "EXTRA_PreDefectSubmitWayDetailFragmentBuilder";
        // owner information
        public static final String EXTRA_OwnerInformationFragmentBuilder = "EXTRA_OwnerInformationFragmentBuilder";
        public static final String EXTRA_OwnerInfoDetailFragmentBuilder = "EXTRA_OwnerInfoDetailFragmentBuilder";


        private Context mContext;
        String mPageTag;
        private PreDefectCreatorStateListFragment.Builder mPreDefectListFragmentBuilder;
        private HandoverDefectCreatorDetailFragment.Builder mPreDefectDetailFragmentBuilder;
        private PreDefectCreatorDetailListFragment.Builder mPreDefectDetailListFragmentBuilder;
        private PreDefectCreatorSubmitWayDetailFragment.Builder mPreDefectSubmitWayDetailFragmentBuilder ;
        private HandoverOwnerInformationFragment.Builder mOwnerInformationFragmentBuilder;
        private HandoverOwnerInfoDetailFragment.Builder mOwnerInfoDetailFragmentBuilder;
        /**
         * Only setFlagActivityNewTask turns this on; getIntent also forces a new task for
         * non-Activity contexts.
         */
        private boolean mFlagActivityNewTask;

        public ABuilder(Context context, String pageTag){
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask(){
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts from the context given to the constructor, so a non-Activity context depends on
         * the NEW_TASK flag added in getIntent.
         */
        public void displayActivity(){
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private  Intent getIntent(){
            Intent intent = new Intent(mContext, HandoverV2DefectActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an Activity, such as an application or service context. The flag is
            // therefore added either on request or in that case.
            if(mFlagActivityNewTask || !(mContext instanceof Activity)){
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Every builder is written, even when null. The activity reads them back with
            // getParcelableExtra, so each builder type has to be Parcelable.
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_PreDefectListFragmentBuilder, mPreDefectListFragmentBuilder);
            intent.putExtra(EXTRA_PreDefectDetailFragmentBuilder, mPreDefectDetailFragmentBuilder);
            intent.putExtra(EXTRA_PreDefectDetailListFragmentBuilder, mPreDefectDetailListFragmentBuilder);
            intent.putExtra(EXTRA_OwnerInformationFragmentBuilder, mOwnerInformationFragmentBuilder);
            intent.putExtra(EXTRA_OwnerInfoDetailFragmentBuilder, mOwnerInfoDetailFragmentBuilder);
            intent.putExtra(EXTRA_PreDefectSubmitWayDetailFragmentBuilder, mPreDefectSubmitWayDetailFragmentBuilder);

            return intent;
        }

        /**
         * Each setter stores one page's builder and returns this for chaining. A launch normally
         * sets just the one matching the page tag.
         */
        public ABuilder setPreDefectListFragmentBuilder(
                PreDefectCreatorStateListFragment.Builder preDefectListFragmentBuilder){
            mPreDefectListFragmentBuilder = preDefectListFragmentBuilder;
            return this;
        }

        public ABuilder setPreDefectDetailFragmentBuilder(
                HandoverDefectCreatorDetailFragment.Builder preDefectDetailFragmentBuilder){
            mPreDefectDetailFragmentBuilder = preDefectDetailFragmentBuilder;
            return this;
        }

        public ABuilder setPreDefectDetailListFragmentBuilder(
                PreDefectCreatorDetailListFragment.Builder preDefectDetailListFragmentBuilder){
            mPreDefectDetailListFragmentBuilder = preDefectDetailListFragmentBuilder;
            return this;
        }

        public ABuilder setPreDefectSubmitWayDetailFragmentBuilder(
                PreDefectCreatorSubmitWayDetailFragment.Builder preDefectSubmitWayDetailFragmentBuilder){
            mPreDefectSubmitWayDetailFragmentBuilder = preDefectSubmitWayDetailFragmentBuilder;
            return this;
        }


        public ABuilder setOwnerInformationFragmentBuilder(
                HandoverOwnerInformationFragment.Builder ownerInformationFragmentBuilder){
            mOwnerInformationFragmentBuilder = ownerInformationFragmentBuilder;
            return this;
        }

        /**
         * Builder for the owner-info detail page, read back under
         * EXTRA_OwnerInfoDetailFragmentBuilder when the tag is
         * HandoverOwnerInfoDetailFragment.PAGE_TAG.
         */
        public ABuilder setOwnerInfoDetailFragmentBuilder(
                HandoverOwnerInfoDetailFragment.Builder ownerInfoDetailFragmentBuilder){
            mOwnerInfoDetailFragmentBuilder = ownerInfoDetailFragmentBuilder;
            return this;
        }
    }


}
