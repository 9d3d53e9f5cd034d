/*
 * Shows one defect record in the follow-up list. It loads the record through the detail presenter
 * and renders it either as a PDF with a summary header or as a list of matters with the same
 * header. It can also show a card for an unsaved local matter and drive key-submission dialogs.
 * The detail presenter owns the loaded DefectBean, and every render path and the list adapter read
 * it back through presenter.getDefectBean(). Four helper presenters, for completing, deleting,
 * adding matters and fetching the PDF, call back into the view methods here. Page results go to
 * the host activity through setResult, so the list page that opened this one knows when to reload.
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
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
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
 * Serves as the view for five presenters. The main detail presenter comes from createPresenter,
 * while the submit, delete, new-matter and PDF presenters are created there too and attached or
 * detached by hand in the lifecycle methods.
 */
public class DefectDetailFragment
        extends RepairBaseFragment<RepairDetailView, DefectDetailPresenter>
        implements RepairDetailView,
        DefectCompleteSubmitOperatorView,
        DefectDeleteOperatorView,
        FulNewMatterView,
        PdfViewerView{
    /**
     * The view fields here are looked up by id in findViews, which runs from onViewCreated, so
     * they are null before the view exists and must not be used earlier.
     */
    RecyclerView mRecyclerView;
    TextView mEmptyTv;
    TextView mFailTv;
    /**
     * Switches the whole detail area between content (child 0), loading (1), empty (2) and failure
     * (3), using the indices the show*RepairDetailUi methods pass.
     */
    ViewAnimator mViewAnimator;
    PDFView mPDFView;
    TextView mPdfEmptyTv;
    TextView mPdfFailTv;
    /**
     * Uses the same child numbering for the PDF area: showPdfUi selects 0, showLoadingPdfUi 1 and
     * showFailPdfUi 3.
     */
    ViewAnimator mPdfViewAnimator;
    /**
     * Chooses between the PDF layout and the matter-list layout. Its child index is computed in
     * showRepairDetailUi.
     */
    ViewAnimator mDefectTypeViewAnimator;
    LinearLayout mPdfLl;
    LinearLayout mNormalLl;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Button mAddNewMattersBtn;
    NestedScrollView mScrollView;

    /**
     * These views make up the card for a matter cached locally by FulDataManager that has not yet
     * been uploaded. updateLocalMatterItemUi fills the card and decides whether it shows.
     */
    LinearLayout mUnSavedMatterLy;
    ImageView mUnSavedMatterImg;
    TextView mUnSavedMatterTitleTv;
    TextView mUnSavedMatterContentTv;
    ImageView mUnSavedMatterDeleteImg;

    /**
     * Set in initViews and used by DefectListAdapter to inflate rows. The adapter must not create
     * holders before initViews has run.
     */
    private LayoutInflater mLayoutInflater;
    public static final String PAGE_TAG = DefectDetailFragment.class.getSimpleName();


    /**
     * Lets other pages mark this page so that the next back press reports RESULT_OK. onBackPressed
     * reads the flag once and clears it.
     */
    public static void setUpdateOnceOnResume(boolean updateOnceOnResume) {
        DefectDetailFragment.sUpdateOnceOnResume = updateOnceOnResume;
    }

    /**
     * Static, so it is shared by every instance of the fragment and outlives any single one.
     * Setting it true from elsewhere affects whichever detail page is backed out of next.
     */
    private static boolean sUpdateOnceOnResume = false;
    /**
     * Decides whether a successful completion closes the page or only reloads it. It starts true,
     * and commitFuaAction sets it true again before a key-appointment upload.
     */
    private boolean mIsClosePageAfterCommit = true;

    /**
     * Kept so the record-operation selector can be shown again rather than rebuilt. See
     * showRecordOperationSelectUi for when a new one is made.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    private LinearLayoutManager mLinearLayoutManager;
    private DefectListAdapter mDefectListAdapter;

    private DefectCompleteSubmitOperatorPresenter mDefectCompleteSubmitOperatorPresenter;
    private DefectDeleteOperatorPresenter mDefectDeleteOperatorPresenter;
    private FulNewMatterPresenter mFulNewMatterPresenter;
    private PdfViewerPresenter mPdfViewerPresenter;
    /**
     * Remembers the last PDF page the user viewed. The onPageChange callback updates it, so a
     * reload of the PDF reopens at that page instead of the first.
     */
    private int mDefaultPage = 0;

    /**
     * These keys carry the defect id and staff role into the fragment arguments. Builder.create
     * writes them and createPresenter reads them.
     */
    public static final String ARG_DefectId = "ARG_DefectId";
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";

    /**
     * These keys are read from the Intent that the appointment-selection page returns. See
     * commitFuaAction for how the two flags combine.
     */
    public static final String ARG_isShowSubmitUiNext = "ARG_isShowSubmitUiNext";
    public static final String ARG_isUploadEditedDefectByKeyAppointment = "ARG_isUploadEditedDefectByKeyAppointment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated fields after inflating. onDestroyView unbinds them, so the binding
        // lasts only as long as the view.
        View layoutView = inflater.inflate(R.layout.ful_creator_defect_fragment_detail, container, false);
        ButterKnife.bind(this, layoutView);
        return layoutView;
    }


    /**
     * The base class calls this to get the main presenter, and it is also where the helper
     * presenters are created. Only the PDF presenter is attached here. The others are attached in
     * onViewCreated once the views exist.
     */
    @Override
    public DefectDetailPresenter createPresenter() {
        mDefectCompleteSubmitOperatorPresenter = new DefectCompleteSubmitOperatorPresenter();
        mDefectDeleteOperatorPresenter = new DefectDeleteOperatorPresenter();
        mFulNewMatterPresenter = new FulNewMatterPresenter();
        mPdfViewerPresenter=new PdfViewerPresenter();
        mPdfViewerPresenter.attachView(this);

        // Requires arguments set by Builder.create. A fragment built any other way has no
        // arguments, and getArguments() returns null here.
        String arg_DefectId = getArguments().getString(ARG_DefectId);
        String arg_AppStaffRole = getArguments().getString(ARG_AppStaffRole);
        return new DefectDetailPresenter(arg_DefectId,arg_AppStaffRole);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs the argument setup when the fragment attaches, before any view is created. initArgs
        // currently has an empty body.
        dataAction();
    }

    void dataAction() {//数据初始化
        initArgs();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up views and wires listeners before the first load. The presenter may call
        // showRepairDetailUi or a loading or failure method, and those touch these views.
        uiAction();
        presenter.updateRepairDetail();
        // The helper presenters are attached after the first load is requested. Their callbacks
        // only follow user actions, so they are not needed during that load.
        mDefectCompleteSubmitOperatorPresenter.attachView(this);
        mDefectDeleteOperatorPresenter.attachView(this);
        mFulNewMatterPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Detaches all four helper presenters together with the view, so their later callbacks
        // don't reach views that have been unbound. The base class is expected to handle the main
        // presenter.
        mDefectDeleteOperatorPresenter.detachView(false);
        mDefectCompleteSubmitOperatorPresenter.detachView(false);
        mFulNewMatterPresenter.detachView(false);
        mPdfViewerPresenter.detachView(false);
    }

    void uiAction() {
        // getView() is non-null here only because uiAction is called from onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mUnSavedMatterLy=(LinearLayout)view.findViewById(R.id.unSaved_matter_defect_detail_ly);
        mUnSavedMatterImg=(ImageView)view.findViewById(R.id.Iv_unsaved_matter_defect_detail);
        mUnSavedMatterTitleTv=(TextView) view.findViewById(R.id.contentTv_unsaved_matter_defect_detail);
        mUnSavedMatterContentTv=(TextView)view.findViewById(R.id.MatterSumTv_unsaved_matter_defect_detail);
        mUnSavedMatterDeleteImg=(ImageView) view.findViewById(R.id.deleteIv_unsaved_matter_defect_detail);
        mPdfLl=(LinearLayout)view.findViewById(R.id.PdfLl_defect_fragment_detail);
        mNormalLl=(LinearLayout)view.findViewById(R.id.NormalLl_defect_fragment_detail);
        mScrollView=(NestedScrollView)view.findViewById(R.id.Sv_defect_fragment_detail);
        mRecyclerView=(RecyclerView)view.findViewById(R.id.list_rv_defect_fragment_detail);
        mSwipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.SwipeRefreshLayout_defect_fragment_detail);
        mAddNewMattersBtn=(Button)view.findViewById(R.id.Add_New_matters_btn_defect_fragment_detail);
        mEmptyTv=(TextView)view.findViewById(R.id.emptyTv_defect_fragment_detail);
        mFailTv=(TextView)view.findViewById(R.id.failTv_defect_fragment_detail);
        mViewAnimator=(ViewAnimator)view.findViewById(R.id.viewAnimator_defect_fragment_detail);
        mDefectTypeViewAnimator=(ViewAnimator)view.findViewById(R.id.DefectTypeViewAnimator_defect_fragment_detail);
        mPDFView=(PDFView)view.findViewById(R.id.PDFView_ful_defect_layout_detail_info);
        mPdfEmptyTv=(TextView)view.findViewById(R.id.pdfEmptyTv_defect_fragment_detail);
        mPdfFailTv=(TextView)view.findViewById(R.id.pdfFailTv_defect_fragment_detail);
        mPdfViewAnimator=(ViewAnimator)view.findViewById(R.id.pdfViewAnimator_defect_fragment_detail);
    }


    private void initUI() {
       initViews();

       setOnInteractListener();
   }


    private void initViews() {
        //title
        getToolBarManager().setTitle(R.string.home_follow_up_list);
        //recyclerview
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        //SwipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh is turned off here. The refresh listener set later only fires if
        // something enables the layout again.
        mSwipeRefreshLayout.setEnabled(false);
        mLayoutInflater = LayoutInflater.from(getActivity());
        //disableAutoScrollToBottom
        disableAutoScrollToBottom();
    }

    private void disableAutoScrollToBottom() {
        // FOCUS_BEFORE_DESCENDANTS lets the scroll view take focus before its children. This stops
        // a focusable child such as the RecyclerView from grabbing focus when laid out and
        // scrolling the page down to it.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch pulls focus back to the scroll view so no child can steal it and
                // cause a jump. Returning false leaves the touch to be handled normally, so
                // scrolling still works.
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    private void setOnInteractListener() {
        //SwipeRefresh
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner at once, because the reload reports its progress through
                // mViewAnimator rather than through the swipe indicator.
                mSwipeRefreshLayout.setRefreshing(false);
                presenter.updateRepairDetail();
            }
        });
        //mAddNewMattersBtn
        mAddNewMattersBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // The new-matter presenter decides what happens next. It may call back into
                // showAddNewRecordUi or showRecordOperationSelectUi.
                mFulNewMatterPresenter.addNewRecord();
            }
        });

        //mPdfFailTv
        mPdfFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Tapping the PDF failure text retries the download with the URL currently held by
                // the loaded bean.
                updatePdfUi();
            }
        });
    }

    /**
     * Builds the submit-key dialog with no listener and false as its third argument. Nothing in
     * this class calls it.
     */
    private void showSubmitKeyInfoDialog() {
        ChooseSubmitKeyDialog chooseSubmitKeyDialog = new ChooseSubmitKeyDialog(getActivity(),
                null,false);
        chooseSubmitKeyDialog.show();

    }

    /**
     * The detail presenter calls this once the bean has loaded. It sets up the toolbar, picks the
     * PDF or list layout, fills the shared header and refreshes the unsaved-matter card. It runs
     * again after every reload, so each listener set here is replaced, not added.
     */
    @Override
    public void showRepairDetailUi() {
        DefectBean defectBean = presenter.getDefectBean();
        // The helper is given the record status and nine flags, and only the first flag is true.
        // The same flag pattern decides the complete button here, the add-matter button below, row
        // delete icons and the unsaved-matter card, so these appear and disappear together.
        Boolean isShowCompleteDefectSubmitBtn =DefectBeanHelper.getObj8State(
                defectBean.getStatus(),
                true, false, false, false, false, false, false,false,false);

        getToolBarManager()
                .showCompleteDefectSubmit(isShowCompleteDefectSubmitBtn)
                .clickCompleteDefectSubmit(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();

                        // Reads the bean again at click time rather than using the captured one,
                        // because a reload between render and click replaces the presenter's bean.
                        DefectBean defectBean = presenter.getDefectBean();
                        List<FulMatter> fulMatterList = defectBean.getMalfunctionClass();
                        // Completion is only uploaded when the record has at least one matter. A
                        // null or empty matter list shows a confirm-only alert instead of calling
                        // the presenter.
                        if (fulMatterList != null&&fulMatterList.size()>0) {
                            mDefectCompleteSubmitOperatorPresenter.uploadEditedDefect(defectBean);

                        } else {
                            //show toast
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            alertDialogBuilder.setTitle(R.string.ful_add_item_toast);
                            alertDialogBuilder.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            // create() builds a dialog that is not used. showDialog receives the
                            // builder itself.
                            alertDialogBuilder.create();

                            showDialog(alertDialogBuilder);
                        }
                    }
                })
        ;
        //mAddNewMattersBtn
        SysRes.setVisibleOrGone(mAddNewMattersBtn, isShowCompleteDefectSubmitBtn);
        //mDefectTypeViewAnimator
        int type= DefectBeanHelper.getObj8FromType(presenter.getDefectBean(),1,0);
        Boolean isShowPdf=DefectBeanHelper.getObj8FromType(presenter.getDefectBean(),false,true);
         if(isShowPdf) {
            // DefectInfoVh is built on the container of the chosen layout, so it finds that
            // layout's own copies of the header views that share the same ids.
            DefectInfoVh defectInfoVh = new DefectInfoVh(mPdfLl);
            defectInfoVh.initInfo(defectBean);
            //updatePdfUi
            updatePdfUi();
            //rightImg
            getToolBarManager()
                    .showRightImg(false)
                    .setRightImage(R.mipmap.follow_up_list_item_detail)
                    .clickGetMalfunctionToDoBook(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getContainerView().showFulDetailListPage(getActivity(), DefectDetailFragment.this,
                                    getArguments().getString(ARG_DefectId));
                        }
                    });
        }else {
            DefectInfoVh defectInfoVh = new DefectInfoVh(mNormalLl);
            defectInfoVh.initInfo(defectBean);
            //recyclerview
            initDefectList();
        }
        mDefectTypeViewAnimator.setDisplayedChild(type);
        //mViewAnimator
        mViewAnimator.setDisplayedChild(0);
        updateLocalMatterItemUi();
    }

    /**
     * Shows the unsaved-matter card only when three things hold: the status flag pattern allows
     * it, the status is exactly 0, and FulDataManager holds a cached local matter. The card is
     * hidden again if that matter has no items. It is called from onResume and after a delete from
     * the selector, so it has to cope with the bean not being loaded yet.
     */
    private void updateLocalMatterItemUi() {
        try {
            DefectBean defectBean = presenter.getDefectBean();
            boolean isShowUnSavedMatterLy = DefectBeanHelper.getObj8State(defectBean.getStatus(),
                    true, false, false, false, false, false, false,false,false);

            FulMatter localCacheMatter = FulDataManager.sCache.getLocalFulMatter();
            // Even where the flag pattern allows the card, it stays hidden unless the status
            // equals 0 and a cached matter exists.
            isShowUnSavedMatterLy = isShowUnSavedMatterLy && 0 == defectBean.getStatus() && localCacheMatter != null;
            //mUnSavedMatterLy
            SysRes.setVisibleOrGone(mUnSavedMatterLy, isShowUnSavedMatterLy);
            if (isShowUnSavedMatterLy) {

                ArrayList<FulItem> itemList = localCacheMatter.getMatterList();
                // A cached matter with a null or empty item list hides the card. Otherwise item 0
                // would be read below.
                if (itemList == null || itemList.size() <= 0) {
                    SysRes.setVisibleOrGone(mUnSavedMatterLy, false);
                } else {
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
                            builder.setMessage(R.string.ful_detail_confirm_delete);
                            builder.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    // Confirming clears the local cache first and then reloads.
                                    // The reload runs this method again, and with no cached matter
                                    // the card hides.
                                    FulDataManager.sCache.clearLocalFulMatter();
                                    presenter.updateRepairDetail();
                                }
                            });
                            builder.setNegativeButton(R.string.util_text_cancel, null);
                            showDialog(builder);
                        }
                    });

                    // The first item's local image stands for the whole matter on the card.
                    String url = itemList.get(0).getLocalImageUrl();
                    new ImageBuilder().display(mUnSavedMatterImg,url);
                    mUnSavedMatterTitleTv.setText(localCacheMatter.getMatterPlaceName());
                    String matterCount = String.format(getString(R.string.ful_Total_N), localCacheMatter.getItemListCount());
                    mUnSavedMatterContentTv.setText(matterCount);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void updatePdfUi() {
        // Reads the URL from the currently loaded bean, so it assumes the detail has already
        // loaded. The PDF presenter then answers through showLoadingPdfUi, showPdfUi or
        // showFailPdfUi.
        String pdfUrl=presenter.getDefectBean().getPDFUrl();
        try {
            mPdfViewerPresenter.updatePdfUi(pdfUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initDefectList() {
        // Both checks are needed. After the view is recreated, the adapter field can survive while
        // the new RecyclerView has no adapter set, and then a fresh adapter is created and
        // attached.
        if (mDefectListAdapter != null && mRecyclerView.getAdapter() != null) {
            mDefectListAdapter.notifyDataSetChanged();
        } else {
            mDefectListAdapter = new DefectListAdapter();
            mRecyclerView.setAdapter(mDefectListAdapter);
        }
    }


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

    @Override
    public void showSelectedDefectUiAction(FulMatter selectedMatter) {
        // Opens the detail of one matter, keyed by this defect's id and the matter's place id.
        // When that page returns RESULT_OK, the record is reloaded.
        String defectId=presenter.getDefectBean().getMalfunctionId();
        String fulMatterId=selectedMatter.getMatterPlaceId();
        getContainerView().showDefectDetail(getActivity(),this,defectId,fulMatterId)
                .subscribe(
                        new Action1<Result<DefectDetailFragment>>() {
                            @Override
                            public void call(Result<DefectDetailFragment> result) {
                                int resultCode = result.resultCode();
                                if(resultCode==Activity.RESULT_OK) {
                                    // Works through result.targetUI() rather than this, so the
                                    // reload reaches the fragment instance that actually receives
                                    // the result.
                                    DefectDetailPresenter fulDetailPresenter=result.targetUI().presenter;
                                    fulDetailPresenter.updateRepairDetail();
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable o) {
                                o.printStackTrace();
                            }
                        });
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(final DefectServerInterface.UploadRepairArg arg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ChooseSubmitKeyDialog.ViewLister viewLister = new ChooseSubmitKeyDialog.ViewLister() {
                    @Override
                    public void onKeyAppointmentBtnClick() {
                        showKeyAppointmentUi();

                        // Emits null, the same value as dismiss, because the appointment is
                        // finished through the separate page's result in commitFuaAction, not
                        // through this stream.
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
                ChooseSubmitKeyDialog chooseSubmitKeyDialog = new ChooseSubmitKeyDialog(getActivity(),
                        viewLister,true);
                chooseSubmitKeyDialog.show();
            }
        });
    }

    /**
     * Opens time selection for this defect's id. A RESULT_OK return is passed to commitFuaAction
     * on the fragment that gets the result.
     */
    private void showKeyAppointmentUi() {
        /**
         * 跳转到选择预约时间界面
         */
        DefectBean defectBean = presenter.getDefectBean();
        getContainerView().showVaSelection(getActivity(), DefectDetailFragment.this, defectBean.getMalfunctionId(),defectBean)
                .subscribe(new Action1<Result<DefectDetailFragment>>() {
                    @Override
                    public void call(Result<DefectDetailFragment> result) {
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
     * Combines two flags from the returned Intent. If ARG_isShowSubmitUiNext is missing it counts
     * as true, and if ARG_isUploadEditedDefectByKeyAppointment is missing it counts as false. So
     * an Intent with neither extra starts the key-appointment upload dialog. An Intent whose
     * upload flag is true skips that dialog and instead reloads, reports RESULT_OK and marks the
     * multi-list page to refresh once.
     */
    private void commitFuaAction(Intent data) {
        boolean isUploadEditedDefectByKeyAppointment = data.getBooleanExtra(ARG_isUploadEditedDefectByKeyAppointment, false);
        if (data.getBooleanExtra(ARG_isShowSubmitUiNext, true) && !isUploadEditedDefectByKeyAppointment) {

            mDefectCompleteSubmitOperatorPresenter.uploadEditedDefect4KeyAppointmentDialog(presenter.getDefectBean());
        }
        if (isUploadEditedDefectByKeyAppointment) {
            // Set before any later completion callback, so showCompleteSubmitSuccUi closes the
            // page rather than just reloading.
            mIsClosePageAfterCommit = true;
            presenter.updateRepairDetail();
            getActivity().setResult(Activity.RESULT_OK);
            DefectMultiListFragment.setUpdateOnceOnResume( true);
        }
    }

    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(final DefectServerInterface.UploadRepairArg arg) {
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
                KeyBoxDisclaimerDialog keyBoxDisclaimerDialog = new KeyBoxDisclaimerDialog(getActivity(), viewLister);
                keyBoxDisclaimerDialog.show();
            }
        });
    }

    /**
     * Holds only the latest tip dialog. Each subscription below replaces it with a new instance.
     */
    private KeyAppointmentTipDialog mKeyAppointmentTipDialog;

    @Override
    public Observable<Boolean> showKeyAppointmentTipUiObservable(final DefectServerInterface.UploadRepairArg arg) {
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

    @Override
    public void showCompleteSubmitSuccUi() {
        // Reports RESULT_OK before anything else, so the list page learns of the completion
        // whether this page closes or stays open and reloads.
        getActivity().setResult(Activity.RESULT_OK);
        if (mIsClosePageAfterCommit) {
            closePage();
        } else {
            presenter.updateRepairDetail();
        }
    }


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


    @Override
    public void showDeleteMattersSuccUi() {
       // A delete changes the matter list, so the whole record is fetched again rather than
       // removing the row locally.
       presenter.updateRepairDetail();
    }


    /**
     * 列表界面
     */
    public class DefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates through the fragment's inflater. This depends on initViews having set
            // mLayoutInflater before the first layout pass.
            return DefectVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final DefectVh lHolder = (DefectVh) holder;
            // Rows are fetched from the presenter by position, so the list always mirrors the
            // presenter's current bean. getItemCount uses the same source.
            FulMatter fulMatter=presenter.getDefectBean8Position(position);

            String matterPlaceName = fulMatter.getMatterPlaceName();
            lHolder.mContentTv.setText(matterPlaceName);

            String fulSum = String.format(getString(R.string.ful_Total_N
            ), fulMatter.getItemListCount());
            lHolder.mMatterSumTv.setText(fulSum);
            final DateTime lastUpdateTime = fulMatter.getLastUpdateTime();
            // A matter with no update time clears the text view. Since rows are recycled, it
            // would otherwise still show the time of an earlier row.
            if (lastUpdateTime != null) {
                String lastUpdate = lastUpdateTime.toString("yyyy/MM/dd HH:mm");
                lHolder.mLastUpdateTimeTv.setText(lastUpdate);
            } else {
                lHolder.mLastUpdateTimeTv.setText("");
            }
            SysRes.setVisibleOrGone(lHolder.mLastUpdateTimeTv, true);
            new ImageBuilder().display(lHolder.mIv,fulMatter.getMatterImageUrl());

            lHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // Looks up the position at click time rather than using the bound one, so the
                    // delete targets the row's current place in the list.
                    int position = holder.getAdapterPosition();
                    FulMatter matter = presenter.getDefectBean8Position(position);
                    mDefectDeleteOperatorPresenter.deleteMatters(matter);
                }
            });

            // Uses the same status flag pattern as the complete button, so matters can only be
            // deleted in the states where the record can still be completed.
            Boolean isShowDeleteMatterBtn = DefectBeanHelper.getObj8State(presenter.getDefectBean().getStatus(),
                    true, false, false, false, false, false, false,false,false);
            SysRes.setVisibleOrGone(lHolder.mDeleteIv, isShowDeleteMatterBtn);

            //itemView
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    int adapterPosition = lHolder.getAdapterPosition();
                    // The presenter resolves the row position and calls back into
                    // showSelectedDefectUiAction with the chosen matter.
                    presenter.selectDefect(adapterPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getDefectBeanListSize();
        }

    }

    /**
     * 列表数据
     */
    public static class DefectVh extends RecyclerView.ViewHolder {
        //views
        ImageView mIv;
        View mSeparator;
        TextView mContentTv;
        ImageView mDeleteIv;
        TextView mMatterSumTv;
        TextView mLastUpdateTimeTv;

        /**
         * Every row uses the same layout, and viewType is ignored.
         */
        private static DefectVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new DefectVh(
                    inflater.inflate(R.layout.ful_creator_item_detail_matter, parent, false)
            );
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
     * 通用UI展示
     */
     class DefectInfoVh {

        TextView mRefStateTv;
        LinearLayout mUnitLl;
        TextView mUnitTv;
        LinearLayout mRefNoLl;
        TextView mRefNoTv;
        LinearLayout mRefStateLl;
        LinearLayout mLastUpdateTimeLl;
        TextView mLastUpdateTimeTv;
        LinearLayout mRefSubmitTimeLl;
        TextView mRefSubmitTimeTv;
        LinearLayout mSubmitKeyLl;
        LinearLayout mSubmitKeyLl1;
        ImageView mSubmitKeyIV;
        TextView mSubmitKeyTv;
        /**
         * 第二个Tv
         */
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
         * Also calls ButterKnife.bind on the holder, but every field is then looked up by hand
         * from the given layout. The lookups run on the PDF or list container, so each holder
         * reads only its own copy of views that share the same ids.
         */
        public DefectInfoVh(LinearLayout viewLayout) {
            ButterKnife.bind(this, viewLayout);
            mUnitLl=(LinearLayout)viewLayout.findViewById(R.id.UnitLl_defect_fragment_detail);
            mUnitTv=(TextView)viewLayout.findViewById(R.id.UnitTv_defect_fragment_detail);
            mRefNoLl=(LinearLayout)viewLayout. findViewById(R.id.RefNoLl_defect_fragment_detail);
    mRefStateLl=(LinearLayout)viewLayout. findViewById(R.id.RefStateLl_defect_fragment_detail);
    mLastUpdateTimeLl=(LinearLayout)viewLayout.findViewById(R.id.LastUpdateTimeLl_defect_fragment_detail);
    mRefSubmitTimeLl=(LinearLayout)viewLayout.findViewById(R.id.RefSubmitTimeLl_defect_fragment_detail);
    mSubmitKeyLl=(LinearLayout)viewLayout.findViewById(R.id.SubmitKeyLl_defect_fragment_detail);
    mSubmitKeyLl1=(LinearLayout)viewLayout. findViewById(R.id.SubmitKeyLl1_defect_fragment_detail);
    mSubmitKeyIV=(ImageView)viewLayout.findViewById(R.id.SubmitKeyInfoIv_defect_fragment_detail);
    mRefSumLl=(LinearLayout)viewLayout.findViewById(R.id.RefSumLl_defect_fragment_detail);
    mRemainingSubmitDaysLl=(LinearLayout)viewLayout.findViewById(R.id.RemainingSubmitDaysLl_defect_fragment_detail);
    mEstimatedCompletionTimeLl=(LinearLayout)viewLayout.findViewById(R.id.EstimatedCompletionTimeLl_defect_fragment_detail);
    mRefFinishTimeLl=(LinearLayout)viewLayout.findViewById(R.id.RefFinishTimeLl_defect_fragment_detail);
    mRemarkLl=(LinearLayout)viewLayout.findViewById(R.id.RemarkLl_defect_fragment_detail);

    mRefNoTv=(TextView)viewLayout.findViewById(R.id.RefNoTv_defect_fragment_detail);
    mRefStateTv=(TextView)viewLayout.findViewById(R.id.RefStateTv_defect_fragment_detail);
    mLastUpdateTimeTv=(TextView)viewLayout.findViewById(R.id.LastUpdateTimeTv_defect_fragment_detail);
    mSubmitKeyTv=(TextView)viewLayout.findViewById(R.id.SubmitKeyTv_defect_fragment_detail);
    mSubmitKeyTv1=(TextView)viewLayout.findViewById(R.id.SubmitKeyTv1_defect_fragment_detail);
    mRefSubmitTimeTv=(TextView)viewLayout.findViewById(R.id.RefSubmitTimeTv_defect_fragment_detail);
    mRefSumTv=(TextView)viewLayout.findViewById(R.id.RefSumTv_defect_fragment_detail);
    mRemainingSubmitDaysTv=(TextView) viewLayout.findViewById(R.id.RemainingSubmitDaysTv_defect_fragment_detail);
    mEstimatedCompletionTimeTv=(TextView)viewLayout.findViewById(R.id.EstimatedCompletionTimeTv_defect_fragment_detail);
    mRefFinishTimeTv=(TextView)viewLayout.findViewById(R.id.RefFinishTimeTv_defect_fragment_detail);
    mRemarkTv=(TextView)viewLayout.findViewById(R.id.RemarkTv_defect_fragment_detail);
    }

        /**
         * Fills the header for either layout and sets which rows are visible. Each visibility uses
         * the status helper with its own nine-flag pattern, so a field shows only in the status
         * positions whose flag is true. The update, add and completion times are formatted as
         * yyyy/MM/dd HH:mm, so getLastUpdateTime, getAddTime and getActualCompletionTime must be
         * non-null here.
         */
        private void initInfo(DefectBean defectBean) {

            // The helper returns a string resource id, not text, and getString turns it into the
            // display string.
            int ownerStateName= DefectBeanHelper.getOwnerStateName(defectBean);
                //status
            String ownerStateNameString = getString(ownerStateName);
            mRefStateTv.setText(ownerStateNameString);

                //adr
                String addr = Helper_address.getAddressClerkFormatString(defectBean.getBuilding(),
                        defectBean.getFloor(),defectBean.getUnit());
                mUnitTv.setText(addr);
                //ref no
            String unitMalfunctionNo = defectBean.getUnitMalfunctionNo();
                mRefNoTv.setText(unitMalfunctionNo);

                Boolean isShowRefNoLl = DefectBeanHelper.getObj8State(defectBean.getStatus(),
                     false, false, false,
                        false, true, true, true, true, true);
                SysRes.setVisibleOrGone(mRefNoLl, isShowRefNoLl);

                String lastUpdate = defectBean.getLastUpdateTime().toString("yyyy/MM/dd HH:mm");
                mLastUpdateTimeTv.setText(lastUpdate);

            Boolean isShowLastUpdateLl = DefectBeanHelper.getObj8State(defectBean.getStatus(),
                    true, false, false, false, false, false, false,false,false);
            SysRes.setVisibleOrGone(mLastUpdateTimeLl, isShowLastUpdateLl);

                String refSubmitTime = defectBean.getAddTime().toString("yyyy/MM/dd HH:mm");
                mRefSubmitTimeTv.setText(refSubmitTime);

            Boolean isShowRefSubmitTimeLl = DefectBeanHelper.getObj8State(defectBean.getStatus(),
                    false, true,true, true, true, true, true,true,true);
            SysRes.setVisibleOrGone(mRefSubmitTimeLl, isShowRefSubmitTimeLl);

            // Submit key 0 shows the waiting-for-confirm text, 2 the key-box text and 1 the
            // key-appointment text, and the last two also show the info icon. Any other value
            // leaves the text empty and doesn't touch the icon.
            int submitKey = defectBean.getSubmitKey();
                String submitWay = "";
                if (submitKey == 0) {
                    submitWay = getResourceString(R.string.ful_waiting_for_confirm);
                } else if (submitKey == 2) {
                    submitWay = getResourceString(R.string.ful_defect_detail_key_box);
                    mSubmitKeyIV.setVisibility(View.VISIBLE);
                } else if (submitKey == 1) {
                    submitWay = getResourceString(R.string.ful_defect_detail_key_appointment);
                    mSubmitKeyIV.setVisibility(View.VISIBLE);
                }
                mSubmitKeyTv.setText(submitWay);
                // The same text goes into both submit-key rows. The two visibility patterns below
                // never overlap, so at most one of the rows is shown.
                mSubmitKeyTv1.setText(submitWay);
            Boolean isShowSubmitKeyLl = DefectBeanHelper.getObj8State(defectBean.getStatus(),
                    false, true, true, false,false,false,false,false,false);
            SysRes.setVisibleOrGone(mSubmitKeyLl, isShowSubmitKeyLl);
            Boolean isShowSubmitKeyLl1 = DefectBeanHelper.getObj8State(defectBean.getStatus(),
                    false, false,false, true, true,true,true,true,true);
            SysRes.setVisibleOrGone(mSubmitKeyLl1, isShowSubmitKeyLl1);

                String matterSumStr = DefectBeanHelper.getMatterSumStr(getContext(),defectBean);
                mRefSumTv.setText(matterSumStr);
           int remainingSubmitDays = defectBean.getRemainingSubmitDays();
                // Zero or fewer days show the expired text. Otherwise the count is formatted into
                // the template, so 3 becomes that template with 3 filled in.
                String remainingSubmit = remainingSubmitDays<= 0 ? getString(R.string.ful_defect_Expired) : String.format(getString(R.string.ful_defect_RemainingSubmitDays2), remainingSubmitDays);
                mRemainingSubmitDaysTv.setText(remainingSubmit);

                // Remaining-days is shown only when phase equals 1 and only in the first status
                // position. Phase 1 is passed as that first flag and all the others are false.
                boolean isphase1 = defectBean.getMalfunctionPhase() == 1;
            int defectStatus = defectBean.getStatus();
            Boolean isShowRemainingSubmitDaysLl = DefectBeanHelper.getObj8State(defectStatus,
                        isphase1, false, false, false, false, false, false,false,false);
                SysRes.setVisibleOrGone(mRemainingSubmitDaysLl, isShowRemainingSubmitDaysLl);

                String estimatedCompletionTime =DefectBeanHelper. getEstimatedCompletionTimeTextForOwner(getContext(),defectBean);
                mEstimatedCompletionTimeTv.setText(estimatedCompletionTime);
                Boolean isShowEstimatedCompletionTimeLl = DefectBeanHelper.getObj8State(defectBean.getStatus(),
                        false, false, false, false, true, true, true,false,false);
                SysRes.setVisibleOrGone(mEstimatedCompletionTimeLl, isShowEstimatedCompletionTimeLl);

                String refFinishTime = defectBean.getActualCompletionTime().toString("yyyy/MM/dd HH:mm");
                mRefFinishTimeTv.setText(refFinishTime);
                Boolean isShowRefFinishTimeLl = DefectBeanHelper.getObj8State(defectBean.getStatus(),
                        false, false, false,
                        false, false,false,false, true,true);
                SysRes.setVisibleOrGone(mRefFinishTimeLl, isShowRefFinishTimeLl);
                //remark
                String remark = defectBean.getRemark();
                mRemarkTv.setText(remark);
                // An empty or null remark shows "N/A" instead.
                if (TextUtils.isEmpty(remark)) {
                    mRemarkTv.setText("N/A");
                }
                Boolean isShowRemarkLl = DefectBeanHelper.getObj8State(defectBean.getStatus(),
                        false, false, false,
                        false, false,false,false, true,true);
                SysRes.setVisibleOrGone(mRemarkLl, isShowRemarkLl);

                //listener
                mSubmitKeyLl.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();

                        // Reads the bean from the presenter at click time, so a tap after a reload
                        // acts on the current submit key.
                        DefectBean defectBean = presenter.getDefectBean();
                        switch (defectBean.getSubmitKey()) {
                            case 1: {
                                // Key 1 opens the selection page for this defect. 2 and any
                                // unknown value open the submit-way detail. 0 does nothing.
                                String defectId = getArguments().getString(DefectDetailFragment.ARG_DefectId);
                                getContainerView().showFoaSelection(getActivity(), DefectDetailFragment.this,defectId,defectBean);
                                break;
                            }
                            case 2: {
                             getContainerView().showDefectSubmitWayDetail(getActivity());
                                break;
                            }
                            case 0: {

                                break;
                            }
                            default: {
                                getContainerView()
                                        .showDefectSubmitWayDetail(getActivity());
                                break;
                            }
                        }
                    }
                });
            }

        }


    @Override
    public void showDeleteNewRecordUi() {

    }

    @Override
    public void showAddNewRecordUi() {
        DefectBean defectBean = presenter.getDefectBean();
        String defectId=defectBean.getMalfunctionId();
        // Opens the editor for a new matter under this defect, preset to the defect's building,
        // floor and unit. A RESULT_OK return tells the host activity and reloads the fragment that
        // received the result.
        getContainerView().showDefectEditor(getActivity(), DefectDetailFragment.this, defectId,
                true,defectBean.getBuilding(),defectBean.getFloor(),defectBean.getUnit())
                .subscribe(new Action1<Result<DefectDetailFragment>>() {
                               @Override
                               public void call(Result<DefectDetailFragment> result) {
                                   int resultCode = result.resultCode();
                                   if (resultCode == Activity.RESULT_OK) {
                                       DefectDetailFragment targetUI = result.targetUI();
                                       targetUI.getActivity().setResult(Activity.RESULT_OK);

                                       targetUI.presenter.updateRepairDetail();
                                   }

                               }
                           }
                        , new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
        });
    }

    @Override
    public void showMatterListUi8Position() {

    }

    @Override
    public void showRecordOperationSelectUi(String dialogTopTitle, String firstBtnTitle, String secondBtnTitle, String thirdBtnTitle, final FulNewMatterPresenter.RecordOperationSelectListener lister) {
        // A new selector is built when none exists or when the current one is still showing.
        // Otherwise the existing one is shown again with its old titles and listener. Only the
        // first two button titles become items.
        if (mBottomSelectorPopDialog == null || mBottomSelectorPopDialog.isShowing()) {
            String[] items = {firstBtnTitle, secondBtnTitle};
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(),
                    items, getResources().getColor(R.color.colorAccent));
            mBottomSelectorPopDialog.setTopTitle(dialogTopTitle);
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                @Override
                public void onBtnItemClick(int keyIndex) {
                    // Index 0 means edit and any other index means delete. After a delete, the
                    // unsaved-matter card is refreshed straight away because the delete may have
                    // cleared the cached matter.
                    if (keyIndex == 0) {
                        lister.selectEdit();
                    } else {
                        lister.selectDelete();
                        updateLocalMatterItemUi();
                    }
                }
                @Override
                public void onCancelBtnClick() {
                    lister.selectCancel();
                }
            }).show();
        } else {
            mBottomSelectorPopDialog.show();
        }
    }

    private void initArgs() {
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("记录详情");
        MobclickAgent.onResume(getActivity());
        // Refreshes the unsaved-matter card on every resume, since an editor page may have changed
        // the locally cached matter while this page was hidden.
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
        // Opens the document at mDefaultPage, and the page-change callback keeps that field
        // current. A later call to showPdfUi returns to the page last viewed.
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
                        // Once loading finishes, writes the document metadata to the log at error
                        // level.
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

                    // Walks the bookmark tree depth-first and adds one dash per level. A top-level
                    // bookmark logs with "-" and its child with "--", each followed by its title
                    // and page index.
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
        // The content child is selected straight away. Rendering finishes later in the PDF view,
        // and load failures inside the viewer don't switch to child 3 from here.
        mPdfViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showFailPdfUi() {
        mPdfViewAnimator.setDisplayedChild(3);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////Builder///////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    public static class Builder extends RepairFragmentBuilder<DefectDetailFragment>implements Parcelable{
        /**
         * Only the defect id and staff role are kept. They become the fragment arguments in create
         * and are the only state written to a Parcel.
         */
        private String mDefectId;
        private String mAppStaffRole;
    public Builder(Context context, String DefectId, String appStaffRole) {
            super(context);
       mDefectId=DefectId;
       mAppStaffRole=appStaffRole;
    }
    @Override
    public DefectDetailFragment create() {
     // Stores the id and role under the ARG_ keys that createPresenter reads back. A fragment made
     // without this method has no arguments for createPresenter to read.
     DefectDetailFragment fragment = new DefectDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DefectId, mDefectId);
        args.putString(ARG_AppStaffRole, mAppStaffRole);
        fragment.setArguments(args);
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
            // Writes the id and then the role. The Parcel constructor below reads them back in the
            // same order, so both must change together.
            dest.writeString(this.mDefectId);
            dest.writeString(this.mAppStaffRole);
        }

        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
            this.mAppStaffRole = in.readString();
        }

        /**
         * Rebuilds a Builder from a Parcel through the protected constructor, so the builder can
         * be passed inside a Bundle or an Intent.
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
    }
}
