/*
 * Shows one pre-handover defect record to staff and lets them add, open, delete and submit its
 * matters. PreDefectDetailPresenter holds the loaded PreDefectBean, and showPreDefectDetailUi
 * binds it into the toolbar, the info rows, and either a PDF view or a matter list. It then asks
 * the unit info presenter for the floor plan, which showUnitInfoListUi draws with each matter's
 * points. Six helper presenters (complete-submit, delete, new matter, PDF viewer, work tray, unit
 * info) report back through the view interfaces this fragment implements. They are attached in
 * createPresenter or onViewCreated and all detached in onDestroyView. Child pages open through
 * getContainerView() as rx_activity_result observables, and an OK result from the item list or
 * creator page reloads the detail.
 */
package com.welbelia.fun.prehandover.creator.defect.view.page;

import android.annotation.SuppressLint;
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
import com.welbelia.basic.fun.unitInfo.model.bean.UnitInfoBean;
import com.welbelia.basic.fun.unitInfo.presenter.UnitInfoMultiListPresenterV2;
import com.welbelia.basic.fun.unitInfo.view.inter.UnitInfoMultiListView;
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
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PreHandoverFloorPlanObj;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.prehandover.creator.defect.view.page.PreDefectCreatorMultiListFragment;
import com.welbelia.prehandover.creator.defectceator.view.widget.PrehandoverCreatorChooseSubmitKeyDialog;
import com.welbelia.prehandover.creator.defectceator.view.widget.PrehandoverCreatorKeyAppointmentTipDialog;
import com.welbelia.prehandover.creator.defectceator.view.widget.PrehandoverCreatorKeyBoxDisclaimerDialog;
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
 * The fragment is the view for PreDefectDetailPresenter and for six helper presenters. Every state
 * change goes through swapping ViewAnimator children rather than adding or removing views.
 */
