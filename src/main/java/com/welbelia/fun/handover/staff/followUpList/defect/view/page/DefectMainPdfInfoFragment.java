/*
 * Shows one defect as a PDF with a row of status action buttons, and runs every status change,
 * signature and key submission for that defect from this screen. A Builder puts the defect id and
 * staff role into the fragment arguments; createPresenter reads them to build a detail presenter
 * plus three operator presenters for the same id, and onViewCreated attaches them all to this
 * fragment. The detail presenter loads the defect and calls back showRepairDetailUi, which hands
 * the PDF URL to the PDF presenter and picks the visible action button from the status and role.
 * Button taps usually confirm through a dialog and then call an operator presenter, whose success
 * callbacks set the activity result and leave the page. The key submission dialogs are wrapped as
 * Observables that emit a single answer and then complete.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.page;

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

import com.welbelia.fun.handover.staff.R;
import com.welbelia.fun.handover.staff.handoverAppointment.widget.ChooseSubmitKeyDialog;
import com.welbelia.fun.handover.staff.handoverAppointment.widget.KeyAppointmentTipDialog;
import com.welbelia.fun.handover.staff.handoverAppointment.widget.KeyBoxDisclaimerDialog;
import com.welbelia.fun.malfunction.view.impl.SignatureActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectBeanHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectChangeSubmitKeyOpsPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectSignatureOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectUpdateStatusOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectChangeSubmitKeyOpsView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectUpdateStatusOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.pdfViewer.presenter.PdfViewerPresenter;
import com.welbelia.utils.pdfViewer.view.inter.PdfViewerView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Implements four view interfaces so the detail, PDF, status-update and submit-key presenters can
 * all call back into this one fragment; most of the callbacks below exist to serve one of those
 * presenters.
 */
public class DefectMainPdfInfoFragment extends RepairBaseFragment<RepairDetailView, DefectDetailPresenter> implements RepairDetailView, PdfViewerView, DefectUpdateStatusOperatorView, DefectChangeSubmitKeyOpsView {
    public static final String PAGE_TAG = DefectMainPdfInfoFragment.class.getSimpleName();
    /**
     * Argument key for the defect id string, written by Builder.create and read in
     * createPresenter; use the constant as it stands and don't rely on its literal value.
     */
    public static final String ARG_DefectId = "ARG_DefectBean";
    /**
     * Result extra holding the list tab index (1, 2 or 3) that showUpdateStatusSuccUi picks from
     * the new status.
     */
    public static final String EXTRA_DefectListTargetIndex = "EXTRA_DefectListTargetIndex";
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    private DefectChangeSubmitKeyOpsPresenter mDefectChangeSubmitKeyOpsPresenter;
    private DefectUpdateStatusOperatorPresenter mDefectUpdateStatusOperatorPresenter;
    private DefectSignatureOperatorPresenter mSignatureOperatorPresenter;
    /**
     * Boolean extra read by commitFuaAction from the result of the key appointment selection
     * screen; it defaults to false when absent.
     */
    public static final String ARG_isUploadEditedDefectByKeyAppointment = "ARG_isUploadEditedDefectByKeyAppointment";
    /**
     * Boolean extra read by commitFuaAction alongside the one above; it defaults to true when
     * absent, so a result without extras still triggers the upload.
     */
    public static final String ARG_isShowSubmitUiNext = "ARG_isShowSubmitUiNext";
    /**
     * Holds the most recent tip dialog; each subscription to showKeyAppointmentTipUiObservable
     * replaces it with a new dialog.
     */
    private KeyAppointmentTipDialog mKeyAppointmentTipDialog;
    Button mOwnerCheckBtn;
    Button mArrivedBtn;
    Button mCheckNotThroughBtn;
    Button mCheckThroughBtn;
    Button mAcceptanceNotThroughBtn;
    Button mAcceptanceThroughBtn;
    Button mProcessCompleteBtn;
    Button mEvaluateBtn;
    Button mSign;
    Button mOwnerCheckedPassed;
    Button mSelectFollowingWayBtn;
    Button mOwnerCheckedNotPassed;
    /**
     * Shows exactly one action button at a time; showRepairDetailUi chooses the child index from
     * the defect status and hides the whole animator when the role is not waiting.
     */
    ViewAnimator mBtnViewAnimator;
    /**
     * Switches the PDF area between its states: child 0 is the PDF view, 1 is loading and 2 is
     * failure, as set by showPdfUi, showLoadingPdfUi and showFailPdfUi.
     */
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    PDFView mPDFView;
    /**
     * Last page the reader was on; showPdfUi passes it as the default page, so a reload through
     * the retry views reopens the same page instead of the first one.
     */
    private int mDefaultPage = 0;
    private PdfViewerPresenter mPdfViewerPresenter;
    /**
     * Read by showCompleteSubmitSuccUi to choose between leaving the page and reloading the detail
     * after a submission succeeds; commitFuaAction sets it to true.
     */
    private boolean mIsClosePageAfterCommit = true;

