package com.welbelia.fun.handoverv2.creator.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.basic.fun.floorplan.model.bean.FloorPlanBean;
import com.welbelia.basic.fun.floorplan.presenter.FloorPlanDetailPresenter;
import com.welbelia.basic.fun.floorplan.view.inter.FloorPlanDetailView;
import com.welbelia.fun.handoverv2.HandoverV2Module;
import com.welbelia.fun.handoverv2.creator.defect.HandoverV2DefectActivity;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.defect.model.HandoverV2DefectServerInterface;
import com.welbelia.fun.handoverv2.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.handoverv2.defect.model.bean.PreDefectBean;
import com.welbelia.fun.handoverv2.defect.presenter.PreDefectCompleteSubmitOperatorPresenter;
import com.welbelia.fun.handoverv2.defect.presenter.PreDefectDeleteOperatorPresenter;
import com.welbelia.fun.handoverv2.defect.presenter.PreDefectDetailPresenter;
import com.welbelia.fun.handoverv2.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.handoverv2.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectCompleteSubmitOperatorView;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectDeleteOperatorView;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectDetailView;
import com.welbelia.fun.handoverv2.defectState.model.defectRole.HandoverV2RoleHelper;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.HandoverV2DataManager;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.PrehandoverNewMatterPresenter;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverNewMatterView;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.bean.HandoverV2FloorPlanObj;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.handoverv2.creator.defect.view.page.PreDefectCreatorMultiListFragment;
import com.welbelia.handoverv2.creator.defectceator.view.widget.PrehandoverCreatorChooseSubmitKeyDialog;
import com.welbelia.handoverv2.creator.defectceator.view.widget.PrehandoverCreatorKeyAppointmentTipDialog;
import com.welbelia.handoverv2.creator.defectceator.view.widget.PrehandoverCreatorKeyBoxDisclaimerDialog;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.helper.FileUtilAndroidV11;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.pdfViewer.presenter.PdfViewerPresenter;
import com.welbelia.utils.pdfViewer.view.inter.PdfViewerView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shailendra.annotateview.AnnotateImageView;
import com.shailendra.annotateview.MediaStorageUtils;
import com.shockwave.pdfium.PdfDocument;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;

/**
 * The generic parameters bind the base fragment to PreDefectDetailPresenter, which is reached
 * through the inherited presenter field. Each implemented view interface is the callback side of
 * one helper presenter built in createPresenter or onViewCreated, so the matching presenter must
 * be attached before it can call into these methods.
 */
