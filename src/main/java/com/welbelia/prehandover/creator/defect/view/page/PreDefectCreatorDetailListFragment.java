/*
 * Shows one defect's detail page: its info rows, its list of rectification records, a card for an
 * unsaved local record, and its PDF. It also drives the submit, add-record and delete flows. A
 * PreDefectDetailPresenter loads the bean and calls back the show methods, which fill the toolbar,
 * PreDefectInfoVh and PreDefectListAdapter from presenter data. Three more presenters handle
 * submit, delete and new-record actions, and one renders the PDF. Submission runs through
 * Observables that show key-choice, disclaimer and tip dialogs and emit the user's answer. Results
 * from pages opened here arrive through rx_activity_result and trigger a reload of the detail.
 */
package com.welbelia.prehandover.creator.defect.view.page;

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
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.prehandover.defect.model.PreDefectServerInterface;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectCompleteSubmitOperatorPresenter;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectDeleteOperatorPresenter;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectDetailPresenter;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectCompleteSubmitOperatorView;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectDeleteOperatorView;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectDetailView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.PrehandoverDataManager;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverNewMatterPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverNewMatterView;
import com.welbelia.kdc.uppereast.fun.prehandover.R;
import com.welbelia.prehandover.creator.defectceator.view.widget.PrehandoverCreatorChooseSubmitKeyDialog;
import com.welbelia.prehandover.creator.defectceator.view.widget.PrehandoverCreatorKeyAppointmentTipDialog;
import com.welbelia.prehandover.creator.defectceator.view.widget.PrehandoverCreatorKeyBoxDisclaimerDialog;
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
 * 隐患详情界面：显示隐患信息、整改记录列表和PDF，
 * 处理确认提交、新增记录、删除本地未保存记录等操作
 */
