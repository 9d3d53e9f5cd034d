/*
 * Shows one construction defect's PDF and, depending on its status and the staff role, a page of
 * action buttons that change the defect's status. The Builder packs the defect id and role into
 * fragment arguments. createPresenter builds the detail presenter and the status operator
 * presenter from them, and onViewCreated starts the detail load and attaches the PDF and operator
 * presenters. When the detail is shown, the PDF URL goes to the PDF presenter, and mViewAnimator
 * switches between the viewer, loading and failure pages. A successful status change reloads the
 * detail, returns a list index as the activity result and goes back one page.
 */
package com.welbelia.fun.construction.handler.defect.page;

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

import butterknife.ButterKnife;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;
import com.welbelia.fun.construction.defect.model.ConDefectBeanHelper;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.presenter.ConDefectDetailPresenter;
import com.welbelia.fun.construction.defect.presenter.ConDefectUpdateStatusOperatorPresenter;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defect.view.inter.ConDefectDetailView;
import com.welbelia.fun.construction.defect.view.inter.ConDefectUpdateStatusOperatorView;
import com.welbelia.fun.construction.handler.defect.base.ConDefectActivity;
import com.welbelia.fun.construction.handler.view.base.ConstructionActivity;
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

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Acts as the view for three presenters: the detail presenter held in the inherited presenter
 * field, the PDF viewer presenter and the status operator presenter, each served by the matching
 * show methods below.
 */
public class ConDefectMainPdfInfoFragment extends ConDefectBaseFragment<ConDefectDetailView, ConDefectDetailPresenter> implements ConDefectDetailView, PdfViewerView, ConDefectUpdateStatusOperatorView {

    /**
     * 返回给列表页的目标索引
     */
    public static final String EXTRA_ConDefectListTargetIndex = "EXTRA_ConDefectListTargetIndex";

    /**
     * Returned by Builder.getPageTag and also used as the log tag for the PDF metadata output.
     */
    public static final String PAGE_TAG = ConDefectMainPdfInfoFragment.class.getSimpleName();
    /**
     * The view fields are filled by the ViewBinder on bind and set to null on unbind, so they are
     * usable only between onCreateView and onDestroyView.
     */
    PDFView mPDFView;
    TextView mEmptyTv;
    TextView mFailTv;
    Button mEvaluateBtn;
    Button mAcceptanceThroughBtn;
    Button mAcceptanceNotThroughBtn;
    Button mCheckThroughBtn;
    Button mCheckNotThroughBtn;
    Button mArrivedBtn;
    Button mProcessCompleteBtn;
    /**
     * Child 0 shows the PDF, child 1 the loading state and child 2 the failure state, as set by
     * showPdfUi, showLoadingPdfUi and showFailPdfUi.
     */
    ViewAnimator mViewAnimator;
    /**
     * Holds the pages of action buttons; showConDefectDetailUi picks the page and hides the whole
     * animator when isIfWaiting is false.
     */
    ViewAnimator mBtnViewAnimator;

    /**
     * Argument key under which the defect id string is stored by Builder.create and read back in
     * createPresenter.
     */
    public static final String ARG_ConDefectId = "ARG_ConDefectBean";


    /**
     * 默认的pdf阅读页
     */
    private int mDefaultPage = 0;
    /**
     * 线性layout管理器
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * 布局填充器
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Created and attached in onViewCreated, and detached in onDestroyView.
     */
    private PdfViewerPresenter mPdfViewerPresenter;
    /**
     * Created in createPresenter, but attached only in onViewCreated and detached in
     * onDestroyView.
     */
    private ConDefectUpdateStatusOperatorPresenter mConDefectUpdateStatusOperatorPresenter;


    /*************************************
     * 2 构造器
     ******************************************/

    public static class Builder extends ConDefectFragmentBuilder<ConDefectMainPdfInfoFragment> implements Parcelable {

