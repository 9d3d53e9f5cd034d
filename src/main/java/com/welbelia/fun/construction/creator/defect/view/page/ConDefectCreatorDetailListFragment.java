/*
 * Shows one defect work order to its creator: status-dependent header fields, the matters it
 * holds, a card for a locally cached unsaved matter, and a PDF. ConDefectDetailPresenter holds the
 * loaded ConDefectBean and matter list; this fragment reads them back and switches ViewAnimator
 * children for the loading, empty, failed and content states. Submission starts at a toolbar
 * button, goes through ConDefectCompleteSubmitOperatorPresenter, which asks for choices through
 * one-shot dialog-backed Observables, and may open a key-appointment screen whose result returns
 * through rx_activity_result. Helper presenters are built in createPresenter, attached in
 * onViewCreated (the PDF one earlier) and detached in onDestroyView.
 */
package com.welbelia.fun.construction.creator.defect.view.page;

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
import com.welbelia.fun.construction.constructionMatter.model.ConstructionDataManager;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionNewMatterPresenter;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionNewMatterView;
import com.welbelia.fun.construction.creator.defectCreator.view.widget.ConstructionCreatorChooseSubmitKeyDialog;
import com.welbelia.fun.construction.creator.defectCreator.view.widget.ConstructionCreatorKeyAppointmentTipDialog;
import com.welbelia.fun.construction.creator.defectCreator.view.widget.ConstructionCreatorKeyBoxDisclaimerDialog;
import com.welbelia.fun.construction.defect.model.ConDefectBeanHelper;
import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.presenter.ConDefectCompleteSubmitOperatorPresenter;
import com.welbelia.fun.construction.defect.presenter.ConDefectDeleteOperatorPresenter;
import com.welbelia.fun.construction.defect.presenter.ConDefectDetailPresenter;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defect.view.inter.ConDefectCompleteSubmitOperatorView;
import com.welbelia.fun.construction.defect.view.inter.ConDefectDeleteOperatorView;
import com.welbelia.fun.construction.defect.view.inter.ConDefectDetailView;
import com.welbelia.greateagle.ontolo.staff.R;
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

public class ConDefectCreatorDetailListFragment extends ConDefectBaseFragment<ConDefectDetailView, ConDefectDetailPresenter> implements ConDefectDetailView, ConDefectCompleteSubmitOperatorView, ConDefectDeleteOperatorView, ConstructionNewMatterView, PdfViewerView {

    /**
     * Used as the log tag for PDF metadata and returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = ConDefectCreatorDetailListFragment.class.getSimpleName();
    /**
     * The only fragment argument; Builder.create stores it and createPresenter reads it, so a
     * fragment made without it gets a null id.
     */
    public static final String ARG_ConDefectId = "ARG_ConDefectId";
    /**
     * Read from the Intent returned by the key-appointment screen, not from this fragment's
     * arguments; commitFuaAction treats a missing value as true.
     */
    public static final String ARG_isShowSubmitUiNext = "ARG_isShowSubmitUiNext";
    /**
     * Also read from the key-appointment result Intent; a missing value counts as false, which
     * lets commitFuaAction upload the order itself.
     */
    public static final String ARG_isUploadEditedConDefectByKeyAppointment = "ARG_isUploadEditedConDefectByKeyAppointment";
    /**
     * Created once by initConDefectList and afterwards only told to refresh, as long as the
     * RecyclerView still holds an adapter.
     */
    private ConDefectListAdapter mConDefectListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private ConDefectCompleteSubmitOperatorPresenter mConDefectCompleteSubmitOperatorPresenter;
    private ConDefectDeleteOperatorPresenter mConDefectDeleteOperatorPresenter;
    /**
     * These view fields are filled by findViewById in findViews, which runs from onViewCreated, so
     * they are null before that point.
     */
    Button mAddNewMattersBtn;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    ViewAnimator mConDefectTypeViewAnimator;
    ViewAnimator mPdfViewAnimator;
    TextView mFailTv;
    TextView mPdfFailTv;
    TextView mEmptyTv;
    TextView mPdfEmptyTv;
    PDFView mPDFView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    NestedScrollView mScrollView;
    LinearLayout mUnSavedMatterLy;
    ImageView mUnSavedMatterImg;
    TextView mUnSavedMatterTitleTv;
    TextView mUnSavedMatterContentTv;
    ImageView mUnSavedMatterDeleteImg;
    LinearLayout mPdfLl;
    LinearLayout mNormalLl;
    private ConstructionNewMatterPresenter mConstructionNewMatterPresenter;
    /**
     * Unlike the other helper presenters, this one is attached in createPresenter rather than in
     * onViewCreated; onDestroyView detaches it with the rest.
     */
    private PdfViewerPresenter mPdfViewerPresenter;
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    private LayoutInflater mLayoutInflater;
    private ConstructionCreatorKeyAppointmentTipDialog mConstructionCreatorKeyAppointmentTipDialog;
    /**
     * Read by showCompleteSubmitSuccUi to choose between leaving the page and reloading it; starts
     * true and is only ever set to true here.
     */
    private boolean mIsClosePageAfterCommit = true;
    /**
     * Static, so it is shared by every instance of this fragment; set from outside through
     * setUpdateOnceOnResume and consumed on the next back press.
     */
    private static boolean sUpdateOnceOnResume = false;
    /**
     * Page index the PDF opens at; updated on every page change so that reloading the PDF, for
     * example after a retry, returns to the page last viewed.
     */
    private int mDefaultPage = 0;