public class HandoverDefectCreatorDetailFragment extends
        PreDefectBaseFragment<PreDefectDetailView, PreDefectDetailPresenter>
        implements
           PreDefectDetailView,
           PreDefectCompleteSubmitOperatorView,
           PreDefectDeleteOperatorView,
           PrehandoverNewMatterView,
           PdfViewerView,
           WorkTrayListView,
           FloorPlanDetailView {
    /**
     * Doubles as the page tag returned by Builder.getPageTag and as the logcat tag for the PDF
     * metadata dump in showPdfUi.
     */
    public static final String PAGE_TAG = HandoverDefectCreatorDetailFragment.class.getSimpleName();
    /**
     * Positions of children inside mViewAnimator. setDisplayedChild takes a child position, so
     * these values must follow the child order in the layout. LOADING_SUBMIT (4) is shown for
     * about 200 ms at the start of a submit.
     */
    private static final int ANIMATOR_INDEX_CONTENT = 0;
    private static final int ANIMATOR_INDEX_LOADING = 1;
    private static final int ANIMATOR_INDEX_EMPTY = 2;
    private static final int ANIMATOR_INDEX_FAIL = 3;
    private static final int ANIMATOR_INDEX_LOADING_SUBMIT = 4;
    /**
     * The PDF animator has its own loading (1) and fail (3) positions; for the loaded state
     * showPdfUi uses ANIMATOR_INDEX_CONTENT (0), so both animators need the same position for
     * their content child.
     */
    private static final int ANIMATOR_PDF_INDEX_LOADING = 1;
    private static final int ANIMATOR_PDF_INDEX_FAIL = 3;

    /**
     * Written by Builder.create and read in createPresenter. The defect id is also read again from
     * the arguments when the FOA selection page or the detail list page is opened.
     */
    public static final String ARG_PreDefectId = "ARG_PreDefectId";
    private static final String ARG_AppStaffRole = "ARG_AppStaffRole";
    /**
     * Extras read from the FOA result intent in commitFuaAction. A missing show-submit-next extra
     * counts as true and a missing upload-by-key-appointment extra counts as false.
     */
    public static final String ARG_isShowSubmitUiNext = "ARG_isShowSubmitUiNext";
    public static final String ARG_isUploadEditedPreDefectByKeyAppointment = "ARG_isUploadEditedPreDefectByKeyAppointment";

    /**
     * The view fields are null until findViews runs from onViewCreated. Every callback that
     * touches them therefore has to come after the view has been created.
     */
    LinearLayout mPdfLl;
    LinearLayout mNormalLl;
    NestedScrollView mScrollView;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Button mAddNewMattersBtn;
    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;
    ViewAnimator mPreDefectTypeViewAnimator;
    ViewAnimator mPdfViewAnimator;
    TextView mPdfFailTv;
    TextView mPdfEmptyTv;
    PDFView mPDFView;
    /**
     * Built on first use by initPreDefectList. It reads its rows and its count from the presenter
     * rather than holding its own list.
     */
    private PreDefectListAdapter mPreDefectListAdapter;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    private PdfViewerPresenter mPdfViewerPresenter;
    private PreDefectCompleteSubmitOperatorPresenter mPreDefectCompleteSubmitOperatorPresenter;
    private PreDefectDeleteOperatorPresenter mPreDefectDeleteOperatorPresenter;
    private PrehandoverNewMatterPresenter mPrehandoverNewMatterPresenter;
    private PrehandoverCreatorKeyAppointmentTipDialog mPrehandoverCreatorKeyAppointmentTipDialog;
    /**
     * After a key-box submit is confirmed, this decides between closing the page and reloading the
     * record. It starts true, and commitFuaAction also sets it to true.
     */
    private boolean mIsClosePageAfterCommit = true;
    /**
     * Last PDF page the user viewed. onPageChange updates it and showPdfUi passes it as
     * defaultPage, so a retry or a reload of the record reopens the same page.
     */
    private int mDefaultPage = 0;
    /**
     * Holds the subscriber of the pending observable created in getFloorPlan, and
     * showFloorPlanDetailUi delivers the plan to it. A later subscription overwrites it, so only
     * the newest request gets the plan.
     */
    private Subscriber<? super FloorPlanBean> mFloorPlanSubscriber;
    private AnnotateImageView mAnnotateImageView;
    /**
     * Static, so every instance shares it and it outlives the fragment. It is set from outside
     * through setUpdateOnceOnResume and is read and reset only in onBackPressed.
     */
    private static boolean sUpdateOnceOnResume;
    /**
     * Views of the card for the locally cached, unsaved matter. updateLocalMatterItemUi fills them
     * and sets their listeners.
     */
    LinearLayout mUnSavedMatterLy;
    ImageView mUnSavedMatterImg;
    TextView mUnSavedMatterTitleTv;
    TextView mUnSavedMatterContentTv;
    ImageView mUnSavedMatterDeleteImg;
    /**
     * Position preselected in the work tray dialog. It is updated on every radio tap, even when
     * the dialog is cancelled later, so the next dialog of this instance starts from the last
     * tapped row.
     */
    int lCheckedTrayItem = 0;

    /**
     * Sets the shared flag. Because the field is static, the flag affects whichever instance
     * handles the next back press, not a single fragment.
     */
    public static void setUpdateOnceOnResume(boolean isUpdate) {
        sUpdateOnceOnResume = isUpdate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. View lookup waits for onViewCreated, where uiAction gets the
        // same root from getView().
        View lView = inflater.inflate(com.welbelia.handoverv2.creator.R.layout
                                              .handoverv2_creator_defect_fragment_detail, container, false);
        return lView;
    }

    @Override
    public PreDefectDetailPresenter createPresenter() {
        mPreDefectCompleteSubmitOperatorPresenter = new PreDefectCompleteSubmitOperatorPresenter();
        mPreDefectDeleteOperatorPresenter = new PreDefectDeleteOperatorPresenter();
        mPrehandoverNewMatterPresenter = new PrehandoverNewMatterPresenter();
        mPdfViewerPresenter = new PdfViewerPresenter();
        mPdfViewerPresenter.attachView(this);

        // Needs non-null arguments, which Builder.create always provides with both keys. A missing
        // key gives a null string to the presenter constructor.
        String lPreDefectId = getArguments().getString(ARG_PreDefectId);
        String lAppStaffRole = getArguments().getString(ARG_AppStaffRole);
        PreDefectDetailPresenter lPresenter = new PreDefectDetailPresenter(lPreDefectId, lAppStaffRole);
        return lPresenter;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The work tray presenter is created and attached before the first load, so the fallback
        // in showAddNewRecordUi and the tray dialog callbacks can find it.
        workTrayListPresenterAttachView();
        uiAction();
        // The first load is requested only after findViews and initUI have run, so the loading and
        // content callbacks find their views bound.
        presenter.updatePreDefectDetail();
        mPreDefectCompleteSubmitOperatorPresenter.attachView(this);
        mPreDefectDeleteOperatorPresenter.attachView(this);
        mPrehandoverNewMatterPresenter.attachView(this);
        // A fresh floor plan presenter is made on every view creation, matching the detach in
        // onDestroyView. getFloorPlan relies on it when showPreDefectDetailUi runs.
        mFloorPlanDetailPresenter = new FloorPlanDetailPresenter();
        mFloorPlanDetailPresenter.attachView(this);

    }

    @Override
    public void onDestroyView() {
        // Detaches each helper presenter so none of them calls back into views that are gone. The
        // presenter objects stay in their fields, and onViewCreated attaches them again or
        // replaces them.
        super.onDestroyView();
        workTrayListPresenterDetachView();
        mFloorPlanDetailPresenter.detachView(false);
        mPreDefectDeleteOperatorPresenter.detachView(false);
        mPreDefectCompleteSubmitOperatorPresenter.detachView(false);
        mPrehandoverNewMatterPresenter.detachView(false);
        mPdfViewerPresenter.detachView(false);
    }

    void uiAction() {
        // getView() returns a view only from onViewCreated on, which is the only place uiAction is
        // called.
        View lView = getView();
        findViews(lView);
        initUI();
    }

    private void findViews(View view) {
        // These ids come from the creator module's R. The header rows are looked up separately by
        // PreDefectInfoVh inside mPdfLl or mNormalLl, because both containers repeat the same row
        // ids.
        mUnSavedMatterLy = (LinearLayout) view.findViewById(com.welbelia.handoverv2.creator.R.id.unSaved_matter_defect_detail_ly);
        mUnSavedMatterImg = (ImageView) view.findViewById(com.welbelia.handoverv2.creator.R.id.Iv_unsaved_matter_defect_detail);
        mUnSavedMatterTitleTv = (TextView) view.findViewById(com.welbelia.handoverv2.creator.R.id.contentTv_unsaved_matter_defect_detail);
        mUnSavedMatterContentTv = (TextView) view.findViewById(com.welbelia.handoverv2.creator.R.id.MatterSumTv_unsaved_matter_defect_detail);
        mUnSavedMatterDeleteImg = (ImageView) view.findViewById(com.welbelia.handoverv2.creator.R.id.deleteIv_unsaved_matter_defect_detail);

        mPdfLl = (LinearLayout) view.findViewById(com.welbelia.handoverv2.creator.R.id.PdfLl_defect_fragment_detail);
        mNormalLl = (LinearLayout) view.findViewById(com.welbelia.handoverv2.creator.R.id.NormalLl_defect_fragment_detail);

        mScrollView = (NestedScrollView) view.findViewById(com.welbelia.handoverv2.creator.R.id.Sv_defect_fragment_detail);
        mRecyclerView = (RecyclerView) view.findViewById(com.welbelia.handoverv2.creator.R.id.list_rv_defect_fragment_detail);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(com.welbelia.handoverv2.creator.R.id.SwipeRefreshLayout_defect_fragment_detail);
        mAddNewMattersBtn = (Button) view.findViewById(com.welbelia.handoverv2.creator.R.id.Add_New_matters_btn_defect_fragment_detail);
        mEmptyTv = (TextView) view.findViewById(com.welbelia.handoverv2.creator.R.id.emptyTv_defect_fragment_detail);
        mFailTv = (TextView) view.findViewById(com.welbelia.handoverv2.creator.R.id.failTv_defect_fragment_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(com.welbelia.handoverv2.creator.R.id.viewAnimator_defect_fragment_detail);
        mPreDefectTypeViewAnimator = (ViewAnimator) view.findViewById(com.welbelia.handoverv2.creator.R.id.DefectTypeViewAnimator_defect_fragment_detail);
        mPDFView = (PDFView) view.findViewById(com.welbelia.handoverv2.creator.R.id.PDFView_prehandover_creator_defect_layout_detail_info);
        mPdfEmptyTv = (TextView) view.findViewById(com.welbelia.handoverv2.creator.R.id.pdfEmptyTv_defect_fragment_detail);
        mPdfFailTv = (TextView) view.findViewById(com.welbelia.handoverv2.creator.R.id.pdfFailTv_defect_fragment_detail);
        mPdfViewAnimator = (ViewAnimator) view.findViewById(com.welbelia.handoverv2.creator.R.id.pdfViewAnimator_defect_fragment_detail);
        mAnnotateImageView = (AnnotateImageView) view.findViewById(com.welbelia.handoverv2.creator.R.id.AnnotateImageView_defect_fragment_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar title comes from a string resource in another module.
        getToolBarManager().setTitle(com.welbelia.fun.lease.impl.R.string.home_follow_up_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.fun.handoverv2.R.color.colorAccent);
        // Pull-to-refresh is turned off here. The listener set in setOnInteractListener only runs
        // if something turns the gesture back on.
        mSwipeRefreshLayout.setEnabled(false);
        mLayoutInflater = LayoutInflater.from(getActivity());
        // Must run after mScrollView has been found, since it changes the scroll view's focus
        // behaviour.
        disableAutoScrollToBottom();
    }

    private void disableAutoScrollToBottom() {
        // With FOCUS_BEFORE_DESCENDANTS and a focusable scroll view, the scroll view takes focus
        // before its children. A child such as the RecyclerView that gains focus while laying out
        // then does not scroll the page down to itself.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Taking focus on touch keeps focus on the scroll view. Returning false leaves the
                // event unconsumed, so scrolling and taps on children still work.
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner at once; the presenter's own loading callback shows progress
                // instead.
                mSwipeRefreshLayout.setRefreshing(false);
                presenter.updatePreDefectDetail();
            }
        });

        mAddNewMattersBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Starts a new record through the new-matter presenter, which answers through the
                // PrehandoverNewMatterView callbacks implemented further down.
                mPrehandoverNewMatterPresenter.addNewRecord();
            }
        });

        mPdfFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Tapping the PDF failure text retries the load with the URL of the record
                // currently held by the presenter.
                updatePdfUi();
            }
        });
    }

    private void showSubmitKeyInfoDialog() {
        // Passes no listener and false as the third argument, unlike
        // showChooseSubmitKeyUiObservable, which passes a listener and true.
        new PrehandoverCreatorChooseSubmitKeyDialog(getActivity(),
                null, false).show();
    }

    /**
     * Fills the record header inside a given container. The PDF and list layouts each hold the
     * same rows under the same ids, so one class serves both. showPreDefectDetailUi makes a new
     * instance on every call.
     */
    class PreDefectInfoVh {

        TextView mRefNoTv;
        TextView mRefStateTv;
        TextView mLastUpdateTimeTv;
        TextView mSubmitKeyTv;
        TextView mSubmitKeyTv1;
        TextView mRefSubmitTimeTv;
        TextView mRefSumTv;
        TextView mRemainingSubmitDaysTv;
        TextView mEstimatedCompletionTimeTv;
        TextView mRefFinishTimeTv;
        TextView mRemarkTv;
        TextView mUnitTv;
        TextView mTradeTv;
        TextView mSubcontractorTv;

        LinearLayout mRefNoLl;
        LinearLayout mRefStateLl;
        LinearLayout mLastUpdateTimeLl;
        LinearLayout mRefSubmitTimeLl;
        LinearLayout mSubmitKeyLl;
        LinearLayout mSubmitKeyLl1;
        LinearLayout mRefSumLl;
        LinearLayout mRemainingSubmitDaysLl;
        LinearLayout mEstimatedCompletionTimeLl;
        LinearLayout mRefFinishTimeLl;
        LinearLayout mRemarkLl;


        /**
         * All lookups run inside the container passed in, so the rows of the other layout stay
         * untouched. Most ids come from the staff module's R; the unit, trade and subcontractor
         * texts come from the creator module's R.
         */
        public PreDefectInfoVh(LinearLayout lLinearLayout) {
            mRefNoLl = (LinearLayout) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefNoLl_defect_fragment_detail);
            mRefStateLl = (LinearLayout) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefStateLl_defect_fragment_detail);
            mLastUpdateTimeLl = (LinearLayout) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.LastUpdateTimeLl_defect_fragment_detail);
            mRefSubmitTimeLl = (LinearLayout) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefSubmitTimeLl_defect_fragment_detail);
            mSubmitKeyLl = (LinearLayout) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SubmitKeyLl_defect_fragment_detail);
            mSubmitKeyLl1 = (LinearLayout) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SubmitKeyLl1_defect_fragment_detail);
            mRefSumLl = (LinearLayout) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefSumLl_defect_fragment_detail);
            mRemainingSubmitDaysLl = (LinearLayout) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RemainingSubmitDaysLl_defect_fragment_detail);
            mEstimatedCompletionTimeLl = (LinearLayout) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.EstimatedCompletionTimeLl_defect_fragment_detail);
            mRefFinishTimeLl = (LinearLayout) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefFinishTimeLl_defect_fragment_detail);
            mRemarkLl = (LinearLayout) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RemarkLl_defect_fragment_detail);

            mRefNoTv = (TextView) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefNoTv_defect_fragment_detail);
            mRefStateTv = (TextView) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefStateTv_defect_fragment_detail);
            mLastUpdateTimeTv = (TextView) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.LastUpdateTimeTv_defect_fragment_detail);
            mSubmitKeyTv = (TextView) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SubmitKeyTv_defect_fragment_detail);
            mSubmitKeyTv1 = (TextView) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SubmitKeyTv1_defect_fragment_detail);
            mRefSubmitTimeTv = (TextView) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefSubmitTimeTv_defect_fragment_detail);
            mRefSumTv = (TextView) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefSumTv_defect_fragment_detail);
            mRemainingSubmitDaysTv = (TextView) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RemainingSubmitDaysTv_defect_fragment_detail);
            mEstimatedCompletionTimeTv = (TextView) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.EstimatedCompletionTimeTv_defect_fragment_detail);
            mRefFinishTimeTv = (TextView) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefFinishTimeTv_defect_fragment_detail);
            mRemarkTv = (TextView) lLinearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RemarkTv_defect_fragment_detail);

            mSubcontractorTv = (TextView) lLinearLayout.findViewById(com.welbelia.handoverv2.creator.R.id.subcontractorTv_prehandover_creator_defect_layout_detail_info);
            mTradeTv = (TextView) lLinearLayout.findViewById(com.welbelia.handoverv2.creator.R.id.TradeTv_prehandover_creator_defect_layout_detail_info);
            mUnitTv = (TextView) lLinearLayout.findViewById(com.welbelia.handoverv2.creator.R.id.UnitTv_prehandover_creator_defect_layout_detail_info);
        }

        /**
         * Each row is filled with text and then shown or hidden through
         * PreDefectBeanHelper.getObj8State. That call takes the record's status plus five flags in
         * a fixed order, so a row's pattern of true flags states for which statuses it is visible.
         */
        private void initInfo(PreDefectBean preDefectBean) {
            int lOwnerStateResId = PreDefectBeanHelper.getOwnerStateName(preDefectBean);

            String locStatusName = getString(lOwnerStateResId);

            // On the owner side the address comes from the current user and arrives
            // asynchronously, so mUnitTv is set after initInfo has returned. Staff see the address
            // stored on the record. Errors on the owner path are only logged and leave the
            // previous text.
            if (HandoverV2Module.getInstance().isOwnerSide()) {
                getHandoverV2User().subscribe(
                        new Action1<HandoverV2UserInterface>() {
                            @Override
                            public void call(HandoverV2UserInterface handoverV2UserInterface) {
                                mUnitTv.setText(Helper_address
                                                        .getAddressClerkFormatString(handoverV2UserInterface.getBuilding()
                                        ,handoverV2UserInterface.getFloor(),
                                                                                     handoverV2UserInterface.getUnit()));
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                );

            } else {
                mUnitTv.setText(Helper_address.getAddressClerkFormatString(preDefectBean.getBuilding(),
                                                                           preDefectBean.getFloor(),
                                                                           preDefectBean.getUnit()));
            }

            mTradeTv.setText(preDefectBean.getWorkTrayName());
            mSubcontractorTv.setText(preDefectBean.getSubContractor());

            mRefStateTv.setText(locStatusName);

            String lUnitMalfunctionNo = preDefectBean.getUnitMalfunctionNo();
            mRefNoTv.setText(lUnitMalfunctionNo);
            // Shown for the statuses matched by the last two flag positions. The reference number
            // text is set in either case.
            boolean show8RefNoLl = PreDefectBeanHelper.getObj8State(
                    preDefectBean.getStatus(),
                    false,
                    false,
                    false,
                    true,
                    true);
            SysRes.setVisibleOrGone(mRefNoLl, show8RefNoLl);

            // The last-update, add and actual-completion times are formatted without null checks,
            // so the bean must carry all three. Each is rendered with the year/month/day
            // hour:minute pattern.
            String lLastUpdateTimeStr = preDefectBean.getLastUpdateTime().toString("yyyy/MM/dd HH:mm");
            mLastUpdateTimeTv.setText(lLastUpdateTimeStr);
            boolean is8LastUpdateTimeLlShow = PreDefectBeanHelper.getObj8State(
                    preDefectBean.getStatus(),
                    true,
                    false,
                    false,
                    false,
                    false);
            SysRes.setVisibleOrGone(mLastUpdateTimeLl, is8LastUpdateTimeLlShow);

            String lRefSubmitTimeStr = preDefectBean.getAddTime().toString("yyyy/MM/dd HH:mm");
            mRefSubmitTimeTv.setText(lRefSubmitTimeStr);
            // True in every position except the first, so the submit time row is hidden only for
            // the status matched by the first flag.
            boolean is8NotWaitingSubmitShow = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                                                                               false,
                                                                               true,
                                                                               true,
                                                                               true,
                                                                               true);
            SysRes.setVisibleOrGone(mRefSubmitTimeLl, is8NotWaitingSubmitShow);

            String lSubmitKeyStr = "";

            // Submit key 1 and 2 each select a label string. Any other value leaves both
            // submit-key rows empty. Both rows receive the same text, and the two visibility
            // patterns below decide which row appears.
            int lSubmitKey = preDefectBean.getSubmitKey();
            if (lSubmitKey == 1) {
                lSubmitKeyStr = getString(com.welbelia.fun.handoverv2.R.string.prehandover_defect_detail_key_appointment);
            } else if (lSubmitKey == 2) {
                lSubmitKeyStr = getString(com.welbelia.fun.handoverv2.R.string.prehandover_defect_detail_key_box);
            }

            mSubmitKeyTv.setText(lSubmitKeyStr);
            mSubmitKeyTv1.setText(lSubmitKeyStr);

            // The first submit-key row has only the second flag set, while the second row has the
            // last three set. The two patterns never share a position.
            boolean is8WaitForSubmitStatus = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                                                                              false,
                                                                              true,
                                                                              false,
                                                                              false,
                                                                              false);
            SysRes.setVisibleOrGone(mSubmitKeyLl, is8WaitForSubmitStatus);

            boolean is8WaitForRepairStatus = PreDefectBeanHelper.getObj8State(
                    preDefectBean.getStatus(),
                    false,
                    false,
                    true,
                    true,
                    true);
            SysRes.setVisibleOrGone(mSubmitKeyLl1, is8WaitForRepairStatus);

            String lRefSumStr = PreDefectBeanHelper.getMatterSumStr(getContext(), preDefectBean);
            mRefSumTv.setText(lRefSumStr);

            int lRemainingSubmitDays = preDefectBean.getRemainingSubmitDays();
            // Zero or negative days show the expired string; a positive count is formatted into
            // the template. For example, 5 produces the template with 5 filled in.
            String lRemainingSubmitDaysStr = lRemainingSubmitDays <= 0 ?
                    getString(com.welbelia.fun.handoverv2.R.string.prehandover_defect_Expired) :
                    String.format(getString(com.welbelia.fun.handoverv2.R.string.prehandover_defect_RemainingSubmitDays2), lRemainingSubmitDays);
            mRemainingSubmitDaysTv.setText(lRemainingSubmitDaysStr);

            // Phase 1 is passed as the first flag and every other flag is false. The row can
            // therefore appear only for the first-flag status, and only while the record is in
            // phase 1.
            boolean is8PhaseOne = preDefectBean.getMalfunctionPhase() == 1;
            boolean is8WaitingSubmitAndPhaseOne = PreDefectBeanHelper.getObj8State(
                    preDefectBean.getStatus(),
                    is8PhaseOne,
                    false,
                    false,
                    false,
                    false);
            SysRes.setVisibleOrGone(mRemainingSubmitDaysLl, is8WaitingSubmitAndPhaseOne);

            String lEstimatedCompletionTimeStr = PreDefectBeanHelper.getEstimatedCompletionTimeTextForOwner(getContext(),
                                                                                                            preDefectBean);

            mEstimatedCompletionTimeTv.setText(lEstimatedCompletionTimeStr);
            // Only the fourth flag is set, so the estimated completion row appears for that single
            // status.
            boolean is8WaitingStatus = PreDefectBeanHelper.getObj8State(
                    preDefectBean.getStatus(),
                    false,
                    false,
                    false,
                    true,
                    false);
            SysRes.setVisibleOrGone(mEstimatedCompletionTimeLl, is8WaitingStatus);

            String lRefFinishTimeStr = preDefectBean.getActualCompletionTime().toString("yyyy/MM/dd HH:mm");
            mRefFinishTimeTv.setText(lRefFinishTimeStr);

            // Only the last flag is set, matching the actual finish time row. The remark row below
            // uses the same pattern.
            boolean is8FinishedStatus = PreDefectBeanHelper.getObj8State(
                    preDefectBean.getStatus(),
                    false,
                    false,
                    false,
                    false,
                    true);
            SysRes.setVisibleOrGone(mRefFinishTimeLl, is8FinishedStatus);

            String lRemarkStr = preDefectBean.getRemark();
            mRemarkTv.setText(lRemarkStr);
            // A null or empty remark shows N/A instead of blank text.
            if (TextUtils.isEmpty(lRemarkStr)) {
                mRemarkTv.setText("N/A");
            }
            boolean is8RemarkLlShow = PreDefectBeanHelper.getObj8State(
                    preDefectBean.getStatus(),
                    false,
                    false,
                    false,
                    false,
                    true);
            SysRes.setVisibleOrGone(mRemarkLl, is8RemarkLlShow);


            // The listener reads presenter.getPreDefectBean() when tapped, not the bean bound
            // here, so it follows any later reload. A submit key of 1 opens FOA selection for the
            // defect id from the arguments; any other value opens the submit-way detail page.
            mSubmitKeyLl.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    if (presenter.getPreDefectBean().getSubmitKey() != 1) {
                        getContainerView().showPreDefectSubmitWayDetail(getActivity());

                    }else {
                        String lArg = getArguments().getString(ARG_PreDefectId);
                        getContainerView().showFoaSelection(getActivity(), lArg);
                    }
                }
            });
        }
    }

    //region -----------------------------检查项点列表-------------------------------------------------------------------

    public class PreDefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * There is one view type, so every row is a PreDefectVh. Row data is fetched from the
         * presenter by position each time a row is bound.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PreDefectVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns PreDefectVh.
            final PreDefectVh lHolder = (PreDefectVh) holder;
            MalfunctionClassBean lPreDefectBean8Position = presenter.getPreDefectBean8Position(position);

            String lContent = lPreDefectBean8Position.getMatterPlaceName();
            lHolder.mContentTv.setText(lContent);
            // The defect count is turned into text first, then formatted into the shared total
            // template, which also formats the unsaved card's count.
            String locNoOfDefectStr = "" + lPreDefectBean8Position.getNoOfDefects();
            String lItemListCountStr = String.format(getString(com.welbelia.greateagle.ontolo.staff.R.string.prehandover_Total_N), locNoOfDefectStr);
            lHolder.mMatterSumTv.setText(lItemListCountStr);
            DateTime lLastUpdateTime = lPreDefectBean8Position.getLastUpdateTime();

            // A null update time clears the text, so a reused row shows no earlier row's time;
            // the next line makes the view visible in either case.
            if (lLastUpdateTime != null) {
                String lLastUpdateTimeStr = lLastUpdateTime.toString("yyyy/MM/dd HH:mm");
                lHolder.mLastUpdateTimeTv.setText(lLastUpdateTimeStr);
            } else {
                lHolder.mLastUpdateTimeTv.setText("");
            }

            SysRes.setVisibleOrGone(lHolder.mLastUpdateTimeTv, true);

            String lItemImageUrl = lPreDefectBean8Position.getMatterImageUrl();
            ImageBuilder lImageBuilder = new ImageBuilder();
            // Loads the group image from its URL through ImageBuilder into the row's image view.
            lImageBuilder.display(lHolder.mIv, lItemImageUrl);

            lHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read again at click time with getAdapterPosition, because
                    // the position given to onBindViewHolder can be stale once rows move or are
                    // removed. The delete presenter reports success through
                    // showDeleteMattersSuccUi.
                    MalfunctionClassBean lPreDefectBean8Position = presenter.getPreDefectBean8Position(holder.getAdapterPosition());
                    mPreDefectDeleteOperatorPresenter.deleteMatter(lPreDefectBean8Position);
                }
            });

            // Checked against the parent record's status, so every row shows or hides its delete
            // icon together. Delete appears only for the status matched by the first flag.
            boolean lObj8PreDefectDeleteVisibility = PreDefectBeanHelper.getObj8State(
                    presenter.getPreDefectBean().getStatus(),
                    true,
                    false,
                    false,
                    false,
                    false);
            SysRes.setVisibleOrGone(lHolder.mDeleteIv, lObj8PreDefectDeleteVisibility);

            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // Selection goes through the presenter with the live adapter position, not the
                    // position captured at bind time.
                    presenter.selectPreDefect(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter on every query. initPreDefectList calls
            // notifyDataSetChanged to make the list pick up a reload.
            return presenter.getPreDefectBeanListSize();
        }
    }

    /**
     * Static, so it holds no fragment reference; newHolder receives the inflater from the adapter.
     */
    public static class PreDefectVh extends RecyclerView.ViewHolder {
        TextView mContentTv;
        TextView mLastUpdateTimeTv;
        TextView mMatterSumTv;
        ImageView mDeleteIv;
        ImageView mIv;
        View mSeparator;

        private static PreDefectVh newHolder(LayoutInflater lLayoutInflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View lView = lLayoutInflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout
                                                         .handoverv2_creator_item_detail_matter,
                                                 parent, false);
            PreDefectVh lHolder = new PreDefectVh(lView);
            return lHolder;
        }

        public PreDefectVh(View view) {
            super(view);

            mIv = (ImageView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.Iv_prehandover_creator_item_detail_matter);
            mSeparator = view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.IvSeparator_prehandover_creator_item_detail_matter);
            mContentTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.contentTv_prehandover_creator_item_detail_matter);
            mLastUpdateTimeTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.TimeTv_prehandover_creator_item_detail_matter);
            mMatterSumTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.MatterSumTv_prehandover_creator_item_detail_matter);
            mDeleteIv = (ImageView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.deleteIv_prehandover_creator_item_detail_matter);

        }
    }
    //endregion

    @Override
    public void showPreDefectDetailUi() {

        // Runs once the record has loaded. Everything below reads the presenter's current bean, so
        // it reflects the latest load.
        final PreDefectBean preDefectBean = presenter.getPreDefectBean();

        final int lStatus = preDefectBean.getStatus();
        // True only for the status matched by the first flag. It decides whether the
        // add-new-matter button is visible.
        Boolean isOnWaitingStatus = PreDefectBeanHelper.getObj8State(
                lStatus,
                true,
                false,
                false,
                false,
                false);
        // 右上角的提交按钮
        getToolBarManager().showCompletePreDefectSubmit(true)
                .clickCompletePreDefectSubmit(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        super.showMethodPathInLogCat();
                        // Submitting needs at least one matter group. A null or empty list shows
                        // an alert with a single confirm button instead.
                        ArrayList<MalfunctionClassBean> mMalfunctionClass = presenter.getPreDefectBean().getMalfunctionClass();
                        if (mMalfunctionClass != null && mMalfunctionClass.size() > 0) {
                            // Shows the submit loading child, then after 200 ms switches back to
                            // content on the main thread before the floor plan is saved.
                            mViewAnimator.setDisplayedChild(ANIMATOR_INDEX_LOADING_SUBMIT);
                            Observable.just(0)
                                    .delay(200, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(new Action1<Integer>() {
                                        @Override
                                        public void call(Integer integer) {
                                            mViewAnimator.setDisplayedChild(ANIMATOR_INDEX_CONTENT);
                                        }
                                    })
                                    .flatMap(new Func1<Integer, Observable<String>>() {
                                        @Override
                                        public Observable<String> call(Integer integer) {
                                            // saveObservable writes the annotated floor plan and
                                            // emits its file path. The next step uses that path
                                            // for the upload.
                                            return mAnnotateImageView.saveObservable();
                                        }
                                    })
                                    .subscribe(
                                    new Action1<String>() {
                                        @Override
                                        public void call(String filePath) {
                                            // A null path ends the submit with no message and no
                                            // upload.
                                            if (filePath == null) {
                                                return;
                                            }
                                            // The path goes onto the submit presenter's upload
                                            // argument before uploadEditedPreDefect is called, so
                                            // the upload carries the marked floor plan along with
                                            // the current bean.
                                            mPreDefectCompleteSubmitOperatorPresenter.getUploadBuzObjArg()
                                                    .setPreHandoverFloorPlanLocalPath(filePath);
                                            PreDefectBean  lPreDefectBean  = presenter.getPreDefectBean();
                                            mPreDefectCompleteSubmitOperatorPresenter.uploadEditedPreDefect(lPreDefectBean);
                                        }
                                    },
                                    new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // Errors from the delay, the save or the upload call
                                            // are logged and told to the user; the screen has
                                            // already returned to content.
                                            throwable.printStackTrace();
                                            if (isAdded()) {
                                                showInfo(com.welbelia.fun.handoverv2.R.string.prehandover_defect_detail_submit_fail);
                                            }
                                        }
                                    }
                            );
                        }else {
                            // Shown when there are no matter groups: the title asks the user to
                            // add one and the only button just dismisses the dialog.
                            AlertDialog.Builder lBuilder = new AlertDialog.Builder(getActivity());
                            lBuilder.setTitle(com.welbelia.fun.handoverv2.R.string.prehandover_add_item_toast);
                            lBuilder.setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm,
                                                                     new DialogInterface.OnClickListener() {
                                                                         @Override
                                                                         public void onClick(DialogInterface dialogInterface, int i) {
                                                                             dialogInterface.dismiss();
                                                                         }
                                                                     });
                            lBuilder.create();
                            showDialog(lBuilder);
                        }

                    }
                });
        SysRes.setVisibleOrGone(mAddNewMattersBtn, isOnWaitingStatus);

        // Both getObj8FromType calls list their two options in the same order. The PDF branch
        // (true) therefore pairs with child 0 of mPreDefectTypeViewAnimator and the list branch
        // (false) with child 1.
        Integer obj8FromType = PreDefectBeanHelper.getObj8FromType(presenter.getPreDefectBean(), 1, 0);

        Boolean is8PreHandoverDefect = PreDefectBeanHelper.getObj8FromType(presenter.getPreDefectBean(), false, true);
        if (is8PreHandoverDefect) {
            // Pre-handover type: the header goes into the PDF layout and the PDF starts loading.
            // The toolbar's right image then opens the detail list page for the defect id from the
            // arguments.
            new PreDefectInfoVh(mPdfLl).initInfo(preDefectBean);
            updatePdfUi();

            getToolBarManager().showRightImg(true)
                    .setRightImage(com.welbelia.handoverv2.creator.R.drawable.follow_up_list_item_detail)
                    .clickGetMalfunctionToDoBook(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View view) {
                            super.showMethodPathInLogCat();
                            getContainerView().
                                    showPrehandoverDetailListPage(getActivity(),
                                                                  HandoverDefectCreatorDetailFragment.this,
                                                                  getArguments().getString(ARG_PreDefectId));

                        }
                    });
        } else {
            // Other types: the header goes into the list layout, and the adapter is created or
            // refreshed.
            new PreDefectInfoVh(mNormalLl).initInfo(preDefectBean);
            initPreDefectList();
        }


        mPreDefectTypeViewAnimator.setDisplayedChild(obj8FromType);

        // The floor plan is requested for the record's building, floor and unit. Its points are
        // drawn asynchronously once the plan arrives, after content is already visible.
        String building = preDefectBean.getBuilding();
        String floor = preDefectBean.getFloor();
        String unit = preDefectBean.getUnit();
        updateUnitInfoUi(building, floor, unit);

        mViewAnimator.setDisplayedChild(ANIMATOR_INDEX_CONTENT);

        // Runs last so the unsaved card reflects the freshly loaded status.
        updateLocalMatterItemUi();
    }

    public  String BitmapPath(Bitmap image) throws IOException {
        // Creates a CardApp/application-name folder under FileUtilAndroidV11's directory if it is
        // missing. The bitmap is then saved through MediaStorageUtils under the fixed name
        // annotated_image.jpeg, and the path that call reports is returned. IOException propagates
        // to the caller.
        String folderPath = FileUtilAndroidV11.getDirectory().toString() + "/CardApp/"
                + SysRes.getApplicationName(getContext());
        File dir = new File(folderPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String localImageFilePath = FileUtilAndroidV11.getDirectory().toString().
                concat("/annotated_image.jpeg");
        String filePath = MediaStorageUtils.saveToStorage(getContext(), image, localImageFilePath);
        return filePath;
    }

    /**
     * Also called from onResume and after a delete choice, because the cache can change outside
     * this page. Any exception is only logged, and the card keeps its previous visibility.
     */
    private void updateLocalMatterItemUi() {
        try {
            PreDefectBean lPreDefectBean = presenter.getPreDefectBean();
            boolean is8Waiting = PreDefectBeanHelper.getObj8State(
                    lPreDefectBean.getStatus(),
                    true,
                    false,
                    false,
                    false,
                    false);
            MalfunctionClassBean lPrehandoverLocalItemBean = HandoverV2DataManager.getCache().getLocalMalfunctionClass();
            // The card shows only when the record matches the first flag, its status is 0 and the
            // cache holds a local malfunction class.
            boolean lShowUnSavedMatterLy = is8Waiting && lPreDefectBean.getStatus() == 0 && lPrehandoverLocalItemBean != null;
            SysRes.setVisibleOrGone(mUnSavedMatterLy, lShowUnSavedMatterLy);
            if (lShowUnSavedMatterLy) {
                ArrayList<PrehandoverItemBean> prehandoverItems = lPrehandoverLocalItemBean.getPrehandoverItems();
                // An empty item list hides the card again and returns before any listener or text
                // is set.
                if (prehandoverItems == null || prehandoverItems.size() <= 0) {
                    SysRes.setVisibleOrGone(mUnSavedMatterLy, false);
                    return;
                }
                mUnSavedMatterLy.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        // Tapping the card goes on through showAddNewRecordUi, the same path as
                        // adding a new record.
                        showAddNewRecordUi();
                    }
                });
                mUnSavedMatterDeleteImg.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        super.showMethodPathInLogCat();
                        AlertDialog.Builder lBuilder = new AlertDialog.Builder(getContext());
                        lBuilder.setMessage(com.welbelia.greateagle.ontolo.staff.R.string
                                                    .prehandover_detail_confirm_delete);
                        lBuilder.setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm,
                                                   new DialogInterface.OnClickListener() {
                                                       @Override
                                                       public void onClick(DialogInterface dialogInterface,
                                                                           int i) {
                                                           // Confirming clears the cached matter and reloads;
                                                           // the reload's showPreDefectDetailUi then runs this
                                                           // method again. Cancel passes a null listener, which
                                                           // only closes the dialog.
                                                           HandoverV2DataManager.getCache().clearLocalPrehandoverMatter();
                                                           presenter.updatePreDefectDetail();
                                                       }
                                                   });
                        lBuilder.setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel,
                                                   null);
                        showDialog(lBuilder);                    }
                });
                // The first item's local image represents the group, and the total uses
                // getItemListCount rather than counting items here.
                String localImageUrl = prehandoverItems.get(0).getLocalImageUrl();
                ImageBuilder lImageBuilder = new ImageBuilder();
                lImageBuilder.display(mUnSavedMatterImg, localImageUrl);
                mUnSavedMatterTitleTv.setText(lPrehandoverLocalItemBean.getMatterPlaceName());
                String lItemListCountStr = "" + lPrehandoverLocalItemBean.getItemListCount();
                String lMatterPlaceNameStr = String.format(getString(com.welbelia.greateagle.ontolo.staff.R.string.prehandover_Total_N), lItemListCountStr);
                mUnSavedMatterContentTv.setText(lMatterPlaceNameStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The PDF presenter answers through showLoadingPdfUi, showPdfUi or showFailPdfUi. An exception
     * thrown while starting is only logged and leaves the PDF animator as it was.
     */
    private void updatePdfUi() {
        PreDefectBean preDefectBean = presenter.getPreDefectBean();
        String lPDFUrl = preDefectBean.getPDFUrl();
        try {
            mPdfViewerPresenter.updatePdfUi(lPDFUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPreDefectList() {
        // A new adapter is needed on first use and also when the RecyclerView has none, for
        // example after the view was recreated while the field kept the old adapter. Otherwise the
        // existing adapter is told the whole list changed.
        if (mPreDefectListAdapter == null || mRecyclerView.getAdapter() == null) {
            mPreDefectListAdapter = new PreDefectListAdapter();
            mRecyclerView.setAdapter(mPreDefectListAdapter);
        } else {
            mPreDefectListAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void showLoadingPreDefectDetailUi() {
        // Switches the main animator to its loading child while the presenter fetches the record.
        mViewAnimator.setDisplayedChild(ANIMATOR_INDEX_LOADING);
    }

    @Override
    public void showEmptyPreDefectDetailUi() {
        // The presenter reports that the record is empty; the empty child replaces the content.
        mViewAnimator.setDisplayedChild(ANIMATOR_INDEX_EMPTY);
    }

    @Override
    public void showFailPreDefectDetailUi() {
        // The presenter reports a failed load; the fail child replaces the content.
        mViewAnimator.setDisplayedChild(ANIMATOR_INDEX_FAIL);
    }

    @Override
    public void showSelectedPreDefectUiAction(MalfunctionClassBean bean) {
        // Opens the creator page with the selected class id in the argument slot that other
        // callers fill with a work tray id.
        showStaffPreDefectCreatorPage(bean.getMalfunctionClassId());
    }

    private void showPrehandoverItemListPage(HandoverV2FloorPlanObj floorPlanObj,
                                             String matterPlaceName, String malfunctionClassId,
                                             String preDefectId, String phase) {
        // The role and malfunction id come from the presenter's request argument; the phase and
        // floor plan object are passed through unchanged.
        HandoverV2DefectServerInterface.GetPreDefectDetailArg getPreDefectDetailArg = presenter.getGetPreDefectDetailArg();
        String lAppStaffRole = getPreDefectDetailArg.getAppStaffRole();
        String lMalfunctionId = getPreDefectDetailArg.getMalfunctionId();
        getContainerView().
                showDefectMatterListPage(
                        getActivity(),
                        this,
                        lAppStaffRole,
                        lMalfunctionId,
                        preDefectId,
                        false,
                        malfunctionClassId,
                        phase,
                        floorPlanObj,
                        null)
                .subscribe(
                        new Action1<Result<HandoverDefectCreatorDetailFragment>>() {
                            @Override
                            public void call(Result<HandoverDefectCreatorDetailFragment> result) {
                                // Only RESULT_OK leads to a reload. The call goes through
                                // result.targetUI(), the instance rx_activity_result delivers to,
                                // rather than this, so the live fragment handles the result.
                                if (result.resultCode() == Activity.RESULT_OK) {
                                    Intent lIntent = result.data();
                                    result.targetUI().showPrehandoverItemListPageCallBack(lIntent);
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
    }

    private void showPrehandoverItemListPageCallBack(Intent lIntent) {
        presenter.getGetPreDefectDetailArg();
        // Reloads the record after the item list page returns.
        presenter.updatePreDefectDetail();
    }



    @Override
    public void closePage() {
        // Pops this page off the container's stack.
        getContainerView().pageBack();
    }

    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(
            HandoverV2DefectServerInterface.UploadPreDefectArg lUploadPreDefectArg) {

        // Each subscription shows a new dialog. One answer is emitted and then the stream
        // completes: false for key appointment, true for key box, null when dismissed. Subscribers
        // must treat null as cancel.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {

                PrehandoverCreatorChooseSubmitKeyDialog.ViewLister viewLister = new PrehandoverCreatorChooseSubmitKeyDialog.ViewLister() {
                    @Override
                    public void onKeyAppointmentBtnClick() {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onKeyBoxBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onDismissBtnClick() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                };

                // Passes true as the third argument, unlike showSubmitKeyInfoDialog.
                new PrehandoverCreatorChooseSubmitKeyDialog(getActivity(), viewLister
                        , true).show();
            }
        });
    }
    private void showKeyAppointmentUi(){
        final PreDefectBean preDefectBean = presenter.getPreDefectBean();
        // Opens FOA selection with the record's malfunction id and bean. A RESULT_OK intent is
        // handed to commitFuaAction on the delivered instance.
        getContainerView().
                showFoaSelection(
                        getActivity(),
                        this,
                        preDefectBean.getMalfunctionId(),
                        preDefectBean)
                .subscribe(
                        new Action1<Result<HandoverDefectCreatorDetailFragment>>() {
                            @Override
                            public void call(Result<HandoverDefectCreatorDetailFragment> result) {
                                if (result.resultCode() == Activity.RESULT_OK) {
                                    Intent lIntent = result.data();
                                    result.targetUI().commitFuaAction(lIntent);
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
    }

    private void commitFuaAction(Intent lIntent){
        // With no extras the defaults (false, true) run the staff upload. If
        // upload-by-key-appointment is true, no upload happens here: the page reloads, the
        // activity result becomes OK and the multi-list fragment is flagged to refresh once. With
        // both flags false nothing happens.
        boolean lIsUploadEditedPreDefectByKeyAppointment = lIntent.getBooleanExtra(
                ARG_isUploadEditedPreDefectByKeyAppointment, false);
        boolean lIsShowSubmitUiNext = lIntent.getBooleanExtra(ARG_isShowSubmitUiNext, true);
        if (lIsShowSubmitUiNext && ! lIsUploadEditedPreDefectByKeyAppointment) {
            mPreDefectCompleteSubmitOperatorPresenter.uploadEditedPreDefect4PrehandoverStaff(presenter.getPreDefectBean());
        }
        if (lIsUploadEditedPreDefectByKeyAppointment) {
            mIsClosePageAfterCommit = true;
            presenter.updatePreDefectDetail();
            getActivity().setResult(Activity.RESULT_OK);
            PreDefectCreatorMultiListFragment.setUpdateOnceOnResume(true);
        }
    }

    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(
            HandoverV2DefectServerInterface.UploadPreDefectArg lUploadPreDefectArg) {
        // Each subscription shows a new disclaimer dialog. It emits false on disagree, true on
        // agree and null on dismiss, then completes.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                PrehandoverCreatorKeyBoxDisclaimerDialog.ViewLister viewLister = new PrehandoverCreatorKeyBoxDisclaimerDialog.ViewLister() {
                    @Override
                    public void onDisagreeBtnClick() {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onDismissBtnClick() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                };
                new PrehandoverCreatorKeyBoxDisclaimerDialog(getActivity(), viewLister).show();
            }
        });
    }




    @Override
    public Observable<Boolean> showKeyAppointmentTipUiObservable(
            HandoverV2DefectServerInterface.UploadPreDefectArg lUploadPreDefectArg) {

        // Only the agree button is handled. It hides the loading dialog and opens the owner
        // information page with the bean and role.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                PrehandoverCreatorKeyAppointmentTipDialog.ViewLister viewLister = new PrehandoverCreatorKeyAppointmentTipDialog.ViewLister() {
                    @Override
                    public void onAgreeBtnClick() {
                        PreDefectBean preDefectBean = presenter.getPreDefectBean();
                        String lAppStaffRole = getAppStaffRole();
                        dismissLoadingDialog();
                        HandoverV2DefectActivity.startOwnerInformationFragment(
                                getActivity(),
                                HandoverDefectCreatorDetailFragment.this,
                                preDefectBean,
                                lAppStaffRole
                                                                              ).subscribe(
                                new Action1<Result<HandoverDefectCreatorDetailFragment>>() {
                                    @Override
                                    public void call(Result<HandoverDefectCreatorDetailFragment> result) {
                                        // RESULT_OK emits true and completes. Any other result
                                        // pops this page, and the observable then never emits or
                                        // completes.
                                        if (result.resultCode() == Activity.RESULT_OK) {
                                            subscriber.onNext(true);
                                            subscriber.onCompleted();
                                        }else {
                                            getContainerView().pageBack();
                                        }
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                                                                             );
                    }
                };
                // The dialog is kept in a field, and a new one replaces it on each subscription.
                mPrehandoverCreatorKeyAppointmentTipDialog = new PrehandoverCreatorKeyAppointmentTipDialog(getActivity(), viewLister);
                mPrehandoverCreatorKeyAppointmentTipDialog.show();
            }
        });
    }



    @Override
    public void showCompleteSubmitSuccUi(HandoverV2DefectServerInterface.UploadPreDefectArg lUploadPreDefectArg) {
        // Submit key 2 shows a dialog that cannot be cancelled. Its confirm button sets the
        // activity result with EXTRA_DefectListTargetIndex 1, then closes the page or reloads
        // depending on mIsClosePageAfterCommit.
        if (lUploadPreDefectArg.getSubmitKey() == 2) {
            AlertDialog.Builder lDialog = new AlertDialog.Builder(getContext())
                    .setMessage(com.welbelia.fun.handoverv2.R.string.pre_string_1)
                    .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm,
                                       new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               Intent intent = new Intent();
                                               intent.putExtra("EXTRA_DefectListTargetIndex", 1);
                                               getActivity().setResult(Activity.RESULT_OK, intent);

                                               if (mIsClosePageAfterCommit) {
                                                   closePage();
                                               } else {
                                                   presenter.updatePreDefectDetail();
                                               }
                                           }
                                       }).setCancelable(false);
            showDialog(lDialog);
        } else {
            // Any other submit key reloads, sets RESULT_OK with no extras, pops this page and
            // opens the owner info detail page.
            presenter.updatePreDefectDetail();

            // The bean is read right after the reload is requested, so it is whatever the
            // presenter holds at that moment.
            PreDefectBean preDefectBean = presenter.getPreDefectBean();
            String lAppStaffRole = getAppStaffRole();
            getActivity().setResult(Activity.RESULT_OK);
            //pageBack
            getContainerView().pageBack();
            HandoverV2DefectActivity.startOwnerInfoDetailFragment(
                    getActivity(),
                    preDefectBean,
                    lAppStaffRole);
        }

    }

    @Override
    public boolean onBackPressed() {

        // When the shared flag is set, the result carries EXTRA_DefectListTargetIndex 1 and the
        // flag is cleared, so only the first back press after it was set reports it. The method
        // returns false in every case.
        if (sUpdateOnceOnResume) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_DefectListTargetIndex", 1);
            getActivity().setResult(Activity.RESULT_OK, intent);
            setUpdateOnceOnResume(false);
        }
        return false;
    }

    @Override
    public void showDeleteMattersSuccUi() {
        // Passing null makes updatePreDefectDetailAfterModify build a result with target index 0.
        updatePreDefectDetailAfterModify(null);
    }

    @Override
    public void showAddNewRecordUi() {
        try {
            PreDefectBean preDefectBean = presenter.getPreDefectBean();

            // Opens the creator page with id "0". If that throws, the work tray list is loaded
            // instead, and its callbacks show the tray selection dialog.
            showStaffPreDefectCreatorPage("0");
        } catch (Exception e) {
            mWorkTrayListPresenter.updateWorkTrayList();
        }
    }

    @Override
    public void showDeleteNewRecordUi() {

    }

    /**
     * Built on the first call and kept for later calls.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;

    @Override
    public void showRecordOperationSelectUi(String title,
                                            String editRecord, String deleteRecord, String cancel,
                                            final PrehandoverNewMatterPresenter.RecordOperationSelectListener selectListener) {

        // A dialog that already exists but is hidden is shown again; otherwise a new one is built.
        if (mBottomSelectorPopDialog != null && !mBottomSelectorPopDialog.isShowing()) {
            mBottomSelectorPopDialog.show();
        } else {
            // Only the edit and delete strings become items. Index 0 means edit and any other
            // index means delete.
            String[] stringArr = {editRecord, deleteRecord};

            mBottomSelectorPopDialog = new BottomSelectorPopDialog(
                    getActivity(), stringArr, getResources().getColor(com.welbelia.fun.handoverv2.R.color.colorAccent));
            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog.setListener(
                    new BottomSelectorPopDialog.Listener() {
                        @Override
                        public void onBtnItemClick(int index) {
                            if (index == 0) {
                                selectListener.selectEdit();
                            } else {
                                selectListener.selectDelete();
                                // A delete can change the cached matter, so the unsaved card is
                                // refreshed right after it.
                                updateLocalMatterItemUi();
                            }
                        }

                        @Override
                        public void onCancelBtnClick() {
                            selectListener.selectCancel();
                        }
                    }).show();
        }
    }

    @Override
    public void showEmptyFloorPlanDetailUi() {

    }

    @Override
    public void showFailFloorPlanDetailUi() {

    }

    @Override
    public void showLoadingFloorPlanDetailUi() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name goes to onPageStart here and to onPageEnd in onPause, so the
        // analytics page span pairs up.
        MobclickAgent.onPageStart("记录详情");
        MobclickAgent.onResume(getActivity());
        // Refreshes the unsaved card on every resume, because the creator page may have changed
        // the cache while this page was hidden.
        updateLocalMatterItemUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("记录详情");
        // Pairs with the onResume call above for the activity's analytics session.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void showLoadingPdfUi() {
        // Only the PDF animator changes; the record content around it stays visible.
        mPdfViewAnimator.setDisplayedChild(ANIMATOR_PDF_INDEX_LOADING);
    }

    @Override
    public void showPdfUi(Uri uri) {

        // fitToWidth is set before loading, and defaultPage brings back the page in mDefaultPage.
        mPDFView.fitToWidth();

        mPDFView.fromUri(uri)
                .defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // Remembers the current page so the next load of the same view starts
                        // there.
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // When loading completes, the document metadata and bookmark tree are
                        // written to logcat at error level under PAGE_TAG.
                        PdfDocument.Meta meta = mPDFView.getDocumentMeta();
                        Log.e(PAGE_TAG, "title = " + meta.getTitle());
                        Log.e(PAGE_TAG, "author = " + meta.getAuthor());
                        Log.e(PAGE_TAG, "subject = " + meta.getSubject());
                        Log.e(PAGE_TAG, "keywords = " + meta.getKeywords());
                        Log.e(PAGE_TAG, "creator = " + meta.getCreator());
                        Log.e(PAGE_TAG, "producer = " + meta.getProducer());
                        Log.e(PAGE_TAG, "creationDate = " + meta.getCreationDate());
                        Log.e(PAGE_TAG, "modDate = " + meta.getModDate());

                        printBookmarksTree(mPDFView.getTableOfContents(), "-");
                    }

                    // Recursive: each level adds one dash. For example, a top bookmark logs as "-
                    // Title, p 0" and its child as "-- Child, p 2".
                    public void printBookmarksTree(List<PdfDocument.Bookmark> tableOfContents, String sep) {
                        for (PdfDocument.Bookmark b : tableOfContents) {
                            Log.e(PAGE_TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));
                            if (b.hasChildren()) {
                                printBookmarksTree(b.getChildren(), sep + "-");
                            }
                        }
                    }
                })
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .load();

        // Switches to the content child right after load() is called, without waiting for
        // loadComplete.
        mPdfViewAnimator.setDisplayedChild(ANIMATOR_INDEX_CONTENT);
    }

    @Override
    public void showFailPdfUi() {
        mPdfViewAnimator.setDisplayedChild(ANIMATOR_PDF_INDEX_FAIL);
    }


    @Override
    public void showWorkIssueListUi() {

    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showFailWorkIssueListUi() {

    }

    @Override
    public void showSelectedWorkIssueUiAction() {

    }

    @Override
    public void showMatterListUi8Position() {

    }

    //region -----------------------------工作单列表--------------------------------------------------------------------

    private WorkTrayListPresenter mWorkTrayListPresenter;
    /**
     * Replaced on every onViewCreated and used by getFloorPlan and showFloorPlanDetailUi.
     */
    private FloorPlanDetailPresenter mFloorPlanDetailPresenter;

    private void workTrayListPresenterAttachView() {
        // Created fresh on every view creation with "0" for both constructor arguments, and
        // detached in onDestroyView.
        mWorkTrayListPresenter = new WorkTrayListPresenter("0", "0");
        mWorkTrayListPresenter.attachView(this);
    }

    private void workTrayListPresenterDetachView() {
        mWorkTrayListPresenter.detachView(false);
    }

    @Override
    public void showWorkTrayListUi(int checkedItem) {
        // Names are built in list order, so a dialog position equals a list index and can go
        // straight to selectWorkTray.
        List<WorkTrayBean> workTrayBeanList = mWorkTrayListPresenter.getWorkTrayBeanList();
        String[] workTrayBeanNameList = new String[workTrayBeanList.size()];
        for (int i = 0; i < workTrayBeanList.size(); i++) {
            workTrayBeanNameList[i] = workTrayBeanList.get(i).getWorkTrayName();
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.fun.handoverv2.R.string.batch2_Please_select_work_tray)
                .setSingleChoiceItems(workTrayBeanNameList, lCheckedTrayItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lCheckedTrayItem = which;
                    }
                })
                .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm hands the remembered position to the presenter, which answers
                        // through showSelectedWorkTrayUiAction.
                        mWorkTrayListPresenter.selectWorkTray(lCheckedTrayItem);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                .show();
        // Closes the loading dialog opened by showLoadingWorkTrayListUi once the choice dialog is
        // up.
        dismissLoadingDialog();
    }

    @Override
    public void showLoadingWorkTrayListUi() {
        // Pairs with the dismissLoadingDialog calls in the list, empty and fail callbacks.
        showLoadingDialog(true);
    }

    @Override
    public void showEmptyWorkTrayListUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showFailWorkTrayListUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showSelectedWorkTrayUiAction(boolean isCreateNewWorkTray) {
        WorkTrayBean workTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
        // Returns without opening anything when the presenter has no selected tray. Otherwise it
        // opens the creator page the same way showAddNewRecordUi does.
        if (workTrayBean == null) {
            return;
        }
        showStaffPreDefectCreatorPage("0");
    }
    //endregion

    private void showStaffPreDefectCreatorPage(String workTrayId) {
        // Passes the record's address, malfunction id, the flag true, the role and the given id to
        // the container.
        PreDefectBean preDefectBean = presenter.getPreDefectBean();
        String building = preDefectBean.getBuilding();
        String unit = preDefectBean.getUnit();
        String floor = preDefectBean.getFloor();
        String lMalfunctionId = preDefectBean.getMalfunctionId();
        String lAppStaffRole = getAppStaffRole();
        getContainerView().
                showStaffPreDefectCreatorPage(
                        getActivity(),
                        this,
                        building,
                        floor,
                        unit,
                        lMalfunctionId,
                        true,
                        lAppStaffRole,
                        workTrayId)
                .subscribe(
                        new Action1<Result<HandoverDefectCreatorDetailFragment>>() {
                            @Override
                            public void call(Result<HandoverDefectCreatorDetailFragment> result) {
                                if (result.resultCode() == Activity.RESULT_OK) {
                                    Intent lIntent = result.data();
                                    // On RESULT_OK the returned intent goes to
                                    // updatePreDefectDetailAfterModify, so any
                                    // EXTRA_DefectListTargetIndex set by the child page is kept.
                                    result.targetUI().updatePreDefectDetailAfterModify(lIntent);
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
    }

    /**
     * A null intent is replaced by a new one with target index 0; a non-null intent is passed on
     * as it is. Either way the activity result becomes OK and the record reloads.
     */
    private void updatePreDefectDetailAfterModify(Intent data) {
        Intent lIntent = data;
        if (lIntent == null) {
            lIntent = new Intent();
            lIntent.putExtra("EXTRA_DefectListTargetIndex", 0);
        }
        getActivity().setResult(Activity.RESULT_OK, lIntent);
        presenter.updatePreDefectDetail();
    }

    private void updateUnitInfoUi(String building, String floor, String unit) {
        // Errors anywhere in the floor plan chain are only logged, and the previous image stays.
        getFloorPlanLocalImage(building, floor, unit).subscribe(
                new Action1<FloorPlanBean>() {
                    @Override
                    public void call(FloorPlanBean floorPlanBean) {
                        // Sets the view up for display only: annotating and sliding are disabled,
                        // and old points are cleared before new ones are added, so a reload does
                        // not stack points.
                        mAnnotateImageView.setAxisCountXY(floorPlanBean.getHandoverFloorPlanX(),
                                                          floorPlanBean.getHandoverFloorPlanY());
                        mAnnotateImageView.disableAnnotateFun();
                        mAnnotateImageView.disableSlidingFun();
                        mAnnotateImageView.setShowText8PointIndex(false);
                        mAnnotateImageView.setImageResource(floorPlanBean.getLocalImageUrl());
                        mAnnotateImageView.clearSelectedCoordinateModels();
                        mAnnotateImageView.setShowText8PointIndex(false);

                        PreDefectBean preDefectBean = presenter.getPreDefectBean();
                        ArrayList<PrehandoverPointBean> prehandoverPointBeanList = new ArrayList<>();
                        // Points from every malfunction class are pooled, so getMalfunctionClass
                        // must not be null here.
                        for (MalfunctionClassBean malfunctionClassBean : preDefectBean.getMalfunctionClass()) {
                            prehandoverPointBeanList.addAll(malfunctionClassBean.getTempMalfunctionPoint());
                        }

                        // Sort by point name as a number; unparsable names count as 0
                        Collections.sort(prehandoverPointBeanList, new Comparator<PrehandoverPointBean>() {
                            @Override
                            public int compare(PrehandoverPointBean prehandoverPointBean1,
                                               PrehandoverPointBean prehandoverPointBean2) {
                                int lPointName1;
                                try {
                                    lPointName1 = Integer.parseInt(prehandoverPointBean1.getPointName());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    lPointName1 = 0;
                                }
                                int lPointName2 = 0;
                                try {
                                    lPointName2 = Integer.parseInt(prehandoverPointBean2.getPointName());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // Subtraction gives ascending order. For example, names 10 and 2
                                // compare as 8, which puts 2 first.
                                return lPointName1 - lPointName2;
                            }
                        });

                        // Points sharing a location share one index
                        HashMap<String, Integer> hashMap = new HashMap<>();
                        // Example: sorted points 1 at location B, 2 at A and 3 at A give B label 1
                        // and A label 2. The third point adds A again with its existing label 2,
                        // so labels count distinct locations in sorted order.
                        int i = 0;
                        for (PrehandoverPointBean prehandoverPointBean : prehandoverPointBeanList) {
                            String pointLocation = prehandoverPointBean.getPointLocation();
                            Integer pointIndex = hashMap.get(pointLocation);
                            if (pointIndex != null) {
                                mAnnotateImageView.addSelectedCoordinateValue(pointLocation, String.valueOf(pointIndex));
                                continue;
                            }
                            i++;
                            hashMap.put(pointLocation, i);
                            mAnnotateImageView.addSelectedCoordinateValue(pointLocation, String.valueOf(i));
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void showFloorPlanDetailUi() {
        // Completes the observable created in getFloorPlan with the presenter's plan. It needs
        // mFloorPlanSubscriber to be set, which happens when updateUnitInfoUi subscribes.
        FloorPlanBean floorPlanBean = mFloorPlanDetailPresenter.getFloorPlanBean();
        mFloorPlanSubscriber.onNext(floorPlanBean);
        mFloorPlanSubscriber.onCompleted();
    }

    private Observable<FloorPlanBean> getFloorPlanLocalImage(String building, String floor, String unit) {
        // The plan is chained into createLocalImageFromServerObservable to get a bean with a local
        // image. The result is then moved to the main thread because it is applied to
        // mAnnotateImageView.
        return getFloorPlan(building, floor, unit)
                .flatMap(new Func1<FloorPlanBean, Observable<FloorPlanBean>>() {
                    @Override
                    public Observable<FloorPlanBean> call(FloorPlanBean floorPlanBean) {
                        return mFloorPlanDetailPresenter.createLocalImageFromServerObservable(floorPlanBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<FloorPlanBean> getFloorPlan(String building, String floor, String unit) {
        // For the owner role the plan is built from the current user with id "0", and no presenter
        // request is made.
        if (HandoverV2RoleHelper.isRoleHandoverV22Owner(getAppStaffRole())) {
            return getHandoverV2User().map(new Func1<HandoverV2UserInterface, FloorPlanBean>() {
                @Override
                public FloorPlanBean call(HandoverV2UserInterface userInterface) {
                    return new FloorPlanBean("0",
                                             userInterface.getHandoverFloorPlan(),
                                             userInterface.getHandoverFloorPlanX(),
                                             userInterface.getHandoverFloorPlanY(),
                                             userInterface.getHouseFloorInfoId());
                }
            });
        }
        // The request starts before the returned observable is subscribed. updateUnitInfoUi
        // subscribes in the same call, so the subscriber is in place before an asynchronous reply
        // reaches showFloorPlanDetailUi.
        mFloorPlanDetailPresenter.updateFloorPlanDetail(building, floor, unit);
        // Emitted later from showFloorPlanDetailUi()
        return Observable.create(new Observable.OnSubscribe<FloorPlanBean>() {
            @Override
            public void call(Subscriber<? super FloorPlanBean> subscriber) {
                mFloorPlanSubscriber = subscriber;
            }
        });
    }

    private void initArgs() {
    }

    /**
     * Parcelable so the builder itself can travel between pages. It carries only the defect id and
     * the role and turns them into fragment arguments.
     */
    public static class Builder extends PreDefectFragmentBuilder<HandoverDefectCreatorDetailFragment>
            implements Parcelable {
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
        private String mPreDefectId;
        private String mAppStaffRole;

        public Builder(Context context, String preDefectId, String appStaffRole) {
            super(context);
            mPreDefectId = preDefectId;
            mAppStaffRole = appStaffRole;
        }

        @Override
        public HandoverDefectCreatorDetailFragment create() {
            HandoverDefectCreatorDetailFragment fragment = new HandoverDefectCreatorDetailFragment();
            Bundle b = new Bundle();
            // These keys are exactly the ones createPresenter reads, so a fragment made here
            // always has both arguments.
            b.putString(ARG_PreDefectId, mPreDefectId);
            b.putString(ARG_AppStaffRole, mAppStaffRole);
            fragment.setArguments(b);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the Parcel constructor below: id first, then role.
            dest.writeString(mPreDefectId);
            dest.writeString(mAppStaffRole);
        }

        protected Builder(Parcel in) {
            // Reads in the same order writeToParcel wrote.
            mPreDefectId = in.readString();
            mAppStaffRole = in.readString();
        }

        @Override
        public int describeContents() {
            // Zero because the parcel holds only strings and no file descriptors.
            return 0;
        }
    }
}
