/*
 * Hosts each malfunction page as a fragment inside this one activity, choosing the page from
 * intent extras. Each static start helper fills an ABuilder with a page tag and the matching
 * fragment builder, and the ABuilder turns them into an intent. It can start that intent directly
 * through displayActivity, which returns nothing. It can instead hand the intent to
 * RxActivityResult so the calling fragment receives a Result. On creation the activity reads the
 * tag, and showFragmentUi picks the extra that belongs to it and lets that builder display the
 * page. The container-interface methods delegate to the static helpers and share one title bar
 * manager. Back presses go first to the fragment registered through setCurrentFragment, then to
 * the fragment back stack.
 */
package com.welbelia.fun.malfunction.view.impl;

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

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionBaseView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionContainerView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionTitleBarView;
import com.welbelia.fun.malfunction.malfunctionform.view.page.detail.MalItemDetailFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.detail.MalfunctionDetailFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.detail.MalfunctionLocalDetailFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalItemEditorFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionEditor1Fragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionEditor2Fragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionEditor3Fragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionEditorCheckFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionProcessRemarkFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionRectifiedResidentialFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionReplyOwnerFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionUnableProcessFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.RepairReportMaterialSelectFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.list.MalfunctionMultiListFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.malfunction_state.MalfunctionDetialStateListFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.malfunctionremark.MalfunctionRemarkListFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.malfunctionremark.MalfunctionSubmitRemarkFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.malfunctionremark.MatterRemarkCreatorFragment;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRole;
import com.welbelia.fun.malfunction.state.view.base.MalfunctionStateFragmentBuilder;
import com.welbelia.fun.malfunction.state.view.inter.MalfunctionStateContainerView;
import com.welbelia.fun.malfunction.state.view.inter.MalfunctionStateTitleBarView;
import com.welbelia.fun.malfunction.state.view.page.MalfunctionStateListFragment;
import com.welbelia.fun.malfunction.view.base.MalfunctionTitleBarManager;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Implements both the malfunction and the malfunction-state container interfaces, so fragments of
 * either family can ask this activity for navigation, the title bar and the current user role.
 */
public class MalfunctionActivity extends AppBaseActivity implements MalfunctionContainerView, MalfunctionStateContainerView {

    /**
     * Log tag used only by the task-root checks in onCreate.
     */
    private static final String TAG = "test";


    /**
     * Back-stack depth at which closeCurrentPage finishes the activity instead of popping. It is
     * static and not final, so a change applies to every instance at once.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    /**
     * Looked up in initView. AfterViews wires its navigation button to onBackPressed.
     */
    public Toolbar mToolbar;
    /**
     * showFragmentUi switches this to child index 1 before any fragment is displayed.
     */
    public ViewAnimator mViewAnimator;

    /**
     * Created in AfterViews and returned by all three title-bar accessors. It is null until
     * onCreate has reached AfterViews.
     */
    private MalfunctionTitleBarManager mToolBarManager;

    /**
     * Written by setCurrentFragment and read only by onBackPressed. It is held weakly, so the
     * activity does not keep a removed fragment alive; it is null until the first registration.
     */
    private WeakReference<MalfunctionBaseView> mCurrentFragmentWeakRef;