    /**
     * Lets other screens request that the next back press report RESULT_OK, so the screen that
     * opened this page treats its data as changed.
     */
    public static void setUpdateOnceOnResume(boolean updateOnceOnResume) {
        sUpdateOnceOnResume = updateOnceOnResume;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.construction_creator_defect_fragment_detail_ui, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public ConDefectDetailPresenter createPresenter() {
        mConDefectCompleteSubmitOperatorPresenter = new ConDefectCompleteSubmitOperatorPresenter();
        mConDefectDeleteOperatorPresenter = new ConDefectDeleteOperatorPresenter();
        mConstructionNewMatterPresenter = new ConstructionNewMatterPresenter();
        mPdfViewerPresenter = new PdfViewerPresenter();
        mPdfViewerPresenter.attachView(this);
        // getArguments must be non-null here, which holds when the fragment comes from
        // Builder.create.
        String conDefectId = getArguments().getString(ARG_ConDefectId);
        return new ConDefectDetailPresenter(conDefectId, "");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs initArgs through dataAction when the fragment is attached, before any view exists.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction looks views up through getView, which is only available once onCreateView has
        // returned, so the view setup has to happen here and not in onAttach.
        uiAction();
        // 更新缺陷单详情
        presenter.updateConDefectDetail();
        // The helper presenters are attached only after the views have been looked up, so any
        // callback they make can reach the views.
        mConDefectCompleteSubmitOperatorPresenter.attachView(this);
        mConDefectDeleteOperatorPresenter.attachView(this);
        mConstructionNewMatterPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding together with detaching keeps presenters from calling back into views that are
        // gone; they are attached again in the next onViewCreated.
        ButterKnife.unbind(this);
        mConDefectDeleteOperatorPresenter.detachView(false);
        mConDefectCompleteSubmitOperatorPresenter.detachView(false);
        mConstructionNewMatterPresenter.detachView(false);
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
        mConDefectTypeViewAnimator = (ViewAnimator) view.findViewById(R.id.DefectTypeViewAnimator_defect_fragment_detail_ui);
        mPDFView = (PDFView) view.findViewById(R.id.PDFView_construction_creator_defect_layout_detail_ui_info);
        mPdfEmptyTv = (TextView) view.findViewById(R.id.pdfEmptyTv_defect_fragment_detail_ui);
        mPdfFailTv = (TextView) view.findViewById(R.id.pdfFailTv_defect_fragment_detail_ui);
        mPdfViewAnimator = (ViewAnimator) view.findViewById(R.id.pdfViewAnimator_defect_fragment_detail_ui);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title resource comes from the lease module's R class; the toolbar's right image is
        // hidden on this page.
        getToolBarManager().setTitle(com.welbelia.fun.lease.impl.R.string.home_follow_up_list)
                .showRightImg(false);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.fun.construction.R.color.colorAccent);
        // The pull gesture starts disabled, so the refresh listener set in setOnInteractListener
        // only fires if the layout is enabled again.
        mSwipeRefreshLayout.setEnabled(false);
        mLayoutInflater = LayoutInflater.from(getActivity());
        disableAutoScrollToBottom();
    }

