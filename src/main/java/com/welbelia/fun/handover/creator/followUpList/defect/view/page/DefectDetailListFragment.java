/*
 * Shows one defect record for a given id: a header of status-dependent fields, a list of its
 * matters, an optional unsaved local matter draft, and a PDF of the record. A
 * DefectDetailPresenter loads the record and calls back through RepairDetailView. Those callbacks
 * switch a ViewAnimator between list, loading, empty and fail children. Three helper presenters
 * handle submitting, deleting matters and adding new matters, and a PdfViewerPresenter loads the
 * PDF. Every callback reads the record from the presenter rather than keeping its own copy.
 * Submitting can branch through key choice, disclaimer and appointment screens, whose dialogs are
 * wrapped as Observables, and results reach the hosting activity through setResult and a static
 * once-only flag.
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.ChooseSubmitKeyDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.KeyAppointmentTipDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.KeyBoxDisclaimerDialog;
import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectBeanHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectCompleteSubmitOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectDeleteOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectCompleteSubmitOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectDeleteOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulNewMatterPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulNewMatterView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.pdfViewer.presenter.PdfViewerPresenter;
import com.welbelia.utils.pdfViewer.view.inter.PdfViewerView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Implements five view interfaces so that the main presenter and the four helper presenters can
 * all call back into this one fragment; the type parameters tie it to DefectDetailPresenter, which
 * the base class holds as presenter.
 */