    /**
     * Collects the defect id and staff role and turns them into fragment arguments; it is
     * Parcelable so the builder itself can travel inside an Intent or Bundle.
     */
    public static class Builder extends RepairFragmentBuilder<DefectMainPdfInfoFragment> implements Parcelable {
        private String mDefectId;
        private String mAppStaffRole;

        /**
         * defectId becomes the key for every presenter, and currentRole decides, together with the
         * status, whether action buttons are shown.
         */
        public Builder(Context context, String defectId, String currentRole) {
            super(context);
            mDefectId = defectId;
            mAppStaffRole = currentRole;
        }

        @Override
        public DefectMainPdfInfoFragment create() {
            DefectMainPdfInfoFragment fragment = new DefectMainPdfInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_DefectId, mDefectId);
            bundle.putString("ARG_AppStaffRole", mAppStaffRole);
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
            dest.writeString(this.mDefectId);
            dest.writeString(this.mAppStaffRole);
        }

        /**
         * Restores a builder from writeToParcel output without a Context, reading the two strings
         * in the same order they were written.
         */
        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
            this.mAppStaffRole = in.readString();
        }

        /**
         * Required by the Parcelable contract so Android can rebuild Builder instances and arrays
         * from a Parcel.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ful_defect_fragment_main_pdf_info, container, false);
    }

    @Override
    public DefectDetailPresenter createPresenter() {
        // Every presenter is keyed by the same defect id taken from the arguments, so a missing
        // argument would give all of them a null id; onViewCreated depends on these fields being
        // set here before it attaches them.
        String bundleId = getArguments().getString(ARG_DefectId);
        mDefectUpdateStatusOperatorPresenter = new DefectUpdateStatusOperatorPresenter(bundleId);
        mDefectChangeSubmitKeyOpsPresenter = new DefectChangeSubmitKeyOpsPresenter();
        mDefectUpdateStatusOperatorPresenter = new DefectUpdateStatusOperatorPresenter(bundleId);
        mSignatureOperatorPresenter = new DefectSignatureOperatorPresenter(bundleId);
        String currentRole = getArguments().getString("ARG_AppStaffRole");
        return new DefectDetailPresenter(bundleId, currentRole);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // initArgs currently does nothing, so attaching has no side effect beyond the superclass
        // call.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up and listeners set before the first load, so the presenter callbacks
        // that touch buttons and animators find them in place.
        uiAction();
        // Starts the detail load with the true flag; updateInfoFragment makes the same call with
        // false, and success arrives in showRepairDetailUi.
        presenter.updateRepairDetail(true);
        mPdfViewerPresenter = new PdfViewerPresenter();
        mPdfViewerPresenter.attachView(this);
        mDefectUpdateStatusOperatorPresenter.attachView(this);
        mDefectChangeSubmitKeyOpsPresenter.attachView(this);
        mSignatureOperatorPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the four presenters that onViewCreated attached here; detachView is given false
        // for each of them.
        mPdfViewerPresenter.detachView(false);
        mSignatureOperatorPresenter.detachView(false);
        mDefectChangeSubmitKeyOpsPresenter.detachView(false);
        mDefectUpdateStatusOperatorPresenter.detachView(false);
    }

    public void updateInfoFragment() {
        // Public entry for the host to reload the defect detail without recreating the fragment;
        // it passes false where the first load passed true.
        presenter.updateRepairDetail(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    void uiAction() {
        // getView is only non-null after onCreateView returns, which is why uiAction is called
        // from onViewCreated and not from onAttach.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mOwnerCheckBtn = (Button) view.findViewById(R.id.ownerCheckBtn_ful_defect_fragment_detail_matter_list);
        mArrivedBtn = (Button) view.findViewById(R.id.HasFollowBtn_ful_defect_fragment_detail_matter_list);
        mCheckNotThroughBtn = (Button) view.findViewById(R.id.CheckNotThroughBtn_ful_defect_fragment_detail_matter_list);
        mCheckThroughBtn = (Button) view.findViewById(R.id.CheckThroughBtn_ful_defect_fragment_detail_matter_list);
        mAcceptanceNotThroughBtn = (Button) view.findViewById(R.id.AcceptanceNotThroughBtn_ful_defect_fragment_detail_matter_list);
        mAcceptanceThroughBtn = (Button) view.findViewById(R.id.AcceptanceThroughBtn_ful_defect_fragment_detail_matter_list);
        mProcessCompleteBtn = (Button) view.findViewById(R.id.ProcessCompleteBtn_ful_defect_fragment_detail_matter_list);
        mEvaluateBtn = (Button) view.findViewById(R.id.EvaluateBtn_ful_defect_fragment_detail_matter_list);
        mSign = (Button) view.findViewById(R.id.signBtn_ful_defect_fragment_detail_matter_list);
        mOwnerCheckedPassed = (Button) view.findViewById(R.id.Owner_Checked_Passed_Btn_ful_defect_fragment_detail_matter_list);
        mSelectFollowingWayBtn = (Button) view.findViewById(R.id.selectFollowMethodBtn_ful_defect_fragment_detail_matter_list);
        mOwnerCheckedNotPassed = (Button) view.findViewById(R.id.Owner_Checked_Not_Passed_ful_defect_fragment_detail_matter_list);
        mBtnViewAnimator = (ViewAnimator) view.findViewById(R.id.BtnViewAnimator_ful_defect_fragment_detail_matter_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ful_defect_fragment_main_pdf_info);
        mFailTv = (TextView) view.findViewById(R.id.failTv_ful_defect_fragment_main_pdf_info);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_ful_defect_fragment_main_pdf_info);
        mPDFView = (PDFView) view.findViewById(R.id.PDFView_ful_defect_fragment_main_pdf_info);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Sets the toolbar title and turns the remark display on through the base class toolbar
        // manager.
        getToolBarManager().setTitle(R.string.ful_defect_detail_title_detail).showRemark(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // Owner check flow: confirm dialog, then pick one image, then send the image URI string to
        // ownerChecked; cancelling the dialog or the picker sends nothing.
        mOwnerCheckBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.showDialogWithCancel(getString(R.string.ful_detail_is_Long_lead_items_involved), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The returned matter id list is not used on this path; only the picked
                        // image path goes to the presenter.
                        presenter.getMatterIdList();
                        ImageModule.getInstance().createSingleImgPickerBuilder(getActivity(), new ImageModule.SingleImgPicker1() {
                            @Override
                            public void onSingleImgPickSucc(Uri uri) {
                                String pathString = uri.toString();
                                try {
                                    // Percent-escapes in the URI string are decoded as UTF-8, for
                                    // example "%20" becomes a space; if decoding throws, the
                                    // undecoded string is sent unchanged.
                                    pathString = URLDecoder.decode(pathString, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                mDefectUpdateStatusOperatorPresenter.ownerChecked(pathString);
                            }

                            @Override
                            public void onSingleImgPickFail() {
                            }
                        }).startPick();
                    }
                });
            }
        });
        mEvaluateBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Assumes the defect detail has already loaded; the bean and its malfunction id
                // are passed to the evaluation screen.
                DefectBean defectBean = presenter.getDefectBean();
                String defectId = defectBean.getMalfunctionId();
                getContainerView().showDefectSubmitEvaluate(getActivity(), DefectMainPdfInfoFragment.this, defectId, defectBean)
                        .subscribe(new Action1<Result<DefectMainPdfInfoFragment>>() {
                            @Override
                            public void call(Result<DefectMainPdfInfoFragment> result) {
                                // Only a RESULT_OK answer moves the page on; any other result
                                // leaves the user here with nothing changed.
                                if (result.resultCode() == Activity.RESULT_OK) {
                                    final DefectMainPdfInfoFragment fragment = result.targetUI();
                                    // Acts on the fragment instance carried by the result;
                                    // showUpdateStatusSuccUi(1) falls into its default branch, so
                                    // the list returns on tab 2.
                                    fragment.showUpdateStatusSuccUi(1);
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
                // Process complete needs only a confirmation; no matter id list is passed with it.
                presenter.showDialogWithCancel(getString(R.string.ful_detail_is_all_defects_rectified), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDefectUpdateStatusOperatorPresenter.processComplete();
                    }
                });
            }
        });
        mAcceptanceThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Passing acceptance is blocked while any item has not passed: an info message is
                // shown and no confirmation dialog opens.
                if (presenter.checkIfHasUnPassItem()) {
                    showInfo(R.string.batch2_lli_Exist_failed_item);
                    return;
                }
                presenter.showDialogWithCancel(getString(R.string.ful_detail_is_all_defects_accepted), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The matter id list is read when the user confirms, not when the button
                        // is tapped, so it reflects the selection at that moment.
                        String matterIdList = presenter.getMatterIdList();
                        mDefectUpdateStatusOperatorPresenter.acceptanceThrouth(matterIdList);
                    }
                });
            }
        });
        mAcceptanceNotThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Failing acceptance has no unpassed-item check, since any item state is allowed
                // when recording a failure.
                presenter.showDialogWithCancel(getString(R.string.ful_detail_is_all_defects_no_accepted), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String matterIdList = presenter.getMatterIdList();
                        mDefectUpdateStatusOperatorPresenter.acceptanceNotThrouth(matterIdList);
                    }
                });
            }
        });
        mCheckThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Same guard as acceptance through: a passing check cannot be recorded while an
                // item has not passed.
                if (presenter.checkIfHasUnPassItem()) {
                    showInfo(R.string.batch2_lli_Exist_failed_item);
                    return;
                }
                presenter.showDialogWithCancel(getString(R.string.ful_detail_is_Long_lead_items_involved), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String matterIdList = presenter.getMatterIdList();
                        // The confirmation dialog uses the same prompt text as the owner check
                        // button before sending the pass with the current matter id list.
                        mDefectUpdateStatusOperatorPresenter.checkThrouth(matterIdList);
                    }
                });
            }
        });
        mCheckNotThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Recording a failed check has no unpassed-item guard; it confirms, then sends the
                // current matter id list.
                presenter.showDialogWithCancel(getString(R.string.ful_detail_is_Long_lead_items_no_involved), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String matterIdList = presenter.getMatterIdList();
                        mDefectUpdateStatusOperatorPresenter.checkNotThrouth(matterIdList);
                    }
                });
            }
        });
        mArrivedBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.showDialogWithCancel(getString(R.string.ful_detail_has_followed), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String matterIdList = presenter.getMatterIdList();
                        // Marks the matters as followed once the user confirms, using the matter
                        // id list read at confirmation time.
                        mDefectUpdateStatusOperatorPresenter.hasFollow(matterIdList);
                    }
                });
            }
        });
        mSelectFollowingWayBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Sends the current defect bean straight to the submit-key presenter with no
                // confirmation dialog; any further prompts come back through the
                // Observable-returning methods below.
                mDefectChangeSubmitKeyOpsPresenter.uploadEditedDefect(presenter.getDefectBean());
            }
        });
        mSign.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Opens the signature screen for a result; only RESULT_OK continues, and the
                // signature image path comes back in the "EXTRA_Signature_path" extra.
                SignatureActivity.start(getActivity(), DefectMainPdfInfoFragment.this).subscribe(new Action1<Result<DefectMainPdfInfoFragment>>() {
                    @Override
                    public void call(Result<DefectMainPdfInfoFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            Intent data = result.data();
                            String path = data.getStringExtra("EXTRA_Signature_path");
                            // Submits the signature path along with the current matter id list
                            // through the signature presenter, with 9 as the first argument.
                            mSignatureOperatorPresenter.submitSignature(9, path, presenter.getMatterIdList());
                        }
                    }
                });
            }
        });
        mOwnerCheckedNotPassed.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Owner-checked-not-passed uses the same confirmation prompt as the
                // check-not-through button, then sends the current matter id list.
                presenter.showDialogWithCancel(getString(R.string.ful_detail_is_Long_lead_items_no_involved), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String matterIdList = presenter.getMatterIdList();
                        mDefectUpdateStatusOperatorPresenter.ownerCheckedNotPassed(matterIdList);
                    }
                });
            }
        });
        mOwnerCheckedPassed.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Owner-checked-passed shares that prompt as well and has no unpassed-item guard,
                // unlike the check and acceptance pass buttons.
                presenter.showDialogWithCancel(getString(R.string.ful_detail_is_Long_lead_items_no_involved), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String matterIdList = presenter.getMatterIdList();
                        mDefectUpdateStatusOperatorPresenter.ownerCheckedPassed(matterIdList);
                    }
                });
            }
        });
        // One shared retry listener for the empty and failure views: a tap reloads the PDF from
        // the current bean's URL and does nothing while the bean is still null.
        OnDebouncedClickListener l = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                updatePdfUi();
            }
        };
        mEmptyTv.setOnClickListener(l);
        mFailTv.setOnClickListener(l);
    }

    @Override
    public void showRepairDetailUi() {
        // Stops early when no defect bean has loaded yet, leaving the button row as it was.
        boolean hasProblem = updatePdfUi();
        if (hasProblem) {
            return;
        }
        // Selects the first matter before the buttons are configured.
        presenter.selectPosition(0);
        // The button row waits for the current user to resolve; the user value itself is not read,
        // only the defect status and the role from the arguments.
        getFulUser().subscribe(new Action1<FulUserInterface>() {
            @Override
            public void call(FulUserInterface fulUser) {
                DefectBean defectBean = presenter.getDefectBean();
                final int defectStatus = defectBean.getStatus();
                final String currentRole = getArguments().getString("ARG_AppStaffRole");
                // When the helper reports this role is not waiting on this status, the index step
                // is skipped and the row is hidden below.
                boolean isWating = DefectBeanHelper.isIfWaiting(defectStatus, currentRole);
                if (isWating) {
                    // Child 6 is offered as a candidate only when the defect has no signature yet;
                    // once it is signed, null is passed in its place.
                    Integer failed = defectBean.isSignature()
                            ? null
                            : Integer.valueOf(6);
                    // The helper maps the status to one of the candidate values passed here, and
                    // the result is used directly as the child index of mBtnViewAnimator, so each
                    // number must match a child position in the layout.
                    int stateIndex = DefectBeanHelper.getObj8State(defectStatus, null
                            , 4, 5
                            , 0
                            , 1
                            , 2
                            , 3, 7
                            , failed);
                    mBtnViewAnimator.setDisplayedChild(stateIndex);
                }
                // Shows the row only in the waiting case, so a status with no action for this role
                // shows no buttons at all.
                SysRes.setVisibleOrGone(mBtnViewAnimator, isWating);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // If the user cannot be resolved, the button row is hidden and the error is only
                // logged.
                SysRes.setVisibleOrGone(mBtnViewAnimator, false);
                throwable.printStackTrace();
            }
        });
    }

    private boolean updatePdfUi() {
        DefectBean defectBean = presenter.getDefectBean();
        // Returns true to mean "nothing to show yet", which callers treat as a reason to stop.
        if (defectBean == null) {
            return true;
        }
        // The PDF presenter downloads the URL and answers through showLoadingPdfUi, showPdfUi or
        // showFailPdfUi.
        mPdfViewerPresenter.updatePdfUi(defectBean.getPDFUrl());
        return false;
    }

    /**
     * The detail presenter's empty, failure and loading states leave the screen unchanged; the PDF
     * area shows its own states through mViewAnimator instead.
     */
    @Override
    public void showEmptyRepairDetailUi() {

    }

    @Override
    public void showFailRepairDetailUi() {

    }

    @Override
    public void showLoadingRepairDetailUi() {

    }

    @Override
    public void showLoadingPdfUi() {
        // Child 1 of the PDF animator is the loading state.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showPdfUi(Uri pdfUri) {
        mViewAnimator.setDisplayedChild(0);
        // Page width fitting is set before loading so pages are laid out to the view width.
        mPDFView.fitToWidth();
        // Loads the local PDF on the page last viewed, tracks page changes so a reload returns to
        // that page, renders annotations, and logs the document metadata and bookmark tree once
        // loading completes.
        mPDFView.fromUri(pdfUri)
                .defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // Remembers the current page so the next showPdfUi call, for example after
                        // a retry tap, reopens here.
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // Metadata is only written to the log; nothing on screen depends on it.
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

                    // Walks the bookmark tree depth first, adding one dash per level: a top
                    // bookmark logs as "- Title, p 0" and its child as "-- Title, p 1".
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
        // Child 2 of the PDF animator is the failure view, whose tap listener retries the load.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showMatterListUi8Position() {

    }

    private void initArgs() {
    }

    @Override
    public void showSelectedDefectUiAction(FulMatter defectBean) {
        // Opens the editor for the matter the detail presenter selected, identified by its matter
        // id.
        getContainerView().showDefectEditor(getActivity(), defectBean.getMatterId());
    }

    @Override
    public void closePage() {
        // Leaves this page through the host container's back navigation.
        getContainerView().pageBack();
    }

    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(final DefectServerInterface.UpdateDefectArg defectBean) {
        // The dialog is created only when the Observable is subscribed, so every subscription
        // opens its own dialog and each one emits one value and then completes.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ChooseSubmitKeyDialog.ViewLister viewLister = new ChooseSubmitKeyDialog.ViewLister() {
                    @Override
                    public void onKeyAppointmentBtnClick() {
                        showKeyAppointmentUi();
                        // The key appointment choice opens the selection screen and emits null,
                        // the same answer as dismissing; only the key box choice emits true.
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
                new ChooseSubmitKeyDialog(getActivity(), viewLister, true).show();
            }
        });
    }

    private void showKeyAppointmentUi() {
        final DefectBean defectBean = presenter.getDefectBean();
        // Sets the submit flag on the shared module singleton before the selection screen opens;
        // nothing in this fragment clears it afterwards.
        FuaModule.getInstance().setSubmitMalfunction(true);
        getContainerView().showFoaSelection(getActivity(), this, defectBean.getMalfunctionId(), defectBean)
                .subscribe(new Action1<Result<DefectMainPdfInfoFragment>>() {
                    @Override
                    public void call(Result<DefectMainPdfInfoFragment> fragmentResult) {
                        // The screen's answer is handed to commitFuaAction on the fragment
                        // instance the result carries, with the returned Intent.
                        if (fragmentResult.resultCode() == Activity.RESULT_OK) {
                            fragmentResult.targetUI().commitFuaAction(fragmentResult.data());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void commitFuaAction(Intent intent) {
        // Upload happens only when the screen asks for the submit step next and has not uploaded
        // already: with both extras absent, true and not false means upload, while a true upload
        // flag skips it.
        boolean isUploadEditedDefectByKeyAppointment = intent.getBooleanExtra(ARG_isUploadEditedDefectByKeyAppointment, false);
        boolean isShowSubmitUiNext = intent.getBooleanExtra(ARG_isShowSubmitUiNext, true);
        if (isShowSubmitUiNext && !isUploadEditedDefectByKeyAppointment) {
            mDefectChangeSubmitKeyOpsPresenter.uploadEditedDefect(presenter.getDefectBean());
        }
        // Marks that the next successful submission should leave the page rather than reload it.
        mIsClosePageAfterCommit = true;
        presenter.updateRepairDetail();
        getActivity().setResult(Activity.RESULT_OK);
        // Sets the activity result and tells the defect list to refresh once when it resumes, so
        // it shows the new state after this page closes.
        DefectMultiListFragment.setUpdateOnceOnResume(true);
    }

    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(final DefectServerInterface.UpdateDefectArg defectBean) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                KeyBoxDisclaimerDialog.ViewLister viewLister = new KeyBoxDisclaimerDialog.ViewLister() {
                    @Override
                    public void onDisagreeBtnClick() {
                        // Disagree emits false, agree emits true and dismissing emits null, so
                        // callers can tell a refusal from a dismissal.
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
                new KeyBoxDisclaimerDialog(getActivity(), viewLister).show();
            }
        });
    }

    @Override
    public Observable<Boolean> showKeyAppointmentTipUiObservable(DefectServerInterface.UpdateDefectArg defectBean) {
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
                // A new tip dialog replaces the previous field value on each subscription; only an
                // agree tap emits, so the stream stays open until that happens.
                mKeyAppointmentTipDialog = new KeyAppointmentTipDialog(getActivity(), viewLister);
                mKeyAppointmentTipDialog.show();
            }
        });
    }

    @Override
    public void showCompleteSubmitSuccUi() {
        // The result is set before deciding whether to leave, so the caller sees RESULT_OK either
        // way.
        getActivity().setResult(Activity.RESULT_OK);
        if (mIsClosePageAfterCommit) {
            closePage();
        } else {
            presenter.updateRepairDetail();
        }
    }

    /**
     * Picks the defect list tab to return to for the new status, then closes the page.
     */
    @Override
    public void showUpdateStatusSuccUi(int zu03State) {
        presenter.updateRepairDetail();
        Intent intent = new Intent();
        // Maps the status code to a list tab: 2, 3 or 5 give tab 3; 8, 9, 11 or 12 give tab 1; any
        // other code, for example 1 or 4, gives tab 2.
        int one = 1, two = 2, three = 3;
        int active = one;
        switch (zu03State) {
            case 2:
            case 3:
            case 5:
                active = three;
                break;
            case 8:
            case 9:
            case 11:
            case 12:
                active = one;
                break;
            default:
                active = two;
                break;
        }
        intent.putExtra(DefectMainPdfInfoFragment.EXTRA_DefectListTargetIndex, active);
        // The chosen tab goes back in the result Intent under EXTRA_DefectListTargetIndex just
        // before this page goes back.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getContainerView().pageBack();
    }

    @Override
    public void showSubmitCheckUi() {
        final DefectBean defectBean = presenter.getDefectBean();
        // Opens the submit check screen for the loaded bean; its result is ignored here and only
        // errors are logged.
        getContainerView().showDefectSubmitCheck(getActivity(), DefectMainPdfInfoFragment.this, defectBean)
                .subscribe(new Action1<Result<DefectMainPdfInfoFragment>>() {
                    @Override
                    public void call(Result<DefectMainPdfInfoFragment> fragmentResult) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

}
