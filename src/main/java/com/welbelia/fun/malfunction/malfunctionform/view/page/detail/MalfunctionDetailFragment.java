/*
 * Shows one malfunction record, fetched by id, and offers the staff actions that the record's
 * status and the user's role allow. A Builder carries the id and role into the fragment's
 * arguments. When the view is created, the fragment makes presenters for audio, operations and two
 * remark lists, finds its views, and asks the detail presenter for the record. The detail
 * presenter answers through the show… callbacks, which switch a ViewAnimator between the content,
 * loading and empty/fail children. Each action button either calls the operation presenter
 * directly or opens another page and acts only when that page returns RESULT_OK. A successful
 * update reloads the record, stores a target tab index as the activity result and leaves the page.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.RemarkBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.RvImageInterface;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionDetailPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionMatterRemarkListPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionOperationPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionRemarkListPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.AudioPlayerPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionDetailView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionMatterRemarkListView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionOperationsView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionRemarkListView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.AudioPlayerView;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionProcessRemarkFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.malfunctionremark.onImageListRvItemClickListener;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateHelper;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRoleHelper;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

public class MalfunctionDetailFragment
        extends MalfunctionBaseFragment<MalfunctionDetailView, MalfunctionDetailPresenter>
        implements MalfunctionDetailView,
        MalfunctionOperationsView,
        AudioPlayerView,
        MalfunctionRemarkListView,
        MalfunctionMatterRemarkListView {
    /**
     * Tag by which the container identifies this page; Builder.getPageTag returns it.
     */
    public static final String PAGE_TAG = MalfunctionDetailFragment.class.getSimpleName();
    /**
     * Argument key for the malfunction id; Builder.create writes it and getMalfunctionId reads it
     * back.
     */
    public static final String ARG_MALFUNCTION_ID = "argMalfunctionId";
    /**
     * Scroll view that wraps the whole detail; showMalfunctionDetailUi scrolls it back to the top
     * after each load.
     */
    NestedScrollView mSv;
    LinearLayout mStatus1Ll;
    TextView mStatus1Tv;
    LinearLayout mCheckTimeLl;
    TextView mCheckTimeTv;
    LinearLayout mCheckedByLl;
    TextView mCheckedByTv;
    LinearLayout mCheckDetailsLl;
    TextView mCheckDetailsTv;
    RecyclerView mCheckMalItemRv;
    LinearLayout mCheckMalItemLl;


    /**
     * Row and value pairs: each LinearLayout is the row that setItemView or
     * SysRes.setVisibleOrGone shows or hides, and the TextView inside it holds the value.
     */
    LinearLayout mStatusLl;
    TextView mStatusTv;
    LinearLayout mNoLl;
    TextView mNoTv;
    LinearLayout mAddTimeLl;
    TextView mAddTimeTv;
    LinearLayout mReceivedByLl;
    TextView mReceivedByTv;
    LinearLayout mCompletedByLl;
    TextView mCompletedByTv;
    LinearLayout mRemarkLl;
    TextView mRemarkTv;
    LinearLayout mLocationLl;
    TextView mLocationNameTv;
    TextView mLocationContentTv;
    LinearLayout mTypeLl;
    TextView mTypeNameTv;
    TextView mTypeContentTv;
    LinearLayout mClass3Ll;
    TextView mClass3NameTv;
    TextView mClass3ContentTv;
    LinearLayout mContactNameLl;
    TextView mContactNameTv;
    LinearLayout mContactNumberLl;
    TextView mContactNumberTv;
    LinearLayout mContactEmailLl;
    TextView mContactEmailAddressTv;
    LinearLayout mContactItemLl;
    TextView mContactItemTv;
    RecyclerView mMalItemRv;
    LinearLayout mMalItemLl;
    /**
     * Its children are chosen by index: 0 for content, 1 for loading and 2 for both the empty and
     * the failure state.
     */
    ViewAnimator mViewAnimator;
    Button mConstructionFinishBtn;
    Button mUnableProcessBtn;
    Button mCancelUnableProcessBtn;
    Button mSubmitProcessBtn;
    Button mReplyOwnerBtn;
    Button mCancelBtn;
    Button mProcessedBtn;
    LinearLayout mConstructionBtnLl;
    LinearLayout mGeneralSubmissionBtnLl;
    LinearLayout mUnableProcessBtnLl;
    Button mHandover2theconstructionBtn;

    /**
     * The pass and reject buttons sit inside mCheckBtnLl, so they appear together only for the
     * role and status combination tested in showMalfunctionDetailUi.
     */
    private Button mCheckPassBtn;
    private Button mCheckRejectBtn;
    private LinearLayout mCheckBtnLl;
    private Button mApprovalBtn;
    private ImageView mSignatureIv;
    private LinearLayout mSignatureLl;
    private LinearLayout mContactInfoLl;
    private LinearLayout mPersonalInfoLl;
    TextView mEmptyTv;
    TextView mFailTv;
    LinearLayout mVoiceLl;
    Button mVoiceBtn;
    TextView mAccountTv;
    TextView mUnitTv;
    private RecyclerView mRemarkRecyclerView;
    LinearLayout mUnitLl;

    private LinearLayout mProcessDetialLl;
    LinearLayout mUnableProcessLl;
    TextView mCanNotProcessStaffTv;
    TextView mCanNotProcessReasonTv;
    TextView mCanNotProcessRemarkTv;
    TextView mCanNotProcessTimeTv;
    /**
     * Sends every status-changing request. It is created and attached in onViewCreated and
     * detached in onDestroyView, so the button handlers that use it run only while the view
     * exists.
     */
    private MalfunctionOperationPresenter mMalfunctionOperationPresenter;
    TextView mCompletionTimeTv;
    LinearLayout mCompletionTimeLl;
    TextView mStaffTv;
    LinearLayout mStaffLl;
    TextView mServicesQuantityTv;
    LinearLayout mServicesQuantityLl;
    TextView mTotalTv;
    LinearLayout mTotalLl;
    TextView mSelectedMaterialsTv;
    LinearLayout mSelectedMaterialsLl;
    TextView mRemarksTv;
    LinearLayout mRemarksLl;
    LinearLayout mItemMaterialLl;

    /**
     * Holds the voice URL that showMalfunctionDetailUi sets and reports the play button's state
     * back through setPlayBtnUi.
     */
    private AudioPlayerPresenter mAudioPlayerPresenter;
    /**
     * The first adapter reads the presenter's item list selected with true, and the second reads
     * the list selected with false. setOriginalView creates each adapter on the first detail load
     * and only notifies it afterwards.
     */
    private ItemListAdapter mItemListAdapter;
    private ItemListAdapter mCheckItemListAdapter;
    /**
     * Feeds mRemarkRecyclerView. Its arguments are filled in onViewCreated before onResume first
     * asks it for the list.
     */
    private MalfunctionRemarkListPresenter mRemarkListPresenter;

    /**
     * Parcelable description of this page that carries the id and role and turns them into a
     * fragment with those values as arguments.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionDetailFragment>
            implements Parcelable {
        /**
         * Rebuilds a Builder from a Parcel through the protected Parcel constructor; newArray only
         * sizes an empty array.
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
        private String mMalfunctionId;
        private String mAppRole;

        /**
         * Keeps the id and role as given, without checks, so whatever is passed here reaches the
         * fragment's arguments unchanged.
         */
        public Builder(Context context, String malfunctionId,String appRole) {
            super(context);
            mMalfunctionId = malfunctionId;
            mAppRole = appRole;
        }

        @Override
        public MalfunctionDetailFragment create() {
            MalfunctionDetailFragment fragment = new MalfunctionDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MALFUNCTION_ID, mMalfunctionId);
            args.putString("appStaffRole", mAppRole);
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
            dest.writeString(this.mMalfunctionId);
            dest.writeString(this.mAppRole);
        }

        /**
         * Reads the fields in the order writeToParcel wrote them. Swapping the two reads would
         * silently swap the id and the role.
         */
        protected Builder(Parcel in) {
            this.mMalfunctionId = in.readString();
            this.mAppRole = in.readString();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.malfunction_fragment_malfunction_detail2,
                container, false);
    }

    @Override
    public MalfunctionDetailPresenter createPresenter() {
        String malfunctionId = getMalfunctionId();
        return new MalfunctionDetailPresenter(getAppStaffRole(),malfunctionId);
    }

    /**
     * Reads the id from the arguments on every call; a fragment made without arguments would throw
     * here.
     */
    private String getMalfunctionId() {
        return getArguments().getString(ARG_MALFUNCTION_ID);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * initArgs runs before reqDatas, so any request can rely on arguments already read.
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attaching the presenters to this fragment lets them call back setPlayBtnUi and the
        // operation result methods.
        mAudioPlayerPresenter = new AudioPlayerPresenter();
        mAudioPlayerPresenter.attachView(this);

        mMalfunctionOperationPresenter = new MalfunctionOperationPresenter();
        mMalfunctionOperationPresenter.attachView(this);


        //初始化报修记录列表
        mRemarkListPresenter = new MalfunctionRemarkListPresenter();
        mRemarkListPresenter.attachView(this);
        // The report list presenter gets doType 2 plus the role and id through its argument
        // object, and all three must be set before onResume requests the list.
        mRemarkListPresenter.getArg().setDoType(2);
        mRemarkListPresenter.getArg().setAppStaffRole(getAppStaffRole());
        mRemarkListPresenter.getArg().setMalfunctionId(getMalfunctionId());
        // The report list is asked for in onResume, which follows at once.

        malfunctionRemarkListPresenter = new MalfunctionMatterRemarkListPresenter(getAppStaffRole(),getMalfunctionId());
        // The matter remark presenter receives the role and id in its constructor and doType 1.
        // approvalMalfunction also uses it to show its confirmation dialog.
        malfunctionRemarkListPresenter.attachView(this);
        malfunctionRemarkListPresenter.setDoType(1);
        // uiAction runs last because it starts the first detail request, whose answer writes into
        // the views it finds.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMalfunctionOperationPresenter.detachView(false);
        mAudioPlayerPresenter.detachView(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        malfunctionRemarkListPresenter.updateRemarkList();
        mRemarkListPresenter.reqMalfunctionRemarkList();
    }

    /**
     * findViews must come first. initUI sets layout managers on the RecyclerViews it finds and
     * listeners on its buttons, and the answer to updateMalfunctionDetail writes into those views.
     */
    void uiAction() {
        findViews(getView());

        initUI();
        presenter.updateMalfunctionDetail();

    }

    /**
     * Looks up every view by id and also creates mLayoutInflater, which all four adapters use, so
     * no adapter may be created before this method runs. Each cast assumes the layout's widget
     * type, and an id that is absent from the layout gives null, which fails on first use.
     */
    private void findViews(View view) {
        mSv = (NestedScrollView) view.findViewById(R.id.Sv_malfunction_fragment_detail);
        mStatus1Ll = (LinearLayout) view.findViewById(R.id.Status1Ll_malfunction_fragment_detail);
        mStatus1Tv = (TextView) view.findViewById(R.id.Status1Tv_malfunction_fragment_detail);
        mCheckTimeLl = (LinearLayout) view.findViewById(R.id.CheckTimeLl_malfunction_fragment_detail);
        mCheckTimeTv = (TextView) view.findViewById(R.id.CheckTimeTv_malfunction_fragment_detail);
        mUnitLl = (LinearLayout) view.findViewById(R.id.unit_Ll_malfunction_fragment_detail);
        mCheckedByLl = (LinearLayout) view.findViewById(R.id.CheckedByLl_malfunction_fragment_detail);
        mCheckedByTv = (TextView) view.findViewById(R.id.CheckedByTv_malfunction_fragment_detail);
        mCheckDetailsLl = (LinearLayout) view.findViewById(R.id.CheckDetailsLl_malfunction_fragment_detail);
        mCheckDetailsTv = (TextView) view.findViewById(R.id.CheckDetailsTv_malfunction_fragment_detail);
        mCheckMalItemRv = (RecyclerView) view.findViewById(R.id.CheckMalItemRv_malfunction_fragment_detail);
        mCheckMalItemLl = (LinearLayout) view.findViewById(R.id.CheckMalItemLl_malfunction_fragment_detail);
        mStatusLl = (LinearLayout) view.findViewById(R.id.StatusLl_malfunction_fragment_detail);
        mStatusTv = (TextView) view.findViewById(R.id.StatusTv_malfunction_fragment_detail);
        mNoLl = (LinearLayout) view.findViewById(R.id.NoLl_malfunction_fragment_detail);
        mNoTv = (TextView) view.findViewById(R.id.MalfunctionNoTv_malfunction_fragment_detail);
        mAddTimeLl = (LinearLayout) view.findViewById(R.id.AddTimeLl_malfunction_fragment_detail);
        mAddTimeTv = (TextView) view.findViewById(R.id.AddTimeTv_malfunction_fragment_detail);
        mReceivedByLl = (LinearLayout) view.findViewById(R.id.ReceivedByLl_malfunction_fragment_detail);
        mReceivedByTv = (TextView) view.findViewById(R.id.ReceivedByTv_malfunction_fragment_detail);
        mCompletedByLl = (LinearLayout) view.findViewById(R.id.CompletedByLl_malfunction_fragment_detail);
        mCompletedByTv = (TextView) view.findViewById(R.id.CompletedByTv_malfunction_fragment_detail);
        mRemarkLl = (LinearLayout) view.findViewById(R.id.RemarkLl_malfunction_fragment_detail);
        mRemarkTv = (TextView) view.findViewById(R.id.RemarkTv_malfunction_fragment_detail);

        mLocationLl = (LinearLayout) view.findViewById(R.id.LocationLl_malfunction_fragment_detail);
        mLocationNameTv = (TextView) view.findViewById(R.id.LocationNameTv_malfunction_fragment_detail);
        mLocationContentTv = (TextView) view.findViewById(R.id.LocationContentTv_malfunction_fragment_detail);

        mTypeLl = (LinearLayout) view.findViewById(R.id.TypeLl_malfunction_fragment_detail);
        mTypeNameTv = (TextView) view.findViewById(R.id.TypeNameTv_malfunction_fragment_detail);
        mTypeContentTv = (TextView) view.findViewById(R.id.TypeContentTv_malfunction_fragment_detail);

        mClass3Ll = (LinearLayout) view.findViewById(R.id.class3Ll_malfunction_fragment_detail);
        mClass3NameTv = (TextView) view.findViewById(R.id.class3NameTv_malfunction_fragment_detail);
        mClass3ContentTv = (TextView) view.findViewById(R.id.class3ContentTv_malfunction_fragment_detail);

        mContactNameLl = (LinearLayout) view.findViewById(R.id.ContactNameLl_malfunction_fragment_detail);
        mContactNameTv = (TextView) view.findViewById(R.id.ContactNameTv_malfunction_fragment_detail);

        mContactNumberLl = (LinearLayout) view.findViewById(R.id.ContactNumberLl_malfunction_fragment_detail);
        mContactNumberTv = (TextView) view.findViewById(R.id.ContactNumberTv_malfunction_fragment_detail);

        mContactEmailLl = (LinearLayout) view.findViewById(R.id.ContactEmailLl_malfunction_fragment_detail);
        mContactEmailAddressTv = (TextView) view.findViewById(R.id.ContactEmailAddressTv_malfunction_fragment_detail);

        mContactItemLl = (LinearLayout) view.findViewById(R.id.ContactItemLl_malfunction_fragment_detail);
        mContactItemTv = (TextView) view.findViewById(R.id.ContactItemTv_malfunction_fragment_detail);

        mMalItemRv = (RecyclerView) view.findViewById(R.id.malItemRv_malfunction_fragment_detail);
        mMalItemLl = (LinearLayout) view.findViewById(R.id.malItemLl_malfunction_fragment_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_detail);

        mConstructionBtnLl = (LinearLayout) view.findViewById(R.id.ConstructionBtnLl_malfunction_fragment_detail);
        mConstructionFinishBtn = (Button) view.findViewById(R.id.ConstructionFinishBtn_malfunction_fragment_detail);
        mUnableProcessBtn = (Button) view.findViewById(R.id.UnablePrecessBtn_malfunction_fragment_detail);
        mUnableProcessBtnLl = (LinearLayout) view.findViewById(R.id.UnableProcessBtnLl_malfunction_fragment_detail);
        mCancelUnableProcessBtn = (Button) view.findViewById(R.id.cancelUnableProcessBtn_malfunction_fragment_detail);
        mSubmitProcessBtn = (Button) view.findViewById(R.id.submitProcessBtn_malfunction_fragment_detail);
        mReplyOwnerBtn = (Button) view.findViewById(R.id.replyOwnerBtn_malfunction_fragment_detail);
        mGeneralSubmissionBtnLl = (LinearLayout) view.findViewById(R.id.GeneralSubmissionBtnLl_malfunction_fragment_detail);
        mCancelBtn = (Button) view.findViewById(R.id.cancelBtn_malfunction_fragment_detail);
        mProcessedBtn = (Button) view.findViewById(R.id.processedBtn_malfunction_fragment_detail);
        mHandover2theconstructionBtn = (Button) view.findViewById(R.id.HandedOver2theconstructionBtn_malfunction_fragment_detail);
        mCheckBtnLl = (LinearLayout) view.findViewById(R.id.CheckBtnLl_malfunction_fragment_detail);
        mCheckPassBtn = (Button) view.findViewById(R.id.CheckPassBtn_malfunction_fragment_detail);
        mCheckRejectBtn = (Button) view.findViewById(R.id.CheckRejectBtn_malfunction_fragment_detail);
        mApprovalBtn = (Button) view.findViewById(R.id.ApprovalBtn_malfunction_fragment_detail);
        mSignatureIv = (ImageView) view.findViewById(R.id.SignatureIv_malfunction_fragment_detail);
        mSignatureLl = (LinearLayout) view.findViewById(R.id.SignatureLl_malfunction_fragment_detail);

        mContactInfoLl = (LinearLayout) view.findViewById(R.id.ContactInfoLl_malfunction_fragment_detail);
        mPersonalInfoLl = (LinearLayout) view.findViewById(R.id.PersonalInfoLl_malfunction_fragment_detail);

        // mLayoutInflater is taken from the activity here, so this method has to run while the
        // fragment is attached.
        mLayoutInflater = LayoutInflater.from(getActivity());
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_malfunction_fragment_detail);
        mFailTv = (TextView) view.findViewById(R.id.failTv_malfunction_fragment_detail);

        mVoiceLl = (LinearLayout) view.findViewById(R.id.VoiceLl_repair_request_fragment_detail);
        mVoiceBtn = (Button) view.findViewById(R.id.VoiceBtn_repair_request_fragment_detail);
        mAccountTv = (TextView) view.findViewById(R.id.accountTv_malfunction_fragment_detail);
        mUnitTv = (TextView) view.findViewById(R.id.unitTv_malfunction_fragment_detail);
        mRemarkRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_ful_fragment_item_detail_v2);
        mProcessDetialLl = (LinearLayout) view.findViewById(R.id.ProcessDetialLl_malfunction_fragment_detail);
        mUnableProcessLl = (LinearLayout) view.findViewById(R.id.UnableProcessLl_malfunction_fragment_malfunction_detail);

        mCanNotProcessStaffTv = (TextView) view.findViewById(R.id.canNotProcessStaffTv_ful_defect_item_matter_remark);
        mCanNotProcessReasonTv = (TextView) view.findViewById(R.id.canNotProcessReasonTv_ful_defect_item_matter_remark);
        mCanNotProcessRemarkTv = (TextView) view.findViewById(R.id.canNotProcessRemarkTv_ful_defect_item_matter_remark);
        mCanNotProcessTimeTv = (TextView) view.findViewById(R.id.canNotProcessTimeTv_ful_defect_item_matter_remark);

        mCompletionTimeTv = (TextView) view.findViewById(R.id.CompletionTimeTv_malfunction_fragment_detail);
        mCompletionTimeLl = (LinearLayout) view.findViewById(R.id.CompletionTimeLl_malfunction_fragment_detail);
        mStaffTv = (TextView) view.findViewById(R.id.StaffTv_malfunction_fragment_detail);
        mStaffLl = (LinearLayout) view.findViewById(R.id.StaffLl_malfunction_fragment_detail);
        mServicesQuantityTv = (TextView) view.findViewById(R.id.ServicesQuantityTv_malfunction_fragment_detail);
        mServicesQuantityLl = (LinearLayout) view.findViewById(R.id.ServicesQuantityLl_malfunction_fragment_detail);
        mTotalTv = (TextView) view.findViewById(R.id.TotalTv_malfunction_fragment_detail);
        mTotalLl = (LinearLayout) view.findViewById(R.id.TotalLl_malfunction_fragment_detail);
        mSelectedMaterialsTv = (TextView) view.findViewById(R.id.SelectedMaterialsTv_malfunction_fragment_detail);
        mSelectedMaterialsLl = (LinearLayout) view.findViewById(R.id.SelectedMaterialsLl_malfunction_fragment_detail);
        mRemarksTv = (TextView) view.findViewById(R.id.RemarksTv_malfunction_fragment_detail);
        mRemarksLl = (LinearLayout) view.findViewById(R.id.RemarksLl_malfunction_fragment_detail);
        mItemMaterialLl = (LinearLayout) view.findViewById(R.id.ItemMaterialLl_malfunction_fragment_detail);

    }

    private void initUI() {
        initViews(getView());
        setOnInteractListener();
    }

    private void initViews(View rootView) {
        // Nested scrolling is turned off on all three lists so that they scroll with the outer
        // NestedScrollView instead of on their own.
        mMalItemRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMalItemRv.setNestedScrollingEnabled(false);

        mCheckMalItemRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCheckMalItemRv.setNestedScrollingEnabled(false);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRemarkRecyclerView.setLayoutManager(manager);
        mRemarkRecyclerView.setNestedScrollingEnabled(false);

    }

    private void setOnInteractListener() {
        // Every handler uses OnDebouncedClickListener, first logs its method path through the base
        // class, and then acts.
        mVoiceBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mAudioPlayerPresenter.playVoice();
            }
        });
        // Opens the cancel reason dialog; mCancelUnableProcessBtn opens the same dialog.
        mCancelBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                showCancelDialog();
            }
        });
        // Sends the processed request at once, with no confirmation and no extra input.
        mProcessedBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mMalfunctionOperationPresenter.processedMalfunction(getMalfunctionId());
            }
        });
        // Handover goes through the process remark page first; see
        // showMalfunctionProcessRemarkPage.
        mHandover2theconstructionBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                showMalfunctionProcessRemarkPage();
            }
        });
        mConstructionFinishBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                // For a residential unit, a RESULT_OK from the rectified-residential page leaves
                // through back4Succ(3) and this fragment sends no request itself. Otherwise the
                // process remark page is opened, and RESULT_OK sends
                // constructionFinishMalfunction.
                if (presenter.getMalfunctionBean().isResidentialUnit()){
                    getContainerView()
                            .showMalfunctionRectifiedResidential(getActivity(),
                                    MalfunctionDetailFragment.this,
                                    getMalfunctionId(),
                                    getAppStaffRole(),
                                    presenter.getMalfunctionBean())
                            .subscribe(new Action1<Result<MalfunctionDetailFragment>>() {
                                @Override
                                public void call(Result<MalfunctionDetailFragment> result) {
                                    // targetUI hands back the current instance of this fragment,
                                    // so the callback reaches the live fragment even if it was
                                    // recreated while the other page was open.
                                    if (result.resultCode() == Activity.RESULT_OK) {
                                        Intent data = result.data();
                                        MalfunctionDetailFragment targetUI = result.targetUI();
                                        targetUI.showMalfunctionRectifiedResidentialCallBack(data);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // A failure is only printed, and the page stays as it was.
                                    throwable.printStackTrace();
                                }
                            });
                }else {
                    // PageArg packs the role, the id and two string resources for the process
                    // remark page into one JSON string that is passed to that page.
                    String jsonStr = new MalfunctionProcessRemarkFragment.PageArg(getAppStaffRole(), getMalfunctionId(), getString(R.string.repairreport_staff_12), getString(R.string.malfunction_string_1))
                            .getJsonStr();
                    getContainerView()
                            .showMalfunctionProcessRemarkPage(getActivity(), MalfunctionDetailFragment.this, jsonStr)
                            .subscribe(new Action1<Result<MalfunctionDetailFragment>>() {
                                @Override
                                public void call(Result<MalfunctionDetailFragment> result) {
                                    if (result.resultCode() == Activity.RESULT_OK) {
                                        mMalfunctionOperationPresenter.constructionFinishMalfunction(getMalfunctionId());
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                }

            }
        });
        mUnableProcessBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The unable-to-process page returns its answers as intent extras, which are read
                // only on RESULT_OK.
                getContainerView()
                        .showMalfunctionUnableProcessPage(getActivity(),
                                MalfunctionDetailFragment.this,
                                getMalfunctionId(),
                                getAppStaffRole())
                        .subscribe(new Action1<Result<MalfunctionDetailFragment>>() {
                            @Override
                            public void call(Result<MalfunctionDetailFragment> result) {
                                if (result.resultCode() == Activity.RESULT_OK) {
                                    Intent data = result.data();
                                    // The extras are read by literal key and passed on as reason
                                    // first and remark second, the reverse of the order in which
                                    // they are read. If data were null, getStringExtra would
                                    // throw.
                                    String unableProcessRemark = data.getStringExtra("ARG_CanNotDoRemark");
                                    String cancelReason = data.getStringExtra("ARG_CanNotDoReason");
                                    mMalfunctionOperationPresenter.unableProcessMalfunction(getMalfunctionId(), cancelReason, unableProcessRemark);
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
        mCancelUnableProcessBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                showCancelDialog();
            }
        });
        mSubmitProcessBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mMalfunctionOperationPresenter.submitProcessMalfunction(getMalfunctionId());
            }
        });
        mReplyOwnerBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                // Builds the owner's address from building, floor and unit, and uses a blank for
                // each part that is an NA string. The address stays "" when all three parts are
                // NA.
                MalfunctionBean malfunctionBean = presenter.getMalfunctionBean();
                String address = "";
                if (SysRes.isNotNAstring(malfunctionBean.getCreateBuilding())
                        || SysRes.isNotNAstring(malfunctionBean.getCreateUnit())
                        || SysRes.isNotNAstring(malfunctionBean.getCreateFloor())) {
                    // For example, building "A", floor NA and unit "3" give
                    // getAddressClerkFormatString("A", "", "3"). The argument order is building,
                    // floor, unit, even though the test above checks building, unit, floor.
                    address = Helper_Address.getAddressClerkFormatString(
                            SysRes.isNotNAstring(malfunctionBean.getCreateBuilding()) ? malfunctionBean.getCreateBuilding() : "",
                            SysRes.isNotNAstring(malfunctionBean.getCreateFloor()) ? malfunctionBean.getCreateFloor() : "",
                            SysRes.isNotNAstring(malfunctionBean.getCreateUnit()) ? malfunctionBean.getCreateUnit() : ""
                    );
                }
                getContainerView()
                        .showMalfunctionReplyOwnerPage(getActivity(),
                                MalfunctionDetailFragment.this,
                                getMalfunctionId(),
                                getAppStaffRole(),
                                address
                        )
                        .subscribe(new Action1<Result<MalfunctionDetailFragment>>() {
                            @Override
                            public void call(Result<MalfunctionDetailFragment> result) {
                                // On RESULT_OK this sends the same unableProcessMalfunction
                                // request as mUnableProcessBtn does, using the reason and remark
                                // extras.
                                if (result.resultCode() == Activity.RESULT_OK) {
                                    Intent data = result.data();
                                    String unableProcessRemark = data.getStringExtra("ARG_CanNotDoRemark");
                                    String cancelReason = data.getStringExtra("ARG_CanNotDoReason");

                                    ArrayList remarks = (ArrayList) data.getSerializableExtra("ARG_Remark");
                                    mMalfunctionOperationPresenter.unableProcessMalfunction(getMalfunctionId(), cancelReason, unableProcessRemark);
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
        mCheckPassBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                // Check pass is sent at once, with no confirmation page.
                mMalfunctionOperationPresenter.checkPassMalfunction(getMalfunctionId());
            }
        });
        mCheckRejectBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Check reject opens the process remark page with the reject strings, and only a
                // RESULT_OK sends checkRejectMalfunction.
                String jsonStr = new MalfunctionProcessRemarkFragment.PageArg(getAppStaffRole(), getMalfunctionId(), getString(R.string.malfunction_confirm_checkReject), getString(R.string.malfunction_btn_check_failed))
                        .getJsonStr();
                getContainerView()
                        .showMalfunctionProcessRemarkPage(getActivity(), MalfunctionDetailFragment.this, jsonStr)
                        .subscribe(new Action1<Result<MalfunctionDetailFragment>>() {
                            @Override
                            public void call(Result<MalfunctionDetailFragment> result) {
                                if (result.resultCode() == Activity.RESULT_OK) {
                                    mMalfunctionOperationPresenter.checkRejectMalfunction(getMalfunctionId());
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
        mApprovalBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // The approval request is sent only after the confirmation dialog in
                // approvalMalfunction.
                approvalMalfunction();
            }
        });
        // One listener serves both the empty and the failure text. Tapping either one reloads the
        // detail, which takes the animator through its loading child again.
        OnDebouncedClickListener onDebouncedClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.updateMalfunctionDetail();
            }
        };
        mEmptyTv.setOnClickListener(onDebouncedClickListener);
        mFailTv.setOnClickListener(onDebouncedClickListener);
    }

    /**
     * Opens the process remark page with the handover strings. A RESULT_OK is routed to
     * showMalfunctionProcessRemarkPageCallBack on the live fragment returned by targetUI.
     */
    private void showMalfunctionProcessRemarkPage() {

        String jsonStr = new MalfunctionProcessRemarkFragment.PageArg(getAppStaffRole(),getMalfunctionId(), getString(R.string.malfunction_confirm_handedOver2TheConstruction), getString(R.string.malfunction_btn_Follow_up))
                .getJsonStr();

        getContainerView()
                .showMalfunctionProcessRemarkPage(getActivity(),
                        MalfunctionDetailFragment.this,
                        jsonStr)
                .subscribe(new Action1<Result<MalfunctionDetailFragment>>() {
                    @Override
                    public void call(Result<MalfunctionDetailFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            Intent data = result.data();
                            MalfunctionDetailFragment targetUI = result.targetUI();
                            targetUI.showMalfunctionProcessRemarkPageCallBack(data);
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
     * Takes the "ARG_CanNotDoReason" extra as the remark text and "ARG_Remark" as a raw ArrayList,
     * then sends both with the handover request. If an extra is missing, null is passed.
     */
    private void showMalfunctionProcessRemarkPageCallBack(Intent data) {

        String cannotProcessRemark = data.getStringExtra("ARG_CanNotDoReason");

        ArrayList remarks = (ArrayList) data.getSerializableExtra("ARG_Remark");
        mMalfunctionOperationPresenter.handedOver2TheConstructionMalfunction(getMalfunctionId(), cannotProcessRemark, remarks);
    }

    /**
     * Inflates a new dialog layout on each call, so no text or state is carried from one showing
     * to the next.
     */
    private void showCancelDialog() {
        View dialogCancelView = LayoutInflater.from(getActivity())
                .inflate(R.layout.malfunction_dialog_cancel, null, false);
        EditTextByBytes lEditText = (EditTextByBytes) dialogCancelView.findViewById(R.id.et_malfunction_dialog_cancel);
        TextView lTextSumTv = (TextView) dialogCancelView.findViewById(R.id.TextSumTv_malfunction_dialog_cancel);
        Button lConfirmBtn = (Button) dialogCancelView.findViewById(R.id.confirmBtn_malfunction_dialog_cancel);

        // set EditText limit input length,set byte limit
        lEditText.setMode2CalculateStringLength();
        // The widget counts length in the mode set above and stops input at 500. The counter shows
        // the current length, for example 12 gives "(12/500)".
        lEditText.setBytesLimit(500);

        // set text changed listener
        lEditText.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int length) {
                String formatStr = "(" + length + "/" + 500 + ")";
                lTextSumTv.setText(formatStr);
                // Confirm is enabled only while the trimmed text is non-empty, so input made of
                // whitespace alone keeps it disabled.
                boolean b = !TextUtils.isEmpty(lEditText.getText().toString().trim());
                lConfirmBtn.setEnabled(b);
            }
        });


        // The dialog is shown before the confirm listener is set, and that listener keeps the
        // dialog so it can dismiss it on success. Because the dialog is cancelable, back or an
        // outside touch closes it without sending anything.
        AlertDialog lShow = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setView(dialogCancelView)
                .show();
        lConfirmBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                String cancelReason = lEditText.getText().toString();
                // Checks the untrimmed text again. A non-empty reason sends the cancel request and
                // closes the dialog; otherwise a hint is shown and the dialog stays open.
                if (!TextUtils.isEmpty(cancelReason)) {
                    mMalfunctionOperationPresenter.cancelMalfunction(getMalfunctionId(), cancelReason);
                    lShow.dismiss();
                } else {
                    showInfo(R.string.ful_defect_list_enter_expected_number);
                }
            }
        });
    }

    private void showMalfunctionRectifiedResidentialCallBack(Intent data) {
        // The returned intent is not read; back4Succ(3) reloads the record, sets tab index 3 as
        // the result and leaves the page.
        back4Succ(3);
    }

    private void approvalMalfunction() {
        // Asks for confirmation through the matter remark presenter's dialog. Only the positive
        // click sends the approval, with an empty signature path.
        malfunctionRemarkListPresenter.showDialog(getString(R.string.malfunction_string_17),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mMalfunctionOperationPresenter.approvalMalfunction(getMalfunctionId(), "");
                    }
                });
    }

    private void approvalMalfunctionCallBack(Intent data) {
        // Sends the approval with the signature path taken from the "EXTRA_Signature_path" extra;
        // a missing extra passes null.
        String signaturePath = data.getStringExtra("EXTRA_Signature_path");
        mMalfunctionOperationPresenter.approvalMalfunction(getMalfunctionId(), signaturePath);
    }


    private void go2CommentListPage(MalfunctionBean malfunctionBean) {
        // Opens the remark list page for the whole bean. A RESULT_OK forwards the returned data to
        // go2CommentListPageCallBack on the live fragment.
        getContainerView()
                .showMalfunctionRemarkList(getActivity(), MalfunctionDetailFragment.this, malfunctionBean, getAppStaffRole())
                .subscribe(new Action1<Result<MalfunctionDetailFragment>>() {
                    @Override
                    public void call(Result<MalfunctionDetailFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            Intent data = result.data();
                            MalfunctionDetailFragment targetUI = result.targetUI();
                            targetUI.go2CommentListPageCallBack(data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void go2CommentListPageCallBack(Intent data) {
    }

    @Override
    public void showMalfunctionDetailUi(final MalfunctionBean malfunctionBean) {
        setOriginalView(malfunctionBean);


        getToolBarManager().setTitle(R.string.malfunction_item_detail);
        // The toolbar's remark action captures this bean; each reload registers a new listener
        // that holds the newer bean.
        getToolBarManager()
                .showRemark(true)
                .clickRemark(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        go2CommentListPage(malfunctionBean);
                    }
                });

        // Each button group is shown when a role test and a status test both return true. The
        // helpers take positional boolean flags; here role positions 3 to 5 and status position 3
        // are true.
        boolean generalSubmissionVisibility =
                MalfunctionRoleHelper
                        .getObj8RoleType(
                                getAppStaffRole(),
                                false, false, true, true, true, false, false, false)
                        && MalfunctionStateHelper
                        .getObj8MalfunctionuestState(
                                malfunctionBean.getStatus(),
                                false, false, true, false, false, false, false, false, false);
        SysRes.setVisibleOrGone(mGeneralSubmissionBtnLl, generalSubmissionVisibility);

        // Construction group: the role must pass isStaff5Construction, and the status test has
        // positions 4 and 6 set true.
        boolean constructionVisibility = MalfunctionRoleHelper.isStaff5Construction(getAppStaffRole())
                && MalfunctionStateHelper
                .getObj8MalfunctionuestState(
                        malfunctionBean.getStatus(),
                        false, false, false, true, false, true, false, false, false);
        SysRes.setVisibleOrGone(mConstructionBtnLl, constructionVisibility);

        // Unable-to-process group: the role must pass isStaff6Check, and the status test has only
        // position 1 set true.
        boolean unableProcessVisibility = MalfunctionRoleHelper.isStaff6Check(getAppStaffRole())
                && MalfunctionStateHelper
                .getObj8MalfunctionuestState(
                        malfunctionBean.getStatus(),
                        true, false, false, false, false, false, false, false, false);
        SysRes.setVisibleOrGone(mUnableProcessBtnLl, unableProcessVisibility);

        // Check group: role position 7 and status position 5 are the only flags set true.
        boolean checkVisibility = MalfunctionRoleHelper
                .getObj8RoleType(
                        getAppStaffRole(),
                        false, false, false, false, false, false, true, false)
                && MalfunctionStateHelper
                .getObj8MalfunctionuestState(
                        malfunctionBean.getStatus(),
                        false, false, false, false, true, false, false, false, false);
        SysRes.setVisibleOrGone(mCheckBtnLl, checkVisibility);

        // Approval button: role position 8 and status position 7 are the only flags set true.
        boolean approvalVisibility = MalfunctionRoleHelper.getObj8RoleType(getAppStaffRole(), false, false, false, false, false, false, false, true)
                && MalfunctionStateHelper
                .getObj8MalfunctionuestState(
                        malfunctionBean.getStatus(),
                        false, false, false, false, false, false, true, false, false);
        SysRes.setVisibleOrGone(mApprovalBtn, approvalVisibility);

        // The signature row uses the status test alone, called here with all nine flags false.
        boolean signatureVisibility =
                MalfunctionStateHelper
                        .getObj8MalfunctionuestState(
                                malfunctionBean.getStatus(),
                                false, false, false, false, false, false, false, false, false);
        SysRes.setVisibleOrGone(mSignatureLl, signatureVisibility);


        // Loads the signature with a placeholder image. Tapping it opens a one-image preview at
        // index 0, and only when the URL is non-empty.
        new ImageBuilder()
                .setDefaultImageRes(R.drawable.loading_bg_cn_2_1)
                .display(mSignatureIv, malfunctionBean.getSignature());

        mSignatureIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                String signatureUrl = malfunctionBean.getSignature();

                if (!TextUtils.isEmpty(signatureUrl)) {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(signatureUrl);
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), images, 0);
                }
            }
        });

        // The account text is blank when the resident card value is an NA string.
        mAccountTv.setText(SysRes.isNotNAstring(malfunctionBean.getCreateResidentCard()) ? malfunctionBean.getCreateResidentCard() : "");
        // Uses the same address rule as the reply-owner button. When all three parts are NA, the
        // staff_from string is shown instead, and the row is made visible in both cases.
        if (SysRes.isNotNAstring(malfunctionBean.getCreateBuilding())
                || SysRes.isNotNAstring(malfunctionBean.getCreateUnit())
                || SysRes.isNotNAstring(malfunctionBean.getCreateFloor())) {
            mUnitTv.setText(Helper_Address.getAddressClerkFormatString(
                    SysRes.isNotNAstring(malfunctionBean.getCreateBuilding()) ? malfunctionBean.getCreateBuilding() : "",
                    SysRes.isNotNAstring(malfunctionBean.getCreateFloor()) ? malfunctionBean.getCreateFloor() : "",
                    SysRes.isNotNAstring(malfunctionBean.getCreateUnit()) ? malfunctionBean.getCreateUnit() : ""
            ));
        } else {
            mUnitTv.setText(getResourceString(R.string.staff_from));
        }
        mUnitLl.setVisibility(View.VISIBLE);

        // The contact rows are hidden only when the type is 1 and the role passes
        // isStaff5Construction. For example, type 1 with a construction role hides them, and type
        // 2 with the same role shows them.
        boolean personalVisibility = malfunctionBean.getType() == 1 && MalfunctionRoleHelper.isStaff5Construction(getAppStaffRole());
        SysRes.setVisibleOrGone(mContactInfoLl, !personalVisibility);
        SysRes.setVisibleOrGone(mContactNameLl, !personalVisibility);
        // The voice row appears only for a URL that is not an NA string, but the URL is handed to
        // the audio presenter in every case.
        SysRes.setVisibleOrGone(mVoiceLl, SysRes.isNotNAstring(malfunctionBean.getVoiceUrl()));
        String voiceUrl = malfunctionBean.getVoiceUrl();
        mAudioPlayerPresenter.setAudioUrlPath(voiceUrl);
        // Switches to the content child only after the data has been bound.
        mViewAnimator.setDisplayedChild(0);

        Runnable scrollRun = new Runnable() {
            @Override
            public void run() {
                mSv.scrollTo(0, 0);
            }
        };

        // The Handler posts to the looper of the current thread. The 100 ms delay lets this layout
        // pass finish before the scroll back to the top runs.
        new Handler().postDelayed(scrollRun, 100);

        // The residential section is shown only for residential units. Inside it, each row hides
        // itself through setItemView when its text is empty.
        boolean isResidentialUnit = malfunctionBean.isResidentialUnit();
        SysRes.setVisibleOrGone(mItemMaterialLl,isResidentialUnit);
        if (isResidentialUnit){
            setItemView(malfunctionBean.getCompletedTime(), mCompletionTimeLl, mCompletionTimeTv);
            setItemView(malfunctionBean.getCompletedStaffName(), mStaffLl, mStaffTv);
            // A "'" is appended to the quantity, so this text is never empty and the row is always
            // shown; for example, 3 becomes "3'".
            setItemView(malfunctionBean.getQuantity()+"'", mServicesQuantityLl, mServicesQuantityTv);
            // The total is written directly, and mTotalLl's visibility is not changed here.
            mTotalTv.setText(malfunctionBean.getTotalActualPaymentStr());

            StringBuilder stringBuilder = new StringBuilder();

            ArrayList<MalfunctionBean.MaterialRecord> materialRecords = malfunctionBean.getMaterialRecord();
            // Builds one numbered line per record in the form index.name * quantity. A null or
            // empty list leaves the text empty, which hides the row. For example, Pipe with 2 and
            // Tap with 1 give "1.Pipe * 2\n2.Tap * 1\n".
            if (materialRecords!=null&&materialRecords.size()>0){

                for (int i = 0;i<materialRecords.size();i++){
                    MalfunctionBean.MaterialRecord materialRecord = materialRecords.get(i);
                    stringBuilder.append(i+1).append(".").append(materialRecord.getISAssetsClassName());
                    stringBuilder.append(" * ").append(materialRecord.getQuantity());
                    stringBuilder.append("\n");
                }

            }

            String selectedMaterialsContent = stringBuilder.toString();
            if (!TextUtils.isEmpty(selectedMaterialsContent)){
                // drop the trailing line break
                selectedMaterialsContent = selectedMaterialsContent.substring(0,selectedMaterialsContent.length()-1);
            }
            // After the trailing break is dropped, the example above shows as "1.Pipe * 2\n2.Tap *
            // 1".
            setItemView(selectedMaterialsContent, mSelectedMaterialsLl, mSelectedMaterialsTv);

            setItemView(malfunctionBean.getProcessedRemark(), mRemarksLl, mRemarksTv);

        }

    }

    /**
     * Fills the check section. The status row is set and then hidden right away, the check time is
     * formatted as "yyyy-MM-dd HH:mm", and checked-by is visible only for status 3, although its
     * text is always set.
     */
    private void setCheckInfoView(MalfunctionBean malfunctionBean) {
        setItemView(MalfunctionStateHelper.getRepairStateName(getActivity(), getAppStaffRole(), malfunctionBean.getStatus()), mStatus1Ll, mStatus1Tv);
        SysRes.setVisibleOrGone(mStatus1Ll, false);
        setItemView(new DateTime(malfunctionBean.getCheckTime()).toString("yyyy-MM-dd HH:mm"), mCheckTimeLl, mCheckTimeTv);

        boolean checkedByVisibility = malfunctionBean.getStatus() == 3;
        SysRes.setVisibleOrGone(mCheckedByLl, checkedByVisibility);
        mCheckedByTv.setText(malfunctionBean.getCheckStaff());

        setItemView(malfunctionBean.getCheckDetails(), mCheckDetailsLl, mCheckDetailsTv);
    }

    private void setOriginalView(MalfunctionBean malfunctionBean) {
        // Fills the rows that every role sees. Most go through setItemView, which hides a row
        // whose text is null or empty.
        setItemView(MalfunctionStateHelper.getRepairStateName(getActivity(), getAppStaffRole(), malfunctionBean.getStatus()), mStatusLl, mStatusTv);

        setItemView(malfunctionBean.getMalfunctionNo(), mNoLl, mNoTv);

        setItemView(new DateTime(malfunctionBean.getAddTime()).toString("yyyy-MM-dd HH:mm"), mAddTimeLl, mAddTimeTv);

        // Received-by is shown only for status 1 and completed-by only for status 3. Their text is
        // set even while the row is hidden.
        boolean receivedByVisibility = malfunctionBean.getStatus() == 1;
        SysRes.setVisibleOrGone(mReceivedByLl, receivedByVisibility);
        mReceivedByTv.setText(malfunctionBean.getSingleStaff());

        boolean completedByVisibility = malfunctionBean.getStatus() == 3;
        SysRes.setVisibleOrGone(mCompletedByLl, completedByVisibility);
        mCompletedByTv.setText(malfunctionBean.getDoneStaff());

        setItemView(malfunctionBean.getRemark(), mRemarkLl, mRemarkTv);

        // Because the two parts are joined with "/", the text is never empty, so the location and
        // type rows are always shown.
        setItemView(malfunctionBean.getLocationParentMalfunctionNameStr(getActivity())
                        + "/" + malfunctionBean.getLocationMalfunctionName(),
                mLocationLl, mLocationContentTv);

        setItemView(malfunctionBean.getTypeParentMalfunctionClassName() + "/" + malfunctionBean.getTypeMalfunctionClassName(),
                mTypeLl, mTypeContentTv);

        // The label for the third class ends in a full-width colon.
        mClass3NameTv.setText(malfunctionBean.getMalfunctionClassThreeName() + "：");
        setItemView(malfunctionBean.getMalfunctionClassThreeContent(), mClass3Ll, mClass3ContentTv);

        String mr = getString(R.string.malfunction_sir);
        String miss = getString(R.string.malfunction_miss);
        // chooseObj8ContactSalutation picks one of the three strings given, and the third is "" in
        // both calls. The local salutation is padded with a leading space; the English one has a
        // trailing space.
        final String salutationHZ = malfunctionBean.chooseObj8ContactSalutation(" " + mr, " " + miss, "");
        final String salutationEN = malfunctionBean.chooseObj8ContactSalutation("Mr. ", "Ms. ", "");
        Locale languageMode = MalfunctionModule.getInstance().getLanguageMode();
        // The language helper takes four candidates. The first two slots get the local salutation
        // and the last two get the English one.
        String contactSalutation = LanguageHelper.chooseContentAccordingToLanguageMode(languageMode,
                salutationHZ, salutationHZ, salutationEN, salutationEN);
        String name1 = malfunctionBean.getContactName();
        String name2 = contactSalutation + malfunctionBean.getContactName();
        // The first two language slots show the bare name, and the last two prefix the English
        // salutation; for example, "Mr. " and "Chan" give "Mr. Chan".
        String contactName = LanguageHelper.chooseContentAccordingToLanguageMode(languageMode,
                name1, name1, name2, name2);
        setItemView(
                contactName,
                mContactNameLl, mContactNameTv);

        setItemView(malfunctionBean.getContactNumber(), mContactNumberLl, mContactNumberTv);

        setItemView(malfunctionBean.getContactEmailAddress(), mContactEmailLl, mContactEmailAddressTv);

        setItemView(malfunctionBean.getRemark(), mContactItemLl, mContactItemTv);

        // Each item list row is shown only when its presenter list is non-empty. The adapter is
        // created on the first call and only notified on later calls.
        boolean isNotEmptyMalItemList = presenter.getMalItemListSize(true) != 0;
        SysRes.setVisibleOrGone(mMalItemLl, isNotEmptyMalItemList);
        if (mMalItemRv.getAdapter() != null && mItemListAdapter != null) {
            mItemListAdapter.notifyDataSetChanged();
        } else {
            mItemListAdapter = new ItemListAdapter(true);
            mMalItemRv.setAdapter(mItemListAdapter);
        }

        boolean isNotEmptyCheckMalItemList = presenter.getMalItemListSize(false) != 0;
        SysRes.setVisibleOrGone(mCheckMalItemLl, isNotEmptyCheckMalItemList);
        if (mCheckMalItemRv.getAdapter() != null && mCheckItemListAdapter != null) {
            mCheckItemListAdapter.notifyDataSetChanged();
        } else {
            mCheckItemListAdapter = new ItemListAdapter(false);
            mCheckMalItemRv.setAdapter(mCheckItemListAdapter);
        }

        // The unable-to-process section appears only for status -1. Its texts are set regardless,
        // and its time uses slashes ("yyyy/MM/dd HH:mm"), unlike the dashed add time.
        boolean unableProcessVisibility = malfunctionBean.getStatus() == -1;
        SysRes.setVisibleOrGone(mUnableProcessLl, unableProcessVisibility);

        mCanNotProcessStaffTv.setText(malfunctionBean.getCanNotDoStaff());
        mCanNotProcessReasonTv.setText(malfunctionBean.getCanNotDoReason());
        mCanNotProcessRemarkTv.setText(malfunctionBean.getCanNotDoRemark());
        String addTimeStr = new DateTime(malfunctionBean.getCanNotDoAddTime()).toString("yyyy/MM/dd HH:mm");
        mCanNotProcessTimeTv.setText(addTimeStr);
    }

    /**
     * Returns true for every status except 0.
     */
    private boolean ifContactNameVisible(MalfunctionBean malfunctionBean) {
        return malfunctionBean.getStatus() != 0;
    }

    /**
     * Null or empty content hides the row and leaves the old text in place behind it. Any other
     * content shows the row and replaces the text.
     */
    private void setItemView(String content, LinearLayout linearLayout, TextView tv) {
        boolean isEmpty = TextUtils.isEmpty(content);
        SysRes.setVisibleOrGone(linearLayout, !isEmpty);
        if (!isEmpty) {
            tv.setText(content);
        }
    }

    @Override
    public void showLoadingMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * Opens the item detail page for the given item. This method subscribes to no result from that
     * page.
     */
    private void showMalfunctionSignaturePage(MalfunctionBean.MalItemBean malItemBean) {
        getContainerView()
                .showMalItemDetailPage(getActivity(),
                        this,
                        malItemBean);
    }

    @Override
    public void showStaffUpdateMalfunctionFailUi(MalfunctionServerInterface.StaffUpdateMalfunctionArg arg) {

    }

    @Override
    public void showStaffUpdateMalfunctionSuccUi(MalfunctionServerInterface.StaffUpdateMalfunctionArg arg, ResultBean resultBean) {
        int DO_TYPE = arg.getDoType();
        // tab index of the state list page to return to
        int malfunctionStateListTargetTabIndex;
        switch (DO_TYPE) {
            case 1:
                malfunctionStateListTargetTabIndex = 7;
                break;
            case 2:
            case 6:
            case 7:
                malfunctionStateListTargetTabIndex = 6;
                break;
            case 3:
            case 4:
                malfunctionStateListTargetTabIndex = 2;
                break;
            case 5:
                malfunctionStateListTargetTabIndex = 5;
                break;
            case 8:
                malfunctionStateListTargetTabIndex = 1;
                break;
            default:
                malfunctionStateListTargetTabIndex = 0;
                break;
        }
        back4Succ(malfunctionStateListTargetTabIndex);
    }

    /**
     * Asks for a reload, sets the target tab index under "EXTRA_MalfunctionStateListTargetIndex"
     * as RESULT_OK, and then goes back. getActivity must be non-null, so this has to run while the
     * fragment is attached.
     */
    private void back4Succ(int malfunctionStateListTargetTabIndex) {
        presenter.reUpdateMalfunctionDetail();

        Intent intent = new Intent();
        intent.putExtra("EXTRA_MalfunctionStateListTargetIndex", malfunctionStateListTargetTabIndex);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getContainerView().pageBack();
    }

    @Override
    public void setPlayBtnUi(boolean isPlaying, String text, boolean isLoading) {
        mVoiceBtn.setEnabled(isPlaying);
        mVoiceBtn.setText(text);
    }

    @Override
    public void showLoadingRemarkListUi() {

    }

    @Override
    public void showEmptyRemarkListUi() {

    }

    @Override
    public void showFailRemarkListUi() {

    }

    @Override
    public void showRemarkListUi() {

    }

    private RemarkListAdapter mRemarkListAdapter;

    @Override
    public void showMalfunctionRemarkListUi() {
        if (mRemarkListPresenter.getMalfunctionRemarkListSize() < 1) {
            SysRes.setVisibleOrGone(mProcessDetialLl, false);
        } else {
            if (mRemarkListAdapter != null && mRemarkRecyclerView.getAdapter() != null) {
                mRemarkListAdapter.notifyDataSetChanged();
            } else {
                mRemarkListAdapter = new RemarkListAdapter();
                mRemarkRecyclerView.setAdapter(mRemarkListAdapter);
            }
        }

    }


    @Override
    public void showEmptyMalfunctionRemarkListUi() {
        SysRes.setVisibleOrGone(mProcessDetialLl, false);
        mRemarkRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingMalfunctionRemarkListUi() {

    }

    @Override
    public void showFailMalfunctionRemarkListUi() {

    }

    @Override
    public void showSelectedRemarkUiAction(RemarkBean remarkBean) {

    }

    @Override
    public void showSelectedMalfunctionRemarkUiAction(MalfunctionBean.MalfunctionRemark remarkBean) {

    }

    private void initArgs() {
    }

    private void reqDatas() {
    }

    /**
     * Reads each row from mRemarkListPresenter at bind time and keeps no list of its own. Its
     * count is the presenter's list size.
     */
    private class RemarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RemarkVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RemarkVh remarkVh = (RemarkVh) holder;
            // The same staff string fills both the role-name and the number views. The add time is
            // formatted with the pattern "yyyy/MM/dd HH:mm".
            final MalfunctionBean.MalfunctionRemark remarkBean = mRemarkListPresenter.getMalfunctionRemarkBean8Position(position);
            remarkVh.mTitleTv.setText(remarkBean.getRemark());
            String staffInfo = remarkBean.getStaff();
            remarkVh.mStaffRoleNameTv.setText(staffInfo);
            remarkVh.mStaffNumTv.setText(staffInfo);
            remarkVh.mAddTimeTv.setText(remarkBean.getAddTime().toString("yyyy/MM/dd HH:mm"));

            ArrayList<RvImageInterface> rvImageList = remarkBean.getRvImageList();

            // A new three-column grid manager and a new image adapter are set on every bind, so a
            // recycled holder never shows the previous row's images.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            remarkVh.mImgRv.setLayoutManager(gridLayoutManager);
            remarkVh.mImgRv.setNestedScrollingEnabled(false);

            com.welbelia.fun.malfunction.malfunctionform.view.inter.onImageListRvItemClickListener listener = new com.welbelia.fun.malfunction.malfunctionform.view.inter.onImageListRvItemClickListener() {
                @Override
                public void onImageItemClick(RvImageInterface rvImageInterface, int positionImage) {
                    // The position is read again at click time because rows may have moved since
                    // binding. The image URLs are rebuilt from the remark's image list, and the
                    // preview opens at the tapped index within that list.
                    int adapterPosition = holder.getAdapterPosition();

                    final MalfunctionBean.MalfunctionRemark remarkBean = mRemarkListPresenter.getMalfunctionRemarkBean8Position(adapterPosition);

                    ArrayList<String> images = new ArrayList<>();
                    for (MalfunctionBean.MalfunctionRemark.MalfunctionImageRemarkImage malfunctionRemarkImage : remarkBean.getMalfunctionRemarkImage()) {
                        String imageURL = malfunctionRemarkImage.getImageUrl();
                        images.add(imageURL);
                    }

                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), images, positionImage);
                }
            };

            ScImgRvAdapter scImgRvAdapter = new ScImgRvAdapter(getActivity(), rvImageList, listener);
            remarkVh.mImgRv.setAdapter(scImgRvAdapter);
        }

        @Override
        public int getItemCount() {
            return mRemarkListPresenter.getMalfunctionRemarkListSize();
        }
    }

    /**
     * Holds the views of one process record row; it uses the same layout and ids as
     * MatterRemarkVh.
     */
    static class RemarkVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mStaffNumTv;
        TextView mStaffRoleNameTv;
        TextView mAddTimeTv;
        RecyclerView mImgRv;

        /**
         * Inflates without attaching, as RecyclerView requires, so the layout params come from the
         * parent.
         */
        private static RemarkVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View rootView = inflater.inflate(R.layout.malfunction_item_matter_remark, parent, false);
            return new RemarkVh(rootView);
        }

        public RemarkVh(View root) {
            super(root);
            mTitleTv = (TextView) root.findViewById(R.id.title_tv_ful_defect_item_matter_remark);
            mStaffNumTv = (TextView) root.findViewById(R.id.staffNumTv_ful_defect_item_matter_remark);
            mStaffRoleNameTv = (TextView) root.findViewById(R.id.staffRoleNameTv_ful_defect_item_matter_remark);
            mAddTimeTv = (TextView) root.findViewById(R.id.addTimeTv_ful_defect_item_matter_remark);
            mImgRv = (RecyclerView) root.findViewById(R.id.ImgRv_ful_defect_item_matter_remark);
        }

        public void bindTo(com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.RemarkBean remarkBean) {

        }

    }

    /**
     * Set in findViews and used by every adapter's onCreateViewHolder.
     */
    private LayoutInflater mLayoutInflater;


    private MalfunctionMatterRemarkListPresenter malfunctionRemarkListPresenter;
    /**
     * Binds in the same way as RemarkListAdapter, but reads RemarkBean rows from
     * malfunctionRemarkListPresenter.
     */
    private class MatterRemarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MatterRemarkVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MatterRemarkVh remarkVh = (MatterRemarkVh) holder;
            // Looks the row up by its layout position at bind time; the click listener below uses
            // the adapter position instead.
            final RemarkBean remarkBean = malfunctionRemarkListPresenter.getRemarkBean8Position(holder.getLayoutPosition());
            remarkVh.mTitleTv.setText(remarkBean.getRemark());
            String staffInfo = remarkBean.getStaff();
            remarkVh.mStaffRoleNameTv.setText(staffInfo);
            remarkVh.mStaffNumTv.setText(staffInfo);
            remarkVh.mAddTimeTv.setText(remarkBean.getAddTime().toString("yyyy/MM/dd HH:mm"));

            ArrayList<RemarkBean.RvImageInterface> rvImageList = remarkBean.getRvImageList();

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            remarkVh.mImgRv.setLayoutManager(gridLayoutManager);
            remarkVh.mImgRv.setNestedScrollingEnabled(false);

            onImageListRvItemClickListener listener = new onImageListRvItemClickListener() {
                @Override
                public void onImageItemClick(RemarkBean.RvImageInterface rvImageInterface, int positionImage) {
                    // Looks the remark up again at click time and builds its image URL list for
                    // the preview, which opens at the tapped index.
                    int adapterPosition = holder.getAdapterPosition();

                    final RemarkBean remarkBean = malfunctionRemarkListPresenter.getRemarkBean8Position(adapterPosition);

                    ArrayList<String> images = new ArrayList<>();
                    for (RemarkBean.MalfunctionImageRemarkImage malfunctionImageRemarkImage : remarkBean.getMalfunctionImageRemarkImage()) {
                        String imageURL = malfunctionImageRemarkImage.getImageUrl();
                        images.add(imageURL);
                    }

                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), images, positionImage);
                }
            };

            com.welbelia.fun.malfunction.malfunctionform.view.page.malfunctionremark.ScImgRvAdapter scImgRvAdapter = new com.welbelia.fun.malfunction.malfunctionform.view.page.malfunctionremark.ScImgRvAdapter(getActivity(), rvImageList, listener);
            remarkVh.mImgRv.setAdapter(scImgRvAdapter);
        }

        @Override
        public int getItemCount() {
            return malfunctionRemarkListPresenter.getRemarkListSize();
        }
    }

    static class MatterRemarkVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mStaffNumTv;
        TextView mStaffRoleNameTv;
        TextView mAddTimeTv;
        RecyclerView mImgRv;

        private static MatterRemarkVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View rootView = inflater.inflate(R.layout.malfunction_item_matter_remark, parent, false);
            return new MatterRemarkVh(rootView);
        }

        public MatterRemarkVh(View root) {
            super(root);
            mTitleTv = (TextView) root.findViewById(R.id.title_tv_ful_defect_item_matter_remark);
            mStaffNumTv = (TextView) root.findViewById(R.id.staffNumTv_ful_defect_item_matter_remark);
            mStaffRoleNameTv = (TextView) root.findViewById(R.id.staffRoleNameTv_ful_defect_item_matter_remark);
            mAddTimeTv = (TextView) root.findViewById(R.id.addTimeTv_ful_defect_item_matter_remark);
            mImgRv = (RecyclerView) root.findViewById(R.id.ImgRv_ful_defect_item_matter_remark);
        }

        public void bindTo(RemarkBean remarkBean) {

        }

    }


    /**
     * The flag given to the constructor picks which of the presenter's two item lists this adapter
     * shows.
     */
    private class ItemListAdapter extends RecyclerView.Adapter {
        private boolean mIsOrignalImage;

        private ItemListAdapter(boolean isOrignalImage) {
            mIsOrignalImage = isOrignalImage;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MalItemViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MalfunctionBean.MalItemBean malfunctionBean = presenter.getMalItem8position(position, mIsOrignalImage);
            // When the presenter returns null for a position, binding stops, and a recycled holder
            // keeps its earlier text and image.
            if (malfunctionBean == null) {
                return;
            }
            final MalItemViewHolder lViewHolder = (MalItemViewHolder) holder;
            String contentStr = malfunctionBean.getContentStr();
            lViewHolder.mContentTv.setText(contentStr);

            String imageUrl = malfunctionBean.getImageUrl();
            // Loads the item image with every cache disabled and corners rounded by 10 pixels.
            new ImageBuilder()
                    .disableAllCache()
                    .setCornerRadiusPixels(10)
                    .display(lViewHolder.mIv, imageUrl);


            // One listener covers both the image and the whole row. It reads the item at the
            // current adapter position and opens that item's detail page.
            OnDebouncedClickListener itemListener = new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    int adapterPosition = lViewHolder.getAdapterPosition();
                    MalfunctionBean.MalItemBean malItemBean = presenter.getMalItem8position(adapterPosition, mIsOrignalImage);
                    showMalfunctionSignaturePage(malItemBean);
                }
            };
            lViewHolder.mIv.setOnClickListener(itemListener);
            holder.itemView.setOnClickListener(itemListener);
        }

        @Override
        public int getItemCount() {
            // The count comes from the same presenter list that setOriginalView uses for the row's
            // visibility, so the two always agree.
            return presenter.getMalItemListSize(mIsOrignalImage);
        }

    }

    /**
     * Holds the image and content text of one item row.
     */
    public static class MalItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv;
        public TextView mContentTv;

        MalItemViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_malfunction_item_malitem);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_malfunction_item_malitem);
        }

        /**
         * Inflates the item layout without attaching it and wraps it in a new holder.
         */
        static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(
                    R.layout.malfunction_item_malitem,
                    parent, false);
            return new MalItemViewHolder(itemView);
        }

    }

}