        /**
         * Both fields are written to the Parcel and read back in the same order, id then role;
         * changing one order without the other would swap them.
         */
        private String mConDefectId;
        private String mAppStaffRole;

        public Builder(Context context, String matterId, String appStaffRole) {
            super(context);
            mConDefectId = matterId;
            mAppStaffRole = appStaffRole;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Each call returns a new fragment whose arguments carry the id under ARG_ConDefectId and
         * the role under the literal key ARG_AppStaffRole, which showConDefectDetailUi reads back.
         */
        @Override
        public ConDefectMainPdfInfoFragment create() {
            ConDefectMainPdfInfoFragment fragment = new ConDefectMainPdfInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_ConDefectId, mConDefectId);
            bundle.putString("ARG_AppStaffRole", mAppStaffRole);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mConDefectId);
            dest.writeString(this.mAppStaffRole);
        }

        /**
         * Reads the fields in the exact order writeToParcel wrote them.
         */
        protected Builder(Parcel in) {
            this.mConDefectId = in.readString();
            this.mAppStaffRole = in.readString();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }


    /*************************************
     * 3 生命周期
     ******************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it to container and binds the view fields;
        // onViewCreated then runs uiAction, which binds again through findViews.
        View layout = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_defect_fragment_main_pdf_info, container, false);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public ConDefectDetailPresenter createPresenter() {
        // getArguments must be non-null here, which holds for fragments made by Builder.create.
        String conDefectId = getArguments().getString(ARG_ConDefectId);
        String appStaffRole = getAppStaffRole();
        // The operator presenter is built from the same id and role as the detail presenter, so
        // both act on the same defect.
        mConDefectUpdateStatusOperatorPresenter = new ConDefectUpdateStatusOperatorPresenter(conDefectId, appStaffRole);

        return new ConDefectDetailPresenter(conDefectId, appStaffRole);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }


    /**
     * 负责初始化实体数据的方法
     */
    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and listeners are set up before the detail load starts. The attachView call below
        // needs mConDefectUpdateStatusOperatorPresenter, which is assigned only in
        // createPresenter, so that must have run first.
        uiAction();
        presenter.updateConDefectDetail(true);
        mPdfViewerPresenter = new PdfViewerPresenter();
        mPdfViewerPresenter.attachView(this);
        mConDefectUpdateStatusOperatorPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Each presenter attached in onViewCreated is detached here, pairing every attachView with
        // a detachView.
        mPdfViewerPresenter.detachView(false);
        mConDefectUpdateStatusOperatorPresenter .detachView(false);
    }

    /**
     * 负责初始化 视图的方法
     */
    void uiAction() {
        // getView is non-null only after onCreateView has returned, which is why uiAction is
        // called from onViewCreated.
        View layout = getView();
        findViews(layout);
        initUI();
    }

    /*************************************
     * 4 业务方法
     ******************************************/

    private void initArgs() {

    }


    /*************************************
     * 5 基本方法
     ******************************************/

    private void findViews(View layout) {
        ButterKnife.bind(this, layout);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Sets the toolbar title to the defect detail title and hides its remark.
        getToolBarManager()
                .setTitle(com.welbelia.fun.construction.R.string.construction_defect_detail_title_detail)
                .showRemark(false);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    /**
     * Wires every action button. All but Evaluate first show a cancelable confirmation through
     * presenter.showDialogWithCancel, and call the operator presenter only from its confirm
     * callback.
     */
    private void setOnInteractListener() {
        mEvaluateBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Reads the bean and its malfunction id at click time and passes them to the
                // evaluate screen.
                ConDefectBean conDefectBean = presenter.getConDefectBean();
                String malfunctionId = conDefectBean.getMalfunctionId();
                ConDefectActivity.startConDefectSubmitEvaluate(getActivity(), ConDefectMainPdfInfoFragment.this,
                        malfunctionId, conDefectBean, getAppStaffRole())
                        .subscribe(new Action1<Result<ConDefectMainPdfInfoFragment>>() {
                            @Override
                            public void call(Result<ConDefectMainPdfInfoFragment> result) {
                                int resultCode = result.resultCode();
                                // Only RESULT_OK counts as a status change; other result codes
                                // leave the page as it is.
                                if (resultCode == Activity.RESULT_OK) {
                                    // Reaches the fragment through the Result's target UI rather
                                    // than the captured outer instance, passing position 1.
                                    result.targetUI().showUpdateStatusSuccUi(1);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });

            }
        });

        mProcessCompleteBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                CharSequence text = getString(com.welbelia.fun.construction.R.string.construction_detail_is_all_defects_rectified);
                presenter.showDialogWithCancel(text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Process complete takes no matter ids, unlike the other operator calls
                        // below.
                        mConDefectUpdateStatusOperatorPresenter.processComplete();
                    }
                });
            }
        });
        mAcceptanceThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                CharSequence text = getString(com.welbelia.fun.construction.R.string.construction_detail_is_all_defects_accepted);
                presenter.showDialogWithCancel(text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The matter id list is read when the user confirms, not when the button
                        // is clicked, so it reflects the detail presenter's data at that moment.
                        String matterIdList = presenter.getMatterIdList();
                        mConDefectUpdateStatusOperatorPresenter.acceptanceThrouth(matterIdList);
                    }
                });
            }
        });
        mAcceptanceNotThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                CharSequence text = getString(com.welbelia.fun.construction.R.string.construction_detail_is_all_defects_no_accepted);
                presenter.showDialogWithCancel(text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String matterIdList = presenter.getMatterIdList();
                        mConDefectUpdateStatusOperatorPresenter.acceptanceNotThrouth(matterIdList);
                    }
                });
            }
        });
        mCheckThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                CharSequence text = getString(com.welbelia.fun.construction.R.string.construction_detail_is_Long_lead_items_involved);
                presenter.showDialogWithCancel(text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String matterIdList = presenter.getMatterIdList();
                        mConDefectUpdateStatusOperatorPresenter.checkThrouth(matterIdList);
                    }
                });
            }
        });
        mCheckNotThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                CharSequence text = getString(com.welbelia.fun.construction.R.string.construction_detail_is_Long_lead_items_no_involved);
                presenter.showDialogWithCancel(text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String matterIdList = presenter.getMatterIdList();
                        mConDefectUpdateStatusOperatorPresenter.checkNotThrouth(matterIdList);
                    }
                });
            }
        });
        mArrivedBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                CharSequence text = getString(com.welbelia.fun.construction.R.string.construction_detail_has_followed);
                presenter.showDialogWithCancel(text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String matterIdList = presenter.getMatterIdList();
                        mConDefectUpdateStatusOperatorPresenter.hasFollow(matterIdList);
                    }
                });

            }
        });

        // One shared listener makes the empty text and the failure text both act as retry: tapping
        // either runs updatePdfUi again.
        OnDebouncedClickListener updatePdfListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                updatePdfUi();
            }
        };
        mEmptyTv.setOnClickListener(updatePdfListener);
        mFailTv.setOnClickListener(updatePdfListener);
    }


    /*************************************
     * 10 MVP 方法
     ******************************************/

    @Override
    public void showLoadingConDefectDetailUi() {
    }

    @Override
    public void showEmptyConDefectDetailUi() {
    }

    @Override
    public void showFailConDefectDetailUi() {
    }

    @Override
    public void showConDefectDetailUi() {
        // If the bean is still missing, nothing else is shown. Otherwise the PDF load has been
        // handed off and the button page is chosen next.
        if (updatePdfUi()) {
            return;
        }
        // The button page is set inside the user callback; the cui value itself is not read there.
        getConstructionUser()
                .subscribe(new Action1<ConstructionUserInterface>() {
                    @Override
                    public void call(ConstructionUserInterface cui) {
                        ConDefectBean conDefectBean = presenter.getConDefectBean();
                        int conDefectStatus = conDefectBean.getStatus();
                        // When isIfWaiting returns false for this status and role, no page is
                        // chosen and the button animator is hidden.
                        boolean ifWaiting = ConDefectBeanHelper.isIfWaiting(conDefectStatus,
                                getArguments().getString("ARG_AppStaffRole"));
                        if (ifWaiting) {
                            // getObj8State turns the status into one of the listed values, and the
                            // result is used directly as the child index of mBtnViewAnimator, so
                            // each non-null value must be a valid child position.
                            Integer obj8Position = ConDefectBeanHelper.getObj8State(conDefectStatus,
                                    null,
                                    4,
                                    4,
                                    0,
                                    1,
                                    2,
                                    3,
                                    null);
                            mBtnViewAnimator.setDisplayedChild(obj8Position);
                        }
                        // Visibility follows ifWaiting on every call, so a later status change can
                        // hide a page that was shown before.
                        SysRes.setVisibleOrGone(mBtnViewAnimator, ifWaiting);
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
     * 加载当前缺陷的pdf, 缺陷数据未就绪时返回 true
     */
    private boolean updatePdfUi() {
        ConDefectBean conDefectBean = presenter.getConDefectBean();
        if (conDefectBean == null) {
            return true;
        }
        // Hands the bean's PDF URL to the PDF presenter; the resulting states reach this fragment
        // through its PdfViewerView methods.
        mPdfViewerPresenter.updatePdfUi(conDefectBean.getPDFUrl());
        return false;
    }

    @Override
    public void showLoadingPdfUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showPdfUi(Uri uri) {
        mViewAnimator.setDisplayedChild(0);
        mPDFView.fitToWidth();
        mPDFView
                .fromUri(uri)
                .defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // Remembers the current page, so a later load, such as a retry tap, opens
                        // at the same page through defaultPage.
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // Once the document has loaded, its metadata and bookmark tree are only
                        // logged, at error level.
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

                    // Walks the bookmarks depth first and adds one dash per level; for example, a
                    // top bookmark titled Intro on page index 0 logs as "- Intro, p 0", and its
                    // children get "--".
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
    }

    @Override
    public void showFailPdfUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showSelectedConDefectUiAction(ConstructionMatter matter) {
        // Opens the editor for the chosen matter, identified by its matter id.
        ConstructionActivity.startConDefectEditor(getActivity(), matter.getMatterId());
    }

    @Override
    public void showSubmitCheckUi() {

        ConDefectBean conDefectBean = presenter.getConDefectBean();

        // Launches the submit check screen; its result callback is empty, and only errors are
        // printed.
        ConDefectActivity.startConDefectSubmitCheck(getActivity(),
                ConDefectMainPdfInfoFragment.this,
                conDefectBean, getAppStaffRole())
                .subscribe(new Action1<Result<ConDefectMainPdfInfoFragment>>() {
                    @Override
                    public void call(Result<ConDefectMainPdfInfoFragment> result) {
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
        // Goes back one page without setting an activity result.
        getContainerView().pageBack();
    }

    @Override
    public void showUpdateStatusSuccUi(int obj8Position) {
        // Reloads the detail before the result is set and the page is left.
        presenter.updateConDefectDetail();
        Intent intent = new Intent();
        int result;
        // Maps the position to the index returned to the list page: 4 or 6 give 0, 8 gives 1, and
        // anything else gives 2, so the evaluate flow's position 1 yields 2.
        switch (obj8Position) {
            case 4:
            case 6:
                result = 0;
                break;
            case 8:
                result = 1;
                break;
            default:
                result = 2;
                break;
        }
        intent.putExtra(EXTRA_ConDefectListTargetIndex, result);
        // Sets RESULT_OK with EXTRA_ConDefectListTargetIndex on the activity before leaving the
        // page.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getContainerView().pageBack();
    }
}