    /**
     * 禁止进入页面时跳到最底部
     */
    private void disableAutoScrollToBottom() {
        // With FOCUS_BEFORE_DESCENDANTS the scroll view takes focus ahead of its children, so a
        // focusable child such as the RecyclerView cannot take focus on entry and scroll itself
        // into view.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // On each touch the scroll view reclaims focus; returning false leaves the event
                // unconsumed so scrolling and child clicks still work.
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once; loading progress is then shown through mViewAnimator
                // by the presenter's callbacks instead.
                mSwipeRefreshLayout.setRefreshing(false);
                presenter.updateConDefectDetail();
            }
        });
        mAddNewMattersBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // The new-record flow belongs to ConstructionNewMatterPresenter, which answers
                // through the ConstructionNewMatterView methods implemented further down.
                mConstructionNewMatterPresenter.addNewRecord();
            }
        });
        mPdfFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Tapping the failure text retries the PDF load with the URL from the currently
                // loaded bean.
                updatePdfUi();
            }
        });
    }

    private void showSubmitKeyInfoDialog() {
        new ConstructionCreatorChooseSubmitKeyDialog(getActivity(), null, false)
                .show();
    }

    @Override
    public void showConDefectDetailUi() {
        // 显示缺陷单详情
        ConDefectBean conDefectBean = presenter.getConDefectBean();
        int status = conDefectBean.getStatus();
        // canSubmit is what getObj8State returns for this status with only the first of its eight
        // flags set; the same call gates the add button, the draft card and the row delete icons.
        boolean canSubmit = ConDefectBeanHelper.getObj8State(status, true, false, false, false, false, false, false, false);
        getToolBarManager().showCompleteConDefectSubmit(canSubmit)
                .clickCompleteConDefectSubmit(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        super.showMethodPathInLogCat();
                        // 检查是否有添加清单
                        ConDefectBean conDefectBean = presenter.getConDefectBean();
                        ArrayList<ConstructionMatter> malfunctionClass = conDefectBean.getMalfunctionClass();
                        // A null or empty matter list only shows an alert with a confirm button;
                        // the order is uploaded only when it has at least one matter.
                        if(malfunctionClass == null || malfunctionClass.size() <= 0){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(com.welbelia.fun.construction.R.string.construction_add_item_toast);
                            builder.setPositiveButton(com.welbelia.fun.construction.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create();
                            showDialog(builder);
                        }else{
                            // 显示开始提交
                            mConDefectCompleteSubmitOperatorPresenter.uploadEditedConDefect(conDefectBean);
                        }
                    }
                });
        // Adding matters is offered under the same status rule as the submit button.
        SysRes.setVisibleOrGone(mAddNewMattersBtn, canSubmit);
        // A new info holder is made on every redraw; it looks up the header views inside mNormalLl
        // and sets the submit-way click listener again each time.
        new ConDefectInfoVh(mNormalLl).initInfo(conDefectBean);

        initConDefectList();
        updateLocalMatterItemUi();
        // Selects child 1 of the type animator; no other child of it is chosen in this class.
        mConDefectTypeViewAnimator.setDisplayedChild(1);
        // Child 2 is the same empty state that showEmptyConDefectDetailUi selects; a null list or
        // a size of zero both end here, otherwise child 0 shows the list.
        if (presenter.getConstructionMatterList() == null || presenter.getConDefectBeanListSize() <= 0) {
            mViewAnimator.setDisplayedChild(2);
        } else {
            mViewAnimator.setDisplayedChild(0);
        }
    }

    /**
     * Shows the cached unsaved matter as a card only when canSubmit holds, the status equals 0 and
     * ConstructionDataManager has a local matter; any exception in the body is caught and printed,
     * leaving the card as it was.
     */
    private void updateLocalMatterItemUi() {
        try {
            ConDefectBean conDefectBean = presenter.getConDefectBean();
            //本地草稿
            boolean canSubmit = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(), true, false, false, false, false, false, false, false);
            ConstructionMatter constructionMatter = ConstructionDataManager.getCache().getLocalConstructionMatter();
            // Example: status 0, canSubmit true and a cached matter show the card; a cached matter
            // with any other status hides it.
            boolean isShowLocalMatter = canSubmit && conDefectBean.getStatus() == ConDefectBean.DEFECT_STATE_toBeSubmit && constructionMatter != null;
            SysRes.setVisibleOrGone(mUnSavedMatterLy, isShowLocalMatter);
            if (isShowLocalMatter) {
                ArrayList<ConstructionItem> lists = constructionMatter.getMatterList();
                if (lists != null && lists.size() > 0) {
                    // The first item of the cached matter supplies the card's thumbnail; a cached
                    // matter with no items hides the card in the else branch.
                    ConstructionItem item = lists.get(0);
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
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                            dialog.setMessage(R.string.construction_detail_confirm_delete);
                            dialog.setPositiveButton(com.welbelia.fun.construction.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The draft lives in ConstructionDataManager's cache rather
                                    // than in the bean, so clearing that cache is what removes it.
                                    ConstructionDataManager.getCache().clearLocalConstructionMatter();
                                    // 操作成功，更新清单列表
                                    presenter.updateConDefectDetail();
                                }
                            });
                            dialog.setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null);
                            showDialog(dialog);
                        }
                    });
                    String cachePath = item.getLocalImageUrl();
                    new ImageBuilder().display(mUnSavedMatterImg, cachePath);
                    mUnSavedMatterTitleTv.setText(constructionMatter.getMatterPlaceName());
                    // The total text comes from the construction_Total_N format with the item
                    // count, for example 3 items filled into the template as 3.
                    String totalText = String.format(getString(R.string.construction_Total_N), constructionMatter.getItemListCount());
                    mUnSavedMatterContentTv.setText(totalText);
                } else {
                    SysRes.setVisibleOrGone(mUnSavedMatterLy, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The PDF presenter loads the bean's PDF URL and answers through showLoadingPdfUi, showPdfUi
     * or showFailPdfUi, the PdfViewerView methods below.
     */
    private void updatePdfUi() {
        mPdfViewerPresenter.updatePdfUi(presenter.getConDefectBean().getPDFUrl());
    }

    private void initConDefectList() {
        // Both checks are needed: after the view is recreated the new RecyclerView has no adapter,
        // so a fresh adapter is set even if the old field survived.
        if (mConDefectListAdapter != null && mRecyclerView.getAdapter() != null) {
            mConDefectListAdapter.notifyDataSetChanged();
        } else {
            mConDefectListAdapter = new ConDefectListAdapter();
            mRecyclerView.setAdapter(mConDefectListAdapter);
        }
    }

    @Override
    public void showLoadingConDefectDetailUi() {
        // Child 1 of mViewAnimator is the loading state; 0 is the list, 2 empty and 3 failure,
        // matching the other show methods.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyConDefectDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailConDefectDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showDeleteNewRecordUi() {

    }

    @Override
    public void showSelectedConDefectUiAction(ConstructionMatter selectedMatter) {
        String constructionName = presenter.getConDefectBean().getMalfunctionId();
        String matterPlaceId = selectedMatter.getMatterPlaceId();
        getContainerView().showConDefectDetail(getActivity(), this, constructionName, matterPlaceId)
                .subscribe(new Action1<rx_activity_result.Result<ConDefectCreatorDetailListFragment>>() {
                    @Override
                    public void call(Result<ConDefectCreatorDetailListFragment> result) {
                        // targetUI is the fragment instance rx_activity_result hands back, which
                        // may be a recreated one, so the reload goes through it rather than
                        // through this captured instance.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // 提交成功，更新缺陷单详情
                            result.targetUI().presenter.updateConDefectDetail();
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

    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(final ConDefectServerInterface.UploadConDefectArg arg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ConstructionCreatorChooseSubmitKeyDialog.ViewLister viewLister = new ConstructionCreatorChooseSubmitKeyDialog.ViewLister() {

                    @Override
                    public void onKeyAppointmentBtnClick() {
                        // The key-appointment choice opens that screen first and then emits null,
                        // while the key-box choice emits true and dismissing also emits null.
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
                new ConstructionCreatorChooseSubmitKeyDialog(getActivity(), viewLister, true)
                        .show();
            }
        });
    }

    private void showKeyAppointmentUi() {
        // Opens the key-appointment selection for this order; on RESULT_OK the returned Intent
        // drives commitFuaAction on the instance supplied by the result.
        ConDefectBean conDefectBean = presenter.getConDefectBean();
        getContainerView().showFoaSelection(getActivity(), this, conDefectBean.getMalfunctionId(), conDefectBean)
                .subscribe(new Action1<rx_activity_result.Result<ConDefectCreatorDetailListFragment>>() {
                    @Override
                    public void call(Result<ConDefectCreatorDetailListFragment> result) {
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
     * intentData is used directly, so the OK result must carry an Intent. Example: with no extras,
     * submit-next defaults to true and the upload flag to false, so the order is uploaded here;
     * with the upload flag true no upload runs and the page reloads instead.
     */
    private void commitFuaAction(Intent intentData) {
        boolean isUploadEditedConDefectByKeyAppointment = intentData.getBooleanExtra(ARG_isUploadEditedConDefectByKeyAppointment, false);
        // 需要继续提交且尚未通过交匙预约提交时，提交缺陷工单
        if (intentData.getBooleanExtra(ARG_isShowSubmitUiNext, true)
                && !isUploadEditedConDefectByKeyAppointment) {
            mConDefectCompleteSubmitOperatorPresenter.uploadEditedConDefect4ConstructionStaff(presenter.getConDefectBean());
        }
        // 已通过交匙预约提交，更新缺陷工单详情
        if (isUploadEditedConDefectByKeyAppointment) {
            // The order was already submitted by the appointment screen, so a later submit success
            // should close the page.
            mIsClosePageAfterCommit = true;
            // 更新缺陷工单详情
            presenter.updateConDefectDetail();
            // 刷新多重工单列表
            getActivity().setResult(Activity.RESULT_OK);
            ConDefectCreatorMultiListFragment.setUpdateOnceOnResume(true);
        }
    }


    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(final ConDefectServerInterface.UploadConDefectArg arg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ConstructionCreatorKeyBoxDisclaimerDialog.ViewLister viewLister = new ConstructionCreatorKeyBoxDisclaimerDialog.ViewLister() {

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
                new ConstructionCreatorKeyBoxDisclaimerDialog(getActivity(), viewLister)
                        .show();
            }
        });
    }

    @Override
    public Observable<Boolean> showKeyAppointmentTipUiObservable(final ConDefectServerInterface.UploadConDefectArg arg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ConstructionCreatorKeyAppointmentTipDialog.ViewLister viewLister = new ConstructionCreatorKeyAppointmentTipDialog.ViewLister() {

                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                };
                mConstructionCreatorKeyAppointmentTipDialog = new ConstructionCreatorKeyAppointmentTipDialog(getActivity(), viewLister);
                mConstructionCreatorKeyAppointmentTipDialog.show();
            }
        });
    }

    @Override
    public void showCompleteSubmitSuccUi() {
        //显示完成提交UI
        getActivity().setResult(Activity.RESULT_OK);
        if (mIsClosePageAfterCommit) {
            closePage();
        } else {
            presenter.updateConDefectDetail();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the static flag: one back press after it was set reports RESULT_OK and clears
        // it; every other back press reports RESULT_CANCELED. Returns false in both cases.
        if (sUpdateOnceOnResume) {
            getActivity().setResult(Activity.RESULT_OK);
            setUpdateOnceOnResume(false);
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
        return false;
    }

    @Override
    public void showDeleteMattersSuccUi() {
        // 删除清单成功，更新清单列表
        presenter.updateConDefectDetail();
    }

    @Override
    public void showMatterListUi8Position() {

    }

    @Override
    public void showAddNewRecordUi() {
        // Opens the editor for a new record; on RESULT_OK the activity result is marked OK too, so
        // the screen behind also sees a change, and the detail reloads through the returned
        // instance.
        getContainerView().showConDefectEditor(getActivity(), this, "0", true)
                .subscribe(new Action1<rx_activity_result.Result<ConDefectCreatorDetailListFragment>>() {
                    @Override
                    public void call(rx_activity_result.Result<ConDefectCreatorDetailListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().getActivity().setResult(Activity.RESULT_OK);
                            result.targetUI().presenter.updateConDefectDetail();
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
    public void showRecordOperationSelectUi(String message, String content1, String content2, String content3
            , final ConstructionNewMatterPresenter.RecordOperationSelectListener selectListener) {
        if (mBottomSelectorPopDialog == null || !mBottomSelectorPopDialog.isShowing()) {
            // Only the first two option texts become buttons of the bottom selector.
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), new String[]{content1, content2},
                    getResources().getColor(com.welbelia.fun.construction.R.color.colorAccent));
            mBottomSelectorPopDialog.setTopTitle(message);
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                @Override
                public void onBtnItemClick(int position) {
                    // Position 0 means edit and any other button means delete; after a delete the
                    // draft card is recomputed from the cache straight away.
                    if (position == 0) {
                        selectListener.selectEdit();
                    } else {
                        selectListener.selectDelete();
                        updateLocalMatterItemUi();
                    }
                }

                @Override
                public void onCancelBtnClick() {
                    selectListener.selectCancel();
                }
            }).show();
        } else {
            mBottomSelectorPopDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics page tracking; onPageStart here is paired with onPageEnd under the same
        // name in onPause.
        MobclickAgent.onPageStart("记录详情");
        MobclickAgent.onResume(getActivity());

        // The cached draft is shared with other screens, so the card is recomputed on every resume
        // to reflect drafts saved or removed elsewhere.
        updateLocalMatterItemUi();
    }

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

    @Override
    public void showPdfUi(Uri uri) {
        // Opens at mDefaultPage, which the page listener keeps current, so a later reload of the
        // same view returns to where the user was.
        mPDFView.fitToWidth();
        mPDFView.fromUri(uri)
                .defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // 记录当前浏览的pdf页码
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // Once loaded, the document's metadata and its bookmark tree are written
                        // to the log under PAGE_TAG.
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

                    // Walks the bookmark tree depth first, adding one dash per level: top-level
                    // entries print with "-", their children with "--", and so on.
                    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
                        for (PdfDocument.Bookmark bookmark : tree) {
                            Log.e(PAGE_TAG, String.format("%s %s, p %d", sep, bookmark.getTitle(), bookmark.getPageIdx()));
                            if (bookmark.hasChildren()) {
                                printBookmarksTree(bookmark.getChildren(), sep + "-");
                            }
                        }
                    }
                })
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .load();
        // Switches to the PDF child right after load is started, without waiting for loadComplete.
        mPdfViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showFailPdfUi() {
        mPdfViewAnimator.setDisplayedChild(3);
    }

    @SuppressWarnings("unused")
    public static class Builder extends ConDefectFragmentBuilder<ConDefectCreatorDetailListFragment> implements Parcelable {

        private String mConDefectId;

        public Builder(Context context, String constructionId) {
            super(context);
            mConDefectId = constructionId;
        }

        @Override
        public ConDefectCreatorDetailListFragment create() {
            // The id travels through fragment arguments, where createPresenter reads it back, so
            // the fragment can be rebuilt by the system with its id intact.
            ConDefectCreatorDetailListFragment fragment = new ConDefectCreatorDetailListFragment();
            Bundle argument = new Bundle();
            argument.putString(ARG_ConDefectId, mConDefectId);
            fragment.setArguments(argument);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return ConDefectCreatorDetailListFragment.PAGE_TAG;
        }


        // **************************************************************************************
        //                                    Parcelable
        // **************************************************************************************
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel holds only the order id; writeToParcel and the Parcel constructor must
            // write and read fields in the same order if more are added.
            dest.writeString(mConDefectId);
        }

        protected Builder(Parcel in) {
            mConDefectId = in.readString();
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    /**
     * Holds the views of one matter row; rows are created only through newHolder, which inflates
     * the row layout.
     */
    public static class ConDefectVh extends RecyclerView.ViewHolder {

        ImageView mIv;
        View mSeparator;
        TextView mContentTv;
        TextView mMatterSumTv;
        TextView mLastUpdateTimeTv;
        ImageView mDeleteIv;

        private static ConDefectVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View view = inflater.inflate(R.layout.construction_creator_item_detail_matter, parent, false);
            return new ConDefectVh(view);
        }

        public ConDefectVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_construction_creator_item_detail_matter);
            mSeparator = itemView.findViewById(R.id.IvSeparator_construction_creator_item_detail_matter);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_construction_creator_item_detail_matter);
            mLastUpdateTimeTv = (TextView) itemView.findViewById(R.id.TimeTv_construction_creator_item_detail_matter);
            mMatterSumTv = (TextView) itemView.findViewById(R.id.MatterSumTv_construction_creator_item_detail_matter);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_construction_creator_item_detail_matter);
        }
    }

    // 清单列表的Adapter
    public class ConDefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same holder type, so viewType is not consulted.
            return ConDefectVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder rHolder, int position) {
            final ConDefectVh holder = (ConDefectVh) rHolder;
            // Rows read their data from the presenter by position, so the presenter's list is the
            // only source of the adapter's content.
            ConstructionMatter cMatter = presenter.getConDefectBean8Position(position);

            String contentStr = cMatter.getMatterPlaceName();
            holder.mContentTv.setText(contentStr);
            String totalStr = String.format(getString(R.string.construction_Total_N), cMatter.getItemListCount());
            holder.mMatterSumTv.setText(totalStr);
            DateTime lastUpdateTime = cMatter.getLastUpdateTime();
            if (lastUpdateTime != null) {
                // Formats as four-digit year, month and day with slashes, then 24-hour hour and
                // minute; a null time leaves the text as it was.
                String timeStr = lastUpdateTime.toString("yyyy/MM/dd HH:mm");
                holder.mLastUpdateTimeTv.setText(timeStr);
            }
            boolean isShowLastUpdateTime = true;
            SysRes.setVisibleOrGone(holder.mLastUpdateTimeTv, isShowLastUpdateTime);
            //图片
            String picPath = cMatter.getMatterImageUrl();
            new ImageBuilder().display(holder.mIv, picPath);
            // 删除
            holder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // The position is read again at click time with getAdapterPosition, so the
                    // click acts on the row's current place even after the list has shifted.
                    ConstructionMatter cMatter = presenter.getConDefectBean8Position(holder.getAdapterPosition());
                    mConDefectDeleteOperatorPresenter.deleteMatters(cMatter);
                }
            });
            // 只有在未提交状态显示
            boolean isShowDelete = ConDefectBeanHelper.getObj8State(presenter.getConDefectBean().getStatus(), true, false, false, false, false, false, false, false);
            SysRes.setVisibleOrGone(holder.mDeleteIv, isShowDelete);
            // 选择该 ConDefect
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // Selecting a matter goes through the presenter, which answers through
                    // showSelectedConDefectUiAction with the chosen matter.
                    presenter.selectConDefect(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter and matches the size checked in
            // showConDefectDetailUi to choose the empty state.
            return presenter.getConDefectBeanListSize();
        }
    }

    /**
     * Inner rather than static so it can use getString, getContext, the presenter and the
     * container view of the fragment.
     */
    class ConDefectInfoVh {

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

        public ConDefectInfoVh(LinearLayout view) {
            ButterKnife.bind(this, view);
            // The header views are looked up by id inside mNormalLl; each redraw builds a new
            // holder over the same views.
            mRefNoLl = (LinearLayout) view.findViewById(R.id.RefNoLl_defect_fragment_detail);
            mRefStateLl = (LinearLayout) view.findViewById(R.id.RefStateLl_defect_fragment_detail);
            mLastUpdateTimeLl = (LinearLayout) view.findViewById(R.id.LastUpdateTimeLl_defect_fragment_detail);
            mRefSubmitTimeLl = (LinearLayout) view.findViewById(R.id.RefSubmitTimeLl_defect_fragment_detail);
            mSubmitKeyLl = (LinearLayout) view.findViewById(R.id.SubmitKeyLl_defect_fragment_detail);
            mSubmitKeyLl1 = (LinearLayout) view.findViewById(R.id.SubmitKeyLl1_defect_fragment_detail);
            mRefSumLl = (LinearLayout) view.findViewById(R.id.RefSumLl_defect_fragment_detail);
            mRemainingSubmitDaysLl = (LinearLayout) view.findViewById(R.id.RemainingSubmitDaysLl_defect_fragment_detail);
            mEstimatedCompletionTimeLl = (LinearLayout) view.findViewById(R.id.EstimatedCompletionTimeLl_defect_fragment_detail);
            mRefFinishTimeLl = (LinearLayout) view.findViewById(R.id.RefFinishTimeLl_defect_fragment_detail);
            mRemarkLl = (LinearLayout) view.findViewById(R.id.RemarkLl_defect_fragment_detail);

            mRefNoTv = (TextView) view.findViewById(R.id.RefNoTv_defect_fragment_detail);
            mRefStateTv = (TextView) view.findViewById(R.id.RefStateTv_defect_fragment_detail);
            mLastUpdateTimeTv = (TextView) view.findViewById(R.id.LastUpdateTimeTv_defect_fragment_detail);
            mSubmitKeyTv = (TextView) view.findViewById(R.id.SubmitKeyTv_defect_fragment_detail);
            mSubmitKeyTv1 = (TextView) view.findViewById(R.id.SubmitKeyTv1_defect_fragment_detail);
            mRefSubmitTimeTv = (TextView) view.findViewById(R.id.RefSubmitTimeTv_defect_fragment_detail);
            mRefSumTv = (TextView) view.findViewById(R.id.RefSumTv_defect_fragment_detail);
            mRemainingSubmitDaysTv = (TextView) view.findViewById(R.id.RemainingSubmitDaysTv_defect_fragment_detail);
            mEstimatedCompletionTimeTv = (TextView) view.findViewById(R.id.EstimatedCompletionTimeTv_defect_fragment_detail);
            mRefFinishTimeTv = (TextView) view.findViewById(R.id.RefFinishTimeTv_defect_fragment_detail);
            mRemarkTv = (TextView) view.findViewById(R.id.RemarkTv_defect_fragment_detail);
        }

        // 显示缺陷工单的详细信息
        private void initInfo(final ConDefectBean conDefectBean) {
            // 参考编号、编号状态
            int refStateStrId = ConDefectBeanHelper.getOwnerStateName(conDefectBean);
            // getOwnerStateName returns a string resource id for the bean, which is turned into
            // text here.
            String refStateStr = getString(refStateStrId);
            mRefStateTv.setText(refStateStr);
            String refNoStr = conDefectBean.getMalfunctionNo();
            mRefNoTv.setText(refNoStr);
            // The reference number row appears only when getObj8State picks one of the last four
            // of its eight flags for this status.
            boolean isShowRefNo = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(), false, false, false, false, true, true, true, true);
            SysRes.setVisibleOrGone(mRefNoLl, isShowRefNo);
            // 最后更新时间
            String lastUpdateTimeStr = conDefectBean.getLastUpdateTime().toString("yyyy/MM/dd HH:mm");
            mLastUpdateTimeTv.setText(lastUpdateTimeStr);
            boolean isShowLastUpdateTime = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(), true, false, false, false, false, false, false, false);
            SysRes.setVisibleOrGone(mLastUpdateTimeLl, isShowLastUpdateTime);
            // 申请提交时间
            String refSubmitTimeStr = conDefectBean.getAddTime().toString("yyyy/MM/dd HH:mm");
            mRefSubmitTimeTv.setText(refSubmitTimeStr);
            boolean isShowRefSubmitTime = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(), false, true, true, true, true, true, true, true);
            SysRes.setVisibleOrGone(mRefSubmitTimeLl, isShowRefSubmitTime);
            // 提交清单方式
            String submitKeyStr = "";
            // submitKey 1 gives the key-appointment text, 2 the key-box text, and any other value
            // leaves both submit-way rows blank.
            if (conDefectBean.getSubmitKey() == 1) {
                submitKeyStr = getString(com.welbelia.fun.construction.R.string.construction_defect_detail_key_appointment);
            } else if (conDefectBean.getSubmitKey() == 2) {
                submitKeyStr = getString(com.welbelia.fun.construction.R.string.construction_defect_detail_key_box);
            }
            mSubmitKeyTv.setText(submitKeyStr);
            mSubmitKeyTv1.setText(submitKeyStr);
            // The two submit-way rows show the same text under different flags: the second and
            // third for mSubmitKeyLl, the fourth through eighth for mSubmitKeyLl1, and only
            // mSubmitKeyLl is clickable.
            boolean isShowKey = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(), false, true, true, false, false, false, false, false);
            SysRes.setVisibleOrGone(mSubmitKeyLl, isShowKey);
            boolean isShowKey1 = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(), false, false, false, true, true, true, true, true);
            SysRes.setVisibleOrGone(mSubmitKeyLl1, isShowKey1);
            // 清单总数
            String refSumStr = ConDefectBeanHelper.getMatterSumStr(getContext(), conDefectBean);
            mRefSumTv.setText(refSumStr);
            // 剩余提交天数
            String remainingSubmitDaysStr;
            int remainingSubmitDays = conDefectBean.getRemainingSubmitDays();
            // Zero or fewer days shows the expired text; for example 5 days fills the
            // RemainingSubmitDays2 format with 5, while 0 or -2 shows expired.
            if (remainingSubmitDays <= 0) {
                remainingSubmitDaysStr = getString(com.welbelia.fun.construction.R.string.construction_defect_Expired);
            } else {
                remainingSubmitDaysStr = String.format(getString(com.welbelia.fun.construction.R.string.construction_defect_RemainingSubmitDays2), remainingSubmitDays);
            }
            mRemainingSubmitDaysTv.setText(remainingSubmitDaysStr);
            // 仅在缺陷阶段为 1 时显示
            boolean isShowRemainingSubmitDays = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(), conDefectBean.getMalfunctionPhase() == 1, false, false, false, false, false, false, false);
            SysRes.setVisibleOrGone(mRemainingSubmitDaysLl, isShowRemainingSubmitDays);
            // 预计完成工作时间
            String estimatedCompletionTimeStr = ConDefectBeanHelper.getEstimatedCompletionTimeTextForOwner(getContext(), conDefectBean);
            mEstimatedCompletionTimeTv.setText(estimatedCompletionTimeStr);
            boolean isShowEstimatedCompletionTime = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(), false, false, false, false, true, true, true, false);
            SysRes.setVisibleOrGone(mEstimatedCompletionTimeLl, isShowEstimatedCompletionTime);
            // 实际完成工作时间
            String actualCompletionTimeStr = conDefectBean.getActualCompletionTime().toString("yyyy/MM/dd HH:mm");
            mRefFinishTimeTv.setText(actualCompletionTimeStr);
            boolean isShowActualCompletionTime = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(), false, false, false, false, false, false, false, true);
            SysRes.setVisibleOrGone(mRefFinishTimeLl, isShowActualCompletionTime);
            // 备注
            String remarkStr = conDefectBean.getRemark();
            mRemarkTv.setText(remarkStr);
            // A null or empty remark is replaced by "N/A" right after being set.
            if(TextUtils.isEmpty(remarkStr)){
                mRemarkTv.setText("N/A");
            }
            boolean isShowRemark = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(), false, false, false, false, false, false, false, true);
            SysRes.setVisibleOrGone(mRemarkLl, isShowRemark);
            // 点击后进入提交方式的界面
            mSubmitKeyLl.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // Reads the bean again at click time instead of using the one this holder was
                    // filled from, so a reload in the meantime is taken into account.
                    ConDefectBean conDefectBean = presenter.getConDefectBean();
                    // A submit key of 1 opens the key-appointment selection for the id from the
                    // fragment arguments; any other value opens the submit-way detail screen.
                    if (conDefectBean.getSubmitKey() != 1) {
                        getContainerView().showConDefectSubmitWayDetail(getActivity());
                    } else {
                        String malfunctionId = getArguments().getString(ARG_ConDefectId);
                        getContainerView().showFoaSelection(getActivity(), malfunctionId);
                    }
                }
            });
        }
    }

    private void initArgs() {

    }

}