public class PreDefectCreatorDetailListFragment
        extends PreDefectBaseFragment<PreDefectDetailView, PreDefectDetailPresenter>
        implements PreDefectDetailView
        , PreDefectCompleteSubmitOperatorView
        , PreDefectDeleteOperatorView
        , PrehandoverNewMatterView
        , PdfViewerView {

    /**
     * Used as the tag that Builder.getPageTag returns for this page and as the log tag for the PDF
     * metadata output.
     */
    public static final String PAGE_TAG = PreDefectCreatorDetailListFragment.class.getSimpleName();

    /**
     * Set in initViews and used by the adapter to inflate row layouts, so it is only usable once
     * the view has been created.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Created in createPresenter and attached in onViewCreated. It uploads the defect when the
     * toolbar submit button is pressed, and again through commitFuaAction after the key
     * appointment screen returns.
     */
    private PreDefectCompleteSubmitOperatorPresenter mPreDefectCompleteSubmitOperatorPresenter;
    /**
     * 返回时是否需要通知上一页刷新
     *
     * @see #onBackPressed()
     */
    private static boolean sUpdateOnceOnResume = false;
    /**
     * The flag is static, so every instance of this page shares it. A caller sets it, and
     * onBackPressed consumes it once by reporting RESULT_OK and resetting it to false.
     */
    public static void setUpdateOnceOnResume(boolean updateOnceOnResume) {
        sUpdateOnceOnResume = updateOnceOnResume;}
    /**
     * 提交成功后是否关闭页面
     */
    private boolean mIsClosePageAfterCommit = true;

    /**
     * The card for a record held in the local cache but not yet saved. updateLocalMatterItemUi
     * decides whether it is shown and fills the four views that follow.
     */
    LinearLayout mUnSavedMatterLy; // 根布局

    ImageView mUnSavedMatterImg; // 植入的item的图片

    TextView mUnSavedMatterTitleTv; // 植入的item的标题

    TextView mUnSavedMatterContentTv; // 植入的item的提示信息

    ImageView mUnSavedMatterDeleteImg; // 删除本地植入的matter

    LinearLayout mPdfLl;

    /**
     * Container of the defect info rows; a new PreDefectInfoVh is built over it each time the
     * detail is shown.
     */
    LinearLayout mNormalLl;

    NestedScrollView mScrollView; // 滚动视图的根布局

    RecyclerView mRecyclerView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    Button mAddNewMattersBtn;

    TextView mEmptyTv;

    TextView mFailTv;

    /**
     * Switches the record list area. The show methods pick child 0 for the list, 1 for loading, 2
     * for empty and 3 for failure.
     */
    ViewAnimator mViewAnimator;

    /**
     * showPreDefectDetailUi sets this to child 1 once the detail has been loaded.
     */
    ViewAnimator mPreDefectTypeViewAnimator;

    PDFView mPDFView;

    TextView mPdfEmptyTv;

    TextView mPdfFailTv;

    /**
     * PDF area: the PDF callbacks pick child 0 for the PDFView, 1 for loading and 3 for failure.
     */
    ViewAnimator mPdfViewAnimator;

    /**
     * Created and attached in createPresenter. It receives the PDF URL in updatePdfUi and answers
     * through showLoadingPdfUi, showPdfUi and showFailPdfUi.
     */
    private PdfViewerPresenter mPdfViewerPresenter;
    /**
     * Attached in onViewCreated; its success callback, showDeleteMattersSuccUi, reloads the
     * detail.
     */
    private PreDefectDeleteOperatorPresenter mPreDefectDeleteOperatorPresenter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Outlives the view. initPreDefectList builds a new one when a recreated RecyclerView has no
     * adapter.
     */
    private PreDefectListAdapter mPreDefectListAdapter;
    /**
     * Handles adding records and the choice of record operation, answering through
     * showAddNewRecordUi and showRecordOperationSelectUi.
     */
    private PrehandoverNewMatterPresenter mPrehandoverNewMatterPresenter;
    /**
     * Holds the tip dialog from the latest subscription to showKeyAppointmentTipUiObservable; each
     * new subscription replaces it.
     */
    private PrehandoverCreatorKeyAppointmentTipDialog mPrehandoverCreatorKeyAppointmentTipDialog;
    /**
     * Kept between calls so that showRecordOperationSelectUi can show the same dialog again while
     * it exists and is not on screen.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    /**
     * Last PDF page seen, updated by the page-change listener. A reload of the PDF, for example
     * after tapping the failure text, opens at this page instead of the first.
     */
    private int mDefaultPage = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.prehandover_creator_defect_fragment_detail_ui, container, false);
        // This binding is undone in onDestroyView through ButterKnife.unbind.
        ButterKnife.bind(this, view);
        return view;
    }
    /**
     * Builds the main presenter from the defect id in the fragment arguments, which Builder.create
     * stores under ARG_PreDefectId. As a side effect it creates the four helper presenters, so
     * they exist before onViewCreated attaches them. Only the PDF presenter is attached here; all
     * four are detached in onDestroyView. The second presenter argument is an empty string.
     */
    @Override
    public PreDefectDetailPresenter createPresenter() {
        // 初始化PreDefectCompleteSubmitOperatorPresenter控制器对象
        mPreDefectCompleteSubmitOperatorPresenter = new PreDefectCompleteSubmitOperatorPresenter();
        // 初始化PreDefectDeleteOperatorPresenter控制器对象
        mPreDefectDeleteOperatorPresenter = new PreDefectDeleteOperatorPresenter();
        // 初始化PrehandoverNewMatterPresenter控制器对象
        mPrehandoverNewMatterPresenter = new PrehandoverNewMatterPresenter();
        // 初始化PdfViewerPresenter控制器对象
        mPdfViewerPresenter = new PdfViewerPresenter();
        mPdfViewerPresenter.attachView(this);
        String preDefectId = getArguments().getString(PreDefectCreatorDetailListFragment.ARG_PreDefectId);
        return new PreDefectDetailPresenter(preDefectId, "");
    }
    /**
     * Argument key written by Builder.create and read both by createPresenter and by the
     * submit-key row click in PreDefectInfoVh.
     */
    public static final String ARG_PreDefectId = "ARG_PreDefectId";
    /**
     * 返回结果中：是否继续进行提交
     *
     * @see #commitFuaAction(Intent)
     */
    public static final String ARG_isShowSubmitUiNext = "ARG_isShowSubmitUiNext";

    /**
     * 返回结果中：是否已通过键约提交
     *
     * @see #commitFuaAction(Intent)
     */
    public static final String ARG_isUploadEditedPreDefectByKeyAppointment = "ARG_isUploadEditedPreDefectByKeyAppointment";
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }
    void dataAction() {
        initArgs();
    }
    /**
     * Views are looked up and initialised before the first load, so the presenter's callbacks find
     * them ready. The detail callbacks use the helper presenters only inside click listeners, so
     * attaching those presenters after starting the load is enough.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        presenter.updatePreDefectDetail();
        // 该View和对应的presenter产生绑定关系
        mPreDefectCompleteSubmitOperatorPresenter.attachView(this);
        mPreDefectDeleteOperatorPresenter.attachView(this);
        mPrehandoverNewMatterPresenter.attachView(this);
    }
    /**
     * Reverses the binding and the four attachView calls made in onViewCreated and
     * createPresenter, passing false to every detachView. The adapter and presenters stay in their
     * fields and are reused if the view is created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mPreDefectDeleteOperatorPresenter.detachView(false); // attach对应的detach
        mPreDefectCompleteSubmitOperatorPresenter.detachView(false); // attach对应的detach
        mPrehandoverNewMatterPresenter.detachView(false); // attach对应的detach
        mPdfViewerPresenter.detachView(false); // attach对应的detach
    }
    /**
     * Views must be found before initUI, because initViews and setOnInteractListener use them
     * directly.
     */
    void uiAction() {
        // findViews+初始化界面
        findViews(getView());
        initUI();
    }
    private void initArgs() {
    }
    /**
     * Looks up every widget of the page layout by id. The widgets are later used without null
     * checks, so the layout must contain all of these ids.
     */
    private void findViews(View rootView) {
        mUnSavedMatterLy = (LinearLayout) rootView.findViewById(R.id.unSaved_matter_defect_detail_ui_ly);
        mUnSavedMatterImg = (ImageView) rootView.findViewById(R.id.Iv_unsaved_matter_defect_detail_ui);
        mUnSavedMatterTitleTv = (TextView) rootView.findViewById(R.id.contentTv_unsaved_matter_defect_detail_ui);
        mUnSavedMatterContentTv = (TextView) rootView.findViewById(R.id.MatterSumTv_unsaved_matter_defect_detail_ui);
        mUnSavedMatterDeleteImg = (ImageView) rootView.findViewById(R.id.deleteIv_unsaved_matter_defect_detail_ui);
        mPdfLl = (LinearLayout) rootView.findViewById(R.id.PdfLl_defect_fragment_detail_ui);
        mNormalLl = (LinearLayout) rootView.findViewById(R.id.NormalLl_defect_fragment_detail_ui);
        mScrollView = (NestedScrollView) rootView.findViewById(R.id.Sv_defect_fragment_detail_ui);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_rv_defect_fragment_detail_ui);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.SwipeRefreshLayout_defect_fragment_detail_ui);
        mAddNewMattersBtn = (Button) rootView.findViewById(R.id.Add_New_matters_btn_defect_fragment_detail_ui);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_defect_fragment_detail_ui);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_defect_fragment_detail_ui);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_defect_fragment_detail_ui);
        mPreDefectTypeViewAnimator = (ViewAnimator) rootView.findViewById(R.id.DefectTypeViewAnimator_defect_fragment_detail_ui);
        mPDFView = (PDFView) rootView.findViewById(R.id.PDFView_prehandover_creator_defect_layout_detail_ui_info);
        mPdfEmptyTv = (TextView) rootView.findViewById(R.id.pdfEmptyTv_defect_fragment_detail_ui);
        mPdfFailTv = (TextView) rootView.findViewById(R.id.pdfFailTv_defect_fragment_detail_ui);
        mPdfViewAnimator = (ViewAnimator) rootView.findViewById(R.id.pdfViewAnimator_defect_fragment_detail_ui);
    }
    private void initUI() {
        // 初始化控件
        initViews();
        // 点击事件
        setOnInteractListener();
    }
    /**
     * Sets the toolbar title and hides its right image, and gives the RecyclerView a linear
     * layout. It turns pull-to-refresh off, so the refresh listener set later runs only if refresh
     * is enabled again.
     */
    private void initViews() {
        // 隐藏顶部导航栏右边的按钮
        this.getToolBarManager().setTitle(R.string.home_follow_up_list).showRightImg(false);
        // 显示数据的RecyclerView的布局管理器
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // 下拉刷新的控件
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // 设置下拉刷新功能失效
        mSwipeRefreshLayout.setEnabled(false);
        // Taken from the activity; the adapter's onCreateViewHolder inflates each row with it.
        mLayoutInflater = LayoutInflater.from(getActivity());
        // 禁止滚动视图自动滚动到底部
        disableAutoScrollToBottom();
    }
    /**
     * 禁止滚动视图自动滚动到底部
     */
    private void disableAutoScrollToBottom() {
        // never Auto Focus On List View
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // need use these two codes, or not work...
        mScrollView.setFocusable(true);
        // FOCUS_BEFORE_DESCENDANTS lets the scroll view take focus before its children. A focused
        // child such as the RecyclerView could otherwise make the scroll view jump to it.
        mScrollView.setFocusableInTouchMode(true);
        // Each touch gives focus back to the scroll view. Returning false leaves the event
        // unconsumed, so scrolling still works.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
    }
    /**
     * The refresh handler clears the spinner at once and reloads the detail. The add button goes
     * through the new-record presenter, and tapping the PDF failure text retries the PDF load.
     */
    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped before the reload, leaving progress display to whatever
                // the presenter's loading callback shows.
                mSwipeRefreshLayout.setRefreshing(false);
                // 重新加载隐患detail页面的数据
                presenter.updatePreDefectDetail();
            }
        });
        mAddNewMattersBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mPrehandoverNewMatterPresenter.addNewRecord();
            }
        });
        mPdfFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Retries through updatePdfUi, which takes the PDF URL from the bean currently
                // loaded.
                updatePdfUi();
            }
        });
    }
    private void showSubmitKeyInfoDialog() {
        PrehandoverCreatorChooseSubmitKeyDialog dialog = new PrehandoverCreatorChooseSubmitKeyDialog(getActivity(), null, false);
        dialog.show();
    }
    /**
     * 显示隐患详情：工具栏的确认提交按钮、隐患信息、整改记录列表
     */
    @Override
    public void showPreDefectDetailUi() {
        // Called once the presenter has the bean. The status goes to getObj8State with five flags,
        // one per argument position, which this page calls slots. The pattern with only the first
        // slot true decides the submit button, the add button, the local record card and each
        // row's delete icon, so these appear and disappear together.
        PreDefectBean preDefectBean = presenter.getPreDefectBean();
        // 确认提交按钮的显示
        boolean isShow8CompleteSubmitBtn = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                true, false, false, false, false);
        // 能够处理点击工具栏右边的“确认提交”按钮
        getToolBarManager()
                .showCompletePreDefectSubmit(isShow8CompleteSubmitBtn)
                .clickCompletePreDefectSubmit(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        super.showMethodPathInLogCat();
                        // The bean is read again at click time, so the upload uses whatever the
                        // latest reload put into the presenter rather than the bean captured when
                        // the listener was set.
                        PreDefectBean preDefectBean = presenter.getPreDefectBean();
                        ArrayList<PrehandoverMatter> malfunctionClass = preDefectBean.getMalfunctionClass();
                        // A null or empty record list means there is nothing to submit: a dialog
                        // asks the user to add a record first, and nothing is uploaded.
                        if (malfunctionClass != null && malfunctionClass.size() > 0) {
                            // 该隐患存在记录时,对隐患进行提交
                            mPreDefectCompleteSubmitOperatorPresenter.uploadEditedPreDefect(preDefectBean);
                        } else {
                            // 没有记录时提示先添加
                            AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
                            normalDialog.setTitle(R.string.prehandover_add_item_toast);
                            normalDialog.setPositiveButton(R.string.util_text_confirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            normalDialog.create();
                            // 显示对话框
                            showDialog(normalDialog);
                        }
                    }
                });

        // 新增按钮的显示状态
        SysRes.setVisibleOrGone(mAddNewMattersBtn, isShow8CompleteSubmitBtn);
        // 显示隐患的详情信息
        new PreDefectInfoVh(mNormalLl).initInfo(preDefectBean);
        // The list is bound and the local card refreshed from the same bean before the animators
        // switch to show them.
        initPreDefectList();
        updateLocalMatterItemUi();
        mPreDefectTypeViewAnimator.setDisplayedChild(1);
        // Example: a null list or a size of 0 shows child 2, the empty view; a list of three
        // records shows child 0, the list.
        if (presenter.getPrehandoverMatterList() == null || presenter.getPreDefectBeanListSize() <= 0) {
            mViewAnimator.setDisplayedChild(2);
        } else {
            mViewAnimator.setDisplayedChild(0);
        }
    }
    /**
     * Shows the card only when three things hold: the first-slot status state, a status of exactly
     * 0, and a cached record. It hides the card again if that record has no items. Example: status
     * 0 with a cached record of three items shows the first item's local image, the place name and
     * the total text formatted with 3. Runs from the detail display, from onResume and after a
     * delete choice. Any exception inside is printed, and the rest of the update is skipped.
     */
    private void updateLocalMatterItemUi() {
        try {
            // 隐患对象的声明
            PreDefectBean preDefectBean = presenter.getPreDefectBean();
            boolean isShow8CompleteSubmitBtn = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                    true, false, false, false, false);
            // 本地未保存的记录
            PrehandoverMatter localPrehandoverMatter = PrehandoverDataManager.getCache().getLocalPrehandoverMatter();
            boolean isShow8InsertMatter = isShow8CompleteSubmitBtn && preDefectBean.getStatus() == 0 && localPrehandoverMatter != null;
            SysRes.setVisibleOrGone(mUnSavedMatterLy, isShow8InsertMatter);
            if (isShow8InsertMatter) {
                ArrayList<PrehandoverItemBean> prehandoverItems = localPrehandoverMatter.getPrehandoverItems();
                if (prehandoverItems == null || prehandoverItems.size() <= 0) {
                    SysRes.setVisibleOrGone(mUnSavedMatterLy, false);
                } else {
                    // Both listeners are replaced on every call, so a tap always acts on the
                    // current cache. Tapping the card reopens the record editor through
                    // showAddNewRecordUi.
                    mUnSavedMatterLy.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View view) {
                            super.showMethodPathInLogCat();
                            showAddNewRecordUi();
                        }
                    });
                    mUnSavedMatterDeleteImg.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View view) {
                            super.showMethodPathInLogCat();
                            // 构造对话框的触发的操作按钮
                            AlertDialog.Builder normalDialog = new AlertDialog.Builder(getContext());
                            normalDialog.setMessage(R.string.prehandover_detail_confirm_delete);
                            normalDialog.setPositiveButton(R.string.util_text_confirm,
                                    new DialogInterface.OnClickListener() {
                                        // Confirming clears the cached record and reloads the
                                        // detail, so the next detail display finds no cached
                                        // record to show. Cancelling leaves the cache untouched.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 清除存储在本地的PrehandoverMatter对象
                                            PrehandoverDataManager.getCache().clearLocalPrehandoverMatter();
                                            // 重新加载隐患detail页面的数据
                                            presenter.updatePreDefectDetail();
                                        }
                                    });
                            normalDialog.setNegativeButton(R.string.util_text_cancel, null);
                            // 显示对话框
                            showDialog(normalDialog);
                        }
                    });
                    // 取第一项的图片
                    String localImageUrl = prehandoverItems.get(0).getLocalImageUrl();
                    new ImageBuilder().display(mUnSavedMatterImg, localImageUrl);
                    // 显示和当前数据对应的文本内容
                    mUnSavedMatterTitleTv.setText(localPrehandoverMatter.getMatterPlaceName());
                    // The count comes from getItemListCount and fills the placeholder of the
                    // prehandover_Total_N format string; the list rows use the same format.
                    String formatMatterSum8Owner = String.format(getString(R.string.prehandover_Total_N),
                            localPrehandoverMatter.getItemListCount());
                    mUnSavedMatterContentTv.setText(formatMatterSum8Owner);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Hands the current bean's PDF URL to the PDF presenter, which replies through the PDF
     * callbacks further down.
     */
    private void updatePdfUi() {
        mPdfViewerPresenter.updatePdfUi(presenter.getPreDefectBean().getPDFUrl());
    }
    private void initPreDefectList() {
        // Builds a new adapter when there is none yet, or when the view was recreated and its new
        // RecyclerView has no adapter. Otherwise the existing adapter is told to rebind from the
        // presenter's current data.
        if (mPreDefectListAdapter == null || mRecyclerView.getAdapter() == null) {
            // 重新初始化对象
            mPreDefectListAdapter = new PreDefectListAdapter();
            // 给RecyclerView设置适配器对象
            mRecyclerView.setAdapter(mPreDefectListAdapter);
        } else {
            // 刷新列表
            mPreDefectListAdapter.notifyDataSetChanged();
        }
    }
    /**
     * The list-area children used by these three callbacks are 1 for loading, 3 for failure and 2
     * for empty; showPreDefectDetailUi chooses between 0 and 2 itself.
     */
    @Override
    public void showLoadingPreDefectDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }
    @Override
    public void showFailPreDefectDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }
    @Override
    public void showEmptyPreDefectDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }
    /**
     * Goes back in the container. showCompleteSubmitSuccUi calls it after a successful submit
     * while mIsClosePageAfterCommit is true.
     */
    @Override
    public void closePage() {
        getContainerView().pageBack();
    }
    /**
     * Nothing is shown until subscription, and each subscriber gets its own dialog. The key box
     * button emits true. The key appointment button emits null after opening the appointment
     * screen, and dismissal also emits null. Every path emits once and then completes, so a
     * subscriber receives exactly one value.
     */
    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(final PreDefectServerInterface.UploadPreDefectArg uploadPreDefectArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                PrehandoverCreatorChooseSubmitKeyDialog.ViewLister listener = new PrehandoverCreatorChooseSubmitKeyDialog.ViewLister() {
                    @Override
                    public void onKeyAppointmentBtnClick() {
                        // 填写键约的界面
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
                new PrehandoverCreatorChooseSubmitKeyDialog(getActivity(), listener, true).show();
            }
        });
    }
    /**
     * Opens the appointment selection for this defect's malfunction id. On RESULT_OK it passes the
     * returned intent to commitFuaAction on the fragment instance the result is delivered to, not
     * the instance captured here. Other result codes are ignored, and errors are only printed.
     */
    private void showKeyAppointmentUi() {
        PreDefectBean preDefectBean = presenter.getPreDefectBean();
        Observable<Result<PreDefectCreatorDetailListFragment>> observable = getContainerView()
                .showFoaSelection(getActivity(), this, preDefectBean.getMalfunctionId(), preDefectBean);
        // 跳转后返回当前界面的处理
        observable.subscribe(new Action1<Result<PreDefectCreatorDetailListFragment>>() {
            @Override
            public void call(Result<PreDefectCreatorDetailListFragment> result) {
                if (result.resultCode() == Activity.RESULT_OK) {
                    PreDefectCreatorDetailListFragment targetUi = result.targetUI();
                    targetUi.commitFuaAction(result.data());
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
     * Reads two flags from the returned intent, which default to true and false when absent.
     * Example: an intent with no extras gives true and false, so the defect is uploaded through
     * the staff path. With isUploadEditedPreDefectByKeyAppointment true, that upload is skipped;
     * the detail is reloaded, the activity result is set to OK, and the multi-list page is asked
     * to refresh once. isShowSubmitUiNext false with the other flag false does nothing.
     */
    private void commitFuaAction(Intent data) {
        boolean isShowSubmitUiNext = data.getBooleanExtra(ARG_isShowSubmitUiNext, true);
        boolean isUploadEditedPreDefectByKeyAppointment = data.getBooleanExtra(ARG_isUploadEditedPreDefectByKeyAppointment, false);
        if (isShowSubmitUiNext && !isUploadEditedPreDefectByKeyAppointment) {
            mPreDefectCompleteSubmitOperatorPresenter.uploadEditedPreDefect4PrehandoverStaff(presenter.getPreDefectBean());
        }
        if (isUploadEditedPreDefectByKeyAppointment) {
            // Makes a later successful submit callback close the page rather than reload it.
            mIsClosePageAfterCommit = true;
            // 重新加载隐患detail页面的数据
            presenter.updatePreDefectDetail();
            getActivity().setResult(Activity.RESULT_OK);
            PreDefectCreatorMultiListFragment.setUpdateOnceOnResume(true);
        }
    }
    /**
     * Shows the disclaimer on subscription. It emits true for agree, false for disagree and null
     * when the dialog is dismissed, each followed by completion, so subscribers tell a refusal
     * from a dismissal by false versus null.
     */
    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(final PreDefectServerInterface.UploadPreDefectArg uploadPreDefectArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                PrehandoverCreatorKeyBoxDisclaimerDialog.ViewLister listener = new PrehandoverCreatorKeyBoxDisclaimerDialog.ViewLister() {
                    @Override
                    public void onDisagreeBtnClick() {
                        //不同意键箱免责声明
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                    @Override
                    public void onAgreeBtnClick() {
                        //同意键箱免责声明
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                    @Override
                    public void onDismissBtnClick() {
                        //对话框被隐藏
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                };
                new PrehandoverCreatorKeyBoxDisclaimerDialog(getActivity(), listener).show();
            }
        });
    }
    /**
     * Reports RESULT_OK to the hosting activity first, so the caller learns of the submit even if
     * the page stays open. Then it closes the page or reloads the detail, depending on
     * mIsClosePageAfterCommit.
     */
    @Override
    public void showCompleteSubmitSuccUi() {
        getActivity().setResult(Activity.RESULT_OK);
        if (mIsClosePageAfterCommit) {
            closePage();
        } else {
            // 重新加载隐患detail页面的数据
            presenter.updatePreDefectDetail();
        }
    }
    /**
     * Turns the one-shot static flag into the activity result. If the flag is set, it reports
     * RESULT_OK and resets the flag, so a later back press reports RESULT_CANCELED unless the flag
     * is set again.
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
     * Emits true and completes only when the agree button is pressed; the listener has no other
     * callback, so no other value comes from here. The dialog is stored in a field, replacing any
     * earlier one.
     */
    @Override
    public Observable<Boolean> showKeyAppointmentTipUiObservable(final PreDefectServerInterface.UploadPreDefectArg uploadPreDefectArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                PrehandoverCreatorKeyAppointmentTipDialog.ViewLister listener = new PrehandoverCreatorKeyAppointmentTipDialog.ViewLister() {
                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                };
                mPrehandoverCreatorKeyAppointmentTipDialog = new PrehandoverCreatorKeyAppointmentTipDialog(getActivity(), listener);
                mPrehandoverCreatorKeyAppointmentTipDialog.show();
            }
        });
    }
    /**
     * Reloads after the delete presenter reports success, so the list is rebuilt from fresh
     * presenter data.
     */
    @Override
    public void showDeleteMattersSuccUi() {
        // 重新加载隐患detail页面的数据
        presenter.updatePreDefectDetail();
    }
    /**
     * Opens the record editor. On RESULT_OK it marks the activity result OK and reloads the detail
     * on the delivered fragment instance, so the new record appears and the previous page learns
     * that something changed. Other codes are ignored, and errors are printed.
     */
    @Override
    public void showAddNewRecordUi() {
        // 新增整改记录
        Observable<Result<PreDefectCreatorDetailListFragment>> observable = getContainerView()
                .showPreDefectEditor(getActivity(), this, "0", true);
        // 跳转后返回当前界面的处理
        observable.subscribe(new Action1<Result<PreDefectCreatorDetailListFragment>>() {
            @Override
            public void call(Result<PreDefectCreatorDetailListFragment> result) {
                if (result.resultCode() == Activity.RESULT_OK) {
                    PreDefectCreatorDetailListFragment targetUi = result.targetUI();
                    // 重新加载隐患detail页面的数据
                    targetUi.getActivity().setResult(Activity.RESULT_OK);
                    targetUi.presenter.updatePreDefectDetail();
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
    @Override
    public void showMatterListUi8Position() {
    }
    /**
     * If a dialog was built earlier and is not on screen, that dialog is shown again with the
     * title, options and listener it was created with, and the arguments of this call are not
     * applied. Otherwise a new dialog is built from option1 and option2. Position 0 calls
     * selectEdit; any other position calls selectDelete and then refreshes the local card, so the
     * card matches the cache afterwards.
     */
    @Override
    public void showRecordOperationSelectUi(String title, String option1, String option2,
                                            String option3,
                                            final PrehandoverNewMatterPresenter.RecordOperationSelectListener listener) {
        // 已有未显示的对话框时直接显示
        if (mBottomSelectorPopDialog != null && mBottomSelectorPopDialog.isShowing() == false) {
            mBottomSelectorPopDialog.show();
        } else {
            String[] text = {option1, option2};
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), text, getResources().getColor(R.color.colorAccent));
            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog
                    .setListener(new BottomSelectorPopDialog.Listener() {
                        @Override
                        public void onBtnItemClick(int position) {
                            if (position == 0) {
                                //编辑
                                listener.selectEdit();
                            } else {
                                //删除
                                listener.selectDelete();
                                updateLocalMatterItemUi();
                            }
                        }
                        @Override
                        public void onCancelBtnClick() {
                            //取消
                            listener.selectCancel();
                        }
                    })
                    .show();
        }
    }
    /**
     * 点击列表项，查看对应记录的详情
     */
    @Override
    public void showSelectedPreDefectUiAction(PrehandoverMatter matter) {
        // Opens the record detail keyed by the owning defect's malfunction id and the tapped
        // record's place id. On RESULT_OK the delivered fragment reloads its detail.
        PreDefectBean ownerPreDefectBean = presenter.getPreDefectBean();
        String mMalfunctionId = ownerPreDefectBean.getMalfunctionId();
        String matterPlaceId = matter.getMatterPlaceId();
        getContainerView().showPreDefectDetail(
                getActivity(), this, mMalfunctionId, matterPlaceId)
                .subscribe(new Action1<Result<PreDefectCreatorDetailListFragment>>() {
                    @Override
                    public void call(Result<PreDefectCreatorDetailListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            PreDefectCreatorDetailListFragment targetUi = result.targetUI();
                            // 重新加载隐患detail页面的数据
                            targetUi.presenter.updatePreDefectDetail();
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
     * Starts the analytics page and session timing, which onPause ends. It also re-reads the
     * cached unsaved record, so changes made to the shared cache while another screen was in front
     * show up on the card.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("记录详情");
        MobclickAgent.onResume(getActivity());
        updateLocalMatterItemUi();
    }
    /**
     * Ends the same analytics page name that onResume started; the two names must match for the
     * page to be timed.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("记录详情");
        MobclickAgent.onPause(getActivity());
    }
    @Override
    public void showLoadingPdfUi() {
        mPdfViewAnimator.setDisplayedChild(1);
    }
    /**
     * Loads the PDF from the given URI starting at mDefaultPage, and page changes are written back
     * to that field. The PDF child is shown immediately, without waiting for loading to finish.
     * When loading completes, the document metadata and bookmark tree are written to the log.
     */
    @Override
    public void showPdfUi(Uri uri) {
        mPDFView.fitToWidth();
        mPDFView.fromUri(uri)
                .defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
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
                    // Walks the bookmark tree depth first, and the separator grows by one dash per
                    // level. Example: a top-level bookmark is logged with "-", its child with "--"
                    // and a grandchild with "---", each with its title and page index.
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
        // Switched before loading completes, so the PDFView is visible while the document is still
        // being read.
        mPdfViewAnimator.setDisplayedChild(0);
    }
    @Override
    public void showFailPdfUi() {
        mPdfViewAnimator.setDisplayedChild(3);
    }
    /**
     * Holds the info rows of the detail. Each row has a container whose visibility depends on the
     * status and a text view that is filled whether or not the row is visible. A new instance is
     * made on every detail display, so view lookups and the submit-key listener are renewed each
     * time.
     */
    class PreDefectInfoVh {
        LinearLayout mRefNoLl;
        TextView mRefNoTv;
        TextView mRefStateTv;
        LinearLayout mRefStateLl;
        LinearLayout mLastUpdateTimeLl;
        TextView mLastUpdateTimeTv;
        LinearLayout mRefSubmitTimeLl;
        TextView mRefSubmitTimeTv;
        LinearLayout mSubmitKeyLl;
        TextView mSubmitKeyTv;
        LinearLayout mSubmitKeyLl1;
        TextView mSubmitKeyTv1;
        LinearLayout mRefSumLl;
        TextView mRefSumTv;
        LinearLayout mRemainingSubmitDaysLl;
        TextView mRemainingSubmitDaysTv;
        LinearLayout mEstimatedCompletionTimeLl;
        TextView mEstimatedCompletionTimeTv;
        LinearLayout mRefFinishTimeLl;
        TextView mRefFinishTimeTv;
        LinearLayout mRemarkLl;
        TextView mRemarkTv;

        /**
         * Binds with ButterKnife and then also looks up every row container and text view by id
         * under the given root.
         */
        public PreDefectInfoVh(LinearLayout rootView) {
            ButterKnife.bind(this, rootView);
            mRefNoLl = (LinearLayout) rootView.findViewById(R.id.RefNoLl_defect_fragment_detail);
            mRefStateLl = (LinearLayout) rootView.findViewById(R.id.RefStateLl_defect_fragment_detail);
            mLastUpdateTimeLl = (LinearLayout) rootView.findViewById(R.id.LastUpdateTimeLl_defect_fragment_detail);
            mRefSubmitTimeLl = (LinearLayout) rootView.findViewById(R.id.RefSubmitTimeLl_defect_fragment_detail);
            mSubmitKeyLl = (LinearLayout) rootView.findViewById(R.id.SubmitKeyLl_defect_fragment_detail);
            mSubmitKeyLl1 = (LinearLayout) rootView.findViewById(R.id.SubmitKeyLl1_defect_fragment_detail);
            mRefSumLl = (LinearLayout) rootView.findViewById(R.id.RefSumLl_defect_fragment_detail);
            mRemainingSubmitDaysLl = (LinearLayout) rootView.findViewById(R.id.RemainingSubmitDaysLl_defect_fragment_detail);
            mEstimatedCompletionTimeLl = (LinearLayout) rootView.findViewById(R.id.EstimatedCompletionTimeLl_defect_fragment_detail);
            mRefFinishTimeLl = (LinearLayout) rootView.findViewById(R.id.RefFinishTimeLl_defect_fragment_detail);
            mRemarkLl = (LinearLayout) rootView.findViewById(R.id.RemarkLl_defect_fragment_detail);
            mRefNoTv = (TextView) rootView.findViewById(R.id.RefNoTv_defect_fragment_detail);
            mRefStateTv = (TextView) rootView.findViewById(R.id.RefStateTv_defect_fragment_detail);
            mLastUpdateTimeTv = (TextView) rootView.findViewById(R.id.LastUpdateTimeTv_defect_fragment_detail);
            mSubmitKeyTv = (TextView) rootView.findViewById(R.id.SubmitKeyTv_defect_fragment_detail);
            mSubmitKeyTv1 = (TextView) rootView.findViewById(R.id.SubmitKeyTv1_defect_fragment_detail);
            mRefSubmitTimeTv = (TextView) rootView.findViewById(R.id.RefSubmitTimeTv_defect_fragment_detail);
            mRefSumTv = (TextView) rootView.findViewById(R.id.RefSumTv_defect_fragment_detail);
            mRemainingSubmitDaysTv = (TextView) rootView.findViewById(R.id.RemainingSubmitDaysTv_defect_fragment_detail);
            mEstimatedCompletionTimeTv = (TextView) rootView.findViewById(R.id.EstimatedCompletionTimeTv_defect_fragment_detail);
            mRefFinishTimeTv = (TextView) rootView.findViewById(R.id.RefFinishTimeTv_defect_fragment_detail);
            mRemarkTv = (TextView) rootView.findViewById(R.id.RemarkTv_defect_fragment_detail);
        }
        /**
         * Fills every row from the bean, then sets each row's visibility from getObj8State with
         * the status and five slot flags. Last update time uses only the first slot, submit time
         * the second to fifth, estimated completion time only the fourth, and finish time and
         * remark only the fifth. The state name and reference number rows come first.
         */
        private void initInfo(final PreDefectBean preDefectBean) {
            // ＃1. 编号+隐患状态名称的显示
            int ownerStateName = PreDefectBeanHelper.getOwnerStateName(preDefectBean);
            String refStateContent = getString(ownerStateName);
            mRefStateTv.setText(refStateContent);
            String malfunctionNo = preDefectBean.getMalfunctionNo();
            mRefNoTv.setText(malfunctionNo);
            boolean show8RefNoLl = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                    false, false, false, true, true);
            SysRes.setVisibleOrGone(mRefNoLl, show8RefNoLl);
            // ＃2. 最近更新时间的显示
            String content = preDefectBean.getLastUpdateTime().toString("yyyy/MM/dd HH:mm");
            mLastUpdateTimeTv.setText(content);
            boolean show8LastUpdateTimeLl = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                    true, false, false, false, false);
            SysRes.setVisibleOrGone(mLastUpdateTimeLl, show8LastUpdateTimeLl);
            // ＃3. 隐患提交的时间
            String content1 = preDefectBean.getAddTime().toString("yyyy/MM/dd HH:mm");
            mRefSubmitTimeTv.setText(content1);
            boolean show8RefSubmitTime = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                    false, true, true, true, true);
            SysRes.setVisibleOrGone(mRefSubmitTimeLl, show8RefSubmitTime);
            // A submitKey of 1 gives the key appointment text and 2 gives the key box text; any
            // other value leaves both submit key rows with empty text.
            int submitKey = preDefectBean.getSubmitKey();
            String submitKeyContent = "";
            if (submitKey == 1) {
                submitKeyContent = getString(R.string.prehandover_defect_detail_key_appointment);
            } else if (submitKey == 2) {
                submitKeyContent = getString(R.string.prehandover_defect_detail_key_box);
            }
            // ＃4. 提交类型的显示（键约/键箱）
            mSubmitKeyTv.setText(submitKeyContent);
            mSubmitKeyTv1.setText(submitKeyContent);
            // Two rows show the same text under different slot patterns: the first row for the
            // second slot only, the second row for the third to fifth slots.
            boolean show8SubmitKeyLl = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                    false, true, false, false, false);
            SysRes.setVisibleOrGone(mSubmitKeyLl, show8SubmitKeyLl);
            boolean show8SubmitKeyLl1 = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                    false, false, true, true, true);
            SysRes.setVisibleOrGone(mSubmitKeyLl1, show8SubmitKeyLl1);
            // ＃5. 隐患数量的显示
            String matterSumContent = PreDefectBeanHelper.getMatterSumStr(getContext(), preDefectBean);
            mRefSumTv.setText(matterSumContent);
            // ＃6. 剩余提交天数的显示
            int remainingSubmitDays = preDefectBean.getRemainingSubmitDays();
            String remainingSubmitDaysContent;
            // Example: 5 remaining days gives the remaining-days format filled with 5; 0 or a
            // negative number gives the expired text.
            if (remainingSubmitDays <= 0) {
                remainingSubmitDaysContent = getString(R.string.prehandover_defect_Expired);
            } else {
                remainingSubmitDaysContent = String.format(
                        getString(R.string.prehandover_defect_RemainingSubmitDays2),
                        remainingSubmitDays);
            }
            mRemainingSubmitDaysTv.setText(remainingSubmitDaysContent);
            int malfunctionPhase = preDefectBean.getMalfunctionPhase();
            // The phase check becomes the first slot's flag. The row therefore needs both
            // malfunction phase 1 and the first-slot status, and any other phase hides it.
            boolean show8RemainingSubmitDays = malfunctionPhase == 1;
            show8RemainingSubmitDays = PreDefectBeanHelper
                    .getObj8State(preDefectBean.getStatus(), show8RemainingSubmitDays, false, false, false, false);
            SysRes.setVisibleOrGone(mRemainingSubmitDaysLl, show8RemainingSubmitDays);
            // ＃7. 预估计完成的时间的显示
            String estimatedCompletionTimeText = PreDefectBeanHelper
                    .getEstimatedCompletionTimeTextForOwner(getContext(), preDefectBean);
            mEstimatedCompletionTimeTv.setText(estimatedCompletionTimeText);
            boolean show8EstimatedCompletionTime = PreDefectBeanHelper
                    .getObj8State(preDefectBean.getStatus(), false, false, false, true, false);
            SysRes.setVisibleOrGone(mEstimatedCompletionTimeLl, show8EstimatedCompletionTime);
            // ＃8. 实际完成时间的显示
            String content2 = preDefectBean.getActualCompletionTime().toString("yyyy/MM/dd HH:mm");
            mRefFinishTimeTv.setText(content2);
            boolean show8RefFinishTime = PreDefectBeanHelper
                    .getObj8State(preDefectBean.getStatus(), false, false, false, false, true);
            SysRes.setVisibleOrGone(mRefFinishTimeLl, show8RefFinishTime);
            // ＃9. 备注的显示
            String remark = preDefectBean.getRemark();
            mRemarkTv.setText(remark);
            // A null or empty remark is shown as "N/A" instead of a blank line.
            if (TextUtils.isEmpty(remark)) {
                mRemarkTv.setText("N/A");
            }
            boolean show8Remark = PreDefectBeanHelper
                    .getObj8State(preDefectBean.getStatus(), false, false, false, false, true);
            SysRes.setVisibleOrGone(mRemarkLl, show8Remark);
            // Reads the bean at tap time. A submitKey other than 1 opens the submit-way detail; a
            // submitKey of 1 opens the appointment selection for the id stored in the fragment
            // arguments.
            mSubmitKeyLl.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    PreDefectBean preDefectBean = presenter.getPreDefectBean();
                    if (preDefectBean.getSubmitKey() != 1) {
                        getContainerView().showPreDefectSubmitWayDetail(getActivity());
                    } else {
                        String preDefectId = getArguments().getString(ARG_PreDefectId);
                        getContainerView().showFoaSelection(getActivity(), preDefectId);
                    }
                }
            });
        }
    }
    /**
     * Row holder for one record in the list; it is static, so it holds no reference to the
     * fragment, and rows are created through newHolder.
     */
    public static class PreDefectVh extends RecyclerView.ViewHolder {
        ImageView mIv;
        View mSeparator;
        TextView mContentTv;
        TextView mLastUpdateTimeTv;
        TextView mMatterSumTv; // 总共(%d)项
        ImageView mDeleteIv;

        /**
         * Inflates with attachToRoot false because RecyclerView attaches row views itself.
         */
        private static PreDefectVh newHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View item = layoutInflater.inflate(R.layout.prehandover_creator_item_detail_matter, viewGroup, false);
            return new PreDefectVh(item);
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
    /**
     * Reads everything from the presenter at bind time: the row count from
     * getPreDefectBeanListSize and each row's record from getPreDefectBean8Position. The list
     * changes only after notifyDataSetChanged or after initPreDefectList sets a new adapter.
     */
    public class PreDefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PreDefectVh.newHolder(mLayoutInflater, parent);
        }
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final PreDefectVh viewHolder = (PreDefectVh) holder;
            PrehandoverMatter prehandoverMatter = presenter.getPreDefectBean8Position(position);
            String matterPlaceName = prehandoverMatter.getMatterPlaceName();
            viewHolder.mContentTv.setText(matterPlaceName);
            String matterSum8Owner = String.format(getString(R.string.prehandover_Total_N),
                    prehandoverMatter.getItemListCount());
            viewHolder.mMatterSumTv.setText(matterSum8Owner);
            DateTime lastUpdateTime = prehandoverMatter.getLastUpdateTime();
            // Rows whose record has no last update time clear this text, so a reused row shows no
            // earlier row's time; the view is still made visible on the next line.
            if (lastUpdateTime != null) {
                String updateTime8FollowUp = lastUpdateTime.toString("yyyy/MM/dd HH:mm");
                viewHolder.mLastUpdateTimeTv.setText(updateTime8FollowUp);
            } else {
                viewHolder.mLastUpdateTimeTv.setText("");
            }
            SysRes.setVisibleOrGone(viewHolder.mLastUpdateTimeTv, true);
            new ImageBuilder().display(viewHolder.mIv, prehandoverMatter.getMatterImageUrl());
            viewHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    mPreDefectDeleteOperatorPresenter.deleteMatter(presenter.getPreDefectBean8Position(holder.getAdapterPosition()));
                }
            });
            // The delete icon follows the same first-slot status pattern as the toolbar submit
            // button and the add button.
            boolean show8FollowUp = PreDefectBeanHelper.getObj8State(presenter.getPreDefectBean().getStatus(),
                    true, false, false, false, false);
            SysRes.setVisibleOrGone(viewHolder.mDeleteIv, show8FollowUp);
            viewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time with getAdapterPosition, so it matches
                    // the row's current place even if items moved after binding.
                    presenter.selectPreDefect(viewHolder.getAdapterPosition());
                }
            });
        }
        @Override
        public int getItemCount() {
            return presenter.getPreDefectBeanListSize();
        }
    }
    /**
     * Creates the fragment with the defect id stored under ARG_PreDefectId, which createPresenter
     * reads back. It is Parcelable, writing and reading only the id, in the same order.
     */
    public static class Builder extends PreDefectFragmentBuilder<PreDefectCreatorDetailListFragment>
            implements Parcelable {
        private String mPreDefectId;
        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
        public Builder(Context context, String preDefectId) {
            super(context);
            this.mPreDefectId = preDefectId;
        }
        @Override
        public PreDefectCreatorDetailListFragment create() {
            PreDefectCreatorDetailListFragment fragment = new PreDefectCreatorDetailListFragment();
            // Supply builder arguments as fragment arguments.
            Bundle args = new Bundle();
            args.putString(ARG_PreDefectId, mPreDefectId);
            fragment.setArguments(args);
            return fragment;
        }
        @Override
        public int describeContents() {
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mPreDefectId);
        }
        /**
         * Restores only the defect id, matching the single string written by writeToParcel.
         */
        protected Builder(Parcel in) {
            this.mPreDefectId = in.readString();
        }
        /**
         * Parcelable requires this factory so that Android can rebuild a Builder, or an array of
         * them, from a Parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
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
}