    /**
     * Emits the logged-in user bean as the repair role and then completes. When AppConfiguration
     * throws UserNotLoginException, an empty Observable is returned instead, so subscribers see
     * completion with no item rather than an error.
     */
    @Override
    public Observable<MalfunctionRole> getRepairRoleObservable() {
        try {
            return Observable.just(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            return Observable.empty();
        }
    }

    /**
     * Fire-and-forget start of the state list page. The state-list builder is kept by
     * showFragmentUi in mMalfunctionStateFragmentBuilder, not in mMalfunctionFragmentBuilder.
     */
    public static void startMalfunctionList(Context context, String repairers) {
        new MalfunctionActivity.ABuilder(context, MalfunctionStateListFragment.PAGE_TAG)
                .setMalfunctionStateListFragmentBuilder(new MalfunctionStateListFragment.Builder(context, repairers))
                .displayActivity();
    }

    /**
     * Opens the first editor page with a builder from newAdditionInstance. Because it uses
     * displayActivity, the caller gets no result back.
     */
    public static void startMalfunctionEditor(Context context) {
        new MalfunctionActivity.ABuilder(context, MalfunctionEditor1Fragment.PAGE_TAG)
                .setMalfunctionEditor1FragmentBuilder(MalfunctionEditor1Fragment.Builder.newAdditionInstance(context))
                .displayActivity();
    }

    /**
     * Fire-and-forget variant of the editor 3 page. The overload below takes the same arguments
     * plus a fragment and returns the result instead.
     */
    public static void startMalfunctionEditor3(Context context, String repairCode, int flag, int flagTwo) {
        new MalfunctionActivity.ABuilder(context, MalfunctionEditor3Fragment.PAGE_TAG)
                .setMalfunctionEditor3FragmentBuilder(MalfunctionEditor3Fragment.Builder.newAdditionInstance(context, repairCode, flag, flagTwo))
                .displayActivity();
    }

    /**
     * Builds the same intent without starting it and hands it to RxActivityResult bound to the
     * calling fragment. The returned Observable delivers a Result to that fragment when the
     * started activity returns.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionEditor3(Context context, T fragment, String repairCode, int flag, int flagTwo) {
        Intent intent = new ABuilder(context, MalfunctionEditor3Fragment.PAGE_TAG)
                .setMalfunctionEditor3FragmentBuilder(MalfunctionEditor3Fragment.Builder.newAdditionInstance(context, repairCode, flag, flagTwo))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Result-returning start of the item editor. fag and malItem go to the builder unchanged.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalItemEditor(Context context, T fragment, int fag, MalfunctionBean.MalItemBean malItem) {
        Intent intent = new ABuilder(context, MalItemEditorFragment.PAGE_TAG)
                .setMalItemEditorFragmentBuilder(new MalItemEditorFragment.Builder(context, fag, malItem))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Result-returning start of the check editor. Only the role code is passed to the page.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionCheckEditor(Context context, T fragment, String roleCode) {
        Intent intent = new ABuilder(context, MalfunctionEditorCheckFragment.PAGE_TAG)
                .setMalfunctionEditorCheckFragmentBuilder(new MalfunctionEditorCheckFragment.Builder(context, roleCode))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * Shows a detail page built from an in-memory MalfunctionBean rather than from a malfunction
     * code.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionLocalDetail(Context context, T fragment, MalfunctionBean malfunctionBean) {

        Intent intent = new ABuilder(context, MalfunctionLocalDetailFragment.PAGE_TAG)
                .setMalfunctionLocalDetailFragmentBuilder(new MalfunctionLocalDetailFragment.Builder(context, malfunctionBean))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);

    }

    /**
     * Interface entry that delegates to the static helper, so fragments can navigate without
     * referring to this class directly. The other show methods below follow the same pattern.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showMalItemEditorPage(Context context, T fragment, int fag, MalfunctionBean.MalItemBean malItem) {
        return startMalItemEditor(context, fragment, fag, malItem);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionCheckEditorPage(Context context, T fragment, String roleCode) {
        return startMalfunctionCheckEditor(context, fragment, roleCode);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionDetailPage(Context context, T fragment, String malfunctionCode, String roleCode) {
        return startMalfunctionDetailPage(context, fragment, malfunctionCode, roleCode);
    }

    /**
     * Result-returning detail page keyed by malfunction code and role code. startMalfunctionDetail
     * is the fire-and-forget counterpart.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionDetailPage(Context context, T fragment, String malfunctionCode, String roleCode) {
        MalfunctionDetailFragment.Builder builder = new MalfunctionDetailFragment.Builder(context, malfunctionCode, roleCode);
        Intent intent = new MalfunctionActivity.ABuilder(context, MalfunctionDetailFragment.PAGE_TAG)
                .setMalfunctionDetailFragmentBuilder(builder)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * The builder receives the role and repair codes packed into one JSON string by PageArg rather
     * than as separate arguments. PageArg takes repairCode first, while this method takes roleCode
     * first.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionUnableProcessPage(Context context, T fragment, String roleCode, String repairCode) {
        MalfunctionUnableProcessFragment.Builder builder = new MalfunctionUnableProcessFragment.Builder(context, new MalfunctionUnableProcessFragment.PageArg(repairCode, roleCode).getJsonStr());
        Intent intent = new MalfunctionActivity.ABuilder(context, MalfunctionUnableProcessFragment.PAGE_TAG)
                .setMalfunctionUnableProcessFragmentBuilder(builder)
                .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Opens the process-remark page for one repair code and returns its Result to the calling
     * fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionProcessRemarkPage(Context context, T fragment, String repairCode) {
        MalfunctionProcessRemarkFragment.Builder builder = new MalfunctionProcessRemarkFragment.Builder(context, repairCode);
        Intent intent = new MalfunctionActivity.ABuilder(context, MalfunctionProcessRemarkFragment.PAGE_TAG)
                .setMalfunctionProcessRemarkFragmentBuilder(builder)
                .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Passes both codes and the full MalfunctionBean to the rectified-residential page.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionRectifiedResidentialPage(Context context, T fragment, String roleCode, String repairCode, MalfunctionBean malfunction) {

        MalfunctionRectifiedResidentialFragment.Builder builder = new MalfunctionRectifiedResidentialFragment.Builder(context, roleCode, repairCode, malfunction);
        Intent intent = new MalfunctionActivity.ABuilder(context, MalfunctionRectifiedResidentialFragment.PAGE_TAG)
                .setMalfunctionRectifiedResidentialFragmentBuilder(builder)
                .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * type, repairCode and roleCode go to the reply-owner builder in the same order as they arrive
     * here.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionReplyOwnerPage(Context context, T fragment, String type, String repairCode, String roleCode) {
        MalfunctionReplyOwnerFragment.Builder builder = new MalfunctionReplyOwnerFragment.Builder(context, type, repairCode, roleCode);
        Intent intent = new MalfunctionActivity.ABuilder(context, MalfunctionReplyOwnerFragment.PAGE_TAG)
                .setMalfunctionReplyOwnerFragmentBuilder(builder)
                .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Same page as startMalfunctionDetailPage, but started with no way to receive a result.
     */
    public static void startMalfunctionDetail(Context context, String malfunctionCode, String roleCode) {
        MalfunctionDetailFragment.Builder builder = new MalfunctionDetailFragment.Builder(context, malfunctionCode, roleCode);
        new MalfunctionActivity.ABuilder(context, MalfunctionDetailFragment.PAGE_TAG)
                .setMalfunctionDetailFragmentBuilder(builder)
                .displayActivity();
    }

    /**
     * Result-returning item detail page. The overload below starts the same page without a result.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalItemDetailPage(Context context, T fragment, MalfunctionBean.MalItemBean malItem) {
        MalItemDetailFragment.Builder builder = new MalItemDetailFragment.Builder(context, malItem);
        Intent intent = new MalfunctionActivity.ABuilder(context, MalItemDetailFragment.PAGE_TAG)
                .setMalItemDetailFragmentBuilder(builder)
                .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * Fire-and-forget item detail page for callers that have no fragment to receive a result.
     */
    public static void startMalItemDetailPage(Context context, MalfunctionBean.MalItemBean malItem) {
        MalItemDetailFragment.Builder builder = new MalItemDetailFragment.Builder(context, malItem);
        new MalfunctionActivity.ABuilder(context, MalItemDetailFragment.PAGE_TAG)
                .setMalItemDetailFragmentBuilder(builder)
                .displayActivity();
    }


    /**
     * Editor 2 is seeded with the upload argument gathered by the caller, not with a malfunction
     * code.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionEditor2Page(Context context, T fragment, MalfunctionServerInterface.UploadMalfunctionArg uploadMalfunctionArg) {

        MalfunctionEditor2Fragment.Builder builder = new MalfunctionEditor2Fragment.Builder(context, uploadMalfunctionArg);
        Intent intent = new MalfunctionActivity.ABuilder(context, MalfunctionEditor2Fragment.PAGE_TAG)
                .setMalfunctionEditor2FragmentBuilder(builder)
                .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * The builder takes applyId, type and the bean in this method's parameter order.
     */
    public static <T extends Fragment> Observable<Result<T>> startRepairReportMaterialSelect(Context context, T fragment, String applyId, int type, MalfunctionBean malfunctionBean) {

        RepairReportMaterialSelectFragment.Builder builder = new RepairReportMaterialSelectFragment.Builder(context, applyId, type, malfunctionBean);
        Intent intent = new MalfunctionActivity.ABuilder(context, RepairReportMaterialSelectFragment.PAGE_TAG)
                .setRepairReportMaterialSelectFragmentBuilder(builder)
                .getIntent();


        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Delegates to startMalfunctionLocalDetail with the arguments unchanged.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionLocalDetailPage(Context context, T fragment, MalfunctionBean malfunctionBean) {
        return startMalfunctionLocalDetail(context, fragment, malfunctionBean);
    }

    /**
     * Starts the state list without a result. The type parameter T is not used by the body.
     */
    @Override
    public <T extends Fragment> void showMalfunctionListPage(Context context, String repairers) {
        startMalfunctionList(context, repairers);
    }

    /**
     * Signature capture is handled by SignatureActivity rather than by a page of this activity, so
     * it is started through that class.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionSignaturePage(Context context, T fragment) {
        return SignatureActivity.start(context, fragment);
    }

    /**
     * Delegates to the result-returning overload of startMalItemDetailPage.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showMalItemDetailPage(Context context, T fragment, MalfunctionBean.MalItemBean malItem) {

        return startMalItemDetailPage(context, fragment, malItem);
    }

    /**
     * Delegates to startMalfunctionEditor2Page with the upload argument unchanged.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionEditor2Page(Context context, T fragment, MalfunctionServerInterface.UploadMalfunctionArg uploadMalfunctionArg) {
        return startMalfunctionEditor2Page(context, fragment, uploadMalfunctionArg);
    }

    /**
     * Forwards roleCode and repairCode in the same order the static helper expects.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionUnableProcessPage(Context context, T fragment, String roleCode, String repairCode) {
        return startMalfunctionUnableProcessPage(context, fragment, roleCode, repairCode);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionProcessRemarkPage(Context context, T fragment, String repairCode) {
        return startMalfunctionProcessRemarkPage(context, fragment, repairCode);
    }

    /**
     * Forwards every argument in its original order to the rectified-residential helper.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionRectifiedResidential(Context context, T fragment, String roleCode, String repairCode, MalfunctionBean malfunction) {
        return startMalfunctionRectifiedResidentialPage(context, fragment, roleCode, repairCode, malfunction);
    }

    /**
     * Reorders the interface's arguments into the helper's order. roleCode goes to the helper's
     * applyId parameter, flagType goes to type, and data goes last.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showRepairReportMaterialSelect(Context context, T fragment, MalfunctionBean data, String roleCode, int flagType) {
        return startRepairReportMaterialSelect(context, fragment, roleCode, flagType, data);
    }

    /**
     * The interface's applyId is passed on as the helper's repairCode argument.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionReplyOwnerPage(Context context, T fragment, String type, String applyId, String roleCode) {
        return startMalfunctionReplyOwnerPage(context, fragment, type, applyId, roleCode);
    }

    /**
     * Uses the fire-and-forget remark list starter and returns Observable.empty(). A subscriber
     * therefore completes at once and never receives a Result, and the fragment argument plays no
     * part.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionRemarkList(Context context, T fragment, MalfunctionBean malfunction, String roleCode) {
        startMalfunctionRemarkList(context, malfunction, roleCode);
        return Observable.empty();
    }

    /**
     * Result-returning remark list. This is the only helper here that calls
     * setFlagActivityNewTask, so its intent always carries FLAG_ACTIVITY_NEW_TASK, even when the
     * context is an Activity.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionRemarkList(Context context, T fragment, MalfunctionBean malfunction, String roleCode) {

        Intent intent = new MalfunctionActivity.ABuilder(context, MalfunctionRemarkListFragment.PAGE_TAG)
                .setMalfunctionRemarkListFragmentBuilder(new MalfunctionRemarkListFragment.Builder(context, roleCode, malfunction))
                .setFlagActivityNewTask()
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * Fire-and-forget remark list. It gets FLAG_ACTIVITY_NEW_TASK only when the context is not an
     * Activity.
     */
    public static void startMalfunctionRemarkList(Context context, MalfunctionBean malfunction, String roleCode) {

        MalfunctionRemarkListFragment.Builder builder = new MalfunctionRemarkListFragment.Builder(context, roleCode, malfunction);
        new MalfunctionActivity.ABuilder(context, MalfunctionRemarkListFragment.PAGE_TAG)
                .setMalfunctionRemarkListFragmentBuilder(builder)
                .displayActivity();
    }

    /**
     * Fire-and-forget start of the per-application state list, keyed by role code and applyId.
     */
    public static void startMalfunctionDetialStateList(Context context, String roleCode, String applyId) {

        MalfunctionDetialStateListFragment.Builder builder = new MalfunctionDetialStateListFragment.Builder(context, roleCode, applyId);
        new ABuilder(context, MalfunctionDetialStateListFragment.PAGE_TAG)
                .setMalfunctionDetialStateListFragmentBuilder(builder)
                .displayActivity();
    }


    /**
     * Result-returning form of the per-application state list.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionDetialStateList(Context context, T fragment, String roleCode, String applyId) {

        Intent intent = new ABuilder(context, MalfunctionDetialStateListFragment.PAGE_TAG)
                .setMalfunctionDetialStateListFragmentBuilder(new MalfunctionDetialStateListFragment.Builder(context, roleCode, applyId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * The interface's roleCode arrives in the helper's title parameter.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionSubmitRemark(Context context, T fragment, String roleCode, String repairCode) {
        return startMalfunctionSubmitRemark(context, fragment, roleCode, repairCode);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMatterRemarkCreator(Context context, T fragment, String title, String repairCode) {
        // title and repairCode keep their order through the helper and into the builder.
        return startMatterRemarkCreator(context, fragment, title, repairCode);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionDetialStateList(Context context, T fragment, String roleCode, String applyId) {
        return startMalfunctionDetialStateList(context, fragment, roleCode, applyId);
    }

    /**
     * The builder takes repairCode before title, the reverse of this method's parameter order.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionSubmitRemark(Context context, T fragment, String title, String repairCode) {
        Intent intent = new ABuilder(context, MalfunctionSubmitRemarkFragment.PAGE_TAG)
                .setMalfunctionSubmitRemarkFragmentBuilder(new MalfunctionSubmitRemarkFragment.Builder(context, repairCode, title))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Unlike the submit-remark helper, the builder here takes title before repairCode.
     */
    public static <T extends Fragment> Observable<Result<T>> startMatterRemarkCreator(Context context, T fragment, String title, String repairCode) {
        Intent intent = new ABuilder(context, MatterRemarkCreatorFragment.PAGE_TAG)
                .setMatterRemarkCreatorFragmentBuilder(new MatterRemarkCreatorFragment.Builder(context, title, repairCode))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * Leaves the malfunction module by starting the main activity through MainActivity.start. This
     * method does not finish this activity.
     */
    @Override
    public void exsitMalfunctionModule() {
        MainActivity.start(this.getActivity());
    }


    /**
     * Page tag read from the intent in initData. It selects the builder extra in showFragmentUi
     * and is null when the extra is absent, in which case no fragment is displayed.
     */
    private String mPageTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task and was launched as a launcher MAIN
        // intent, it finishes at once, so a second copy does not stack on the existing task. Any
        // other non-root launch only logs and carries on.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                Log.w(TAG, "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                // Returning here skips the layout and page setup, since the activity is already
                // finishing.
                return;
            }
            Log.w(TAG, "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + action);
        }

        setContentView(com.welbelia.fun.malfunction.impl.R.layout.malfunction_activity_main1);
        // Portrait orientation is requested for every page hosted here.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // These three calls must keep this order. initData sets mPageTag before showFragmentUi
        // reads it, and initView finds mToolbar and mViewAnimator before AfterViews uses them.
        initData();
        initView();
        AfterViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Reads only the page tag. The fragment builder extras are read later, in showFragmentUi.
     */
    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    /**
     * The view ids come from the R class of com.welbelia.fun.lease.impl, while the layout comes
     * from the malfunction module's R. Both ids must resolve to views in that layout, or the
     * fields stay null and AfterViews fails on them.
     */
    private void initView() {
        //ui
        mToolbar = findViewById(com.welbelia.fun.lease.impl.R.id.toolbar_malfunction_title_bar);

        mViewAnimator = findViewById(com.welbelia.fun.lease.impl.R.id.ViewAnimator_malfunction_activity_main);
    }


    /**
     * Runs once the views exist. It creates the title bar manager, routes back controls, then
     * displays the requested page.
     */
    void AfterViews() {

        mToolBarManager = new MalfunctionTitleBarManager(this, mToolbar);
        // Both this listener and the toolbar's navigation listener go through onBackPressed, so
        // the current fragment gets the first chance to handle back either way.
        mToolBarManager.init().setBackListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                MalfunctionActivity.this.onBackPressed();
            }
        });

        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                MalfunctionActivity.this.onBackPressed();
            }
        });


        // Called last, so the page is displayed only after the title bar manager and its listeners
        // are in place.
        showFragmentUi();
    }

    /**
     * The state-list tag fills mMalfunctionStateFragmentBuilder, and every other recognised tag
     * fills this field. Each is null unless showFragmentUi assigned it.
     */
    private MalfunctionFragmentBuilder mMalfunctionFragmentBuilder;
    private MalfunctionStateFragmentBuilder mMalfunctionStateFragmentBuilder;

    /**
     * Maps the page tag to the one extra key its ABuilder setter filled. For example, a tag equal
     * to MalfunctionDetailFragment.PAGE_TAG reads EXTRA_MalfunctionDetailFragmentBuilder, the key
     * getIntent wrote from setMalfunctionDetailFragmentBuilder. Adding a page means adding a tag
     * check here plus an extra key, a field, a setter and a putExtra line in ABuilder.
     */
    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        // The multi-list page is paired with EXTRA_AC_HOME_FRAGMENT_BUILDER, which ABuilder fills
        // from setMalfunctionFragmentBuilder; the key name does not follow the page name.
        if (MalfunctionMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER);
        }

        if (MalfunctionEditor1Fragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionEditor1FragmentBuilder);
        }
        if (MalfunctionEditor3Fragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionEditor3FragmentBuilder);
        }
        // The state-list builder belongs to the state family and goes to its own field rather than
        // to mMalfunctionFragmentBuilder.
        if (MalfunctionStateListFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionStateFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionStateListFragmentBuilder);
        }
        if (MalItemEditorFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalItemEditorFragmentBuilder);
        }
        if (MalfunctionEditorCheckFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionEditorCheckFragmentBuilder);
        }
        if (MalfunctionLocalDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionLocalDetailFragmentBuilder);
        }
        if (RepairReportMaterialSelectFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RepairReportMaterialSelectFragmentBuilder);
        }
        if (MalfunctionEditor2Fragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionEditor2FragmentBuilder);
        }

        if (MalItemDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalItemDetailFragmentBuilder);
        }
        if (MalfunctionDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionDetailFragmentBuilder);
        }

        if (MalfunctionRectifiedResidentialFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionRectifiedResidentialFragmentBuilder);
        }
        if (MalfunctionProcessRemarkFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionProcessRemarkFragmentBuilder);
        }
        if (MalfunctionReplyOwnerFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionReplyOwnerFragmentBuilder);
        }
        if (MalfunctionUnableProcessFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionUnableProcessFragmentBuilder);
        }
        if (MalfunctionSubmitRemarkFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionSubmitRemarkFragmentBuilder);
        }
        if (MalfunctionRemarkListFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionRemarkListFragmentBuilder);
        }
        if (MatterRemarkCreatorFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MatterRemarkCreatorFragmentBuilder);
        }

        // This key is EXTRA_DetialStateListFragmentBuilder, which getIntent writes from the same
        // constant, so the two must change together.
        if (MalfunctionDetialStateListFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DetialStateListFragmentBuilder);
        }

        // Each builder that is present gets this activity as its context, clears the fragment
        // stack, then displays its page. If the tag matched nothing, or the matched extra was
        // absent, both fields stay null and no fragment is shown.
        if (mMalfunctionFragmentBuilder != null) {
            mMalfunctionFragmentBuilder.setContext(this)
                    .clearFragmentStack()
                    .display();
        }
        if (mMalfunctionStateFragmentBuilder != null) {
            mMalfunctionStateFragmentBuilder.setContext(this)
                    .clearFragmentStack()
                    .display();
        }

    }

    /**
     * Gives the registered fragment first refusal, and a true return consumes the press. If
     * setCurrentFragment was never called, the null reference throws inside the try; the exception
     * is printed and the page still closes. A cleared weak reference also falls through to
     * closeCurrentPage.
     */
    @Override
    public void onBackPressed() {
        try {
            MalfunctionBaseView malfunctionBaseView = mCurrentFragmentWeakRef.get();
            if (malfunctionBaseView != null && malfunctionBaseView.onBackPressed()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // With BACK_STACK_ENTRY_COUNT at 1, a stack of one entry finishes the activity. Two
        // entries go to super.onBackPressed, which pops back to one. Any other count, including 0,
        // also goes to the superclass.
        if (getSupportFragmentManager().getBackStackEntryCount() == BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns null if called before AfterViews has run.
     */
    public MalfunctionTitleBarManager getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * Each call replaces the previous registration. Only the latest fragment is asked in
     * onBackPressed.
     */
    @Override
    public void setCurrentFragment(MalfunctionBaseView currentFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    /**
     * Both title-bar views returned by this class are the same MalfunctionTitleBarManager, so both
     * fragment families drive one toolbar.
     */
    @Override
    public MalfunctionTitleBarView getMalfunctionToolBarView() {
        return mToolBarManager;
    }

    @Override
    public MalfunctionStateTitleBarView getMalfunctionStateToolBarView() {
        return mToolBarManager;
    }


    /**
     * Closes the page directly, without first asking the current fragment's onBackPressed.
     */
    @Override
    public void pageBack() {
        closeCurrentPage();
    }


    /**
     * Collects a page tag and one builder slot per page type, then turns them into an intent for
     * this activity. The tag given to the constructor must match the setter used, because
     * showFragmentUi reads only the extra that belongs to the tag; a mismatch leaves the page
     * blank.
     */
    public static class ABuilder {
        /**
         * Key for the page tag, read back in initData.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        /**
         * Key for the multi-list builder, read when the tag equals
         * MalfunctionMultiListFragment.PAGE_TAG.
         */
        public static final String EXTRA_AC_HOME_FRAGMENT_BUILDER = "EXTRA_AC_HOME_FRAGMENT_BUILDER";

        public static final String EXTRA_MalfunctionEditor1FragmentBuilder = "EXTRA_MalfunctionEditor1FragmentBuilder";
        public static final String EXTRA_MalfunctionEditor3FragmentBuilder = "EXTRA_MalfunctionEditor3FragmentBuilder";
        public static final String EXTRA_MalfunctionStateListFragmentBuilder = "EXTRA_MalfunctionStateListFragmentBuilder";
        public static final String EXTRA_MalItemEditorFragmentBuilder = "EXTRA_MalItemEditorFragmentBuilder";
        public static final String EXTRA_MalfunctionEditorCheckFragmentBuilder = "EXTRA_MalfunctionEditorCheckFragmentBuilder";

        public static final String EXTRA_MalfunctionLocalDetailFragmentBuilder = "EXTRA_MalfunctionLocalDetailFragmentBuilder";
        public static final String EXTRA_RepairReportMaterialSelectFragmentBuilder = "EXTRA_RepairReportMaterialSelectFragmentBuilder";
        public static final String EXTRA_MalfunctionEditor2FragmentBuilder = "EXTRA_MalfunctionEditor2FragmentBuilder";
        public static final String EXTRA_MalItemDetailFragmentBuilder = "EXTRA_MalItemDetailFragmentBuilder";

        public static final String EXTRA_MalfunctionDetailFragmentBuilder = "EXTRA_MalfunctionDetailFragmentBuilder";
        public static final String EXTRA_MalfunctionUnableProcessFragmentBuilder = "EXTRA_MalfunctionUnableProcessFragmentBuilder";
        public static final String EXTRA_MalfunctionRectifiedResidentialFragmentBuilder = "EXTRA_MalfunctionRectifiedResidentialFragmentBuilder";
        public static final String EXTRA_MalfunctionProcessRemarkFragmentBuilder = "EXTRA_MalfunctionProcessRemarkFragmentBuilder";
        public static final String EXTRA_MalfunctionReplyOwnerFragmentBuilder = "EXTRA_MalfunctionReplyOwnerFragmentBuilder";
        public static final String EXTRA_MalfunctionSubmitRemarkFragmentBuilder = "EXTRA_MalfunctionSubmitRemarkFragmentBuilder";
        public static final String EXTRA_MalfunctionRemarkListFragmentBuilder = "EXTRA_MalfunctionRemarkListFragmentBuilder";
        public static final String EXTRA_MatterRemarkCreatorFragmentBuilder = "EXTRA_MatterRemarkCreatorFragmentBuilder";
        public static final String EXTRA_DetialStateListFragmentBuilder = "EXTRA_DetialStateListFragmentBuilder";

        /**
         * Used both to build the intent and to start it in displayActivity. Whether it is an
         * Activity decides the new-task flag.
         */
        private Context mContext;

        /**
         * Set only by setFlagActivityNewTask. It forces FLAG_ACTIVITY_NEW_TASK even for an
         * Activity context.
         */
        private boolean mFlagActivityNewTask;

        /**
         * Builder for the multi-list page, written under EXTRA_AC_HOME_FRAGMENT_BUILDER. It is a
         * separate field from the activity's own mMalfunctionFragmentBuilder despite the shared
         * name.
         */
        private MalfunctionMultiListFragment.Builder mMalfunctionFragmentBuilder;
        private MalfunctionEditor1Fragment.Builder mMalfunctionEditor1FragmentBuilder;
        private MalfunctionEditor3Fragment.Builder mMalfunctionEditor3FragmentBuilder;
        private MalfunctionStateListFragment.Builder mMalfunctionStateListFragmentBuilder;
        private MalItemEditorFragment.Builder mMalItemEditorFragmentBuilder;
        private MalfunctionEditorCheckFragment.Builder mMalfunctionEditorCheckFragmentBuilder;
        private MalfunctionLocalDetailFragment.Builder mMalfunctionLocalDetailFragmentBuilder;
        private RepairReportMaterialSelectFragment.Builder mRepairReportMaterialSelectFragmentBuilder;
        private MalfunctionEditor2Fragment.Builder mMalfunctionEditor2FragmentBuilder;
        private MalItemDetailFragment.Builder mMalItemDetailFragmentBuilder;
        private MalfunctionDetailFragment.Builder mMalfunctionDetailFragmentBuilder;
        private MalfunctionUnableProcessFragment.Builder mMalfunctionUnableProcessFragmentBuilder;
        private MalfunctionRectifiedResidentialFragment.Builder mMalfunctionRectifiedResidentialFragmentBuilder;
        private MalfunctionProcessRemarkFragment.Builder mMalfunctionProcessRemarkFragmentBuilder;
        private MalfunctionReplyOwnerFragment.Builder mMalfunctionReplyOwnerFragmentBuilder;

        private MalfunctionSubmitRemarkFragment.Builder mMalfunctionSubmitRemarkFragmentBuilder;
        private MalfunctionRemarkListFragment.Builder mMalfunctionRemarkListFragmentBuilder;
        private MatterRemarkCreatorFragment.Builder mMatterRemarkCreatorFragmentBuilder;

        private MalfunctionDetialStateListFragment.Builder mMalfunctionDetialStateListFragmentBuilder;
        /**
         * Package-private page tag, written under EXTRA_PAGE_TAG.
         */
        String mPageTag;

        /**
         * Only the context and tag are required. Builders are added afterwards through the chained
         * setters.
         */
        public ABuilder(Context context, String pageTag) {
            this.mContext = context;
            this.mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            this.mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts the activity and returns nothing. Helpers that need a result use getIntent with
         * RxActivityResult instead.
         */
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }


        /**
         * Private, yet the enclosing activity's static helpers call it, which Java allows between
         * a class and its nested class.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, MalfunctionActivity.class);
            // Starting an activity from a non-Activity context, such as a Service, needs
            // FLAG_ACTIVITY_NEW_TASK. So a Service context always gets the flag, while an Activity
            // context gets it only after setFlagActivityNewTask. setFlags replaces any flags
            // already on the intent.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // showFragmentUi compares this tag with each page's PAGE_TAG to decide which builder
            // extra to read.
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            // Every builder is written, unset ones as null extras, so the page tag alone decides
            // which one is read. Each builder must be Parcelable for getParcelableExtra to return
            // it.
            intent.putExtra(EXTRA_AC_HOME_FRAGMENT_BUILDER, mMalfunctionFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionEditor1FragmentBuilder, mMalfunctionEditor1FragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionEditor3FragmentBuilder, mMalfunctionEditor3FragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionStateListFragmentBuilder, mMalfunctionStateListFragmentBuilder);
            intent.putExtra(EXTRA_MalItemEditorFragmentBuilder, mMalItemEditorFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionEditorCheckFragmentBuilder, mMalfunctionEditorCheckFragmentBuilder);

            intent.putExtra(EXTRA_MalfunctionLocalDetailFragmentBuilder, mMalfunctionLocalDetailFragmentBuilder);
            intent.putExtra(EXTRA_RepairReportMaterialSelectFragmentBuilder, mRepairReportMaterialSelectFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionEditor2FragmentBuilder, mMalfunctionEditor2FragmentBuilder);
            intent.putExtra(EXTRA_MalItemDetailFragmentBuilder, mMalItemDetailFragmentBuilder);

            intent.putExtra(EXTRA_MalfunctionDetailFragmentBuilder, mMalfunctionDetailFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionUnableProcessFragmentBuilder, mMalfunctionUnableProcessFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionRectifiedResidentialFragmentBuilder, mMalfunctionRectifiedResidentialFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionProcessRemarkFragmentBuilder, mMalfunctionProcessRemarkFragmentBuilder);

            intent.putExtra(EXTRA_MalfunctionReplyOwnerFragmentBuilder, mMalfunctionReplyOwnerFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionSubmitRemarkFragmentBuilder, mMalfunctionSubmitRemarkFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionRemarkListFragmentBuilder, mMalfunctionRemarkListFragmentBuilder);
            intent.putExtra(EXTRA_MatterRemarkCreatorFragmentBuilder, mMatterRemarkCreatorFragmentBuilder);

            intent.putExtra(EXTRA_DetialStateListFragmentBuilder, mMalfunctionDetialStateListFragmentBuilder);
            return intent;
        }

        /**
         * Each setter stores one builder and returns this for chaining. A second call to the same
         * setter replaces the earlier builder.
         */
        public ABuilder setMalfunctionFragmentBuilder(MalfunctionMultiListFragment.Builder mMalfunctionFragmentBuilder) {
            this.mMalfunctionFragmentBuilder = mMalfunctionFragmentBuilder;
            return this;
        }

        public ABuilder setMalfunctionEditor1FragmentBuilder(MalfunctionEditor1Fragment.Builder mMalfunctionEditor1FragmentBuilder) {
            this.mMalfunctionEditor1FragmentBuilder = mMalfunctionEditor1FragmentBuilder;
            return this;
        }

        public ABuilder setMalfunctionEditor3FragmentBuilder(MalfunctionEditor3Fragment.Builder mMalfunctionEditor3FragmentBuilder) {
            this.mMalfunctionEditor3FragmentBuilder = mMalfunctionEditor3FragmentBuilder;
            return this;
        }

        public ABuilder setMalfunctionStateListFragmentBuilder(MalfunctionStateListFragment.Builder mMalfunctionStateListFragmentBuilder) {
            this.mMalfunctionStateListFragmentBuilder = mMalfunctionStateListFragmentBuilder;
            return this;
        }

        public ABuilder setMalItemEditorFragmentBuilder(MalItemEditorFragment.Builder mMalItemEditorFragmentBuilder) {
            this.mMalItemEditorFragmentBuilder = mMalItemEditorFragmentBuilder;
            return this;
        }

        public ABuilder setMalfunctionEditorCheckFragmentBuilder(MalfunctionEditorCheckFragment.Builder mMalfunctionEditorCheckFragmentBuilder) {
            this.mMalfunctionEditorCheckFragmentBuilder = mMalfunctionEditorCheckFragmentBuilder;
            return this;
        }

        public ABuilder setMalfunctionLocalDetailFragmentBuilder(MalfunctionLocalDetailFragment.Builder mMalfunctionLocalDetailFragmentBuilder) {
            this.mMalfunctionLocalDetailFragmentBuilder = mMalfunctionLocalDetailFragmentBuilder;
            return this;
        }

        public ABuilder setRepairReportMaterialSelectFragmentBuilder(RepairReportMaterialSelectFragment.Builder mRepairReportMaterialSelectFragmentBuilder) {
            this.mRepairReportMaterialSelectFragmentBuilder = mRepairReportMaterialSelectFragmentBuilder;
            return this;
        }


        public ABuilder setMalfunctionEditor2FragmentBuilder(MalfunctionEditor2Fragment.Builder mMalfunctionEditor2FragmentBuilder) {
            this.mMalfunctionEditor2FragmentBuilder = mMalfunctionEditor2FragmentBuilder;
            return this;
        }

        public ABuilder setMalItemDetailFragmentBuilder(MalItemDetailFragment.Builder mMalItemDetailFragmentBuilder) {
            this.mMalItemDetailFragmentBuilder = mMalItemDetailFragmentBuilder;
            return this;
        }

        public ABuilder setMalfunctionDetailFragmentBuilder(MalfunctionDetailFragment.Builder mMalfunctionDetailFragmentBuilder) {
            this.mMalfunctionDetailFragmentBuilder = mMalfunctionDetailFragmentBuilder;
            return this;
        }


        /**
         * Stores the builder that startMalfunctionUnableProcessPage creates from the PageArg JSON
         * string.
         */
        public ABuilder setMalfunctionUnableProcessFragmentBuilder(MalfunctionUnableProcessFragment.Builder malfunctionUnableProcessFragmentBuilder) {
            this.mMalfunctionUnableProcessFragmentBuilder = malfunctionUnableProcessFragmentBuilder;
            return this;
        }

        public ABuilder setMalfunctionRectifiedResidentialFragmentBuilder(MalfunctionRectifiedResidentialFragment.Builder mMalfunctionRectifiedResidentialFragmentBuilder) {
            this.mMalfunctionRectifiedResidentialFragmentBuilder = mMalfunctionRectifiedResidentialFragmentBuilder;
            return this;
        }


        public ABuilder setMalfunctionProcessRemarkFragmentBuilder(MalfunctionProcessRemarkFragment.Builder mMalfunctionProcessRemarkFragmentBuilder) {
            this.mMalfunctionProcessRemarkFragmentBuilder = mMalfunctionProcessRemarkFragmentBuilder;
            return this;
        }

        public ABuilder setMalfunctionReplyOwnerFragmentBuilder(MalfunctionReplyOwnerFragment.Builder mMalfunctionReplyOwnerFragmentBuilder) {
            this.mMalfunctionReplyOwnerFragmentBuilder = mMalfunctionReplyOwnerFragmentBuilder;
            return this;
        }


        public ABuilder setMalfunctionSubmitRemarkFragmentBuilder(MalfunctionSubmitRemarkFragment.Builder mMalfunctionSubmitRemarkFragmentBuilder) {
            this.mMalfunctionSubmitRemarkFragmentBuilder = mMalfunctionSubmitRemarkFragmentBuilder;
            return this;
        }

        public ABuilder setMalfunctionRemarkListFragmentBuilder(MalfunctionRemarkListFragment.Builder mMalfunctionRemarkListFragmentBuilder) {
            this.mMalfunctionRemarkListFragmentBuilder = mMalfunctionRemarkListFragmentBuilder;
            return this;
        }

        public ABuilder setMatterRemarkCreatorFragmentBuilder(MatterRemarkCreatorFragment.Builder mMatterRemarkCreatorFragmentBuilder) {
            this.mMatterRemarkCreatorFragmentBuilder = mMatterRemarkCreatorFragmentBuilder;
            return this;
        }


        /**
         * Stores the builder that getIntent writes under EXTRA_DetialStateListFragmentBuilder.
         */
        public ABuilder setMalfunctionDetialStateListFragmentBuilder(MalfunctionDetialStateListFragment.Builder mMalfunctionDetialStateListFragmentBuilder) {
            this.mMalfunctionDetialStateListFragmentBuilder = mMalfunctionDetialStateListFragmentBuilder;
            return this;
        }

    }


}
