/*
 * Shows one defect's matter points as a RecyclerView list with a location filter spinner, plus a
 * row of status buttons whose visible page depends on the defect status and the staff role.
 * DefectDetailPresenter owns the defect data and the point list. Three more presenters, built
 * alongside it in createPresenter and attached in onViewCreated, run status updates, signature
 * submission and the submit-key flow. Most buttons confirm through a dialog, read the selected
 * matter ids from the main presenter and pass them to a status presenter, whose success callbacks
 * set the activity result and then leave or refresh the page. The submit-key flow asks the user
 * through dialogs wrapped as one-shot Observables that emit a single answer and complete.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.fun.handover.staff.followUpList.view.utils.SpannableStringUtils;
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
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.TempMalfunctionPointBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import rx_activity_result.Result;

public class DefectDetailMatterListFragment extends RepairBaseFragment<RepairDetailView, DefectDetailPresenter>
    implements RepairDetailView, DefectUpdateStatusOperatorView, DefectChangeSubmitKeyOpsView {
    /**
     * Returned by Builder.getPageTag, so the container can tell this page apart from the others it
     * hosts.
     */
    public final static String PAGE_TAG = DefectDetailMatterListFragment.class.getSimpleName();

    /**
     * Result extra set by showUpdateStatusSuccUi that carries the list index the caller should
     * switch to after a status change; its value is always 0, 1, 2 or 3.
     */
    public static final String EXTRA_DefectListTargetIndex = "EXTRA_DefectListTargetIndex";

    /**
     * Boolean read from the key-appointment result intent in commitFuaAction; when absent it
     * counts as true, so the edited defect is uploaded unless a result turns this off.
     */
    public static final String ARG_isShowSubmitUiNext = "ARG_isShowSubmitUiNext";
    /**
     * Boolean read from the key-appointment result intent; when true the upload already went
     * through the key appointment, so commitFuaAction skips its own uploadEditedDefect call. It
     * counts as false when absent.
     */
    public static final String ARG_isUploadEditedDefectByKeyAppointment = "ARG_isUploadEditedDefectByKeyAppointment";
    private LayoutInflater mLayoutInflater;
    private PreDefectListAdapter mPrehandoverPointListAdapter;
    private DefectUpdateStatusOperatorPresenter mDefectUpdateStatusOperatorPresenter;
    private DefectChangeSubmitKeyOpsPresenter mDefectChangeSubmitKeyOpsPresenter;
    TextView mFailTv;
    TextView mEmptyTv;
    /**
     * Chooses what showCompleteSubmitSuccUi does after a successful commit: true closes the page,
     * false reloads the detail. commitFuaAction sets it back to true before refreshing.
     */
    private boolean mIsClosePageAfterCommit = true;
    /**
     * Holds the last key-appointment tip dialog shown by showKeyAppointmentTipUiObservable; each
     * subscription replaces it with a new dialog.
     */
    private KeyAppointmentTipDialog mKeyAppointmentTipDialog;

    private CheckBox mStatusCb;
    private ImageView mStatusIv;
    private LinearLayout mStatusLl;
    private TextView mCommentQtyTv;
    private TextView mPositionTv;
    private TextView mContentTv;
    private TextView mWorkTrayTv;
    private ImageView mIv;
    private LinearLayout mContainerLl;
    private DefectSignatureOperatorPresenter mSignatureOperatorPresenter;
    Spinner mPositionSp;
    ViewAnimator mViewAnimator;
    Button mOwnerCheckBtn;
    Button mProcessCompleteBtn;
    Button mEvaluateBtn;
    Button mAcceptanceThroughBtn;
    Button mAcceptanceNotThroughBtn;
    ViewAnimator mBtnViewAnimator;
    Button mCheckThroughBtn;
    Button mCheckNotThroughBtn;
    RecyclerView mRecyclerView;
    Button mArrivedBtn;
    Button mSelectFollowingWayBtn;
    Button mSign;
    Button mOwnerCheckedPassed;
    Button mOwnerCheckedNotPassed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_defect_fragment_detail_matter_list, container, false);
    }

    /**
     * Builds the main presenter and, as a side effect, the three helper presenters that share the
     * same defect id. onViewCreated and onDestroyView use these fields without null checks, so
     * this must run before the view is created.
     */
    @Override
    public DefectDetailPresenter createPresenter() {
        String defectId = getDefectId();

        mDefectChangeSubmitKeyOpsPresenter = new DefectChangeSubmitKeyOpsPresenter();
        mDefectUpdateStatusOperatorPresenter = new DefectUpdateStatusOperatorPresenter(defectId);
        mSignatureOperatorPresenter = new DefectSignatureOperatorPresenter(defectId);


        String appStaffRole = getAppStaffRole();

        return new DefectDetailPresenter(defectId, appStaffRole);
    }

    /**
     * The Activity overload of onAttach is the point where argument handling starts, which happens
     * before any view exists.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * Runs view lookup and listener setup first, because the presenter callbacks started by
     * updateRepairDetail write to those views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();

        // The argument true is passed only on this first load; the refresh after returning from
        // the matter list page passes false, and other refreshes use the no-argument overload.
        presenter.updateRepairDetail(true);

        // The helper presenters are attached only after the views exist, so their callbacks to
        // this fragment never reach views that have not been looked up yet.
        mDefectUpdateStatusOperatorPresenter.attachView(this);
        mDefectChangeSubmitKeyOpsPresenter.attachView(this);
        mSignatureOperatorPresenter.attachView(this);
    }

    /**
     * Mirrors onViewCreated: each helper presenter attached there is detached here, so no callback
     * arrives after the view is gone. The argument false is passed to all three.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();


        mSignatureOperatorPresenter.detachView(false);
        mDefectChangeSubmitKeyOpsPresenter.detachView(false);
        mDefectUpdateStatusOperatorPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Looks up the views by id once per view creation. The RecyclerView, spinner, button animator
     * and action buttons all need this before initViews and setOnInteractListener run.
     */
    private void findViews(View view) {
        mStatusCb = (CheckBox) view.findViewById(R.id.statusCb_ful_item_defect_matter);
        mStatusIv = (ImageView) view.findViewById(R.id.statusIv_ful_item_defect_matter);
        mStatusLl = (LinearLayout) view.findViewById(R.id.statusLl_ful_item_defect_matter);
        mCommentQtyTv = (TextView) view.findViewById(R.id.CommentQtyTv_ful_item_defect_matter);
        mPositionTv = (TextView) view.findViewById(R.id.positionTv_ful_item_defect_matter);
        mContentTv = (TextView) view.findViewById(R.id.contentTv_ful_item_defect_matter);
        mWorkTrayTv = (TextView) view.findViewById(R.id.WorkTrayTv_ful_item_defect_matter);
        mIv = (ImageView) view.findViewById(R.id.Iv_ful_item_defect_matter);
        mContainerLl = (LinearLayout) view.findViewById(R.id.ContainerLl_ful_item_defect_matter);
        mPositionSp = (Spinner) view.findViewById(R.id.positionSp_ful_defect_fragment_detail_matter_list);
        mArrivedBtn = (Button) view.findViewById(R.id.HasFollowBtn_ful_defect_fragment_detail_matter_list);
        mOwnerCheckBtn = (Button) view.findViewById(R.id.ownerCheckBtn_ful_defect_fragment_detail_matter_list);
        mSelectFollowingWayBtn = (Button) view.findViewById(R.id.selectFollowMethodBtn_ful_defect_fragment_detail_matter_list);
        mCheckNotThroughBtn = (Button) view.findViewById(R.id.CheckNotThroughBtn_ful_defect_fragment_detail_matter_list);
        mCheckThroughBtn = (Button) view.findViewById(R.id.CheckThroughBtn_ful_defect_fragment_detail_matter_list);
        mAcceptanceNotThroughBtn = (Button) view.findViewById(R.id.AcceptanceNotThroughBtn_ful_defect_fragment_detail_matter_list);
        mAcceptanceThroughBtn = (Button) view.findViewById(R.id.AcceptanceThroughBtn_ful_defect_fragment_detail_matter_list);
        mProcessCompleteBtn = (Button) view.findViewById(R.id.ProcessCompleteBtn_ful_defect_fragment_detail_matter_list);
        mEvaluateBtn = (Button) view.findViewById(R.id.EvaluateBtn_ful_defect_fragment_detail_matter_list);
        mSign = (Button) view.findViewById(R.id.signBtn_ful_defect_fragment_detail_matter_list);
        mOwnerCheckedPassed = (Button) view.findViewById(R.id.Owner_Checked_Passed_Btn_ful_defect_fragment_detail_matter_list);
        mOwnerCheckedNotPassed = (Button) view.findViewById(R.id.Owner_Checked_Not_Passed_ful_defect_fragment_detail_matter_list);
        mBtnViewAnimator = (ViewAnimator) view.findViewById(R.id.BtnViewAnimator_ful_defect_fragment_detail_matter_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ful_defect_fragment_detail_matter_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_ful_defect_fragment_detail_matter_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_ful_defect_fragment_detail_matter_list);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_ful_defect_fragment_detail_matter_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Shows the toolbar remark and gives the list a vertical linear layout. The LayoutInflater
     * stored here is the one the adapters use to create their row holders.
     */
    private void initViews() {
        getToolBarManager().showRemark(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    /**
     * Every action button uses OnDebouncedClickListener so that a burst of taps starts only one
     * flow. Most flows confirm through presenter.showDialogWithCancel, and the status call runs
     * only when the positive button is pressed.
     */
    private void setOnInteractListener() {
        mOwnerCheckBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Once confirmed, the owner-check flow asks for a single picture, and the status
                // request is sent only when the picker succeeds. If the picker fails, nothing is
                // sent.
                presenter.showDialogWithCancel(getString(R.string.ful_detail_is_Long_lead_items_involved),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.getMatterIdList();

                            ImageModule.getInstance().createSingleImgPickerBuilder(getActivity(), new ImageModule.SingleImgPicker1() {

                                @Override
                                public void onSingleImgPickFail() {

                                }

                                @Override
                                public void onSingleImgPickSucc(Uri imgUrl) {
                                    // The picker returns a URI, which is turned into a string and
                                    // then URL-decoded as UTF-8 so that ownerChecked receives
                                    // plain characters instead of percent escapes. If decoding
                                    // throws, the undecoded string is passed on.
                                    String targetCameraItemPath = imgUrl.toString();
                                    try {
                                        targetCameraItemPath = URLDecoder.decode(targetCameraItemPath, "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    mDefectUpdateStatusOperatorPresenter.ownerChecked(targetCameraItemPath);
                                }
                            }).startPick();
                        }
                    });

            }
        });
        // Opens the evaluation page for the current defect and waits for its result. Only
        // RESULT_OK counts as a status change, and it is handled like the status presenters'
        // success.
        mEvaluateBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                DefectBean defectBean = presenter.getDefectBean();
                String malfunctionId = defectBean.getMalfunctionId();

                // The result is routed through result.targetUI(), so the fragment instance that
                // receives the result is the one updated, not the captured listener owner.
                getContainerView().showDefectSubmitEvaluate(getActivity(), DefectDetailMatterListFragment.this, malfunctionId, defectBean) //
                    .subscribe(new Action1<Result<DefectDetailMatterListFragment>>() {
                        @Override
                        public void call(Result<DefectDetailMatterListFragment> result) {
                            if (result.resultCode() == Activity.RESULT_OK) {
                                // Code 1 falls into the default branch of showUpdateStatusSuccUi,
                                // so the caller is told to show list index 2 and this page closes.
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
        // Process complete applies to the defect as a whole: after confirmation it calls
        // processComplete with no matter id list, unlike the pass and fail buttons below.
        mProcessCompleteBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                presenter.showDialogWithCancel(getString(R.string.ful_detail_is_all_defects_rectified),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDefectUpdateStatusOperatorPresenter.processComplete();
                        }
                    });

            }
        });
        // Acceptance pass sends the ids of the currently selected matters after confirmation. The
        // id string comes from presenter.getMatterIdList at the moment the dialog is confirmed,
        // not when the button was pressed.
        mAcceptanceThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();


                //判断是否存在不合格项
                if (presenter.checkIfHasUnPassItem()) {
                    // Passing is refused without any dialog while any item has not passed. The
                    // not-through buttons have no such guard, so a failing verdict can always be
                    // recorded.
                    showInfo(R.string.batch2_lli_Exist_failed_item);
                    return;

                }
                presenter.showDialogWithCancel(getString(R.string.ful_detail_is_all_defects_accepted),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String selectedId = presenter.getMatterIdList();
                            mDefectUpdateStatusOperatorPresenter.acceptanceThrouth(selectedId);
                        }
                    });

            }
        });
        // Acceptance fail asks for confirmation and then sends the selected matter ids to
        // acceptanceNotThrouth; it has no check for failed items.
        mAcceptanceNotThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.showDialogWithCancel(getString(R.string.ful_detail_is_all_defects_no_accepted),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String selectedId = presenter.getMatterIdList();
                            mDefectUpdateStatusOperatorPresenter.acceptanceNotThrouth(selectedId);
                        }
                    });
            }
        });
        // Check pass follows the same order as acceptance pass: failed-item guard, then
        // confirmation, then the selected ids go to checkThrouth.
        mCheckThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                //判断是否存在不合格项
                if (presenter.checkIfHasUnPassItem()) {
                    showInfo(R.string.batch2_lli_Exist_failed_item);
                    return;

                }

                presenter.showDialogWithCancel(getString(R.string.ful_detail_is_Long_lead_items_involved),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String selectedId = presenter.getMatterIdList();
                            mDefectUpdateStatusOperatorPresenter.checkThrouth(selectedId);
                        }
                    });

            }
        });
        // Check fail confirms and then sends the selected ids to checkNotThrouth, with no
        // failed-item guard.
        mCheckNotThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.showDialogWithCancel(getString(R.string.ful_detail_is_Long_lead_items_no_involved),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String selectedId = presenter.getMatterIdList();
                            mDefectUpdateStatusOperatorPresenter.checkNotThrouth(selectedId);
                        }
                    });

            }
        });
        // Marks the selected matters as followed up after confirmation, using the same id list as
        // the other status buttons.
        mArrivedBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                presenter.showDialogWithCancel(getString(R.string.ful_detail_has_followed),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String selectedId = presenter.getMatterIdList();
                            mDefectUpdateStatusOperatorPresenter.hasFollow(selectedId);
                        }
                    });
            }
        });
        // Starts the submit-key flow at once, with no confirmation dialog. The presenter then
        // calls back into showChooseSubmitKeyUiObservable and the other dialog observables defined
        // below.
        mSelectFollowingWayBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mDefectChangeSubmitKeyOpsPresenter.uploadEditedDefect(presenter.getDefectBean());
            }
        });

        // Opens the signature screen and submits the result only when it returns RESULT_OK. A
        // cancelled signature sends nothing.
        mSign.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                SignatureActivity.start(getActivity(), DefectDetailMatterListFragment.this).subscribe(new Action1<Result<DefectDetailMatterListFragment>>() {
                    @Override
                    public void call(Result<DefectDetailMatterListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // The signature screen hands back the path of the saved signature
                            // under this extra. It is passed to submitSignature together with the
                            // fixed code 9 and the selected matter ids.
                            String stringExtra = result.data().getStringExtra("EXTRA_Signature_path");
                            int submitIdCode = 9;
                            mSignatureOperatorPresenter.submitSignature(submitIdCode, stringExtra, presenter.getMatterIdList());

                        }
                    }
                });

            }
        });
        // Owner-check fail confirms and then sends the selected ids to ownerCheckedNotPassed, with
        // no failed-item guard.
        mOwnerCheckedNotPassed.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.showDialogWithCancel(getString(R.string.ful_detail_is_Long_lead_items_no_involved),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String selectedId = presenter.getMatterIdList();
                            mDefectUpdateStatusOperatorPresenter.ownerCheckedNotPassed(selectedId);
                        }
                    });
            }
        });
        // Owner-check pass confirms and then sends the selected ids to ownerCheckedPassed. Unlike
        // the check and acceptance pass buttons, it does not first look for failed items.
        mOwnerCheckedPassed.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.showDialogWithCancel(getString(R.string.ful_detail_is_Long_lead_items_involved),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String selectedId = presenter.getMatterIdList();
                            mDefectUpdateStatusOperatorPresenter.ownerCheckedPassed(selectedId);
                        }
                    });

            }
        });

    }

    @Override
    public void showLoadingRepairDetailUi() {
    }

    @Override
    public void showEmptyRepairDetailUi() {
    }

    @Override
    public void showFailRepairDetailUi() {
    }

    /**
     * Called when the defect detail has loaded. It fills the location spinner, then works out,
     * once the user is known, which button page (if any) to show.
     */
    @Override
    public void showRepairDetailUi() {
        initInfo(presenter.getDefectBean());

        initDefectList();

        // Button visibility is decided inside the subscription, so it is updated whenever
        // getFulUser emits. Until the first emission, the button animator keeps whatever
        // visibility it had.
        Observable<FulUserInterface> fulUser = getFulUser();
        fulUser.subscribe(new Action1<FulUserInterface>() {
            @Override
            public void call(FulUserInterface fulUserInterface) {
                DefectBean data = presenter.getDefectBean();
                int status = data.getStatus();
                //只处理等待状态
                boolean isDisplayWaiting = DefectBeanHelper.isIfWaiting(status, getArguments().getString("ARG_AppStaffRole")) && data.getFromType() != DefectBean.FROM_TYPE_Pdf;
                if (isDisplayWaiting) {

                    // Maps the status to a child index of mBtnViewAnimator through the listed
                    // indices. The last slot is 6 only while the defect has no signature; once a
                    // signature exists, null is passed for it.
                    Integer displayedIndex = DefectBeanHelper.getObj8State(status, null,//
                        4,//
                        5,//
                        0, //
                        1,//
                        2,//
                        3,//
                        7,//
                        data.isSignature() ? null : Integer.valueOf(6));

                    mBtnViewAnimator.setDisplayedChild(displayedIndex);
                }
                // Runs on every emission, so a change of status that leaves the waiting state also
                // hides a page of buttons shown earlier.
                SysRes.setVisibleOrGone(mBtnViewAnimator, isDisplayWaiting);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });


    }

    /**
     * The spinner's first entry is the "all" label and the rest are matter place names in
     * presenter order, so spinner position k is matter k-1. For example, with two matters the list
     * has three entries, and choosing the second matter reports position 2.
     */
    private void initDefectList() {
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.ful_defect_detail_all));
        for (FulMatter fulMatter : presenter.getFulMatterList()) {
            strings.add(fulMatter.getMatterPlaceName());
        }

        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.ful_defect_item_spinner, R.layout.ful_defect_item_spinner1) {
            @Override
            protected void convert( ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_ful_defect_item_spinner, item);
            }

            @Override
            protected void convert4DropDown( ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ful_defect_item_spinner1, item);
            }
        };
        // The spinner uses separate layouts for the closed view and the drop-down rows, and each
        // convert method fills the text view of its own layout.
        adapter.addAll(strings);

        mPositionSp.setAdapter(adapter);

        mPositionSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The raw spinner position, including the offset of the "all" entry, is passed
                // through, so position 0 means no filter. Android also reports the initial
                // selection after the adapter is set.
                presenter.selectPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Opens the editor for the chosen matter; only its matter id is passed on.
     */
    @Override
    public void showSelectedDefectUiAction(FulMatter fulMatter) {

        getContainerView().showDefectEditor(getActivity(), fulMatter.getMatterId());
    }

    /**
     * A new adapter is set each time the presenter asks for the list. The adapter has no data of
     * its own, so every bind reads straight from the presenter.
     */
    @Override
    public void showMatterListUi8Position() {

        mPrehandoverPointListAdapter = new PreDefectListAdapter();
        mRecyclerView.setAdapter(mPrehandoverPointListAdapter);
    }

    /**
     * Reads the role stored by Builder.create under "ARG_AppStaffRole". It needs arguments set
     * through the builder, because getArguments is not null-checked.
     */
    public String getAppStaffRole() {
        return getArguments().getString("ARG_AppStaffRole");
    }

    /**
     * 通知详情页面更新info
     */
    private void updateInfoFragment() {
        // Forwards the refresh request only when the parent is DefectDetailClerkFragment; under
        // any other parent, or with no parent, it does nothing.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DefectDetailClerkFragment) {
            ((DefectDetailClerkFragment) parentFragment).updateInfoFragment();
        }

    }


    /**
     * Same parent check as updateInfoFragment. It is called after the matter list page returns
     * RESULT_OK, so the parent's PDF view reflects the edits.
     */
    private void updateInfoPdfFragment() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DefectDetailClerkFragment) {
            ((DefectDetailClerkFragment) parentFragment).updateInfoPdfFragment();
        }
    }

    /**
     * Used both by the status presenters and by showCompleteSubmitSuccUi. It goes back one page in
     * the container; it does not finish the activity.
     */
    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    /**
     * Shows the submit-key choice dialog each time it is subscribed to, and emits exactly one
     * value before completing. Key box gives true, while key appointment and dismiss both give
     * null, so callers must treat null as "no key-box choice".
     */
    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(DefectServerInterface.UpdateDefectArg uploadEditedDefectArg) {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {

                // The key appointment button opens the appointment page before emitting null, so
                // the submit flow that receives null does not go on to submit on its own.
                ChooseSubmitKeyDialog.ViewLister viewLister = new ChooseSubmitKeyDialog.ViewLister() {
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
                // The trailing true is a dialog option whose meaning lives in
                // ChooseSubmitKeyDialog.
                new ChooseSubmitKeyDialog(getActivity(), viewLister, true).show();
            }
        });

    }

    /**
     * Opens the appointment selection page for this defect. The module flag is set first so that
     * page knows it is submitting a malfunction, and the result goes to commitFuaAction on the
     * target fragment.
     */
    private void showKeyAppointmentUi() {
        DefectBean defectBean = presenter.getDefectBean();
        String malfunctionId = defectBean.getMalfunctionId();


        FuaModule.getInstance().setSubmitMalfunction(true);
        getContainerView().showFoaSelection(getActivity(), this, malfunctionId, defectBean).subscribe(new Action1<Result<DefectDetailMatterListFragment>>() {
            @Override
            public void call(Result<DefectDetailMatterListFragment> result) {

                // Only a RESULT_OK answer goes on to commitFuaAction; leaving the page without
                // confirming changes nothing.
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
     * Finishes the key-appointment path: the upload may run, the detail is reloaded, and both the
     * activity and the multi-list page are told that data changed.
     */
    private void commitFuaAction(Intent intent) {
        //通过约见钥匙的方式提交了更新请求, 所以不需要自己调用提交
        boolean isUploadEditedDefectByKeyAppointment = intent.getBooleanExtra(ARG_isUploadEditedDefectByKeyAppointment, false);


        // With no extras at all, isShowSubmitUiNext is true and the upload flag is false, so
        // uploadEditedDefect runs. It is skipped only when the page asks for that, or when it
        // already uploaded through the appointment.
        boolean isShowSubmitUiNext = intent.getBooleanExtra(ARG_isShowSubmitUiNext, true);
        if (isShowSubmitUiNext && !isUploadEditedDefectByKeyAppointment) {
            mDefectChangeSubmitKeyOpsPresenter.uploadEditedDefect(presenter.getDefectBean());
        }


        // Set before reloading, so when the upload started above reports success,
        // showCompleteSubmitSuccUi closes the page instead of reloading again.
        mIsClosePageAfterCommit = true;
        presenter.updateRepairDetail();
        getActivity().setResult(Activity.RESULT_OK);
        // The static flag makes DefectMultiListFragment reload one time when it resumes, so the
        // list shows the new state after this page closes.
        DefectMultiListFragment.setUpdateOnceOnResume(true);

    }


    /**
     * Disclaimer dialog as a one-shot Observable: agree gives true, disagree gives false, dismiss
     * gives null. Each case completes right after its single value.
     */
    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(DefectServerInterface.UpdateDefectArg uploadEditedDefectArg) {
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

                new KeyBoxDisclaimerDialog(getActivity(), viewLister).show();
            }
        });
    }

    /**
     * Shows the tip dialog on subscription. Only the agree button emits, giving true and then
     * completing; if the dialog goes away another way, the subscriber gets nothing.
     */
    @Override
    public Observable<Boolean> showKeyAppointmentTipUiObservable(DefectServerInterface.UpdateDefectArg uploadEditedDefectArg) {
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
     * Success callback of the submit flow. The activity result is set to RESULT_OK before anything
     * else, so the caller sees the change even when the page stays open.
     */
    @Override
    public void showCompleteSubmitSuccUi() {
        getActivity().setResult(Activity.RESULT_OK);
        // Chooses between leaving the page and reloading it in place.
        if (mIsClosePageAfterCommit) {
            //返回列表页
            closePage();
        } else {
            presenter.updateRepairDetail();
        }


    }


    /**
     * Success callback of the status presenters and the evaluation page. It reloads the detail,
     * tells the caller which list index to show for the new status code, and leaves the page.
     */
    @Override
    public void showUpdateStatusSuccUi(int statusCode) {

        presenter.updateRepairDetail();

        Intent intentData = new Intent();
        // Mapping: codes 2, 3 and 5 give index 3; 8, 9 and 11 give 1; 12 gives 0; any other code
        // gives 2. For example, code 9 stores 1 under EXTRA_DefectListTargetIndex.
        int defectListTargetIndex = 2;
        switch (statusCode) {
            case 2:
            case 3:
            case 5:

                defectListTargetIndex = 3;
                break;


            case 8:
            case 9:
            case 11:

                defectListTargetIndex = 1;
                break;


            case 12:

                defectListTargetIndex = 0;
                break;
            default:

                defectListTargetIndex = 2;
                break;

        }
        intentData.putExtra(EXTRA_DefectListTargetIndex, defectListTargetIndex);
        // The result is set with its data before pageBack, so the index is there when the caller
        // reads the result.
        getActivity().setResult(Activity.RESULT_OK, intentData);

        getContainerView().pageBack();
    }

    /**
     * Opens the submit-check page for the current defect. Its result is subscribed to but not
     * acted on here; only errors are printed.
     */
    @Override
    public void showSubmitCheckUi() {
        DefectBean defectBean = presenter.getDefectBean();
        getContainerView().showDefectSubmitCheck(getActivity(), this, defectBean) //
            .subscribe(new Action1<Result<DefectDetailMatterListFragment>>() {
                @Override
                public void call(Result<DefectDetailMatterListFragment> result) {

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
    }

    /**
     * Opens the matter list page for the point at the given adapter position, passing the defect,
     * the point and the role. The repair flag is always false from this page.
     */
    private void showPrehandoverItemListPage(int position) {
        DefectBean defectBean = presenter.getDefectBean();
        TempMalfunctionPointBean point = presenter.getMatterItemBean8Position(position);
        boolean isRepair = false;
        String appStaffRole = getAppStaffRole();
        getContainerView() //
            .showDefectMatterListPage(getActivity(), this, appStaffRole, defectBean.getMalfunctionId(), //
                point.getMalfunctionClassId(), isRepair, point.getPointName(), point.getPointLocation(), defectBean, point) //
            .subscribe(new Action1<Result<DefectDetailMatterListFragment>>() {
                @Override
                public void call(Result<DefectDetailMatterListFragment> defectEditFragmentResult) {
                    int resultCode = defectEditFragmentResult.resultCode();
                    // Only RESULT_OK refreshes this page and the parent's PDF fragment; any other
                    // result leaves both unchanged.
                    if (resultCode == Activity.RESULT_OK) {

                        Intent intent = defectEditFragmentResult.data();
                        defectEditFragmentResult.targetUI().showPrehandoverItemListPageCallBack(intent);
                        updateInfoPdfFragment();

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
     * Reloads the detail with the argument false, the same value the first load's true contrasts
     * with. The intent is accepted but not read.
     */
    private void showPrehandoverItemListPageCallBack(Intent intent) {
        presenter.updateRepairDetail(false);
    }

    private void initArgs() {

    }

    private void initInfo(DefectBean defectBean) {


    }

    /**
     * Adapter for the point list. It stores nothing: the count and every row come from the
     * presenter at bind time, so a change there shows only after a notify or a new adapter.
     */
    public class PreDefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PreDefectVh.newHolder(mLayoutInflater, parent);
        }

        /**
         * Fills one recycled row. Every optional icon and the bottom padding are set on each bind,
         * both on and off, so recycled rows never keep values from an earlier position.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            PreDefectVh preDefectVh = (PreDefectVh) holder;
            TempMalfunctionPointBean item8Position = presenter.getMatterItemBean8Position(position);

            // The completed label is always hidden in this list.
            SysRes.setVisibleOrGone(preDefectVh.mCompletedTv, false);

            preDefectVh.mLocationNameTv.setText(item8Position.getPositionName());

            preDefectVh.mPointNameTv.setText(item8Position.getPointNameReName());


            // The defect count is formatted with Locale.CHINA here, while mPositionTv below uses
            // the default locale for the same resource string.
            preDefectVh.mSumTv.setText(String.format(Locale.CHINA, getString(R.string.prehandover_sum_matter_detial_fragment), item8Position.getNoOfDefects()));

            SysRes.setVisibleOrGone(preDefectVh.mHasImageIcon, item8Position.isHasImage());

            SysRes.setVisibleOrGone(preDefectVh.mRedIcon, item8Position.isHasNotPassItem());
            SysRes.setVisibleOrGone(preDefectVh.mLongLeadItemIc, item8Position.isHasLongLeadItem());
            SysRes.setVisibleOrGone(preDefectVh.mNonDefectIc, item8Position.isHasNonDefectItem());
            SysRes.setVisibleOrGone(preDefectVh.mHasRemarkIcon, item8Position.isHasRemark());

            //工作托盘
            List<FulItem> fulItems = item8Position.getMatterList();
            // Builds the work-tray text as one line per item, "type_issues", with a red, enlarged,
            // centred marker appended when the item's long-lead status is 2. Every line, the last
            // one included, ends with a newline, and an empty item list gives empty text.
            SpannableStringUtils.init(getContext());
            SpannableStringUtils.Builder builder = new SpannableStringUtils.Builder();
            for (int i = 0; i < fulItems.size(); i++) {
                FulItem fulItem = fulItems.get(i);
                builder.append(fulItem.getTypeMalfunctionClassName() + "_" + fulItem.getIssueMalfunctionClassNameList());
                if (fulItem.getLongLeadItemStatus() == 2) {
                    builder.append(" \u25cf ")//
                        .setForegroundColor(Color.RED)//
                        .setFontSize(15, true)//
                        .setAlign(Layout.Alignment.ALIGN_CENTER);
                }
                builder.append("\n");
            }
            preDefectVh.mWorkTrayTv.setText(builder.create());
            /**
             * 缺陷处数
             */
            int noOfDefect = item8Position.getNoOfDefects();
            preDefectVh.mPositionTv.setText(String.format(getString(R.string.prehandover_sum_matter_detial_fragment), noOfDefect));

            boolean isHasRemark = item8Position.isHasRemark();
            SysRes.setVisibleOrGone(preDefectVh.mCommentQtyTv, isHasRemark);
            //置底
            int bottomOffset = 0;
            // Only the last row gets 70dp of bottom padding, so it can scroll clear of content
            // overlapping the list's bottom edge; other rows are set back to 0 because holders are
            // reused.
            if (position == getItemCount() - 1) {
                bottomOffset = (int) SysRes.getDpDimen(getActivity(), 70);
            }
            preDefectVh.mContainerLl.setPadding(0, 0, 0, bottomOffset);


            // The listener is set again on every bind and reads the position when clicked, not the
            // one from bind time, so later inserts or removals still point to the right item.
            preDefectVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();


                    // getAdapterPosition is read twice. Both reads give the same value unless the
                    // adapter changes between them, and both return RecyclerView.NO_POSITION (-1)
                    // if the holder is no longer bound.
                    int adapterPosition = holder.getAdapterPosition();
                    presenter.selectMatterItem(adapterPosition);
                    showPrehandoverItemListPage(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getMatterItemBeanListSize();
        }
    }

    /**
     * Holds the views of ful_item_defect_matter_v2 for PreDefectListAdapter. The fields stay
     * package-private so the outer adapter can set them directly.
     */
    public static class PreDefectVh extends RecyclerView.ViewHolder {
        TextView mCommentQtyTv;
        TextView mPositionTv;
        /**
         * 高斩缺陷的图标
         */
        ImageView mLongLeadItemIc;
        ImageView mNonDefectIc;
        ImageView mRedIcon;
        ImageView mHasImageIcon;
        ImageView mHasRemarkIcon;
        TextView mPointNameTv;
        TextView mSumTv;
        TextView mLocationNameTv;
        TextView mWorkTrayTv;
        LinearLayout mContainerLl;
        TextView mCompletedTv;

        /**
         * Inflates without attaching to the parent, as RecyclerView requires, so the list can add
         * the row itself.
         */
        private static PreDefectVh newHolder(LayoutInflater inflater, ViewGroup parent) {

            return new PreDefectVh(inflater.inflate(R.layout.ful_item_defect_matter_v2, parent, false));
        }

        public PreDefectVh(View itemView) {
            super(itemView);

            mCommentQtyTv = (TextView) itemView.findViewById(R.id.CommentQtyTv_prehandover_item_defect_matter);
            mPositionTv = (TextView) itemView.findViewById(R.id.positionTv_prehandover_item_defect_matter);
            mLongLeadItemIc = (ImageView) itemView.findViewById(R.id.long_lead_item_ic_prehandover_item_defect_matter);
            mNonDefectIc = (ImageView) itemView.findViewById(R.id.nonDefectIcon_prehandover_item_defect_matter);
            mRedIcon = (ImageView) itemView.findViewById(R.id.redIcon_prehandover_item_defect_matter);
            mHasImageIcon = (ImageView) itemView.findViewById(R.id.HasImageIcon_prehandover_item_defect_matter);
            mHasRemarkIcon = (ImageView) itemView.findViewById(R.id.hasRemark_item_ic_prehandover_item_defect_matter);
            mPointNameTv = (TextView) itemView.findViewById(R.id.PointNameTv_prehandover_item_defect_matter);
            mSumTv = (TextView) itemView.findViewById(R.id.SumTv_prehandover_item_defect_matter);
            mLocationNameTv = (TextView) itemView.findViewById(R.id.LocationNameTv_prehandover_item_defect_matter);
            mWorkTrayTv = (TextView) itemView.findViewById(R.id.WorkTrayTv_prehandover_item_defect_matter);
            mContainerLl = (LinearLayout) itemView.findViewById(R.id.ContainerLl_prehandover_item_defect_matter);
            mCompletedTv = (TextView) itemView.findViewById(R.id.completedTv_prehandover_item_defect_matter);
        }
    }

    /**
     * Holds the views of ful_creator_item_piece_edit rows, used by PrehandoverPointListAdapter.
     * mSeparator and mDeleteIv are looked up along with the rest.
     */
    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {


        public ImageView mIv;
        public TextView mContentTv;
        public TextView mWorkTrayTv;
        public TextView mSubjectTv;
        public TextView mMatterSumTv;
        public TextView mPointNameTv;
        public ImageView mHasImageIcon;
        private final View mSeparator;
        public ImageView mDeleteIv;

        public PicturePieceViewHolder(View itemView) {
            super(itemView);


            mIv = (ImageView) itemView.findViewById(R.id.Iv_ful_creator_item_piece_edit);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_ful_creator_item_piece_edit);
            mWorkTrayTv = (TextView) itemView.findViewById(R.id.workTrayTv_ful_creator_item_piece_edit);
            mSubjectTv = (TextView) itemView.findViewById(R.id.SubjectTv_ful_creator_item_piece_edit);
            mMatterSumTv = (TextView) itemView.findViewById(R.id.MatterSumTv_ful_creator_item_piece_edit);
            mPointNameTv =(TextView) itemView.findViewById(R.id.PointNameTv_ful_creator_item_piece_edit);
            mHasImageIcon = (ImageView) itemView.findViewById(R.id.HasImageIcon_ful_creator_item_piece_edit);
            mSeparator = itemView.findViewById(R.id.IvSeparator_ful_creator_item_piece_edit);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_ful_creator_item_piece_edit);
        }

        public static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {

            final View v = layoutInflater.inflate(R.layout.ful_creator_item_piece_edit, parent, false);
            return new PicturePieceViewHolder(v);
        }
    }

    /**
     * Another point-list adapter that reads from the same presenter methods as
     * PreDefectListAdapter, but uses the piece-edit layout and builds plain text with no markers.
     */
    private class PrehandoverPointListAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PicturePieceViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TempMalfunctionPointBean item8Position = presenter.getMatterItemBean8Position(position);
            // A null point at this position leaves the recycled row as it was, with no text
            // updated and no click listener set.
            if (item8Position == null) {
                return;
            }

            PicturePieceViewHolder viewholder = (PicturePieceViewHolder) holder;


            String positionName = item8Position.getPositionName();
            // 设置缺陷位置名称
            viewholder.mWorkTrayTv.setText(positionName);

            // Same "type_issues" line per item as the other adapter, but plain text: no long-lead
            // marker, and no styling.
            StringBuilder matterContentSb = new StringBuilder();
            ArrayList<FulItem> matterList = item8Position.getMatterList();
            for (int i = 0; i < matterList.size(); i++) {
                FulItem fulItem = matterList.get(i);
                matterContentSb.append(fulItem.getTypeMalfunctionClassName());
                matterContentSb.append("_");
                //多选
                matterContentSb.append(fulItem.getIssueMalfunctionClassNameList());

                matterContentSb.append("\n");
            }
            viewholder.mContentTv.setText(matterContentSb.toString());
            int matterSum = item8Position.getNoOfDefects();
            viewholder.mMatterSumTv.setText(String.format(getString(R.string.prehandover_sum_matter_detial_fragment), matterSum));

            viewholder.mPointNameTv.setText(item8Position.getPointName());
            // The defect count is hidden when it is zero, so a point without defects shows no "0"
            // label.
            SysRes.setVisibleOrGone(viewholder.mMatterSumTv, matterSum != 0);

            SysRes.setVisibleOrGone(viewholder.mHasImageIcon, item8Position.isHasImage());

            // Click handling matches PreDefectListAdapter: select the matter at the current
            // adapter position, then open its matter list page.
            viewholder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();


                    int adapterPosition = holder.getAdapterPosition();
                    presenter.selectMatterItem(adapterPosition);
                    showPrehandoverItemListPage(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getMatterItemBeanListSize();
        }
    }


    /**
     * Holds the views of the ful_item_defect_matter layout; it uses the same ids that findViews
     * looks up in the fragment's own layout.
     */
    public static class DefectVh extends RecyclerView.ViewHolder {
        LinearLayout mContainerLl;
        ImageView mIv;
        TextView mWorkTrayTv;
        TextView mContentTv;
        TextView mPositionTv;
        TextView mCommentQtyTv;
        LinearLayout mStatusLl;
        ImageView mStatusIv;
        CheckBox mStatusCb;

        private static DefectVh newHolder(LayoutInflater inflater, ViewGroup parent) {

            return new DefectVh(inflater.inflate(R.layout.ful_item_defect_matter, parent, false));
        }

        public DefectVh(View itemView) {
            super(itemView);

            mContainerLl = (LinearLayout) itemView.findViewById(R.id.ContainerLl_ful_item_defect_matter);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_ful_item_defect_matter);
            mWorkTrayTv = (TextView) itemView.findViewById(R.id.WorkTrayTv_ful_item_defect_matter);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_ful_item_defect_matter);
            mPositionTv = (TextView) itemView.findViewById(R.id.positionTv_ful_item_defect_matter);
            mCommentQtyTv = (TextView) itemView.findViewById(R.id.CommentQtyTv_ful_item_defect_matter);
            mStatusLl = (LinearLayout) itemView.findViewById(R.id.statusLl_ful_item_defect_matter);
            mStatusIv = (ImageView) itemView.findViewById(R.id.statusIv_ful_item_defect_matter);
            mStatusCb = (CheckBox) itemView.findViewById(R.id.statusCb_ful_item_defect_matter);
        }
    }

    /**
     * Creates this fragment with its two string arguments. It is Parcelable so the container can
     * store and rebuild it; the defect id and role are the only state carried through the parcel.
     */
    public static class Builder extends RepairFragmentBuilder<DefectDetailMatterListFragment> implements Parcelable {

        private String mAppStaffRole;

        private String mDefectId;


        public Builder(Context context, String appStaffRole, String defectId) {
            super(context);
            mAppStaffRole = appStaffRole;
            mDefectId = defectId;
        }


        /**
         * The defect id is stored under "ARG_DefectBean" and the role under "ARG_AppStaffRole".
         * getAppStaffRole and showRepairDetailUi read the role by this exact key.
         */
        @Override
        public DefectDetailMatterListFragment create() {
            DefectDetailMatterListFragment fragment = new DefectDetailMatterListFragment();
            Bundle bundle = new Bundle();

            bundle.putString("ARG_DefectBean", mDefectId);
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

        /**
         * The write order, defect id then role, must match the read order in Builder(Parcel).
         * Swapping one without the other would mix up the two strings with no error.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mDefectId);
            dest.writeString(this.mAppStaffRole);
        }


        /**
         * Reads the fields in the order writeToParcel wrote them. The Context passed to the public
         * constructor is not in the parcel, so it is not set again here.
         */
        protected Builder(Parcel in) {

            this.mDefectId = in.readString();
            this.mAppStaffRole = in.readString();
        }

        /**
         * Standard Parcelable creator; createFromParcel goes through the protected parcel
         * constructor above.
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
