/*
 * Shows one pre-handover defect record: a header filled from a PreDefectBean, a list of its
 * malfunction classes, an optional row for a locally cached unsaved matter, and a PDF pane.
 * PreDefectDetailPresenter is built in createPresenter from the ARG_PreDefectId argument and holds
 * the bean and list; the show*PreDefectDetailUi callbacks switch mViewAnimator between list,
 * loading, empty and fail children. Four helper presenters handle completing a submit, deleting,
 * adding a matter and the PDF, and call back through the other view interfaces. The submit
 * presenter gets the user's choices from the Observable-returning dialog methods. Child pages
 * report back as rx_activity_result Results, and this fragment reports changes upward through the
 * activity result code and a static flag.
 */
package com.welbelia.handoverv2.creator.defect.view.page;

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
import com.welbelia.fun.handoverv2.prehandoverMatter.model.HandoverV2DataManager;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.PrehandoverNewMatterPresenter;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverNewMatterView;
import com.welbelia.handoverv2.creator.R;
import com.welbelia.handoverv2.creator.defectceator.view.widget.PrehandoverCreatorChooseSubmitKeyDialog;
import com.welbelia.handoverv2.creator.defectceator.view.widget.PrehandoverCreatorKeyAppointmentTipDialog;
import com.welbelia.handoverv2.creator.defectceator.view.widget.PrehandoverCreatorKeyBoxDisclaimerDialog;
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
 * 跟进事项记录
 */