public class PreDefectCreatorDetailFragment
        extends PreDefectBaseFragment<PreDefectDetailView, PreDefectDetailPresenter>
        implements PreDefectDetailView,
        PreDefectCompleteSubmitOperatorView,
        PreDefectDeleteOperatorView,
        PrehandoverNewMatterView,
        PdfViewerView,
        WorkTrayListView,
        UnitInfoMultiListView {
    public static final String PAGE_TAG = PreDefectCreatorDetailFragment.class.getSimpleName();
    /**
     * Extra key read by commitFuaAction from the FOA selection result; a missing extra counts as
     * true there.
     */
    public static final String ARG_isShowSubmitUiNext = "ARG_isShowSubmitUiNext";
    /**
     * Extra key read by commitFuaAction; a missing extra counts as false, which leads to the plain
     * staff upload path rather than the reload path.
     */
    public static final String ARG_isUploadEditedPreDefectByKeyAppointment = "ARG_isUploadEditedPreDefectByKeyAppointment";
    /**
     * Argument key for the record id; create() writes it, and createPresenter and the click
     * handlers read it back.
     */
    public static final String ARG_PreDefectId = "ARG_PreDefectId";

    /**
     * Builds the fragment from a record id and a staff role, and can be parcelled so the same
     * request survives being passed between components.
     */
    public static class Builder
            extends PreDefectFragmentBuilder<PreDefectCreatorDetailFragment>
            implements Parcelable {
        private String mPreDefectId;
        private String mAppStaffRole;

        /**
         * The context goes only to the superclass. This builder keeps just the two strings that
         * create() copies into the fragment arguments.
         */
        public Builder(Context context, String preDefectId, String appStaffRole) {
            super(context);
            mPreDefectId = preDefectId;
            mAppStaffRole = appStaffRole;
        }

        @Override
        public PreDefectCreatorDetailFragment create() {
            PreDefectCreatorDetailFragment fragment = new PreDefectCreatorDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_PreDefectId, mPreDefectId);
            // The role key is a literal rather than a constant, so it must stay identical to the
            // string createPresenter reads, or the presenter gets a null role.
            args.putString("ARG_AppStaffRole", mAppStaffRole);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Rebuilds a Builder from a parcel through the protected Parcel constructor below.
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

        /**
         * Fields are written id first, then role. The Parcel constructor must read them in exactly
         * this order, because a Parcel has no field names.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mPreDefectId);
            dest.writeString(this.mAppStaffRole);
        }

        protected Builder(Parcel in) {
            this.mPreDefectId = in.readString();
            this.mAppStaffRole = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    Button mAddNewMattersBtn;
    NestedScrollView mScrollView;
    /**
     * Child 0 is the content, 1 loading, 2 empty and 3 failure, as set by the show methods below.
     * Child 4 is shown briefly before a complete-submit.
     */
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout mUnSavedMatterLy;
    TextView mEmptyTv;
    TextView mFailTv;
    LinearLayout mNormalLl;
    LinearLayout mPdfLl;
    ViewAnimator mPreDefectTypeViewAnimator;
    PDFView mPDFView;
    TextView mPdfEmptyTv;
    TextView mPdfFailTv;
    /**
     * Children follow the same pattern for the PDF area: 0 shows the loaded document, 1 loading
     * and 3 failure.
     */
    ViewAnimator mPdfViewAnimator;
    ImageView mUnSavedMatterImg;
    TextView mUnSavedMatterTitleTv;
    TextView mUnSavedMatterContentTv;
    ImageView mUnSavedMatterDeleteImg;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Kept between reloads so initPreDefectList can refresh the existing adapter instead of
     * attaching a new one.
     */
    private PreDefectListAdapter mPreDefectListAdapter;
    private PreDefectCompleteSubmitOperatorPresenter mPreDefectCompleteSubmitOperatorPresenter;
    private PreDefectDeleteOperatorPresenter mPreDefectDeleteOperatorPresenter;
    private PrehandoverNewMatterPresenter mPrehandoverNewMatterPresenter;
    /**
     * Kept so showRecordOperationSelectUi can show the same dialog again instead of building a new
     * one while the old one is hidden.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;

    /**
     * Taken from the activity in initViews and used by the adapter to inflate every matter row.
     */
    private LayoutInflater mLayoutInflater;
    private AnnotateImageView mAnnotateImageView;
    private PrehandoverCreatorKeyAppointmentTipDialog mPrehandoverCreatorKeyAppointmentTipDialog;
    /**
     * Static, so the flag is shared by every instance of this fragment. Other pages can set it,
     * and onBackPressed reads and clears it.
     */
    private static boolean sUpdateOnceOnResume = false;
    /**
     * When true, a successful complete-submit closes the page; when false,
     * showCompleteSubmitSuccUi reloads the detail instead.
     */
    private boolean mIsClosePageAfterCommit = true;
    private PdfViewerPresenter mPdfViewerPresenter;

    /**
     * Zero-based PDF page last shown, updated on every page change, so the next showPdfUi reopens
     * the document on that page.
     */
    private int mDefaultPage = 0;
    /** UI Page Components End */


    public static void setUpdateOnceOnResume(boolean updateOnceOnResume) {
        // Sets the shared flag that makes the next back press report RESULT_OK with list index 1
        // to the hosting activity.
        sUpdateOnceOnResume = updateOnceOnResume;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.prehandover_creator_defect_fragment_detail, container, false);
    }

    /**
     * Builds the main presenter from the fragment arguments and creates the helper presenters at
     * the same time. This requires the fragment to have been made by Builder.create, since
     * getArguments() is dereferenced directly.
     */
    @Override
    public PreDefectDetailPresenter createPresenter() {

        mPreDefectCompleteSubmitOperatorPresenter = new PreDefectCompleteSubmitOperatorPresenter();
        mPreDefectDeleteOperatorPresenter = new PreDefectDeleteOperatorPresenter();
        mPrehandoverNewMatterPresenter = new PrehandoverNewMatterPresenter();
        mPdfViewerPresenter = new PdfViewerPresenter();
        // Only the PDF presenter is attached here. The delete, submit and new-matter presenters
        // are attached in onViewCreated, once views exist.
        mPdfViewerPresenter.attachView(this);
        String preDefectId = getArguments().getString(ARG_PreDefectId);
        String appStaffRole = getArguments().getString("ARG_AppStaffRole");
        return new PreDefectDetailPresenter(preDefectId, appStaffRole);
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

    /**
     * Order matters here. Views must be bound by uiAction before any presenter callback touches
     * them, and the detail request is issued before the helper presenters attach.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The work tray presenter is created here, so mWorkTrayListPresenter exists only between
        // onViewCreated and onDestroyView.
        workTrayListPresenterAttachView();
        uiAction();
        presenter.updatePreDefectDetail();
        mPreDefectCompleteSubmitOperatorPresenter.attachView(this);
        mPreDefectDeleteOperatorPresenter.attachView(this);
        mPrehandoverNewMatterPresenter.attachView(this);
        // Built with empty list arguments and a zero; updateUnitInfoUi fills in building, floor
        // and unit before each reload. It must exist before showPreDefectDetailUi runs, because
        // that method calls updateUnitInfoUi.
        mUnitInfoMultiListPresenterV2 = new UnitInfoMultiListPresenterV2(null, null, null, 0);
        mUnitInfoMultiListPresenterV2.attachView(this);
    }

    /**
     * Detaches every helper presenter attached in createPresenter or onViewCreated, so no late
     * callback reaches views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        workTrayListPresenterDetachView();
        mUnitInfoMultiListPresenterV2.detachView(false);
        mPreDefectDeleteOperatorPresenter.detachView(false);
        mPreDefectCompleteSubmitOperatorPresenter.detachView(false);
        mPrehandoverNewMatterPresenter.detachView(false);
        mPdfViewerPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * All fields are looked up in the inflated layout. Views absent from that layout come back
     * null and fail on first use rather than here.
     */
    private void findViews(View view) {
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
        mAnnotateImageView=(AnnotateImageView)view.findViewById(com.welbelia.handoverv2.creator.R.id.AnnotateImageView_defect_fragment_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Pull-to-refresh is switched off right after its colours are set, so the refresh listener
     * fires only if something enables the layout again.
     */
    private void initViews() {
        getToolBarManager().setTitle(com.welbelia.fun.lease.impl.R.string.home_follow_up_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.fun.prehandover.R.color.colorAccent);
        mSwipeRefreshLayout.setEnabled(false);
        mLayoutInflater = LayoutInflater.from(getActivity());
        // Stops the scroll view from jumping down to the list or PDF when those children take
        // focus after loading.
        disableAutoScrollToBottom();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void disableAutoScrollToBottom() {
        // FOCUS_BEFORE_DESCENDANTS lets the scroll view keep focus ahead of its children, so a
        // child gaining focus during layout does not scroll itself into view.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        // Each touch moves focus back to the scroll view. Returning false leaves the event
        // unconsumed, so scrolling and child clicks still work.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once because the reload shows its own loading state
                // through the main ViewAnimator.
                mSwipeRefreshLayout.setRefreshing(false);
                presenter.updatePreDefectDetail();
            }
        });

        // Debounced, so a double tap cannot start two new-matter flows. The new-matter presenter
        // decides what opens next.
        mAddNewMattersBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                mPrehandoverNewMatterPresenter.addNewRecord();
            }
        });

        // Tapping the PDF failure text retries the download using the URL from the current bean.
        mPdfFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                updatePdfUi();
            }
        });
    }

    private void showSubmitKeyInfoDialog() {
        PrehandoverCreatorChooseSubmitKeyDialog prehandoverCreatorChooseSubmitKeyDialog =
                new PrehandoverCreatorChooseSubmitKeyDialog(getActivity(), null, false);
        prehandoverCreatorChooseSubmitKeyDialog.show();
    }

    /**
     * Called with a loaded bean. It wires the complete-submit toolbar action, then picks the PDF
     * or list branch, then starts the floor plan load, and finally shows the content child and the
     * unsaved-matter banner.
     */
    @Override
    public void showPreDefectDetailUi() {
        PreDefectBean preDefectBean = presenter.getPreDefectBean();
        final int status = preDefectBean.getStatus();

        // The bean status is resolved against the five flags by PreDefectBeanHelper. The same
        // first-flag-true pattern also controls the delete icons and the unsaved banner.
        boolean enableAddNewMatter = PreDefectBeanHelper.getObj8State(status, true, false, false, false, false);
        // The click handler reads the bean again at click time, so it submits whatever the
        // presenter holds then, not the bean captured when the toolbar was set up.
        getToolBarManager().showCompletePreDefectSubmit(true)
                .clickCompletePreDefectSubmit(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        showMethodPathInLogCat();
                        ArrayList<PrehandoverMatter> malfunctionClassList = presenter.getPreDefectBean().getMalfunctionClass();
                        // A record with no matter classes cannot be submitted; the user sees a
                        // confirm-only dialog and nothing is uploaded.
                        if (malfunctionClassList == null || malfunctionClassList.size() <= 0) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setTitle(com.welbelia.fun.prehandover.R.string.prehandover_add_item_toast);
                            alertDialog.setPositiveButton(com.welbelia.fun.prehandover.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.create();
                            showDialog(alertDialog);
                            return;
                        }

                        // The submit flow shows child 4, waits 200 ms, switches back to child 0,
                        // and only then asks the annotated floor plan to save itself to a file.
                        mViewAnimator.setDisplayedChild(4);
                        // The delay runs on a background scheduler, so observeOn moves the child
                        // switch and the save request back to the main thread.
                        Observable.just(0).delay(200, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new Action1<Integer>() {
                                    @Override
                                    public void call(Integer integer) {
                                        mViewAnimator.setDisplayedChild(0);
                                    }
                                })
                                .flatMap(new Func1<Integer, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(Integer integer) {
                                        // flatMap hands control to the image save; its emitted
                                        // local path becomes the input to the upload step below.
                                        return mAnnotateImageView.saveObservable();
                                    }
                                }).subscribe(new Action1<String>() {
                            @Override
                            public void call(final String localPath) {
                                // A null path ends the flow quietly: nothing is uploaded and no
                                // message is shown.
                                if (localPath == null){return;}
                                // The saved floor-plan path is stored in the submit presenter's
                                // upload arguments before the upload starts, so the upload can
                                // find the file.
                                mPreDefectCompleteSubmitOperatorPresenter.getUploadBuzObjArg()
                                        .setPreHandoverFloorPlanLocalPath(localPath);
                                PreDefectBean preDefectBean = presenter.getPreDefectBean();
                                mPreDefectCompleteSubmitOperatorPresenter.uploadEditedPreDefectByKeyAppointment(preDefectBean);

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                // Errors arrive after the delay and may come after the fragment
                                // has been detached; showing the message only while added avoids
                                // reading resources from a detached fragment.
                                if (isAdded()) {
                                    showInfo(com.welbelia.fun.prehandover.R.string.prehandover_defect_detail_submit_fail);
                                }
                            }
                        });

                    }
                });
        // The Add New Matters button follows the same status rule as the delete icons and the
        // unsaved banner.
        SysRes.setVisibleOrGone(mAddNewMattersBtn, enableAddNewMatter);
        // Both values come from the same type-based helper, so the type ViewAnimator child and the
        // PDF-or-list branch below are chosen together from the bean's type.
        int preDefectTypeIndex = PreDefectBeanHelper.getObj8FromType(presenter.getPreDefectBean(), 1, 0);
        boolean hasLocalFile = PreDefectBeanHelper.getObj8FromType(presenter.getPreDefectBean(), false, true);
        // PDF records bind the info rows inside the PDF container and show the document. They also
        // add a toolbar icon that opens the separate detail list page for this record id.
        if (hasLocalFile) {
            PreDefectInfoVh preDefectInfoVh = new PreDefectInfoVh(mPdfLl);
            preDefectInfoVh.initInfo(preDefectBean);
            updatePdfUi();
            getToolBarManager().showRightImg(true)
                    .setRightImage(com.welbelia.handoverv2.creator.R.drawable.follow_up_list_item_detail)
                    .clickGetMalfunctionToDoBook(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            showMethodPathInLogCat();
                            getContainerView().showPrehandoverDetailListPage(getActivity(),
                                    PreDefectCreatorDetailFragment.this,
                                    getArguments().getString(ARG_PreDefectId));
                        }
                    });
        } else {
            // List records bind the same info rows, looked up by the same ids, inside the normal
            // container, then fill or refresh the matter list.
            PreDefectInfoVh preDefectInfoVh = new PreDefectInfoVh(mNormalLl);
            preDefectInfoVh.initInfo(preDefectBean);
            initPreDefectList();

        }

        mPreDefectTypeViewAnimator.setDisplayedChild(preDefectTypeIndex);

        updateUnitInfoUi(preDefectBean.getBuilding(), preDefectBean.getFloor(), preDefectBean.getUnit());

        // The content child is shown only after binding, so the loading child stays up until every
        // row has its value.
        mViewAnimator.setDisplayedChild(0);
        updateLocalMatterItemUi();
    }
    /**
     * Saves a bitmap as a JPEG under a per-app folder inside FileUtilAndroidV11's directory and
     * returns the path that MediaStorageUtils reports. The file name is fixed, so every call
     * targets the same path.
     */
    public  String BitmapPath(Bitmap bitmap) throws IOException {
        String directoryPath = FileUtilAndroidV11.getDirectory().toString() +  "/CardApp/" + SysRes.getApplicationName(getContext());


        File dir = new File(directoryPath);
        // The folder chain is created on demand, so the first save on a fresh install has a
        // directory to write into.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String imageFileName = "annotated_image.jpeg";

        String annotatedImagePath = MediaStorageUtils.saveToStorage(getContext(), bitmap, directoryPath + "/" + imageFileName);


        return annotatedImagePath;
    }
    /**
     * Shows the unsaved-matter banner only when four things hold: the status flag allows adding,
     * the status is 0, the shared cache holds a local matter, and that matter has at least one
     * item. Any exception is printed and the rest of the update is skipped.
     */
    private void updateLocalMatterItemUi() {
        try {
            PreDefectBean preDefectBean = presenter.getPreDefectBean();

            boolean showUnSavaMatterLy = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(), true, false, false, false,false);
            PrehandoverMatter localMatter = PrehandoverDataManager.getCache().getLocalPrehandoverMatter();
            // For example, a status-0 record with a cached matter of three items shows the banner.
            // The same record with no cached matter hides it.
            showUnSavaMatterLy = showUnSavaMatterLy &&
                    preDefectBean.getStatus() == 0
                    && localMatter != null;

            SysRes.setVisibleOrGone(mUnSavedMatterLy, showUnSavaMatterLy);
            if (!showUnSavaMatterLy) {
                return;
            }
            ArrayList<PrehandoverItemBean> itemList = localMatter.getPrehandoverItems();
            // A cached matter with a null or empty item list also hides the banner, because the
            // thumbnail below needs the first item.
            if (itemList == null || itemList.size() <= 0) {
                SysRes.setVisibleOrGone(mUnSavedMatterLy, false);
                return;
            }
            // Listeners are set again on every call. setOnClickListener replaces the previous one,
            // so repeated updates do not stack handlers.
            mUnSavedMatterLy.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();
                    showAddNewRecordUi();
                }
            });
            mUnSavedMatterDeleteImg.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(com.welbelia.greateagle.ontolo.staff.R.string.prehandover_detail_confirm_delete);
                    builder.setPositiveButton(com.welbelia.fun.prehandover.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming clears the shared local matter, then reloads the detail
                            // so the banner is evaluated again against the empty cache.
                            PrehandoverDataManager.getCache().clearLocalPrehandoverMatter();
                            presenter.updatePreDefectDetail();
                        }
                    });
                    builder.setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null);
                    showDialog(builder);
                }
            });

            // The first item's local image serves as the banner thumbnail.
            PrehandoverItemBean matterBean = itemList.get(0);
            String imageUrl = matterBean.getLocalImageUrl();
            new ImageBuilder()
                    .display(mUnSavedMatterImg, imageUrl);

            mUnSavedMatterTitleTv.setText(localMatter.getMatterPlaceName());
            // The count comes from getItemListCount, not from the list size checked above. For
            // example, a count of 3 becomes the string "3" inserted into the prehandover_Total_N
            // text.
            String matterSum = "" + localMatter.getItemListCount();
            String formatContent = String.format(getString(com.welbelia.greateagle.ontolo.staff.R.string.prehandover_Total_N), matterSum);
            mUnSavedMatterContentTv.setText(formatContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the bean's PDF URL to the PDF presenter. Its progress arrives through
     * showLoadingPdfUi, showPdfUi and showFailPdfUi, and exceptions thrown during the call are
     * only printed.
     */
    private void updatePdfUi() {
        String pdfUrl = presenter.getPreDefectBean().getPDFUrl();
        try {
            mPdfViewerPresenter.updatePdfUi(pdfUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter holds no data of its own and reads the presenter on every bind. A reload
     * therefore only needs notifyDataSetChanged once the adapter is attached.
     */
    private void initPreDefectList() {
        // Both checks are required, because a field set with no adapter on the RecyclerView would
        // otherwise skip attaching one.
        boolean isRecyclerViewInited = mPreDefectListAdapter != null &&
                mRecyclerView.getAdapter() != null;
        if (isRecyclerViewInited) {
            mPreDefectListAdapter.notifyDataSetChanged();
        } else {
            mPreDefectListAdapter = new PreDefectListAdapter();
            mRecyclerView.setAdapter(mPreDefectListAdapter);
        }
    }

    /**
     * Child 1 of the main ViewAnimator is the loading state.
     */
    @Override
    public void showLoadingPreDefectDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    /**
     * Child 2 of the main ViewAnimator is the empty state.
     */
    @Override
    public void showEmptyPreDefectDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * Child 3 of the main ViewAnimator is the failure state; the page offers no retry tap of its
     * own for it.
     */
    @Override
    public void showFailPreDefectDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Rows map one-to-one to positions in the presenter's list. getItemCount and onBindViewHolder
     * both ask the presenter, so the counts always agree with its current bean.
     */
    public class PreDefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One row layout covers every position; viewType is not used.
            return PreDefectVh.newHolder(mLayoutInflater, parent);
        }

        /**
         * Binds name, defect count, last update time and image, and sets the delete and open
         * handlers for one matter row.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final PreDefectVh lHolder = (PreDefectVh) holder;
            PrehandoverMatter prehandoverMatter = presenter.getPreDefectBean8Position(position);
            String matterName = prehandoverMatter.getMatterPlaceName();
            lHolder.mContentTv.setText(matterName);
            // For example, a matter with 5 defects gets "5" inserted into the prehandover_Total_N
            // text.
            String matterSum = "" + prehandoverMatter.getNoOfDefects();
            String formatContent = String.format(getString(com.welbelia.greateagle.ontolo.staff.R.string.prehandover_Total_N), matterSum);
            lHolder.mMatterSumTv.setText(formatContent);

            // A missing update time shows an empty string, and the row stays visible either way.
            DateTime lastUpdateTime = prehandoverMatter.getLastUpdateTime();
            if (lastUpdateTime != null) {
                String lastUpdateTimeString = lastUpdateTime.toString("yyyy/MM/dd HH:mm");
                lHolder.mLastUpdateTimeTv.setText(lastUpdateTimeString);
            } else {
                lHolder.mLastUpdateTimeTv.setText("");
            }
            SysRes.setVisibleOrGone(lHolder.mLastUpdateTimeTv, true);

            String imageUrl = prehandoverMatter.getMatterImageUrl();
            new ImageBuilder()
                    .display(lHolder.mIv, imageUrl);

            // The delete handler looks up the matter by holder.getAdapterPosition() at click time,
            // so the matter at the row's current position is removed, not the one bound first.
            lHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();
                    PrehandoverMatter preDefectBean = presenter.getPreDefectBean8Position(holder.getAdapterPosition());
                    mPreDefectDeleteOperatorPresenter.deleteMatter(preDefectBean);
                }
            });

            // Delete icons appear only when the bean status passes the same five-flag check used
            // for adding new matters.
            boolean enableDeleteIv = PreDefectBeanHelper.getObj8State(presenter.getPreDefectBean().getStatus(),
                    true, false, false, false, false);
            SysRes.setVisibleOrGone(lHolder.mDeleteIv, enableDeleteIv);

            // The row click passes the holder's current adapter position to the presenter, which
            // decides which matter is selected.
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();
                    presenter.selectPreDefect(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getPreDefectBeanListSize();
        }
    }

    /**
     * Static, so rows hold no reference to the fragment; the views are looked up once per holder.
     */
    public static class PreDefectVh extends RecyclerView.ViewHolder {
        ImageView mIv;
        View mSeparator;
        TextView mContentTv;
        TextView mLastUpdateTimeTv;
        TextView mMatterSumTv;
        ImageView mDeleteIv;

        /**
         * Inflates without attaching to the parent, as RecyclerView requires when it adds the row
         * itself.
         */
        private static PreDefectVh newHolder(LayoutInflater layoutInflater, ViewGroup container) {
            View view = layoutInflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.prehandover_creator_item_detail_matter, container, false);
            return new PreDefectVh(view);
        }

        public PreDefectVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.Iv_prehandover_creator_item_detail_matter);
            mSeparator = itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.IvSeparator_prehandover_creator_item_detail_matter);
            mContentTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.contentTv_prehandover_creator_item_detail_matter);
            mLastUpdateTimeTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.TimeTv_prehandover_creator_item_detail_matter);
            mMatterSumTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.MatterSumTv_prehandover_creator_item_detail_matter);
            mDeleteIv = (ImageView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.deleteIv_prehandover_creator_item_detail_matter);
        }
    }

    /**
     * Inner, not static, because binding needs the fragment's getString, getContext, presenter and
     * arguments. A new instance is bound to whichever container the current branch shows.
     */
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

        TextView mSubcontractorTv;
        TextView mTradeTv;
        TextView mUnitTv;

        /**
         * Looks up every info row inside the given container only, so the PDF and normal
         * containers each keep their own copy of the same ids.
         */
        public PreDefectInfoVh(LinearLayout rootView) {
            mRefNoLl = (LinearLayout) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefNoLl_defect_fragment_detail);
            mRefStateLl = (LinearLayout) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefStateLl_defect_fragment_detail);
            mLastUpdateTimeLl = (LinearLayout) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.LastUpdateTimeLl_defect_fragment_detail);
            mRefSubmitTimeLl = (LinearLayout) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefSubmitTimeLl_defect_fragment_detail);
            mSubmitKeyLl = (LinearLayout) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SubmitKeyLl_defect_fragment_detail);
            mSubmitKeyLl1 = (LinearLayout) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SubmitKeyLl1_defect_fragment_detail);
            mRefSumLl = (LinearLayout) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefSumLl_defect_fragment_detail);
            mRemainingSubmitDaysLl = (LinearLayout) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RemainingSubmitDaysLl_defect_fragment_detail);
            mEstimatedCompletionTimeLl = (LinearLayout) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.EstimatedCompletionTimeLl_defect_fragment_detail);
            mRefFinishTimeLl = (LinearLayout) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefFinishTimeLl_defect_fragment_detail);
            mRemarkLl = (LinearLayout) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RemarkLl_defect_fragment_detail);

            mRefNoTv = (TextView) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefNoTv_defect_fragment_detail);
            mRefStateTv = (TextView) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefStateTv_defect_fragment_detail);
            mLastUpdateTimeTv = (TextView) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.LastUpdateTimeTv_defect_fragment_detail);
            mSubmitKeyTv = (TextView) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SubmitKeyTv_defect_fragment_detail);
            mSubmitKeyTv1 = (TextView) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SubmitKeyTv1_defect_fragment_detail);
            mRefSubmitTimeTv = (TextView) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefSubmitTimeTv_defect_fragment_detail);
            mRefSumTv = (TextView) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefSumTv_defect_fragment_detail);
            mRemainingSubmitDaysTv = (TextView) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RemainingSubmitDaysTv_defect_fragment_detail);
            mEstimatedCompletionTimeTv = (TextView) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.EstimatedCompletionTimeTv_defect_fragment_detail);
            mRefFinishTimeTv = (TextView) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefFinishTimeTv_defect_fragment_detail);
            mRemarkTv = (TextView) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RemarkTv_defect_fragment_detail);

            mSubcontractorTv = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.subcontractorTv_prehandover_creator_defect_layout_detail_info);
            mTradeTv = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.TradeTv_prehandover_creator_defect_layout_detail_info);
            mUnitTv = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.UnitTv_prehandover_creator_defect_layout_detail_info);
        }

        /**
         * Fills every info row and sets each row's visibility from the bean status. A value is
         * written even when its row ends up hidden.
         */
        private void initInfo(PreDefectBean preDefectBean) {
            // The helper returns a string resource id, which is turned into the text shown as the
            // state.
            int stateNameInt = PreDefectBeanHelper.getOwnerStateName(preDefectBean);
            String stateName = getString(stateNameInt);

            String unitInfo = Helper_address.getAddressClerkFormatString(preDefectBean.getBuilding(),preDefectBean.getFloor(), preDefectBean.getUnit());
            mUnitTv.setText(unitInfo);
            mTradeTv.setText(preDefectBean.getWorkTrayName());
            mSubcontractorTv.setText(preDefectBean.getSubContractor());
            mRefStateTv.setText(stateName);

            String refNo = preDefectBean.getMalfunctionNo();
            mRefNoTv.setText(refNo);
            // The reference number, submit time, submit key and completion rows each pass their
            // own five-flag pattern. A row is shown only for the statuses whose flag is true.
            boolean isShowRefNo = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(), false, false, false, true, true);
            SysRes.setVisibleOrGone(mRefNoLl, isShowRefNo);

            // The last update, submit and completion times are formatted without a null check. The
            // bean must carry all three even when their rows are hidden.
            DateTime lastUpdateTime = preDefectBean.getLastUpdateTime();
            String lastUpdateString = lastUpdateTime.toString("yyyy/MM/dd HH:mm");
            mLastUpdateTimeTv.setText(lastUpdateString);
            boolean isShowLastUpdateTime = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(), true, false, false, false, false);
            SysRes.setVisibleOrGone(mLastUpdateTimeLl, isShowLastUpdateTime);

            DateTime addTime = preDefectBean.getAddTime();
            String addTimeString = addTime.toString("yyyy/MM/dd HH:mm");
            mRefSubmitTimeTv.setText(addTimeString);
            boolean isShowSubmitTime = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(), false, true, true, true, true);
            SysRes.setVisibleOrGone(mRefSubmitTimeLl, isShowSubmitTime);

            // Key 1 shows the key-appointment text and key 2 the key-box text; any other value
            // leaves the text empty.
            int submitKey = preDefectBean.getSubmitKey();
            String submitKeyTxt = "";
            if (submitKey == 1) {
                submitKeyTxt = getString(com.welbelia.fun.prehandover.R.string.prehandover_defect_detail_key_appointment);
            } else if (submitKey == 2) {
                submitKeyTxt = getString(com.welbelia.fun.prehandover.R.string.prehandover_defect_detail_key_box);
            }
            mSubmitKeyTv.setText(submitKeyTxt);
            mSubmitKeyTv1.setText(submitKeyTxt);
            // The same key text goes into two rows, and different status flags decide which row is
            // visible.
            boolean isShowSubmitKey = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(), false, true, false, false, false);
            SysRes.setVisibleOrGone(mSubmitKeyLl, isShowSubmitKey);
            boolean isShowSubmitKey1 = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(), false, false, true, true, true);
            SysRes.setVisibleOrGone(mSubmitKeyLl1, isShowSubmitKey1);

            String matterSumString = PreDefectBeanHelper.getMatterSumStr(getContext(), preDefectBean);
            mRefSumTv.setText(matterSumString);

            // Zero or negative days show the expired text. For example, 3 days is formatted into
            // the RemainingSubmitDays2 text instead.
            int remainSubmitDays = preDefectBean.getRemainingSubmitDays();
            String remainSubmitDayString = "";
            if (remainSubmitDays <= 0) {
                remainSubmitDayString = getString(com.welbelia.fun.prehandover.R.string.prehandover_defect_Expired);
            } else {
                remainSubmitDayString = String.format(getString(com.welbelia.fun.prehandover.R.string.prehandover_defect_RemainingSubmitDays2), remainSubmitDays);
            }
            mRemainingSubmitDaysTv.setText(remainSubmitDayString);
            // The remaining-days row needs both a status that picks the first flag and malfunction
            // phase 1. Any other phase hides it whatever the status.
            boolean isMalfunctionPhaseValue = preDefectBean.getMalfunctionPhase() == 1;

            boolean isShowRemainSubmitDays = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(), isMalfunctionPhaseValue,
                    false,
                    false,
                    false,
                    false);
            SysRes.setVisibleOrGone(mRemainingSubmitDaysLl, isShowRemainSubmitDays);

            // The estimated completion text is built by the helper from the whole bean, not from a
            // single field.
            String estimatedCompletionTimeString = PreDefectBeanHelper.getEstimatedCompletionTimeTextForOwner(
                    getContext(), preDefectBean);
            mEstimatedCompletionTimeTv.setText(estimatedCompletionTimeString);
            boolean isShowEstimateTime = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(),
                    false, false, false, true, false);
            SysRes.setVisibleOrGone(mEstimatedCompletionTimeLl, isShowEstimateTime);

            String finishTimeString = preDefectBean.getActualCompletionTime().toString("yyyy/MM/dd HH:mm");
            mRefFinishTimeTv.setText(finishTimeString);
            boolean isShowFinishTime = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(), false, false, false,
                    false, true);
            SysRes.setVisibleOrGone(mRefFinishTimeLl, isShowFinishTime);

            // An empty or null remark is shown as N/A.
            String remarkString = preDefectBean.getRemark();
            mRemarkTv.setText(remarkString);
            if (TextUtils.isEmpty(remarkString)) {
                mRemarkTv.setText("N/A");
            }
            boolean isShowRemark = PreDefectBeanHelper.getObj8State(preDefectBean.getStatus(), false, false, false,
                    false, true);
            SysRes.setVisibleOrGone(mRemarkLl, isShowRemark);

            // The submit key row opens different pages by key value. Key 1 opens FOA selection for
            // this record's id, and any other value opens the submit-way detail.
            mSubmitKeyLl.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();
                    // The key is read from the presenter at click time, so it reflects the latest
                    // loaded bean rather than the one bound here.
                    int submitKey = presenter.getPreDefectBean().getSubmitKey();
                    if (submitKey != 1) {
                        getContainerView().showPreDefectSubmitWayDetail(getActivity());
                    } else {
                        String defectId = getArguments().getString(ARG_PreDefectId);
                        getContainerView().showFoaSelection(getActivity(), defectId);
                    }
                }
            });

        }
    }

    /* Pre Defect List End */

    @Override
    public void showSelectedPreDefectUiAction(PrehandoverMatter selectedPreDefectBean) {
        // Opens the creator page for the selected matter's class id; its OK result reloads the
        // detail through updatePreDefectDetailAfterModify.
        showStaffPreDefectCreatorPage(selectedPreDefectBean.getMalfunctionClassId());
    }

    @Override
    public void showDeleteNewRecordUi() {

    }

    /**
     * Opens the item list page using the record ids from the presenter's detail arguments plus the
     * given tray, unit, class and equipment ids.
     */
    private void showPrehandoverItemListPage(PreHandoverFloorPlanObj preHandoverFloorPlanObj,
                                             String unitId,
                                             String matterClassId,
                                             String trayId,
                                             String equId) {
        PreDefectServerInterface.GetPreDefectDetailArg getPreDefectDetailArg = presenter.getGetPreDefectDetailArg();
        String preDefectId = getPreDefectDetailArg.getAppStaffMalfunctionClassId();
        String matterId = getPreDefectDetailArg.getMalfunctionId();

        // The result goes to result.targetUI() rather than to this. rx_activity_result delivers it
        // to the fragment instance that is current when the result arrives.
        getContainerView().showPrehandoverItemListPage(getActivity(),
                this,
                preDefectId,
                matterId,
                trayId,
                unitId,
                matterClassId,
                equId,
                preHandoverFloorPlanObj,
                null,
                null)
                .subscribe(new Action1<Result<PreDefectCreatorDetailFragment>>() {
                    @Override
                    public void call(Result<PreDefectCreatorDetailFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            Intent data = result.data();
                            PreDefectCreatorDetailFragment targetUI = result.targetUI();
                            targetUI.showPrehandoverItemListPageCallBack(data);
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
     * Any OK result from the item list page simply reloads the detail; the returned Intent is not
     * read.
     */
    private void showPrehandoverItemListPageCallBack(Intent data) {
        PreDefectServerInterface.GetPreDefectDetailArg getPreDefectDetailArg = presenter.getGetPreDefectDetailArg();
        presenter.updatePreDefectDetail();
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    /**
     * Each subscription shows a new choose-key dialog, so it must be subscribed on the main
     * thread. It emits once and completes: true for key box, and null for key appointment or
     * dismiss.
     */
    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(PreDefectServerInterface.UploadPreDefectArg uploadPreDefectArg) {
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                PrehandoverCreatorChooseSubmitKeyDialog.ViewLister viewLister = new PrehandoverCreatorChooseSubmitKeyDialog.ViewLister() {
                    @Override
                    public void onKeyAppointmentBtnClick() {
                        // The key-appointment choice starts the FOA selection flow here and emits
                        // null, so the subscriber does not continue the key-box path.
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
                PrehandoverCreatorChooseSubmitKeyDialog prehandoverCreatorChooseSubmitKeyDialog =
                        new PrehandoverCreatorChooseSubmitKeyDialog(getActivity(), viewLister, true);
                prehandoverCreatorChooseSubmitKeyDialog.show();
            }
        });
        return observable;
    }

    /**
     * Opens FOA selection for the current record. An OK result is passed to commitFuaAction on the
     * current fragment instance.
     */
    private void showKeyAppointmentUi() {
        PreDefectBean preDefectBean = presenter.getPreDefectBean();

        getContainerView().showFoaSelection(getActivity(), this, preDefectBean.getMalfunctionId(), preDefectBean)
                .subscribe(new Action1<Result<PreDefectCreatorDetailFragment>>() {
                    @Override
                    public void call(Result<PreDefectCreatorDetailFragment> result) {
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
     * Expects a non-null result Intent and reads two flags from it. With no extras the defaults
     * pick the staff upload; if the key-appointment flag is true, the page reloads and reports OK
     * instead.
     */
    private void commitFuaAction(Intent data) {
        boolean isUploadEditedPreDefectByKeyAppointment = data.getBooleanExtra(ARG_isUploadEditedPreDefectByKeyAppointment, false);

        boolean isShowSubmitUiNext =
                data.getBooleanExtra(ARG_isShowSubmitUiNext, true);
        // Upload happens only when the next submit UI is wanted and the record was not already
        // uploaded by key appointment. For example, extras false and true skip the upload and take
        // the reload branch.
        if (isShowSubmitUiNext && isUploadEditedPreDefectByKeyAppointment == false) {
            mPreDefectCompleteSubmitOperatorPresenter
                    .uploadEditedPreDefect4PrehandoverStaff(presenter.getPreDefectBean());
        }
        // This branch makes the page close after the next successful commit, reloads the detail,
        // and marks the hosting activity's result as OK.
        if (isUploadEditedPreDefectByKeyAppointment) {
            mIsClosePageAfterCommit = true;
            presenter.updatePreDefectDetail();
            getActivity().setResult(Activity.RESULT_OK);
            // Tells the multi-list page to refresh once when it resumes, since this record changed
            // while that page was in the background.
            PreDefectCreatorMultiListFragment.setUpdateOnceOnResume(true);
        }
    }

    /**
     * Shows the key-box disclaimer on subscribe and emits once before completing: true for agree,
     * false for disagree and null for dismiss.
     */
    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(PreDefectServerInterface.UploadPreDefectArg uploadPreDefectArg) {
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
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
                PrehandoverCreatorKeyBoxDisclaimerDialog prehandoverCreatorChooseKeyBoxDialog =
                        new PrehandoverCreatorKeyBoxDisclaimerDialog(getActivity(), viewLister);
                prehandoverCreatorChooseKeyBoxDialog.show();
            }
        });
        return observable;
    }

    /**
     * Shows the key-appointment tip on subscribe. The only listener emits true on agree, so a
     * subscriber sees a value only after agree is tapped.
     */
    @Override
    public Observable<Boolean> showKeyAppointmentTipUiObservable(PreDefectServerInterface.UploadPreDefectArg uploadPreDefectArg) {
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                PrehandoverCreatorKeyAppointmentTipDialog.ViewLister viewLister = new PrehandoverCreatorKeyAppointmentTipDialog.ViewLister() {
                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                };
                // The dialog is kept in a field, and each subscription replaces the reference with
                // a new dialog.
                mPrehandoverCreatorKeyAppointmentTipDialog =
                        new PrehandoverCreatorKeyAppointmentTipDialog(getActivity(), viewLister);
                mPrehandoverCreatorKeyAppointmentTipDialog.show();
            }
        });
        return observable;
    }

    /**
     * Reports OK with list index 1 to the activity, then closes or reloads depending on
     * mIsClosePageAfterCommit.
     */
    @Override
    public void showCompleteSubmitSuccUi() {
        Intent data = new Intent();
        // Index 1 here differs from the 0 used by updatePreDefectDetailAfterModify, so the
        // receiving list can tell a completed submit from an edit.
        data.putExtra("EXTRA_PreDefectListTargetIndex", 1);
        getActivity().setResult(Activity.RESULT_OK, data);
        if (mIsClosePageAfterCommit) {
            closePage();
        } else {
            presenter.updatePreDefectDetail();
        }
    }

    /**
     * Only when the shared flag is set does this report OK with list index 1. The flag is then
     * cleared so the report happens once, and the method always returns false.
     */
    @Override
    public boolean onBackPressed() {
        if (sUpdateOnceOnResume) {
            Intent data = new Intent();
            data.putExtra("EXTRA_PreDefectListTargetIndex", 1);
            getActivity().setResult(Activity.RESULT_OK, data);
            setUpdateOnceOnResume(false);
        }
        return false;
    }

    /**
     * A deleted matter reports OK with the default list index 0 and reloads the detail.
     */
    @Override
    public void showDeleteMattersSuccUi() {
        updatePreDefectDetailAfterModify(null);
    }

    @Override
    public void showMatterListUi8Position() {

    }

    /**
     * Opens the creator page with id "0" for a new matter. Any exception in that step, including
     * reading the bean, falls back to loading the work tray list so a tray can be picked.
     */
    @Override
    public void showAddNewRecordUi() {
        try {
            PreDefectBean preDefectBean = presenter.getPreDefectBean();
            showStaffPreDefectCreatorPage("0");
        } catch (Exception e) {
            mWorkTrayListPresenter.updateWorkTrayList();
        }
    }

    /**
     * Builds a two-button bottom selector. Index 0 means edit, and any other index means delete
     * followed by a banner refresh; cancel goes to the listener's cancel.
     */
    @Override
    public void showRecordOperationSelectUi(String title, String txt1, String txt2, String txt3, final PrehandoverNewMatterPresenter.RecordOperationSelectListener selectListener) {
        // A built dialog that is merely hidden is shown again as is. It keeps the title, buttons
        // and listener from the call that created it.
        if (mBottomSelectorPopDialog != null && mBottomSelectorPopDialog.isShowing() == false) {
            mBottomSelectorPopDialog.show();
            return;
        }
        String[] btnNameArr = {txt1, txt2};
        mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), btnNameArr, getResources().getColor(com.welbelia.fun.prehandover.R.color.colorAccent));
        mBottomSelectorPopDialog.setTopTitle(title);
        mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                    @Override
                    public void onBtnItemClick(int itemIndex) {
                        if (itemIndex == 0) {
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
    }

    /**
     * Starts the analytics page and refreshes the banner. The local matter cache is shared through
     * PrehandoverDataManager and may have changed while this page was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics library
        // pairs the two calls.
        MobclickAgent.onPageStart("\u8bb0\u5f55\u8be6\u60c5");
        MobclickAgent.onResume(getActivity());
        updateLocalMatterItemUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u8bb0\u5f55\u8be6\u60c5");
        MobclickAgent.onPause(getActivity());
    }

    /* PDF View Start */
    @Override
    public void showLoadingPdfUi() {
        mPdfViewAnimator.setDisplayedChild(1);
    }

    /**
     * Loads the PDF from the given URI on the page saved in mDefaultPage, logs its metadata when
     * loading finishes, and switches to the document child.
     */
    @Override
    public void showPdfUi(Uri uri) {
        mPDFView.fitToWidth();
        mPDFView.fromUri(uri)
                .defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // Stores the zero-based page on every change, so a retry or reload reopens
                        // on the page the user last viewed.
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    // On load completion the document metadata and bookmark tree are written to
                    // the log; nothing on screen changes.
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

                    // Logs each bookmark with one more dash per nesting level. For example, a top
                    // bookmark on page index 0 logs "- Title, p 0" and its child on index 2 logs
                    // "-- Child, p 2".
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
        // The document child is shown as soon as loading starts, before loadComplete runs.
        mPdfViewAnimator.setDisplayedChild(0);
    }

    /**
     * Child 3 of the PDF animator is the failure view; tapping its text retries through
     * updatePdfUi.
     */
    @Override
    public void showFailPdfUi() {
        mPdfViewAnimator.setDisplayedChild(3);
    }

    /* PDF View End */


    /* WorkTray Start */

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // region AddNewMatterFun
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private WorkTrayListPresenter mWorkTrayListPresenter;

    private void workTrayListPresenterAttachView() {
        mWorkTrayListPresenter = new WorkTrayListPresenter();
        mWorkTrayListPresenter.attachView(this);
    }

    private void workTrayListPresenterDetachView() {
        mWorkTrayListPresenter.detachView(false);
    }

    /**
     * Index of the tray picked in the last dialog. It is kept between dialogs, so the next list
     * opens with the same position checked.
     */
    int lCheckedTrayItem =0;
    /**
     * Builds the tray names in list order and shows a single-choice dialog. Confirm sends the
     * checked index to the presenter, and the loading dialog is dismissed once the list is shown.
     */
    @Override
    public void showWorkTrayListUi(int defaultSelectedPosition) {
        List<WorkTrayBean> list = mWorkTrayListPresenter.getWorkTrayBeanList();
        String[] trayArray = new String[list.size()];
        for (int i =0,len=list.size(); i<len; i++){
            trayArray[i] = list.get(i).getWorkTrayName();
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.fun.prehandover.R.string.batch2_Please_select_work_tray)
                .setSingleChoiceItems(trayArray, lCheckedTrayItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lCheckedTrayItem = which;
                    }
                })
                .setPositiveButton(com.welbelia.fun.prehandover.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mWorkTrayListPresenter.selectWorkTray(lCheckedTrayItem);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null).show();
        dismissLoadingDialog();
    }

    /**
     * A blocking loading dialog stays up until the list, empty or failure callback dismisses it.
     */
    @Override
    public void showLoadingWorkTrayListUi() {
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

    /**
     * Runs after a tray is chosen; with no selected tray it does nothing, otherwise it opens the
     * creator page with id "0".
     */
    @Override
    public void showSelectedWorkTrayUiAction() {
        if (mWorkTrayListPresenter.getSelectedWorkTrayBean() == null) {
            return;
        }
        showStaffPreDefectCreatorPage("0");
    }

    /**
     * Opens the staff creator page for this record's building, floor and unit. The given id is "0"
     * for a new matter or a class id for an existing one, and an OK result reloads this page.
     */
    private void showStaffPreDefectCreatorPage(String preDefectId) {

        PreDefectBean preDefectBean = presenter.getPreDefectBean();
        String building = preDefectBean.getBuilding();
        String unit = preDefectBean.getUnit();
        String floor = preDefectBean.getFloor();

        WorkTrayObj rid = null;
        // The tray id passed on is the bean's malfunction id, and the WorkTrayObj argument is
        // always null here.
        String trayId = preDefectBean.getMalfunctionId();
        String appRole = getAppStaffRole();

        getContainerView().showStaffPreDefectCreatorPage(getActivity(),
                this,
                building,
                floor,
                unit,
                trayId,
                true,
                rid,
                appRole,
                preDefectId)
                .subscribe(new Action1<Result<PreDefectCreatorDetailFragment>>() {
                    @Override
                    public void call(Result<PreDefectCreatorDetailFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            PreDefectCreatorDetailFragment preDefectCreatorDetailFragment = result.targetUI();
                            preDefectCreatorDetailFragment.updatePreDefectDetailAfterModify(result.data());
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
     * A null Intent is replaced by one carrying list index 0. Any returned Intent is passed to the
     * activity unchanged, then the detail is reloaded.
     */
    private void updatePreDefectDetailAfterModify(Intent data) {
        if (data == null) {
            data = new Intent();
            data.putExtra("EXTRA_PreDefectListTargetIndex", 0);
        }
        getActivity().setResult(Activity.RESULT_OK, data);
        presenter.updatePreDefectDetail();
    }
    /* WorkTray End */


    /* Unit Info Start */

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // region 楼层户号地址栏相关方法
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    private UnitInfoMultiListPresenterV2 mUnitInfoMultiListPresenterV2;


    /**
     * Points the unit info list at this record's building, floor and unit, then reloads its first
     * page. The result arrives in showUnitInfoListUi.
     */
    private void updateUnitInfoUi(String building, String floor, String unit) {
        mUnitInfoMultiListPresenterV2.getListArg().setBuilding(building);
        mUnitInfoMultiListPresenterV2.getListArg().setFloor(floor);
        mUnitInfoMultiListPresenterV2.getListArg().setUnit(unit);
        mUnitInfoMultiListPresenterV2.reLoadFirstPage();
    }

    @Override
    public void showSelectedUnitInfoUiAction(UnitInfoBean unitInfoBean) {

    }

    /**
     * Takes the first unit returned and sets up a read-only floor plan. It loads that unit's
     * image, then marks every point of every matter on it; with no unit at position 0 it returns
     * without drawing.
     */
    @Override
    public void showUnitInfoListUi() {
        final UnitInfoBean unitInfoBean;
        try {
            unitInfoBean = mUnitInfoMultiListPresenterV2.getUnitInfoBean8Position(0);
        } catch (Exception e) {
            return;
        }

        // Axis counts come from the unit's floor-plan grid, so stored point locations map onto the
        // image.
        mAnnotateImageView.setAxisCountXY(unitInfoBean.getPreHandoverFloorPlanX(), unitInfoBean.getPreHandoverFloorPlanY());
        // Annotating and sliding are turned off because this page only displays points; adding
        // points happens on the creator pages.
        mAnnotateImageView.disableAnnotateFun();
        mAnnotateImageView.disableSlidingFun();
        mAnnotateImageView.setShowText8PointIndex(true);

        // The image is fetched or cached locally by the presenter, and the drawing steps run back
        // on the main thread.
        mUnitInfoMultiListPresenterV2
                .createLocalImageFromServerObservable(unitInfoBean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UnitInfoBean>() {
                    @Override
                    public void call(UnitInfoBean unitInfoBean) {
                        mAnnotateImageView.setImageResource(unitInfoBean.getLocalImageUrl());
                        // Old points are cleared before adding, so reloading the detail does not
                        // draw duplicates.
                        mAnnotateImageView.clearSelectedCoordinateModels();
                        mAnnotateImageView.setShowText8PointIndex(true);

                        PreDefectBean preDefectBean = presenter.getPreDefectBean();
                        ArrayList<PrehandoverMatter> matterList = preDefectBean.getMalfunctionClass();
                        // Every point of every matter class is drawn, so the plan shows all
                        // recorded defect locations together.
                        for (PrehandoverMatter matter : matterList) {
                            for (PrehandoverPointBean pointBean : matter.getMatterList()) {
                                mAnnotateImageView.addSelectedCoordinateValue(pointBean.getPointLocation());
                            }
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
    public void showEmptyUnitInfoListUi() {

    }

    @Override
    public void showFailUnitInfoListUi() {

    }

    @Override
    public void showLoadingUnitInfoListUi(boolean isRefreshingFromLocal, boolean isLoadFromServerAheadOfTime, boolean isToLoadMore) {

    }

    /* Work Issue Start */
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
    /* Work Issue End */

}
