/*
 * Shows one pre-handover defect as a PDF, with a bottom bar of status buttons whose visible group
 * depends on the defect's status and the staff role. Arguments written by the Builder feed
 * createPresenter, which builds the detail presenter and the status-update presenter from the same
 * defect id and role. Once the view exists, the detail is requested. When it arrives,
 * showPreDefectDetailUi passes the bean's PDF URL to a PdfViewerPresenter, whose loading, shown
 * and failed callbacks switch mViewAnimator between its children. Each status button asks for
 * confirmation, then calls the status-update presenter, and showUpdateStatusSuccUi reports a list
 * tab index to the host activity and leaves the page.
 */
package com.welbelia.prehandover.defect.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.prehandover.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectDetailPresenter;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectUpdateStatusOperatorPresenter;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectDetailView;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectUpdateStatusOperatorView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.utils.pdfViewer.presenter.PdfViewerPresenter;
import com.welbelia.utils.pdfViewer.view.inter.PdfViewerView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.util.List;

/**
 * {@link PreDefectBean}'s main page fragment showing its PDF info
 */
public class PreDefectMainPdfInfoFragment
        extends PreDefectBaseFragment<PreDefectDetailView, PreDefectDetailPresenter>
        implements PreDefectDetailView, PdfViewerView, PreDefectUpdateStatusOperatorView
{
    /**
     * Created in onViewCreated and detached in onDestroyView, so it exists only while the view
     * does; updatePdfUi works through it.
     */
    private PdfViewerPresenter mPdfViewerPresenter;

    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Argument key for the defect id string. Its text differs from the constant's name, so writers
     * and readers must both use the constant rather than a literal.
     */
    public static final String ARG_PreDefectId = "ARG_PreDefectBean";



    /**
     * Returned by the Builder as the page tag and used as the log tag for the PDF metadata lines.
     */
    public static final String PAGE_TAG = PreDefectMainPdfInfoFragment.class.getSimpleName();

    //* Result Flag(s) for onActivityForResult *//
    public static final String EXTRA_PreDefectListTargetIndex
            = "EXTRA_PreDefectListTargetIndex";


    /**
     * Parcelable builder that carries the defect id and staff role and turns them into fragment
     * arguments, so the page can be described and rebuilt from a parcel.
     */
    public static class Builder extends PreDefectFragmentBuilder<PreDefectMainPdfInfoFragment> implements Parcelable
    {
        private String mAppStaffRole;
        private String mPreDefectId;

        public Builder(Context context, String preDefectId, String appStaffRole)
        {
            super(context);
            mPreDefectId = preDefectId;
            mAppStaffRole = appStaffRole;
        }

        @Override
        public PreDefectMainPdfInfoFragment create()
        {
            PreDefectMainPdfInfoFragment fragment = new PreDefectMainPdfInfoFragment();
            Bundle argument = new Bundle();
            argument.putString(ARG_PreDefectId, mPreDefectId);
            // The role goes under a literal key that showPreDefectDetailUi reads back with the
            // same literal; renaming one side without the other gives a null role there.
            argument.putString("ARG_AppStaffRole", mAppStaffRole);
            fragment.setArguments(argument);
            return fragment;
        }

        @Override
        public String getPageTag()
        {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Writes the id first and the role second; the parcel constructor reads them in this
            // same order, so both must change together.
            dest.writeString(this.mPreDefectId);
            dest.writeString(this.mAppStaffRole);
        }

        protected Builder(Parcel in)
        {
            this.mPreDefectId = in.readString();
            this.mAppStaffRole = in.readString();
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        /**
         * Required by Parcelable; rebuilds each Builder through the parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>()
        {
            @Override
            public Builder createFromParcel(Parcel source)
            {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size)
            {
                return new Builder[size];
            }
        };
    }


    /**
     * Bound in onCreateView; which of them can be seen depends on the child chosen in
     * mBtnViewAnimator.
     */
    Button mAcceptanceNotThroughBtn;
    Button mProcessCompleteBtn;
    Button mAcceptanceThroughBtn;
    Button mCheckNotThroughBtn;
    Button mCheckThroughBtn;
    Button mArrivedBtn;
    /** 底部按钮的 ViewAnimator */
    ViewAnimator mBtnViewAnimator;
    Button mEvaluateBtn;

    /**
     * Built in createPresenter, then attached and detached with the view; it carries out the
     * status changes the buttons confirm.
     */
    private PreDefectUpdateStatusOperatorPresenter mPreDefectUpdateStatusOperatorPresenter;
    /**
     * Runs before the view exists. Besides returning the detail presenter, it creates the
     * status-update presenter that onViewCreated later attaches. Both get the same defect id and
     * role, so they act on the same defect.
     */
    @Override
    public PreDefectDetailPresenter createPresenter()
    {
        String preDefectId = getArguments().getString(ARG_PreDefectId);
        String appStaffRole = getAppStaffRole();
        mPreDefectUpdateStatusOperatorPresenter = new PreDefectUpdateStatusOperatorPresenter(preDefectId,appStaffRole);
        return new PreDefectDetailPresenter(preDefectId, appStaffRole);
    }

    /**
     * The three detail-state callbacks leave the screen unchanged; only the PDF callbacks below
     * switch mViewAnimator.
     */
    @Override
    public void showLoadingPreDefectDetailUi()
    {

    }

    @Override
    public void showEmptyPreDefectDetailUi()
    {

    }

    @Override
    public void showFailPreDefectDetailUi()
    {

    }


    PDFView mPDFView;
    /**
     * Last page reported by the viewer, starting at 0. It is passed as the default page whenever
     * the PDF is loaded again, so a retry reopens the page the user was on.
     */
    private int mDefaultPage = 0;

    /**
     * Switches between the PDF (child 0), loading (child 1) and failure (child 2) states.
     */
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // All views are bound here rather than in findViews, so they exist by the time
        // onViewCreated sets their listeners.
        View contentView = inflater.inflate(
                R.layout.prehandover_defect_fragment_main_pdf_info, container, false);
        mArrivedBtn = (Button) contentView.findViewById(R.id.HasFollowBtn_prehandover_defect_fragment_detail_matter_list);
        mCheckNotThroughBtn = (Button) contentView.findViewById(R.id.CheckNotThroughBtn_prehandover_defect_fragment_detail_matter_list);
        mCheckThroughBtn = (Button) contentView.findViewById(R.id.CheckThroughBtn_prehandover_defect_fragment_detail_matter_list);
        mAcceptanceNotThroughBtn = (Button) contentView.findViewById(R.id.AcceptanceNotThroughBtn_prehandover_defect_fragment_detail_matter_list);
        mAcceptanceThroughBtn = (Button) contentView.findViewById(R.id.AcceptanceThroughBtn_prehandover_defect_fragment_detail_matter_list);
        mProcessCompleteBtn = (Button) contentView.findViewById(R.id.ProcessCompleteBtn_prehandover_defect_fragment_detail_matter_list);
        mEvaluateBtn = (Button) contentView.findViewById(R.id.EvaluateBtn_prehandover_defect_fragment_detail_matter_list);
        mBtnViewAnimator = (ViewAnimator) contentView.findViewById(R.id.BtnViewAnimator_prehandover_defect_fragment_detail_matter_list);

        mViewAnimator = (ViewAnimator) contentView.findViewById(R.id.viewAnimator_prehandover_defect_fragment_main_pdf_info);
        mFailTv = (TextView) contentView.findViewById(R.id.failTv_prehandover_defect_fragment_main_pdf_info);
        mEmptyTv = (TextView) contentView.findViewById(R.id.emptyTv_prehandover_defect_fragment_main_pdf_info);
        mPDFView = (PDFView) contentView.findViewById(R.id.PDFView_prehandover_defect_fragment_main_pdf_info);
        return contentView;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction()
    {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are set before the detail request, so the buttons are already wired when the
        // result comes back.
        uiAction();
        // 加载缺陷详情
        presenter.updatePreDefectDetail(true);
        // Each new view gets a fresh PDF presenter. It is attached together with the status
        // presenter so both can call back into this fragment.
        mPdfViewerPresenter = new PdfViewerPresenter();

        mPdfViewerPresenter.attachView(this);
        mPreDefectUpdateStatusOperatorPresenter.attachView(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Detaches the presenters attached in onViewCreated so neither calls back into a destroyed
        // view; the status presenter is attached again if the view is recreated.
        mPdfViewerPresenter.detachView(false);
        mPreDefectUpdateStatusOperatorPresenter.detachView(false);
    }

    void uiAction()
    {
        findViews(getView());
        initUI();
    }

    private void initUI()
    {
        initViews();
        setOnInteractListener();
    }


    private void initViews()
    {
        getToolBarManager()
                .setTitle(R.string.prehandover_defect_detail_title_detail)
                .showRemark(false);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener()
    {

        // The evaluate button opens a separate page instead of a dialog; the status change is
        // confirmed there.
        mEvaluateBtn.setOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                super.showMethodPathInLogCat();
                // Assumes the detail has loaded. The bean, its malfunction id and the role are
                // handed to the evaluate page.
                PreDefectBean preDefectBean = presenter.getPreDefectBean();
                String fixGuidId = preDefectBean.getMalfunctionId();
                getContainerView()
                        .showPreDefectSubmitEvaluate(
                                getActivity(),
                                PreDefectMainPdfInfoFragment.this,
                                fixGuidId,
                                preDefectBean ,
                                getAppStaffRole())

                        .subscribe(result ->
                        {
                            // Only an OK result counts. The delta 1 passed on falls into the
                            // default branch of showUpdateStatusSuccUi, so the list is told to
                            // show index 2 and the page closes.
                            if (result.resultCode() == Activity.RESULT_OK)
                            {
                                result.targetUI().showUpdateStatusSuccUi(1);

                            }
                        }, throwable -> throwable.printStackTrace());
            }
        });
        mProcessCompleteBtn.setOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                super.showMethodPathInLogCat();
                // Every status button below follows this pattern: a cancelable dialog asks for
                // confirmation, and only its click handler calls the status presenter, whose
                // success comes back through showUpdateStatusSuccUi.
                presenter.showDialogWithCancel(
                        getString(R.string.prehandover_detail_is_all_defects_rectified),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                mPreDefectUpdateStatusOperatorPresenter.processComplete(); // 整改完成
                            }
                        });
            }
        });

        mAcceptanceThroughBtn.setOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                super.showMethodPathInLogCat();
                presenter.showDialogWithCancel(
                        getString(R.string.prehandover_detail_is_all_defects_accepted),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                presenter.getMatterIdList();

                                mPreDefectUpdateStatusOperatorPresenter.acceptanceThrouth(); // 验收通过
                            }
                        });
            }
        });

        mAcceptanceNotThroughBtn.setOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                super.showMethodPathInLogCat();
                presenter.showDialogWithCancel(
                        getString(R.string.prehandover_detail_is_all_defects_no_accepted),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                presenter.getMatterIdList();

                                  mPreDefectUpdateStatusOperatorPresenter.acceptanceNotThrouth(); // 验收不通过
                            }
                        });
            }
        });

        mCheckThroughBtn.setOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                super.showMethodPathInLogCat();
                presenter.showDialogWithCancel(
                        getString(R.string.prehandover_detail_is_Long_lead_items_involved),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                mPreDefectUpdateStatusOperatorPresenter.checkThrouth();
                            }
                        });
            }
        });

        mCheckNotThroughBtn.setOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                super.showMethodPathInLogCat();
                presenter.showDialogWithCancel(
                        getString(R.string.prehandover_detail_is_Long_lead_items_no_involved),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                mPreDefectUpdateStatusOperatorPresenter.checkNotThrouth();
                            }
                        });
            }
        });

        mArrivedBtn.setOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                super.showMethodPathInLogCat();
                presenter.showDialogWithCancel(
                        getString(R.string.prehandover_detail_has_followed),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Unlike the other actions, the follow-up call takes the matter id
                                // list from the detail presenter as its argument.
                                String MatterListID = presenter.getMatterIdList();
                                mPreDefectUpdateStatusOperatorPresenter.hasFollow(MatterListID);
                            }
                        });
            }
        });


        // One listener is shared by the empty and fail texts, so tapping either retries loading
        // the PDF from the current bean.
        OnDebouncedClickListener pdfClickListener = new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                super.showMethodPathInLogCat();
                updatePdfUi();
            }
        };
        mEmptyTv.setOnClickListener(pdfClickListener);
        mFailTv.setOnClickListener(pdfClickListener);
    }

    @Override
    public void showPreDefectDetailUi()
    {
        // updatePdfUi returns true when no bean is loaded yet; in that case neither the PDF nor
        // the buttons are touched.
        if (updatePdfUi()) return;
        // The button bar is set inside the user subscription, so it changes only once the
        // prehandover user is available.
        getPrehandoverUser().subscribe(userInterface ->
        {
            int status = presenter.getPreDefectBean().getStatus();
            // The role is read straight from the arguments under the key the Builder wrote.
            boolean ifWaiting = PreDefectBeanHelper.isIfWaiting(
                    status,
                    getArguments().getString("ARG_AppStaffRole"));
            if (ifWaiting)
            {
                // The helper's result is used as the child index of the bottom-button animator. It
                // is set only when the defect is waiting on this role.
                int displayedChild = PreDefectBeanHelper.getObj8State(status, null, 4, 0, 3, null).intValue();
                mBtnViewAnimator.setDisplayedChild(displayedChild);
            }
            // Shows the bar when the defect is waiting and hides it otherwise, so a role with
            // nothing to do sees no buttons.
            SysRes.setVisibleOrGone(mBtnViewAnimator, ifWaiting);
        }, throwable -> throwable.printStackTrace());
    }

    /**
     * Returns true only when there is no bean, meaning nothing was loaded. Otherwise it passes the
     * bean's PDF URL to the viewer presenter and returns false.
     */
    private boolean updatePdfUi()
    {
        PreDefectBean preDefectBean = presenter.getPreDefectBean();
        if (preDefectBean == null) return true;
        String pdfUrl = preDefectBean.getPDFUrl();
        mPdfViewerPresenter.updatePdfUi(pdfUrl);
        return false;
    }


    @Override
    public void showLoadingPdfUi()
    {
        // Shown while the PDF presenter is fetching the document.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showPdfUi(Uri uri)
    {
        mViewAnimator.setDisplayedChild(0);
        // Fitting to width and then opening at mDefaultPage keeps the view on the last page seen
        // across reloads.
        mPDFView.fitToWidth();
        mPDFView.fromUri(uri)
                .defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener()
                {
                    @Override
                    public void onPageChanged(int page, int pageCount)
                    {
                        // Remembered so that the next load in this fragment opens on this page.
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener()
                {
                    @Override
                    public void loadComplete(int nbPages)
                    {
                        // Once loading finishes, the document metadata is logged at error level,
                        // followed by the table of contents.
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

                    // Walks the bookmark tree depth first and adds one dash per level. For
                    // example, a top bookmark "Intro" on page 0 logs "- Intro, p 0", and a child
                    // on page 2 logs "-- Child, p 2".
                    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep)
                    {
                        for (PdfDocument.Bookmark b : tree)
                        {
                            Log.e(PAGE_TAG, String.format("%s %s, p %d", sep, b.getTitle(),
                                    b.getPageIdx()));
                            if (b.hasChildren())
                            {
                                printBookmarksTree(b.getChildren(), sep + "-");
                            }
                        }
                    }
                })
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .load();
    }

    @Override
    public void showFailPdfUi()
    {
        // Child 2 holds the failure text, which retries the load when tapped.
        mViewAnimator.setDisplayedChild(2);
    }


    @Override
    public void showSelectedPreDefectUiAction(PrehandoverMatter preDefectBean)
    {
        // Opens the editor for the chosen matter by its id.
        getContainerView()
                .showPreDefectEditor(getActivity(),
                        this, preDefectBean.getMatterId(), false);
    }


    private void initArgs()
    {
    }

    private void findViews(View contentView)
    {
    }

    @Override
    public void closePage()
    {
        getContainerView().pageBack();
    }

    @Override
    public void showUpdateStatusSuccUi(int delta)
    {
        // Refreshes the detail first, then sets the activity result and leaves the page.
        presenter.updatePreDefectDetail();

        Intent itent = new Intent();
        int preDefectListTargetIndex;
        // Maps the status delta to the list tab the caller should show. A delta of 4 or 6 gives 0,
        // 8 gives 1, and anything else gives 2; for example, an evaluation reports 1 and lands on
        // 2.
        switch (delta)
        {
            case 4:
            case 6:
                preDefectListTargetIndex = 0;
                break;
            case 8:
                preDefectListTargetIndex = 1;
                break;
            default:
                preDefectListTargetIndex = 2;
        }
        itent.putExtra(EXTRA_PreDefectListTargetIndex, preDefectListTargetIndex);
        // The index goes back to the caller's onActivityResult under
        // EXTRA_PreDefectListTargetIndex, together with RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK, itent);
        getContainerView().pageBack();
    }

    @Override
    public void showMatterListUi8Position()
    {

    }

    @Override
    public void showSubmitCheckUi()
    {
        // Opens the submit-check page; its result is ignored apart from printing errors.
        PreDefectBean preDefectBean = presenter.getPreDefectBean();
        getContainerView()
                .showPreDefectSubmitCheck(
                        getActivity(),
                        this,
                        preDefectBean,
                        getAppStaffRole())
                .subscribe(result ->
                {
                }, throwable -> {throwable.printStackTrace();});



    }
}