public class DefectDetailListFragment extends RepairBaseFragment<RepairDetailView, DefectDetailPresenter>
        implements RepairDetailView, DefectCompleteSubmitOperatorView, DefectDeleteOperatorView,
        FulNewMatterView, PdfViewerView {

    /**
     * Bundle key for the defect id; Builder.create writes it, and createPresenter and the
     * submit-key row read it back, so all three must use this same constant.
     */
    public static final String ARG_DefectId = "ARG_DefectId";
    /**
     * Used both as the page tag returned by Builder.getPageTag and as the log tag for the PDF
     * metadata dump.
     */
    public static final String PAGE_TAG = DefectDetailListFragment.class.getSimpleName();
    LinearLayout mPdfLl;
    /**
     * Root that DefectInfoVh searches for the header rows, so those ids must live inside this
     * layout.
     */
    LinearLayout mNormalLl;
    NestedScrollView mScrollView;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Button mAddNewMattersBtn;
    /**
     * Child 0 is the matter list, 1 loading, 2 empty and 3 fail; showRepairDetailUi picks 0 or 2
     * and the three state callbacks pick 1, 2 or 3.
     */
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Created once by initDefectList and reused on later reloads; it holds no data and reads every
     * row from the presenter.
     */
    private DefectListAdapter mDefectListAdapter;
    /**
     * Set in initViews and used by the adapter to inflate rows, so it must exist before the list
     * is first bound.
     */
    private LayoutInflater mLayoutInflater;
    private DefectCompleteSubmitOperatorPresenter mDefectCompleteSubmitOperatorPresenter;
    private DefectDeleteOperatorPresenter mDefectDeleteOperatorPresenter;
    private FulNewMatterPresenter mFulNewMatterPresenter;
    /**
     * Kept across calls so that a hidden dialog can be shown again instead of rebuilt; see
     * showRecordOperationSelectUi.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;

    /**
     * Static, so the value is shared by every instance of this class; onBackPressed reads it once
     * and clears it.
     */
    public static void setUpdateOnceOnResume(boolean updateOnceOnResume) {
        sUpdateOnceOnResume = updateOnceOnResume;
    }

    /**
     * When true, the next back press reports RESULT_OK to the activity and resets the flag to
     * false, so only one back press carries it.
     */
    private static boolean sUpdateOnceOnResume;
    /**
     * Decides whether a successful submit closes the page or reloads it in place; it starts true
     * and the shown code only ever assigns true.
     */
    private boolean mIsClosePageAfterCommit = true;
    /**
     * Switched to child 1 each time the detail is shown.
     */
    ViewAnimator mDefectTypeViewAnimator;

    /**
     * These two boolean extras are read from the appointment screen's result Intent in
     * commitFuaAction; when missing they fall back to false and true respectively.
     */
    public static final String ARG_isUploadEditedDefectByKeyAppointment = "ARG_isUploadEditedDefectByKeyAppointment";
    public static final String ARG_isShowSubmitUiNext = "ARG_isShowSubmitUiNext";
    /**
     * Held in a field so the tip dialog is kept outside the Observable callback that created it;
     * each subscription replaces it.
     */
    private KeyAppointmentTipDialog mKeyAppointmentTipDialog;
    /**
     * Last PDF page index the user was on; the page-change listener updates it and showPdfUi
     * passes it as defaultPage, so a reload opens there instead of at page 0.
     */
    private int mDefaultPage  = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.ful_creator_defect_fragment_detail_ui, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Builds the helper presenters next to the main one so they exist before onViewCreated
     * attaches them.
     */
    @Override
    public DefectDetailPresenter createPresenter() {
        mDefectCompleteSubmitOperatorPresenter = new DefectCompleteSubmitOperatorPresenter();
        mDefectDeleteOperatorPresenter = new DefectDeleteOperatorPresenter();
        mFulNewMatterPresenter = new FulNewMatterPresenter();

        // Only the PDF presenter is attached here; the other three wait until onViewCreated, after
        // the views have been found.
        mPdfViewerPresenter = new PdfViewerPresenter();
        mPdfViewerPresenter.attachView(this);

        // The fragment must be created with arguments holding ARG_DefectId, as Builder.create
        // does, or there is no id to load.
        String defectId = getArguments().getString(ARG_DefectId);
        return new DefectDetailPresenter(defectId,"");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction must run before the first updateRepairDetail so that every view the presenter's
        // callbacks touch has already been looked up, even if the presenter answers at once.
        uiAction();

        presenter.updateRepairDetail();

        // The helper presenters are only triggered by taps on views set up above, so attaching
        // them after the first load request is enough.
        mDefectCompleteSubmitOperatorPresenter.attachView(this);
        mDefectDeleteOperatorPresenter.attachView(this);
        mFulNewMatterPresenter.attachView(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the attach calls in createPresenter and onViewCreated: each helper presenter,
        // including the PDF one, is detached with false.
        ButterKnife.unbind(this);

        mDefectDeleteOperatorPresenter.detachView(false);
        mDefectCompleteSubmitOperatorPresenter.detachView(false);
        mFulNewMatterPresenter.detachView(false);
        mPdfViewerPresenter.detachView(false);
    }

    void uiAction() {
        // Views are looked up on getView(), so this is only valid once onCreateView has returned
        // the inflated view.
        findViews(getView());
        initUI();
    }

    LinearLayout mUnSavedMatterLy;
    ImageView mUnSavedMatterImg;
    TextView mUnSavedMatterTitleTv;
    TextView mUnSavedMatterContentTv;
    ImageView mUnSavedMatterDeleteImg;

    /**
     * Looks up every view by id in the inflated layout, including the PDF fields declared near the
     * end of the class; all later code calls methods on these views directly, so each id must
     * exist in the layout.
     */
    private void findViews(View view) {

        mUnSavedMatterLy = (LinearLayout) view
                .findViewById(R.id.unSaved_matter_defect_detail_ui_ly);
        mUnSavedMatterImg = (ImageView) view
                .findViewById(R.id.Iv_unsaved_matter_defect_detail_ui);
        mUnSavedMatterTitleTv = (TextView) view
                .findViewById(R.id.contentTv_unsaved_matter_defect_detail_ui);
        mUnSavedMatterContentTv = (TextView) view
                .findViewById(R.id.MatterSumTv_unsaved_matter_defect_detail_ui);
        mUnSavedMatterDeleteImg = (ImageView) view
                .findViewById(R.id.deleteIv_unsaved_matter_defect_detail_ui);

        mPdfLl = (LinearLayout) view
                .findViewById(R.id.PdfLl_defect_fragment_detail_ui);

        mNormalLl = (LinearLayout) view
                .findViewById(R.id.NormalLl_defect_fragment_detail_ui);
        mScrollView = (NestedScrollView) view
                .findViewById(R.id.Sv_defect_fragment_detail_ui);
        mRecyclerView = (RecyclerView) view
                .findViewById(R.id.list_rv_defect_fragment_detail_ui);
        mSwipeRefreshLayout = ((SwipeRefreshLayout) view
                .findViewById(R.id.SwipeRefreshLayout_defect_fragment_detail_ui));
        mAddNewMattersBtn = (Button) view
                .findViewById(R.id.Add_New_matters_btn_defect_fragment_detail_ui);
        mEmptyTv = (TextView) view
                .findViewById(R.id.emptyTv_defect_fragment_detail_ui);
        mFailTv = (TextView) view
                .findViewById(R.id.failTv_defect_fragment_detail_ui);
        mViewAnimator = (ViewAnimator) view
                .findViewById(R.id.viewAnimator_defect_fragment_detail_ui);

        mDefectTypeViewAnimator = (ViewAnimator) view
                .findViewById(R.id.DefectTypeViewAnimator_defect_fragment_detail_ui);

        mPDFView = (PDFView) view
                .findViewById(R.id.PDFView_ful_defect_layout_detail_ui_info);
        mPdfEmptyTv = (TextView) view.findViewById(R.id.pdfEmptyTv_defect_fragment_detail_ui);
        mPdfFailTv = (TextView) view.findViewById(R.id.pdfFailTv_defect_fragment_detail_ui);
        mPdfViewAnimator = (ViewAnimator) view.findViewById(R.id.pdfViewAnimator_defect_fragment_detail_ui);
    }

    /**
     * Views are configured before listeners are set, since the listeners refer to the scroll view,
     * swipe layout and buttons prepared in initViews.
     */
    private void initUI() {

        initViews();
        setOnInteractListener();
    }


    private void initViews() {
        getToolBarManager()
                .setTitle(R.string.home_follow_up_list)
                .showRightImg(false);

        // The layout manager must be set before initDefectList attaches the adapter, or the
        // RecyclerView has nothing to lay rows out with.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh starts disabled, so the refresh listener only runs if something later
        // enables the layout; reload progress is shown through mViewAnimator instead.
        mSwipeRefreshLayout.setEnabled(false);

        mLayoutInflater = LayoutInflater.from(getActivity());

        // Must run after findViews, since it configures mScrollView.
        disableAutoScrollToBottom();
    }

    /**
     * Makes the scroll view take focus before its children, so a focusable child such as the
     * RecyclerView does not grab focus when it is filled and make NestedScrollView jump down to
     * it.
     */
    private void disableAutoScrollToBottom() {
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moves focus back to the scroll view on each touch and returns false so the touch
                // is not consumed and normal scrolling still happens.
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the spinner at once; progress for the reload is shown by the loading child
                // of mViewAnimator.
                mSwipeRefreshLayout.setRefreshing(false);
                presenter.updateRepairDetail();
            }
        });

        mAddNewMattersBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Debounced so a double tap starts only one add flow.
                mFulNewMatterPresenter.addNewRecord();
            }
        });

        mPdfFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The fail text doubles as a retry button that reloads the PDF for the current
                // record.
                updatePdfUi();
            }
        });
    }

    private void showSubmitKeyInfoDialog() {
        ChooseSubmitKeyDialog dialog = new ChooseSubmitKeyDialog(getActivity(), null, false);
        dialog.show();
    }

    /**
     * Rebuilds the whole screen from the presenter's current record, in this order: toolbar submit
     * icon, add button, header rows, matter list, local draft section, and finally which animator
     * child shows.
     */
    @Override
    public void showRepairDetailUi() {
        final DefectBean defectBean = presenter.getDefectBean();
        // The same status and flag row is used for the add button, the delete icons, the
        // last-update row and the local draft section, so all of these appear and disappear
        // together with the submit icon.
        boolean isShowSubmitIcon = DefectBeanHelper.getObj8State(defectBean.getStatus(), true, false, false, false, false, false, false, false, false);

        getToolBarManager()
                .showCompleteDefectSubmit(isShowSubmitIcon)
                .clickCompleteDefectSubmit(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();

                        // Reads the record again at click time instead of using the one captured
                        // above, so a submit after a reload sends the latest data.
                        final DefectBean defectBean = presenter.getDefectBean();
                        ArrayList<FulMatter> malfunctionClass = defectBean.getMalfunctionClass();

                        // A submit needs at least one matter; a null or empty list shows an alert
                        // and never reaches the submit presenter.
                        boolean isValidData = malfunctionClass != null
                                && malfunctionClass.size() > 0;

                        if (isValidData) {
                            mDefectCompleteSubmitOperatorPresenter
                                    .uploadEditedDefect(defectBean);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(R.string.ful_add_item_toast);
                            builder.setPositiveButton(R.string.util_text_confirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create();
                            showDialog(builder);
                        }
                    }
                });

        SysRes.setVisibleOrGone(mAddNewMattersBtn, isShowSubmitIcon);

        // A new header holder is made on every call; it only sets text and visibility on the
        // existing rows inside mNormalLl.
        DefectInfoVh headerVh = new DefectInfoVh(mNormalLl);
        headerVh.initInfo(defectBean);

        initDefectList();
        // Runs after the list is bound so the draft section reflects the freshly loaded record
        // status and the current cache.
        updateLocalMatterItemUi();

        mDefectTypeViewAnimator.setDisplayedChild(1);

        // Child 0 needs both a non-null matter list and a positive count; a null list or a count
        // of zero shows the empty child 2.
        boolean isShowMatterList = presenter.getFulMatterList() != null
                && presenter.getDefectBeanListSize() > 0;
        if (isShowMatterList) {
            mViewAnimator.setDisplayedChild(0);
        } else {
            mViewAnimator.setDisplayedChild(2);
        }
    }

    /**
     * Shows the unsaved draft from FulDataManager.sCache only when the status flag row passes, the
     * status is exactly 0, and a draft exists. It runs after each detail load, after a delete
     * choice and in onResume. Any exception while reading the record or the cache is printed and
     * the remaining steps are skipped.
     */
    private void updateLocalMatterItemUi() {
        try {
            DefectBean defectBean = presenter.getDefectBean();
            boolean isShowLocalLy = DefectBeanHelper.getObj8State(defectBean.getStatus(), true, false, false, false, false, false, false, false, false);

            // sCache is static, so the draft is shared with other screens and can change while
            // this page is not on top.
            FulMatter localFulMatter = FulDataManager.sCache.getLocalFulMatter();
            isShowLocalLy = isShowLocalLy
                    && defectBean.getStatus() == 0
                    && localFulMatter != null;
            SysRes.setVisibleOrGone(mUnSavedMatterLy, isShowLocalLy);

            if (isShowLocalLy) {
                final ArrayList<FulItem> itemList = localFulMatter.getMatterList();
                // A draft with no items is treated as absent: the section is hidden and no
                // listeners or texts are set.
                if (itemList == null || itemList.size() <= 0) {
                    SysRes.setVisibleOrGone(mUnSavedMatterLy, false);
                    return;
                }

                mUnSavedMatterLy.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        // Tapping the draft opens the editor through the same path as adding a new
                        // record.
                        showAddNewRecordUi();
                    }
                });

                mUnSavedMatterDeleteImg.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.ful_detail_confirm_delete);
                        builder.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clears the shared draft and reloads the record, so the next
                                // detail callback rebuilds this section from the emptied cache and
                                // hides it.
                                FulDataManager.sCache.clearLocalFulMatter();
                                presenter.updateRepairDetail();
                            }
                        });
                        builder.setNegativeButton(R.string.util_text_cancel, null);
                        showDialog(builder);
                    }
                });

                // The thumbnail comes from the first item only; the early return above guarantees
                // there is at least one.
                String imageUrl = itemList.get(0).getLocalImageUrl();
                new ImageBuilder()
                        .display(mUnSavedMatterImg, imageUrl);
                mUnSavedMatterTitleTv.setText(localFulMatter.getMatterPlaceName());
                // ful_Total_N is a format string filled with the draft's item count; for 3 items
                // the 3 is substituted into it.
                String totalMatters =
                        String.format(getString(R.string.ful_Total_N), localFulMatter.getItemListCount());
                mUnSavedMatterContentTv.setText(totalMatters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the current record's PDF url to the PDF presenter, whose results come back through
     * the PdfViewerView callbacks at the end of the class; only the presenter call is inside the
     * try.
     */
    private void updatePdfUi() {
        String pdfUrl = presenter.getDefectBean().getPDFUrl();
        try {
            mPdfViewerPresenter.updatePdfUi(pdfUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDefectList() {
        // The adapter is created and attached once; later calls only notify it, since the item
        // count and rows are always read from the presenter.
        if (mDefectListAdapter != null && mRecyclerView.getAdapter() != null) {
            mDefectListAdapter.notifyDataSetChanged();
        } else {
            mDefectListAdapter = new DefectListAdapter();
            mRecyclerView.setAdapter(mDefectListAdapter);
        }
    }

    /**
     * Holds the header rows of the record; each field has a text view and a row container, and
     * initInfo sets the text and then the row's visibility from the record status.
     */
    class DefectInfoVh {

        TextView mRefStateTv;
        LinearLayout mRefStateLl;

        TextView mLastUpdateTimeTv;
        LinearLayout mLastUpdateTimeLl;

        TextView mRefSubmitTimeTv;
        LinearLayout mRefSubmitTimeLl;

        TextView mSubmitKeyTv;
        LinearLayout mSubmitKeyLl;

        TextView mSubmitKeyTv1;
        LinearLayout mSubmitKeyLl1;

        TextView mRefNoTv;
        LinearLayout mRefNoLl;

        TextView mRefSumTv;
        LinearLayout mRefSumLl;

        TextView mRemainingSubmitDaysTv;
        LinearLayout mRemainingSubmitDaysLl;

        TextView mEstimatedCompletionTimeTv;
        LinearLayout mEstimatedCompletionTimeLl;

        TextView mRefFinishTimeTv;
        LinearLayout mRefFinishTimeLl;

        TextView mRemarkTv;
        LinearLayout mRemarkLl;

        public DefectInfoVh(LinearLayout normalLl) {
            // The findViewById calls below are what fill these fields.
            ButterKnife.bind(this, normalLl);

            mRefNoLl = (LinearLayout) normalLl.findViewById(R.id.RefNoLl_defect_fragment_detail);
            mRefStateLl = ((LinearLayout) normalLl.findViewById(R.id.RefStateLl_defect_fragment_detail));
            mLastUpdateTimeLl = (LinearLayout) normalLl.findViewById(R.id.LastUpdateTimeLl_defect_fragment_detail);
            mRefSubmitTimeLl = ((LinearLayout) normalLl.findViewById(R.id.RefSubmitTimeLl_defect_fragment_detail));
            mSubmitKeyLl = ((LinearLayout) normalLl.findViewById(R.id.SubmitKeyLl_defect_fragment_detail));
            mSubmitKeyLl1 = ((LinearLayout) normalLl.findViewById(R.id.SubmitKeyLl1_defect_fragment_detail));
            mRefSumLl = (LinearLayout) normalLl.findViewById(R.id.RefSumLl_defect_fragment_detail);
            mRemainingSubmitDaysLl = (LinearLayout) normalLl.findViewById(R.id.RemainingSubmitDaysLl_defect_fragment_detail);
            mEstimatedCompletionTimeLl = (LinearLayout) normalLl.findViewById(R.id.EstimatedCompletionTimeLl_defect_fragment_detail);
            mRefFinishTimeLl = (LinearLayout) normalLl.findViewById(R.id.RefFinishTimeLl_defect_fragment_detail);
            mRemarkLl = (LinearLayout) normalLl.findViewById(R.id.RemarkLl_defect_fragment_detail);

            mRefNoTv = ((TextView) normalLl.findViewById(R.id.RefNoTv_defect_fragment_detail));
            mRefStateTv = ((TextView) normalLl.findViewById(R.id.RefStateTv_defect_fragment_detail));
            mLastUpdateTimeTv = ((TextView) normalLl.findViewById(R.id.LastUpdateTimeTv_defect_fragment_detail));
            mSubmitKeyTv = ((TextView) normalLl.findViewById(R.id.SubmitKeyTv_defect_fragment_detail));
            mSubmitKeyTv1 = ((TextView) normalLl.findViewById(R.id.SubmitKeyTv1_defect_fragment_detail));
            mRefSubmitTimeTv = ((TextView) normalLl.findViewById(R.id.RefSubmitTimeTv_defect_fragment_detail));
            mRefSumTv = (TextView) normalLl.findViewById(R.id.RefSumTv_defect_fragment_detail);
            mRemainingSubmitDaysTv = (TextView) normalLl.findViewById(R.id.RemainingSubmitDaysTv_defect_fragment_detail);
            mEstimatedCompletionTimeTv = (TextView) normalLl.findViewById(R.id.EstimatedCompletionTimeTv_defect_fragment_detail);
            mRefFinishTimeTv = (TextView) normalLl.findViewById(R.id.RefFinishTimeTv_defect_fragment_detail);
            mRemarkTv = (TextView) normalLl.findViewById(R.id.RemarkTv_defect_fragment_detail);
        }

        private void initInfo(final DefectBean defectBean) {
            //defectState
            final int ownerState = DefectBeanHelper.getOwnerStateName(defectBean);
            // The status text resource id is chosen by DefectBeanHelper from the whole record, not
            // from the status alone.
            final String ownerStateText = getString(ownerState);
            mRefStateTv.setText(ownerStateText);

            //ref No
            final String refNo = defectBean.getUnitMalfunctionNo();
            mRefNoTv.setText(refNo);
            // The reference number row takes a flag row whose first four positions are false and
            // last five true.
            boolean isShowRefNoLl = DefectBeanHelper.getObj8State(defectBean.getStatus(), false, false, false, false, true, true, true, true, true);
            SysRes.setVisibleOrGone(mRefNoLl, isShowRefNoLl);

            //lastUpdate time
            final DateTime lastUpdateTime = defectBean.getLastUpdateTime();
            // The Joda pattern prints a four-digit year, two-digit month and day, and a 24-hour
            // time; the record must carry a non-null last update time, since it is formatted
            // whatever the row's visibility.
            final String lastUpdateTimeText = lastUpdateTime.toString("yyyy/MM/dd HH:mm");
            mLastUpdateTimeTv.setText(lastUpdateTimeText);
            boolean isShowLastUpdateTime = DefectBeanHelper.getObj8State(defectBean.getStatus(), true, false, false, false, false, false, false, false, false);
            SysRes.setVisibleOrGone(mLastUpdateTimeLl, isShowLastUpdateTime);

            //submit time
            final DateTime submitTime = defectBean.getAddTime();
            final String submitTimeText = submitTime.toString("yyyy/MM/dd HH:mm");
            mRefSubmitTimeTv.setText(submitTimeText);
            boolean isShowSubmitTime = DefectBeanHelper.getObj8State(defectBean.getStatus(), false, true, true, true, true, true, true, true, true);
            SysRes.setVisibleOrGone(mRefSubmitTimeLl, isShowSubmitTime);

            //refSubmit
            final int submitKey = defectBean.getSubmitKey();
            // Key code 1 gives the key-appointment text and 2 the key-box text; any other code
            // leaves both key rows blank.
            String submitKeyText = "";
            if (submitKey == 1) {
                submitKeyText = getString(R.string.ful_defect_detail_key_appointment);
            } else if (submitKey == 2) {
                submitKeyText = getString(R.string.ful_defect_detail_key_box);
            }
            mSubmitKeyTv.setText(submitKeyText);
            mSubmitKeyTv1.setText(submitKeyText);
            // Both key rows get the same text but different flag rows: mSubmitKeyLl is true in the
            // second and third positions, mSubmitKeyLl1 from the fourth to the ninth. Only
            // mSubmitKeyLl gets a click listener below.
            boolean isShowSubmitKey = DefectBeanHelper.getObj8State(defectBean.getStatus(), false, true, true, false, false, false, false, false, false);
            SysRes.setVisibleOrGone(mSubmitKeyLl, isShowSubmitKey);
            boolean isShowSubmitKey1 = DefectBeanHelper.getObj8State(defectBean.getStatus(), false, false, false, true, true, true, true, true, true);
            SysRes.setVisibleOrGone(mSubmitKeyLl1, isShowSubmitKey1);

            //refSum
            final String matterSumStr = DefectBeanHelper.getMatterSumStr(getContext(), defectBean);
            // The matter summary text is built by DefectBeanHelper from the whole record.
            mRefSumTv.setText(matterSumStr);

            //remaining submit days
            final int remainingSubmitDays = defectBean.getRemainingSubmitDays();
            final String remainingSubmitDaysText;
            // Zero or negative days show the expired text; for example 3 fills the format with 3,
            // while 0 and -2 both read as expired.
            if (remainingSubmitDays <= 0) {
                remainingSubmitDaysText = getString(R.string.ful_defect_Expired);
            } else {
                remainingSubmitDaysText = String.format(getString(R.string.ful_defect_RemainingSubmitDays2),
                        remainingSubmitDays);
            }
            mRemainingSubmitDaysTv.setText(remainingSubmitDaysText);
            // The first flag is the phase check instead of a constant, so a phase other than 1
            // passes false where the other rows pass a fixed value.
            final boolean isMalfunctionPhase1 = defectBean.getMalfunctionPhase() == 1;
            boolean isShowRemainingSubmitDaysLl = DefectBeanHelper.getObj8State(defectBean.getStatus(), isMalfunctionPhase1, false, false, false, false, false, false, false, false);
            SysRes.setVisibleOrGone(mRemainingSubmitDaysLl, isShowRemainingSubmitDaysLl);

            //estimatedCompletionTime
            final String estimatedCompletionTimeTextForOwner = DefectBeanHelper.getEstimatedCompletionTimeTextForOwner(getContext(), defectBean);
            mEstimatedCompletionTimeTv.setText(estimatedCompletionTimeTextForOwner);
            boolean isShowEstimatedCompletionTimeLl = DefectBeanHelper.getObj8State(defectBean.getStatus(), false, false, false, false, true, true, true, false, false);
            SysRes.setVisibleOrGone(mEstimatedCompletionTimeLl, isShowEstimatedCompletionTimeLl);

            //finish time
            final DateTime finishTime = defectBean.getActualCompletionTime();
            // The completion time is formatted even when its row is hidden, so every record must
            // carry a non-null completion time, not only finished ones.
            final String finishTimeText = finishTime.toString("yyyy/MM/dd HH:mm");
            mRefFinishTimeTv.setText(finishTimeText);
            final boolean isShowFinishTime = DefectBeanHelper.getObj8State(defectBean.getStatus(), false, false, false, false, false, false, false, true, true);
            SysRes.setVisibleOrGone(mRefFinishTimeLl, isShowFinishTime);

            //remark
            final String remark = defectBean.getRemark();
            mRemarkTv.setText(remark);

            // An empty or null remark is shown as N/A instead of a blank row.
            if (TextUtils.isEmpty(remark)) {
                mRemarkTv.setText("N/A");
            }
            boolean isShowRemark = DefectBeanHelper.getObj8State(defectBean.getStatus(), false, false, false, false, false, false, false, true, true);
            SysRes.setVisibleOrGone(mRemarkLl, isShowRemark);

            // Rereads the record at click time. Key code 1 opens the appointment selection for
            // this fragment's defect id without waiting for a result; any other code opens the
            // submit-way detail page.
            mSubmitKeyLl.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    if (presenter.getDefectBean().getSubmitKey() == 1) {
                        String defectId = getArguments().getString(ARG_DefectId);
                        getContainerView().showVaSelection(getActivity(), defectId);
                    } else {
                        getContainerView().showDefectSubmitWayDetail(getActivity());
                    }
                }
            });
        }
    }

    /**
     * Static, so a row holder keeps no reference to the fragment; rows are built through
     * newHolder.
     */
    public static class DefectVh extends RecyclerView.ViewHolder {

        ImageView mIv;
        View mSeparator;
        TextView mContentTv;
        TextView mMatterSumTv;
        TextView mLastUpdateTimeTv;
        ImageView mDeleteIv;


        private static DefectVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds each row to itself.
            View view = layoutInflater.inflate(R.layout.ful_creator_item_detail_matter, parent, false);
            return new DefectVh(view);
        }

        public DefectVh(View itemView) {
            super(itemView);

            mIv = (ImageView) itemView.findViewById(R.id.Iv_ful_item_detail_matter);
            mSeparator = itemView.findViewById(R.id.IvSeparator_ful_item_detail_matter);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_ful_item_detail_matter);
            mLastUpdateTimeTv = (TextView) itemView.findViewById(R.id.TimeTv_ful_item_detail_matter);
            mMatterSumTv = (TextView) itemView.findViewById(R.id.MatterSumTv_ful_item_detail_matter);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_ful_item_detail_matter);
        }
    }

    /**
     * Draws the record's matters straight from the presenter by position; it keeps no list, so
     * notifyDataSetChanged in initDefectList is enough to refresh it.
     */
    public class DefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DefectVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                     int position) {
            final DefectVh defectVh = (DefectVh) holder;

            // The local named defectBean holds a FulMatter, one entry of the record's matter list
            // at this position.
            final FulMatter defectBean = presenter.getDefectBean8Position(position);
            final String refPlaceText = defectBean.getMatterPlaceName();
            defectVh.mContentTv.setText(refPlaceText);

            final String matterSum = String.format(getString(R.string.ful_Total_N),
                    defectBean.getItemListCount());
            defectVh.mMatterSumTv.setText(matterSum);

            final DateTime lastUpdateTime = defectBean.getLastUpdateTime();
            // A null time clears the text view, so a reused row shows no text from an earlier
            // binding.
            if (lastUpdateTime != null) {
                String lastUpdateTimeText = lastUpdateTime.toString("yyyy/MM/dd HH:mm");
                defectVh.mLastUpdateTimeTv.setText(lastUpdateTimeText);
            } else {
                defectVh.mLastUpdateTimeTv.setText("");
            }

            // The time view is always made visible, whether or not a time was set above.
            boolean isShowSubmitTime = true;
            SysRes.setVisibleOrGone(defectVh.mLastUpdateTimeTv, isShowSubmitTime);

            new ImageBuilder()
                    .display(defectVh.mIv,
                            defectBean.getMatterImageUrl());

            // The position is read from the holder at click time, since rows can move after being
            // bound. The matter goes to the delete presenter, and its success callback
            // showDeleteMattersSuccUi reloads the record.
            defectVh.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    FulMatter fulMatter = presenter
                            .getDefectBean8Position(holder.getAdapterPosition());
                    mDefectDeleteOperatorPresenter.deleteMatters(fulMatter);
                }
            });
            // The delete icon follows the record's status through the same flag row as the submit
            // icon, not the matter's own state.
            boolean isShowDeleteIvBtn = DefectBeanHelper.getObj8State(
                    presenter.getDefectBean().getStatus(), true, false, false, false, false, false, false, false, false);
            SysRes.setVisibleOrGone(defectVh.mDeleteIv, isShowDeleteIvBtn);

            defectVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Selection goes through the presenter by current adapter position;
                    // showSelectedDefectUiAction below opens the chosen matter.
                    presenter.selectDefect(defectVh.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so it changes as soon as the presenter's data
            // does.
            return presenter.getDefectBeanListSize();
        }
    }

    /**
     * The three state callbacks only choose a child of mViewAnimator: 1 loading, 2 empty, 3 fail;
     * child 0 is chosen only by showRepairDetailUi.
     */
    @Override
    public void showLoadingRepairDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyRepairDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRepairDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Opens the matter detail for the record id and the matter's place id. On RESULT_OK the reload
     * goes to the fragment returned in the result rather than this, because RxActivityResult hands
     * back the current instance, which may be a new one if the fragment was recreated. Errors are
     * only printed.
     */
    @Override
    public void showSelectedDefectUiAction(FulMatter fulMatter) {
        String defectId = presenter.getDefectBean().getMalfunctionId();
        String defectItemId = fulMatter.getMatterPlaceId();
        getContainerView()
                .showDefectDetail(getActivity(), this, defectId, defectItemId)
                .subscribe(new Action1<Result<DefectDetailListFragment>>() {
                    @Override
                    public void call(Result<DefectDetailListFragment> resultResult) {
                        if (resultResult.resultCode() == Activity.RESULT_OK) {
                            DefectDetailListFragment targetUI = resultResult.targetUI();
                            targetUI.presenter.updateRepairDetail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void showMatterListUi8Position() {
    }

    /**
     * Reloads the whole record after a delete so the header counts and the list agree.
     */
    @Override
    public void showDeleteMattersSuccUi() {
        presenter.updateRepairDetail();
    }

    /**
     * Opens the editor for this record, passing true with the record's building, floor and unit.
     * On RESULT_OK it also marks the activity result OK, so the screen that opened this page
     * learns that data changed, then reloads through the returned fragment.
     */
    @Override
    public void showAddNewRecordUi() {
        DefectBean defectBean = presenter.getDefectBean();
        String defectId = defectBean.getMalfunctionId();
        getContainerView()
                .showDefectEditor(getActivity(), this, defectId, true,
                        defectBean.getBuilding(), defectBean.getFloor(), defectBean.getUnit())
                .subscribe(new Action1<Result<DefectDetailListFragment>>() {
                    @Override
                    public void call(Result<DefectDetailListFragment> resultResult) {
                        if (resultResult.resultCode() == Activity.RESULT_OK) {
                            DefectDetailListFragment targetUI = resultResult.targetUI();
                            targetUI.getActivity().setResult(Activity.RESULT_OK);
                            targetUI.presenter.updateRepairDetail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void showDeleteNewRecordUi() {
    }

    /**
     * Builds a new dialog when none exists or the current one is still showing. Otherwise it shows
     * the existing hidden dialog again unchanged, with the title and listener it was built with.
     */
    @Override
    public void showRecordOperationSelectUi(String title,
                                            String btnItem1Name, String btnItem2Name, String btnItem3Name,
                                            final FulNewMatterPresenter.RecordOperationSelectListener selectListener) {
        if (mBottomSelectorPopDialog == null || mBottomSelectorPopDialog.isShowing()) {
            String[] btnItems = new String[]{btnItem1Name, btnItem2Name};
            mBottomSelectorPopDialog = new BottomSelectorPopDialog
                    (getActivity(), btnItems, getResources().getColor(R.color.colorAccent));
            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog
                    .setListener(new BottomSelectorPopDialog.Listener() {
                        @Override
                        public void onBtnItemClick(int position) {
                            // Position 0 selects edit; any other position selects delete and then
                            // reruns the draft section right after the presenter handles the
                            // delete.
                            if (position == 0) {
                                selectListener.selectEdit();
                            } else {
                                selectListener.selectDelete();
                                updateLocalMatterItemUi();
                            }
                        }

                        @Override
                        public void onCancelBtnClick() {
                            // Cancelling is forwarded so the presenter can end the operation.
                            selectListener.selectCancel();
                        }
                    })
                    .show();
        } else {
            mBottomSelectorPopDialog.show();
        }
    }

    /**
     * Always reports RESULT_OK to the activity first, then either closes the page or, when
     * mIsClosePageAfterCommit is false, reloads it in place.
     */
    @Override
    public void showCompleteSubmitSuccUi() {
        getActivity().setResult(Activity.RESULT_OK);

        if (mIsClosePageAfterCommit) {
            closePage();
        } else {
            presenter.updateRepairDetail();
        }
    }

    /**
     * Navigation back is handled by the container view.
     */
    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    /**
     * Each subscription shows a new key choice dialog and emits exactly one value, then completes.
     * Key box emits true and dismiss emits null. Appointment first starts the appointment screen,
     * whose result is handled by commitFuaAction, then emits null. A subscriber therefore sees
     * true only for key box and must accept null.
     */
    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(final DefectServerInterface.UploadRepairArg uploadRepairArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ChooseSubmitKeyDialog.ViewLister keyTypeSelectViewLister =
                        new ChooseSubmitKeyDialog.ViewLister() {
                            @Override
                            public void onKeyAppointmentBtnClick() {
                                showKeyAppointmentUi();

                                subscriber.onNext(null);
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

                final ChooseSubmitKeyDialog submitKeyDialog =
                        new ChooseSubmitKeyDialog(getActivity(), keyTypeSelectViewLister, true);

                submitKeyDialog.show();
            }
        });
    }

    /**
     * Each subscription shows a new disclaimer dialog; disagree emits false, agree emits true and
     * dismiss emits null, each followed by completion.
     */
    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(final DefectServerInterface.UploadRepairArg uploadRepairArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                KeyBoxDisclaimerDialog.ViewLister viewLister = new KeyBoxDisclaimerDialog.ViewLister() {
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
                KeyBoxDisclaimerDialog keyBoxDisclaimerDialog =
                        new KeyBoxDisclaimerDialog(getActivity(), viewLister);
                keyBoxDisclaimerDialog.show();
            }
        });
    }

    /**
     * Only the agree button emits, true followed by completion; no other path in this code ends
     * the sequence.
     */
    @Override
    public Observable<Boolean> showKeyAppointmentTipUiObservable(final DefectServerInterface.UploadRepairArg uploadRepairArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                KeyAppointmentTipDialog.ViewLister viewLister = new KeyAppointmentTipDialog.ViewLister() {
                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                };
                mKeyAppointmentTipDialog = new KeyAppointmentTipDialog(getActivity(), viewLister);
                mKeyAppointmentTipDialog.show();
            }
        });
    }

    /**
     * Opens the appointment selection with the record and waits for its result. On RESULT_OK the
     * returned Intent goes to commitFuaAction on the fragment from the result, for the same reason
     * as in showSelectedDefectUiAction.
     */
    private void showKeyAppointmentUi() {
        DefectBean defectBean = presenter.getDefectBean();
        String defectId = defectBean.getMalfunctionId();

        getContainerView()
                .showVaSelection(getActivity(), this, defectId, defectBean)
                .subscribe(new Action1<Result<DefectDetailListFragment>>() {
                    @Override
                    public void call(final Result<DefectDetailListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().commitFuaAction(result.data());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Decides from two extras what follows the appointment screen. With no extras the defaults are
     * false and true, which starts the presenter's upload for the appointment dialog. When the
     * upload flag is true the first branch is skipped whatever the second extra says. The record
     * is then reloaded, the activity result becomes OK, and the list page is told to update once.
     * Upload false with isShowSubmitUiNext false does nothing.
     */
    private void commitFuaAction(Intent data) {
        boolean isUploadEditedDefectByKeyAppointment =
                data.getBooleanExtra(ARG_isUploadEditedDefectByKeyAppointment, false);
        boolean isShowSubmitUiNext = data.getBooleanExtra(ARG_isShowSubmitUiNext, true);
        if (isShowSubmitUiNext && !isUploadEditedDefectByKeyAppointment) {
            mDefectCompleteSubmitOperatorPresenter
                    .uploadEditedDefect4KeyAppointmentDialog(presenter.getDefectBean());
        }

        if (isUploadEditedDefectByKeyAppointment) {
            mIsClosePageAfterCommit = true;
            presenter.updateRepairDetail();

            getActivity().setResult(Activity.RESULT_OK);
            // This sets the flag on DefectMultiListFragment, not the sUpdateOnceOnResume of this
            // class.
            DefectMultiListFragment.setUpdateOnceOnResume(true);
        }
    }

    /**
     * Turns the static flag into the activity result: OK once, with the flag then cleared,
     * otherwise CANCELED. It always returns false.
     */
    @Override
    public boolean onBackPressed() {
        if (sUpdateOnceOnResume) {
            getActivity().setResult(Activity.RESULT_OK);
            setUpdateOnceOnResume(false);
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
        return false;
    }

    /**
     * Creates this fragment for a defect id and can itself be parceled; only mDefectId is written
     * to and read back from the Parcel.
     */
    public static class Builder extends RepairFragmentBuilder<DefectDetailListFragment>
            implements Parcelable {

        private String mDefectId;

        public Builder(Context context, String defectId) {
            super(context);
            this.mDefectId = defectId;
        }

        @Override
        public DefectDetailListFragment create() {
            DefectDetailListFragment fragment = new DefectDetailListFragment();
            Bundle bundle = new Bundle();
            // This key must match what createPresenter reads back.
            bundle.putString(ARG_DefectId, mDefectId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeToParcel and the Parcel constructor must write and read fields in the same
            // order; here that is a single string.
            dest.writeString(this.mDefectId);
        }

        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    /**
     * Starts analytics page timing and reruns the draft section, since the shared draft cache can
     * change while another screen, such as the editor opened from this page, is on top.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("记录详情");
        MobclickAgent.onResume(getActivity());
        updateLocalMatterItemUi();
    }

    /**
     * The page name must match the one passed in onResume so that the start and end calls pair up.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("记录详情");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * These PDF views are found in findViews together with the rest of the layout.
     */
    PDFView mPDFView;
    TextView mPdfEmptyTv;

    TextView mPdfFailTv;

    /**
     * Child 0 shows the PDF, 1 loading and 3 fail.
     */
    ViewAnimator mPdfViewAnimator;
    private PdfViewerPresenter mPdfViewerPresenter;


    @Override
    public void showLoadingPdfUi() {
        mPdfViewAnimator.setDisplayedChild(1);
    }

    /**
     * Fits pages to width before loading, opens at mDefaultPage, and tracks page changes. The
     * animator switches to child 0 right after load() is requested, not from loadComplete.
     */
    @Override
    public void showPdfUi(Uri pdfUri) {
        mPDFView.fitToWidth();

        mPDFView.fromUri(pdfUri)
                .defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // Saved so a reload, such as a retry from the fail text, opens at the page
                        // last shown; after paging to index 4, the next load starts at 4.
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // Writes the document's metadata and table of contents to the log at error
                        // level; it changes no UI.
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

                    // Walks bookmarks depth first, adding one dash per level: top-level entries
                    // print as "- title, p N", their children with "--", and so on.
                    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
                        for (PdfDocument.Bookmark b : tree) {
                            Log.e(PAGE_TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));
                            if (b.hasChildren()) {
                                printBookmarksTree(b.getChildren(), sep + "-");
                            }
                        }
                    }
                })
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .load();

        mPdfViewAnimator.setDisplayedChild(0);
    }

    /**
     * Fail shows child 3; tapping mPdfFailTv there retries through updatePdfUi.
     */
    @Override
    public void showFailPdfUi() {
        mPdfViewAnimator.setDisplayedChild(3);
    }

}