public class PreDefectCreatorDetailListFragment
        extends PreDefectBaseFragment<PreDefectDetailView, PreDefectDetailPresenter>
        implements PreDefectDetailView, PreDefectCompleteSubmitOperatorView,
        PreDefectDeleteOperatorView, PrehandoverNewMatterView, PdfViewerView {

    /**
     * Bundle key for the record id; Builder.create writes it and createPresenter and the
     * submit-key row click read it back.
     */
    public static final String ARG_PreDefectId = "ARG_PreDefectId";
    /**
     * Intent extra keys read in commitFuaAction from the data returned by the FOA selection page;
     * absent extras fall back to true and false respectively.
     */
    public static final String ARG_isShowSubmitUiNext = "ARG_isShowSubmitUiNext";
    public static final String ARG_isUploadEditedPreDefectByKeyAppointment = "ARG_isUploadEditedPreDefectByKeyAppointment";
    /**
     * Simple class name, used as the Builder's page tag and as the log tag for the PDF metadata
     * dump.
     */
    public static final String PAGE_TAG = PreDefectCreatorDetailListFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance of this fragment; onBackPressed reads it once to
     * pick RESULT_OK and then clears it.
     */
    private static boolean sUpdateOnceOnResume = false;

    LinearLayout mUnSavedMatterLy;
    ImageView mUnSavedMatterImg;
    TextView mUnSavedMatterTitleTv;
    TextView mUnSavedMatterContentTv;
    ImageView mUnSavedMatterDeleteImg;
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
    PDFView mPDFView;
    TextView mPdfEmptyTv;
    TextView mPdfFailTv;
    ViewAnimator mPdfViewAnimator;

    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    private PreDefectListAdapter mPreDefectListAdapter;
    private PreDefectCompleteSubmitOperatorPresenter mPreDefectCompleteSubmitOperatorPresenter;
    private PreDefectDeleteOperatorPresenter mPreDefectDeleteOperatorPresenter;
    private PrehandoverNewMatterPresenter mPrehandoverNewMatterPresenter;
    /**
     * Read by showCompleteSubmitSuccUi: true closes the page after a successful submit, false only
     * reloads the detail.
     */
    private boolean mIsClosePageAfterCommit = true;
    private PrehandoverCreatorKeyAppointmentTipDialog mPrehandoverCreatorKeyAppointmentTipDialog;
    private PdfViewerPresenter mPdfViewerPresenter;
    /**
     * Last page reported by the PDF view; showPdfUi passes it as the start page, so a reload
     * reopens the page the user was on instead of page 0.
     */
    private int mDefaultPage = 0;

    public PreDefectCreatorDetailListFragment() {
    }

    /**
     * Lets other pages ask this page to report RESULT_OK on the next back press, even when nothing
     * changed inside this fragment.
     */
    public static void setUpdateOnceOnResume(boolean updateOnce) {
        sUpdateOnceOnResume = updateOnce;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.handoverv2_creator_defect_fragment_detail_ui, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public PreDefectDetailPresenter createPresenter() {
        mPreDefectCompleteSubmitOperatorPresenter = new PreDefectCompleteSubmitOperatorPresenter();
        mPreDefectDeleteOperatorPresenter = new PreDefectDeleteOperatorPresenter();
        mPrehandoverNewMatterPresenter = new PrehandoverNewMatterPresenter();
        mPdfViewerPresenter = new PdfViewerPresenter();
        mPdfViewerPresenter.attachView(this);
        // The id comes only from the arguments set by Builder.create; a fragment built any other
        // way has no arguments bundle, and getArguments() returns null here.
        String preDefectId = getArguments().getString(ARG_PreDefectId);
        return new PreDefectDetailPresenter(
                preDefectId,
                "");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction must run before the detail load starts, because the presenter's callbacks write
        // to the views and the RecyclerView found there.
        uiAction();
        presenter.updatePreDefectDetail();
        // The helper presenters are attached after the load is requested and detached in
        // onDestroyView, so their callbacks only reach a fragment that has views.
        mPreDefectCompleteSubmitOperatorPresenter.attachView(this);
        mPreDefectDeleteOperatorPresenter.attachView(this);
        mPrehandoverNewMatterPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds first, then detaches each helper presenter without keeping state (false),
        // matching the attach calls in createPresenter and onViewCreated.
        ButterKnife.unbind(this);
        mPreDefectDeleteOperatorPresenter.detachView(false);
        mPreDefectCompleteSubmitOperatorPresenter.detachView(false);
        mPrehandoverNewMatterPresenter.detachView(false);
        mPdfViewerPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mUnSavedMatterLy = (LinearLayout) view.findViewById(R.id.unSaved_matter_defect_detail_ui_ly);
        mUnSavedMatterImg = (ImageView) view.findViewById(R.id.Iv_unsaved_matter_defect_detail_ui);
        mUnSavedMatterTitleTv = (TextView) view.findViewById(R.id.contentTv_unsaved_matter_defect_detail_ui);
        mUnSavedMatterContentTv = (TextView) view.findViewById(R.id.MatterSumTv_unsaved_matter_defect_detail_ui);
        mUnSavedMatterDeleteImg = (ImageView) view.findViewById(R.id.deleteIv_unsaved_matter_defect_detail_ui);
        mPdfLl = (LinearLayout) view.findViewById(R.id.PdfLl_defect_fragment_detail_ui);
        mNormalLl = (LinearLayout) view.findViewById(R.id.NormalLl_defect_fragment_detail_ui);
        mScrollView = (NestedScrollView) view.findViewById(R.id.Sv_defect_fragment_detail_ui);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_defect_fragment_detail_ui);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_defect_fragment_detail_ui);
        mAddNewMattersBtn = (Button) view.findViewById(R.id.Add_New_matters_btn_defect_fragment_detail_ui);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_defect_fragment_detail_ui);
        mFailTv = (TextView) view.findViewById(R.id.failTv_defect_fragment_detail_ui);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_defect_fragment_detail_ui);
        mPreDefectTypeViewAnimator = (ViewAnimator) view.findViewById(R.id.DefectTypeViewAnimator_defect_fragment_detail_ui);
        mPDFView = (PDFView) view.findViewById(R.id.PDFView_prehandover_creator_defect_layout_detail_ui_info);
        mPdfEmptyTv = (TextView) view.findViewById(R.id.pdfEmptyTv_defect_fragment_detail_ui);
        mPdfFailTv = (TextView) view.findViewById(R.id.pdfFailTv_defect_fragment_detail_ui);
        mPdfViewAnimator = (ViewAnimator) view.findViewById(R.id.pdfViewAnimator_defect_fragment_detail_ui);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .setTitle(R.string.home_follow_up_list)
                .showRightImg(false);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh starts disabled, so the refresh listener below only fires if something
        // enables the layout.
        mSwipeRefreshLayout.setEnabled(false);
        mLayoutInflater = LayoutInflater.from(getActivity());
        disableAutoScrollToBottom();
    }

    private void disableAutoScrollToBottom() {
        // With FOCUS_BEFORE_DESCENDANTS and a focusable scroll view, the scroll view takes focus
        // before its children. A child such as the RecyclerView can then not grab focus on layout
        // and scroll the page down to itself.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moves focus back to the scroll view on every touch; returning false leaves the
                // touch unconsumed, so scrolling and child clicks still work.
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Stops the spinner at once; the reload's progress is shown through
                        // showLoadingPreDefectDetailUi instead.
                        mSwipeRefreshLayout.setRefreshing(false);
                        presenter.updatePreDefectDetail();
                    }
                });

        mAddNewMattersBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Starts the add-matter flow; the presenter answers through
                // PrehandoverNewMatterView, e.g. showAddNewRecordUi or
                // showRecordOperationSelectUi.
                mPrehandoverNewMatterPresenter.addNewRecord();
            }
        });
        mPdfFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Tapping the PDF fail text retries the load with the bean's current PDF URL.
                updatePdfUi();
            }
        });
    }

    private void showSubmitKeyInfoDialog() {
        boolean showKeyAppointment = false;
        PrehandoverCreatorChooseSubmitKeyDialog dialog = new PrehandoverCreatorChooseSubmitKeyDialog(getActivity(), null, showKeyAppointment);
        dialog.show();
    }

    /**
     * Called when the detail has loaded. It builds the editable flag, wires the toolbar submit
     * action, fills the header and list, and picks the list or empty child.
     */
    @Override
    public void showPreDefectDetailUi() {
        // show prehandover defect detail ui
        PreDefectBean preDefectBean = presenter.getPreDefectBean();
        // The flag pattern (true, false, false, false, false) is the same one
        // updateLocalMatterItemUi, the adapter and initInfo use, so the submit button, add button,
        // delete icons and local-matter row all agree on when editing is allowed.
        boolean isEditable = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                true,
                false,
                false,
                false,
                false).booleanValue();
        getToolBarManager()
                .showCompletePreDefectSubmit(isEditable)
                .clickCompletePreDefectSubmit(
                        new OnDebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                super.showMethodPathInLogCat();
                                // Fetches the bean again at click time, so a reload between
                                // showing and clicking is taken into account.
                                PreDefectBean preDefectBean = presenter.getPreDefectBean();

                                ArrayList<MalfunctionClassBean> matterList = preDefectBean.getMalfunctionClass();
                                // A record with no malfunction classes, null or empty, cannot be
                                // submitted; the user gets a one-button prompt to add an item
                                // first.
                                if (matterList == null || matterList.size() <= 0) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle(R.string.prehandover_add_item_toast);
                                    builder.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });
                                    builder.create();
                                    showDialog(builder);
                                } else {
                                    // The submit presenter may then call
                                    // showChooseSubmitKeyUiObservable,
                                    // showKeyBoxDisclaimerUiObservable or
                                    // showKeyAppointmentTipUiObservable, and on success
                                    // showCompleteSubmitSuccUi.
                                    mPreDefectCompleteSubmitOperatorPresenter.uploadEditedPreDefect(preDefectBean);
                                }
                            }
                        });

        SysRes.setVisibleOrGone(mAddNewMattersBtn, isEditable);

        // A new holder is built on every load; it binds directly against mNormalLl, so repeated
        // loads rewrite the same header views.
        PreDefectInfoVh preDefectInfoVh = new PreDefectInfoVh(mNormalLl);
        preDefectInfoVh.initInfo(preDefectBean);

        // Refreshes the list before the unsaved-matter row and the animator switch, so the item
        // count read below matches what the adapter shows.
        initPreDefectList();
        updateLocalMatterItemUi();
        // Child 1 of the type animator is the layout that holds mNormalLl and the list.
        mPreDefectTypeViewAnimator.setDisplayedChild(1);
        // Child 2 is the empty state and child 0 the list: a null matter list or a size of 0 gives
        // empty, e.g. a size of 3 gives the list.
        if (presenter.getPrehandoverMatterList() == null ||
                presenter.getPreDefectBeanListSize() <= 0) {
            mViewAnimator.setDisplayedChild(2);
        } else {
            mViewAnimator.setDisplayedChild(0);
        }
    }

    /**
     * Shows the unsaved local matter row only for an editable record whose status is 0, when the
     * cache holds a matter that has at least one item. Any exception leaves the row as it was and
     * only prints the stack trace.
     */
    private void updateLocalMatterItemUi() {
        try {
            PreDefectBean prehandoverDetailInfo = presenter.getPreDefectBean();
            boolean canAddNewMatter = PreDefectBeanHelper.getObj8State(prehandoverDetailInfo.getStatus(),
                    true,
                    false,
                    false,
                    false,
                    false).booleanValue();

            MalfunctionClassBean localMatter = HandoverV2DataManager.getCache().getLocalMalfunctionClass();
            boolean isShowLocalMatter = canAddNewMatter
                    && prehandoverDetailInfo.getStatus() == 0
                    && localMatter != null;
            // Hidden again below if the cached matter has no items, so the row needs both a cached
            // matter and at least one item.
            SysRes.setVisibleOrGone(mUnSavedMatterLy, isShowLocalMatter);
            if (isShowLocalMatter) {
                ArrayList<PrehandoverItemBean> prehandoverItems = localMatter.getPrehandoverItems();
                if (prehandoverItems == null || prehandoverItems.size() <= 0) {
                    SysRes.setVisibleOrGone(mUnSavedMatterLy, false);
                    return;
                }
                // Listeners are set again on every call; each call replaces the previous listener
                // on the same views.
                mUnSavedMatterLy.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        showAddNewRecordUi();
                    }
                });
                mUnSavedMatterDeleteImg.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.prehandover_detail_confirm_delete);
                        builder.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clears the cached matter before reloading, so the reload finds
                                // no local matter and hides the row.
                                HandoverV2DataManager.getCache().clearLocalPrehandoverMatter();
                                presenter.updatePreDefectDetail();
                            }
                        });
                        builder.setNegativeButton(R.string.util_text_cancel, null);
                        showDialog(builder);
                    }
                });

                // The first item's local image stands for the whole matter; the empty-list return
                // above guarantees index 0 exists.
                String matterImgUrl = prehandoverItems.get(0).getLocalImageUrl();
                new ImageBuilder()
                        .display(mUnSavedMatterImg, matterImgUrl);

                mUnSavedMatterTitleTv.setText(localMatter.getMatterPlaceName());
                // The Total_N format string gets the matter's item count, e.g. 4 items fills 4
                // into the string.
                String unsaved_Total_N = String.format(getString(R.string.prehandover_Total_N), localMatter.getItemListCount());
                mUnSavedMatterContentTv.setText(unsaved_Total_N);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the bean's PDF URL to the PDF presenter, which answers through showLoadingPdfUi,
     * showPdfUi or showFailPdfUi.
     */
    private void updatePdfUi() {
        mPdfViewerPresenter.updatePdfUi(presenter.getPreDefectBean().getPDFUrl());
    }

    /**
     * Reuses the adapter only while the current RecyclerView still has it; after the view is
     * recreated the new RecyclerView has no adapter, so a new one is made and set.
     */
    private void initPreDefectList() {
        if (mPreDefectListAdapter != null && mRecyclerView.getAdapter() != null) {
            mPreDefectListAdapter.notifyDataSetChanged();
        } else {
            mPreDefectListAdapter = new PreDefectListAdapter();
            mRecyclerView.setAdapter(mPreDefectListAdapter);
        }
    }

    @Override
    public void showLoadingPreDefectDetailUi() {
        // mViewAnimator children: 0 is the list, 1 loading, 2 empty, 3 fail.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyPreDefectDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailPreDefectDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Opens the detail page for one malfunction class, keyed by the record's malfunction id and
     * the class's matter place id, and reloads this record if that page returns RESULT_OK.
     */
    @Override
    public void showSelectedPreDefectUiAction(MalfunctionClassBean malfunctionClassBean) {
        String malfunctionId = presenter.getPreDefectBean().getMalfunctionId();
        String matterPlaceId = malfunctionClassBean.getMatterPlaceId();
        getContainerView().showPreDefectDetail(getActivity(),
                this, malfunctionId, matterPlaceId)
                .subscribe(new Action1<Result<PreDefectCreatorDetailListFragment>>() {
                    @Override
                    public void call(Result<PreDefectCreatorDetailListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // Uses result.targetUI() rather than this, so the reload reaches the
                            // fragment instance that is current when the result arrives.
                            result.targetUI().presenter.updatePreDefectDetail();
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
    public void closePage() {
        getContainerView().pageBack();
    }

    /**
     * Each subscription shows a new choose-submit-key dialog and emits exactly one value, then
     * completes: true for the key box, null for the key appointment or dismiss.
     */
    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(final HandoverV2DefectServerInterface.UploadPreDefectArg uploadPreDefectArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                PrehandoverCreatorChooseSubmitKeyDialog.ViewLister viewLister = new PrehandoverCreatorChooseSubmitKeyDialog.ViewLister() {
                    @Override
                    public void onKeyAppointmentBtnClick() {
                        // The key-appointment choice starts its own FOA selection flow and emits
                        // null, so the caller does not continue with the key-box path.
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
                PrehandoverCreatorChooseSubmitKeyDialog dialog = new PrehandoverCreatorChooseSubmitKeyDialog(
                        getActivity(),
                        viewLister,
                        true);
                dialog.show();
            }
        });
    }

    /**
     * Opens the FOA selection page for this record; a RESULT_OK result passes its returned intent
     * to commitFuaAction on the current fragment instance.
     */
    private void showKeyAppointmentUi() {
        PreDefectBean preDefectBean = presenter.getPreDefectBean();
        getContainerView().showFoaSelection(
                getActivity(),
                this,
                preDefectBean.getMalfunctionId(),
                preDefectBean
        ).subscribe(new Action1<Result<PreDefectCreatorDetailListFragment>>() {
            @Override
            public void call(Result<PreDefectCreatorDetailListFragment> result) {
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
     * Acts on the FOA selection result. With no extras, isShowSubmitUiNext is true and the
     * key-appointment flag false, so the record is uploaded through
     * uploadEditedPreDefect4PrehandoverStaff.
     */
    private void commitFuaAction(Intent intent) {
        boolean isShowSubmitUiNext = intent.getBooleanExtra(ARG_isShowSubmitUiNext, true);
        boolean isUploadEditedPreDefectByKeyAppointment = intent.getBooleanExtra(ARG_isUploadEditedPreDefectByKeyAppointment, false);

        if (isShowSubmitUiNext) {
            // When the key-appointment flag is true the upload is skipped here, and only the block
            // below runs.
            if (!isUploadEditedPreDefectByKeyAppointment) {
                mPreDefectCompleteSubmitOperatorPresenter.uploadEditedPreDefect4PrehandoverStaff(
                        presenter.getPreDefectBean());
            }
        }

        // For a key-appointment upload this page reloads, reports RESULT_OK, and flags the
        // multi-list page to refresh on resume; mIsClosePageAfterCommit is set before any later
        // submit success.
        if (isUploadEditedPreDefectByKeyAppointment) {
            mIsClosePageAfterCommit = true;
            presenter.updatePreDefectDetail();
            getActivity().setResult(Activity.RESULT_OK);
            PreDefectCreatorMultiListFragment.setUpdateOnceOnResume(true);
        }
    }

    /**
     * One dialog per subscription, one value then completion: false for disagree, true for agree,
     * null for dismiss.
     */
    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(final HandoverV2DefectServerInterface.UploadPreDefectArg uploadPreDefectArg) {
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

    /**
     * Emits true only when the user agrees; the dialog is kept in a field.
     */
    @Override
    public Observable<Boolean> showKeyAppointmentTipUiObservable(final HandoverV2DefectServerInterface.UploadPreDefectArg uploadPreDefectArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                PrehandoverCreatorKeyAppointmentTipDialog.ViewLister viewLister = new PrehandoverCreatorKeyAppointmentTipDialog.ViewLister() {
                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                };
                mPrehandoverCreatorKeyAppointmentTipDialog = new PrehandoverCreatorKeyAppointmentTipDialog(
                        getActivity(),
                        viewLister);
                mPrehandoverCreatorKeyAppointmentTipDialog.show();

            }
        });
    }

    /**
     * Reports RESULT_OK to the caller before choosing to close the page or reload it.
     */
    @Override
    public void showCompleteSubmitSuccUi(HandoverV2DefectServerInterface.UploadPreDefectArg uploadPreDefectArg) {
        getActivity().setResult(Activity.RESULT_OK);

        if (mIsClosePageAfterCommit) {
            closePage();
        } else {
            presenter.updatePreDefectDetail();
        }
    }

    /**
     * Reports RESULT_OK once if sUpdateOnceOnResume was set, and clears the flag so a later back
     * press reports RESULT_CANCELED. It returns false in every case.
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
     * A successful delete reloads the detail, so the list and counts come from the server again.
     */
    @Override
    public void showDeleteMattersSuccUi() {
        presenter.updatePreDefectDetail();
    }

    @Override
    public void showMatterListUi8Position() {

    }

    @Override
    public void showDeleteNewRecordUi() {

    }

    /**
     * Opens the record editor with the arguments "0" and true; RESULT_OK marks this page's own
     * result OK too and reloads the detail.
     */
    @Override
    public void showAddNewRecordUi() {
        getContainerView().showPreDefectEditor(getActivity(), this, "0", true)
                .subscribe(new Action1<Result<PreDefectCreatorDetailListFragment>>() {
                    @Override
                    public void call(Result<PreDefectCreatorDetailListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().getActivity().setResult(Activity.RESULT_OK);
                            result.targetUI().presenter.updatePreDefectDetail();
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
     * Creates a new bottom selector when none exists or when the current one is showing. An
     * existing hidden one is shown again as it is, with its first title, items and listener, so a
     * second call with other texts still shows the old ones.
     */
    @Override
    public void showRecordOperationSelectUi(String title, String editText, String deleteText, String cancelText,
                                            final PrehandoverNewMatterPresenter.RecordOperationSelectListener selectListener) {
        // 弹出编辑和删除
        if (!(mBottomSelectorPopDialog != null &&
                !mBottomSelectorPopDialog.isShowing())) {
            String[] items = new String[]{editText, deleteText};
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), items, getResources().getColor(R.color.colorAccent));
            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog.setListener(
                            new BottomSelectorPopDialog.Listener() {
                                @Override
                                public void onBtnItemClick(int position) {
                                    // Position 0 is the edit text and any other position the
                                    // delete text, matching the order of the items array.
                                    if (position == 0) {
                                        selectListener.selectEdit();
                                    } else {
                                        selectListener.selectDelete();
                                        // After a delete the unsaved-matter row is rebuilt, so it
                                        // hides if the cache no longer holds a matter with items.
                                        updateLocalMatterItemUi();
                                    }
                                }

                                @Override
                                public void onCancelBtnClick() {
                                    selectListener.selectCancel();
                                }
                            })
                    .show();
        } else {
            mBottomSelectorPopDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and resume events, paired with the end and pause calls in onPause.
        MobclickAgent.onPageStart("记录详情");
        MobclickAgent.onResume(getActivity());
        // Runs on every resume, so the unsaved-matter row reflects a cache changed while another
        // page was on top.
        updateLocalMatterItemUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("记录详情");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * mPdfViewAnimator children: 0 is the PDF, 1 loading, 3 fail.
     */
    @Override
    public void showLoadingPdfUi() {
        mPdfViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showPdfUi(Uri uri) {
        // Fit-to-width is set before loading; the load restarts at mDefaultPage, enables
        // annotation rendering and adds a scroll handle.
        mPDFView.fitToWidth();
        mPDFView.fromUri(uri)
                .defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // Keeps the current page index so the next showPdfUi for this fragment
                        // instance starts there.
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // After loading, writes the document metadata and the bookmark tree to the
                        // log at error level.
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

                    // Walks the bookmark tree depth first, adding one "-" per level, e.g. a
                    // top-level bookmark logs "- title, p 0" and its child "-- title, p 2".
                    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
                        for (PdfDocument.Bookmark bookmark : tree) {

                            Log.e(PAGE_TAG, String.format("%s %s, p %d", sep, bookmark.getTitle(), bookmark
                                    .getPageIdx()));

                            if (bookmark.hasChildren()) {
                                printBookmarksTree(bookmark.getChildren(), sep + "-");
                            }
                        }
                    }
                })
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .load();
        // The PDF child is shown right after load() is called, before the document has finished
        // loading.
        mPdfViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showFailPdfUi() {
        mPdfViewAnimator.setDisplayedChild(3);
    }

    private void initArgs() {
    }

    /**
     * Reads all rows straight from the presenter by position and has no list of its own, so
     * notifyDataSetChanged is enough after the presenter's data changes.
     */
    public class PreDefectListAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PreDefectVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final PreDefectVh preDefectVh = (PreDefectVh) holder;

            // Each row binds one MalfunctionClassBean: place name, item-count text, last update
            // time and image.
            MalfunctionClassBean preDefectBean8Position = presenter.getPreDefectBean8Position(position);

            String matterPlaceName = preDefectBean8Position.getMatterPlaceName();
            preDefectVh.mContentTv.setText(matterPlaceName);

            String prehandover_Total_N = String.format(getString(R.string.prehandover_Total_N), preDefectBean8Position.getItemListCount());
            preDefectVh.mMatterSumTv.setText(prehandover_Total_N);

            DateTime lastUpdateTime = preDefectBean8Position.getLastUpdateTime();
            // The time text is cleared when no time exists, so a reused row shows no earlier
            // row's time; the time view is made visible in either case.
            if (lastUpdateTime != null) {
                String updateTime = lastUpdateTime.toString("yyyy/MM/dd HH:mm");
                preDefectVh.mLastUpdateTimeTv.setText(updateTime);
            } else {
                preDefectVh.mLastUpdateTimeTv.setText("");
            }
            SysRes.setVisibleOrGone(preDefectVh.mLastUpdateTimeTv, true);


            String matterImageUrl = preDefectBean8Position.getMatterImageUrl();
            new ImageBuilder()
                    .display(preDefectVh.mIv, matterImageUrl);

            preDefectVh.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    mPreDefectDeleteOperatorPresenter.deleteMatter(presenter.getPreDefectBean8Position(holder.getAdapterPosition()));
                }
            });
            // Delete icons show only for an editable record, with the same flag pattern as the
            // submit and add buttons.
            boolean isEditable = PreDefectBeanHelper.getObj8State(presenter.getPreDefectBean().getStatus(), true, false, false, false, false).booleanValue();
            SysRes.setVisibleOrGone(preDefectVh.mDeleteIv, isEditable);

            // The click reads getAdapterPosition() when it happens rather than the bound position,
            // so the presenter gets the row's current index even after the list changes.
            preDefectVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    presenter.selectPreDefect(preDefectVh.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Count comes from the presenter, so it matches what getPreDefectBean8Position serves
            // in onBindViewHolder.
            return presenter.getPreDefectBeanListSize();
        }
    }

    // nested class
    public static class PreDefectVh
            extends RecyclerView.ViewHolder {

        ImageView mIv;
        View mSeparator;
        TextView mContentTv;
        TextView mLastUpdateTimeTv;
        TextView mMatterSumTv;
        ImageView mDeleteIv;

        /**
         * Inflates the row layout without attaching it; the RecyclerView attaches it itself.
         */
        private static PreDefectVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new PreDefectVh(
                    inflater.inflate(R.layout.handoverv2_creator_item_detail_matter,
                            parent,
                            false));
        }

        public PreDefectVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_prehandover_creator_item_detail_matter);
            mSeparator = itemView.findViewById(R.id.IvSeparator_prehandover_creator_item_detail_matter);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_prehandover_creator_item_detail_matter);
            mLastUpdateTimeTv = (TextView) itemView.findViewById(R.id.TimeTv_prehandover_creator_item_detail_matter);
            mMatterSumTv = (TextView) itemView.findViewById(R.id.MatterSumTv_prehandover_creator_item_detail_matter);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_prehandover_creator_item_detail_matter);
        }
    }

    // nested class
    class PreDefectInfoVh {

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

        /**
         * Finds every header row and value view under mNormalLl; initInfo must run after this to
         * fill them.
         */
        public PreDefectInfoVh(LinearLayout normalLl) {
            ButterKnife.bind(this, normalLl);

            mRefNoLl = (LinearLayout) normalLl.findViewById(R.id.RefNoLl_defect_fragment_detail);
            mRefStateLl = (LinearLayout) normalLl.findViewById(R.id.RefStateLl_defect_fragment_detail);
            mLastUpdateTimeLl = (LinearLayout) normalLl.findViewById(R.id.LastUpdateTimeLl_defect_fragment_detail);
            mRefSubmitTimeLl = (LinearLayout) normalLl.findViewById(R.id.RefSubmitTimeLl_defect_fragment_detail);
            mSubmitKeyLl = (LinearLayout) normalLl.findViewById(R.id.SubmitKeyLl_defect_fragment_detail);
            mSubmitKeyLl1 = (LinearLayout) normalLl.findViewById(R.id.SubmitKeyLl1_defect_fragment_detail);
            mRefSumLl = (LinearLayout) normalLl.findViewById(R.id.RefSumLl_defect_fragment_detail);
            mRemainingSubmitDaysLl = (LinearLayout) normalLl.findViewById(R.id.RemainingSubmitDaysLl_defect_fragment_detail);
            mEstimatedCompletionTimeLl = (LinearLayout) normalLl.findViewById(R.id.EstimatedCompletionTimeLl_defect_fragment_detail);
            mRefFinishTimeLl = (LinearLayout) normalLl.findViewById(R.id.RefFinishTimeLl_defect_fragment_detail);
            mRemarkLl = (LinearLayout) normalLl.findViewById(R.id.RemarkLl_defect_fragment_detail);

            mRefNoTv = (TextView) normalLl.findViewById(R.id.RefNoTv_defect_fragment_detail);
            mRefStateTv = (TextView) normalLl.findViewById(R.id.RefStateTv_defect_fragment_detail);
            mLastUpdateTimeTv = (TextView) normalLl.findViewById(R.id.LastUpdateTimeTv_defect_fragment_detail);
            mSubmitKeyTv = (TextView) normalLl.findViewById(R.id.SubmitKeyTv_defect_fragment_detail);
            mSubmitKeyTv1 = (TextView) normalLl.findViewById(R.id.SubmitKeyTv1_defect_fragment_detail);
            mRefSubmitTimeTv = (TextView) normalLl.findViewById(R.id.RefSubmitTimeTv_defect_fragment_detail);
            mRefSumTv = (TextView) normalLl.findViewById(R.id.RefSumTv_defect_fragment_detail);
            mRemainingSubmitDaysTv = (TextView) normalLl.findViewById(R.id.RemainingSubmitDaysTv_defect_fragment_detail);
            mEstimatedCompletionTimeTv = (TextView) normalLl.findViewById(R.id.EstimatedCompletionTimeTv_defect_fragment_detail);
            mRefFinishTimeTv = (TextView) normalLl.findViewById(R.id.RefFinishTimeTv_defect_fragment_detail);
            mRemarkTv = (TextView) normalLl.findViewById(R.id.RemarkTv_defect_fragment_detail);
        }

        /**
         * Fills the header from the bean. Each row's visibility comes from
         * PreDefectBeanHelper.getObj8State with the record status and five flags, so one status
         * can show some rows and hide others.
         */
        private void initInfo(PreDefectBean preDefectBean) {

            // getOwnerStateName returns a string resource id, which getString turns into the state
            // text.
            int ownerStateName = PreDefectBeanHelper.getOwnerStateName(preDefectBean);
            mRefStateTv.setText(getString(ownerStateName));

            String unitMalfunctionNo = preDefectBean.getUnitMalfunctionNo();
            mRefNoTv.setText(unitMalfunctionNo);
            boolean showRefNo = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                    false,
                    false,
                    false,
                    true,
                    true).booleanValue();
            SysRes.setVisibleOrGone(mRefNoLl,
                    showRefNo);

            // Formats as year/month/day and 24-hour time, e.g. 2:05 pm becomes 14:05.
            // getLastUpdateTime, getAddTime and getActualCompletionTime are all used without a
            // null check.
            String lastUpdateTime = preDefectBean.getLastUpdateTime().toString("yyyy/MM/dd HH:mm");
            mLastUpdateTimeTv.setText(lastUpdateTime);
            boolean canEdit = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                    true,
                    false,
                    false,
                    false,
                    false).booleanValue();
            SysRes.setVisibleOrGone(mLastUpdateTimeLl, canEdit);

            String refSubmitTime = preDefectBean.getAddTime().toString("yyyy/MM/dd HH:mm");
            mRefSubmitTimeTv.setText(refSubmitTime);
            boolean isHideSubmitTime = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                    false, true, true, true, true).booleanValue();
            SysRes.setVisibleOrGone(mRefSubmitTimeLl, isHideSubmitTime);

            // 1: key appointment, 2: key box
            String submitKeyTypeInfo = "";
            if (preDefectBean.getSubmitKey() == 1) {
                submitKeyTypeInfo = getString(R.string.prehandover_defect_detail_key_appointment);
            } else if (preDefectBean.getSubmitKey() == 2) {
                submitKeyTypeInfo = getString(R.string.prehandover_defect_detail_key_box);
            }
            // Any submit key other than 1 or 2 leaves both key texts empty.
            mSubmitKeyTv.setText(submitKeyTypeInfo);
            mSubmitKeyTv1.setText(submitKeyTypeInfo);

            // Two submit-key rows share the same text but use different flag patterns, so the
            // status decides which one, if either, is visible.
            boolean showSubmitInfo = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                    false,
                    true,
                    false,
                    false,
                    false).booleanValue();
            SysRes.setVisibleOrGone(mSubmitKeyLl, showSubmitInfo);

            boolean showSubmitInfo1 = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                    false,
                    false,
                    true,
                    true,
                    true).booleanValue();
            SysRes.setVisibleOrGone(mSubmitKeyLl1, showSubmitInfo1);

            String matterSumStr = PreDefectBeanHelper.getMatterSumStr(getContext(), preDefectBean);
            mRefSumTv.setText(matterSumStr);

            // 提交剩余天数
            int remainingSubmitDays = preDefectBean.getRemainingSubmitDays();
            String remainingSubmitDaysStr;
            // Zero or fewer days shows the expired text; e.g. 3 days fills 3 into the
            // RemainingSubmitDays2 format string.
            if (remainingSubmitDays <= 0){
                remainingSubmitDaysStr = getString(R.string.prehandover_defect_Expired);
            }else {
                remainingSubmitDaysStr = String.format(
                        getString(R.string.prehandover_defect_RemainingSubmitDays2),
                        remainingSubmitDays);
            }

            mRemainingSubmitDaysTv.setText(remainingSubmitDaysStr);

            // isPhaseOne sits in the first flag slot, where the editable checks pass true, so a
            // record not in phase 1 always gets false in that slot.
            boolean isPhaseOne = preDefectBean.getMalfunctionPhase() == 1;
            SysRes.setVisibleOrGone(mRemainingSubmitDaysLl,
                    PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                            isPhaseOne, false, false, false, false).booleanValue());

            String estimatedCompletionTimeText = PreDefectBeanHelper.getEstimatedCompletionTimeTextForOwner(getContext(), preDefectBean);
            mEstimatedCompletionTimeTv.setText(estimatedCompletionTimeText);

            boolean showEstimatedCompletionTime = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                    false,
                    false,
                    false,
                    true,
                    false
            ).booleanValue();
            SysRes.setVisibleOrGone(mEstimatedCompletionTimeLl,
                    showEstimatedCompletionTime);

            String refFinishTime = preDefectBean.getActualCompletionTime().toString("yyyy/MM/dd HH:mm");
            mRefFinishTimeTv.setText(refFinishTime);
            boolean hasFinishTime = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                    false,
                    false,
                    false,
                    false,
                    true).booleanValue();
            SysRes.setVisibleOrGone(mRefFinishTimeLl, hasFinishTime);

            String remark = preDefectBean.getRemark();
            mRemarkTv.setText(remark);
            // An empty or null remark shows "N/A" instead.
            if (TextUtils.isEmpty(remark)) {
                mRemarkTv.setText("N/A");
            }
            boolean isHideRemark = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                    false, false, false, false, true).booleanValue();
            SysRes.setVisibleOrGone(mRemarkLl, isHideRemark);

            mSubmitKeyLl.setOnClickListener(
                    new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();
                            // The bean is read again at click time; key type 1 opens FOA selection
                            // with the id from the arguments, and any other value opens the
                            // submit-way detail page.
                            PreDefectBean preDefectBean = presenter.getPreDefectBean();
                            if (preDefectBean.getSubmitKey() == 1) {
                                String preDefectId = getArguments().getString(ARG_PreDefectId);
                                getContainerView().showFoaSelection(getActivity(), preDefectId);
                            } else {
                                getContainerView().showPreDefectSubmitWayDetail(getActivity());
                            }
                        }
                    }
            );
        }
    }

    /**
     * Builds this fragment and can be passed through a Parcel; only the record id is carried, and
     * it ends up in the fragment's arguments.
     */
    public static class Builder
            extends PreDefectFragmentBuilder<PreDefectCreatorDetailListFragment>
            implements Parcelable {

        /**
         * Parcelable creator that rebuilds a Builder from the single string written by
         * writeToParcel.
         */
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

        private String mPreDefectId;

        public Builder(Context context, String preDefectId) {
            super(context);
            mPreDefectId = preDefectId;
        }

        /**
         * Reads exactly the one string that writeToParcel writes; the two must keep the same order
         * if fields are added.
         */
        protected Builder(Parcel in) {
            mPreDefectId = in.readString();
        }

        /**
         * Puts the id under ARG_PreDefectId, where createPresenter reads it to build the detail
         * presenter.
         */
        @Override
        public PreDefectCreatorDetailListFragment create() {
            PreDefectCreatorDetailListFragment fragment = new PreDefectCreatorDetailListFragment();
            Bundle args = new Bundle();
            args.putString(ARG_PreDefectId, mPreDefectId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPreDefectId);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
