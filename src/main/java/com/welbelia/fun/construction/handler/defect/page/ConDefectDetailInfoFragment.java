/*
 * Displays the stored details of one construction defect by filling a fixed layout of text rows.
 * Whole sections are hidden according to the defect's status, its follow-up method and the
 * viewer's staff role. Builder packs the defect id and staff role into the fragment's arguments,
 * and createPresenter reads them to build a ConDefectDetailPresenter. onViewCreated then binds the
 * views and asks that presenter for the detail. When showConDefectDetailUi runs, initInfo reads
 * the presenter's ConDefectBean and fills the reference, submission, follow-up, evaluation,
 * process, acceptance and check sections, with setFollowUpItems filling the booked contact block.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.defect.model.ConDefectBeanHelper;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.model.bean.FoaRecord;
import com.welbelia.fun.construction.defect.presenter.ConDefectDetailPresenter;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defect.view.inter.ConDefectDetailView;
import com.welbelia.fun.construction.handler.view.base.ConstructionActivity;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.resource.SysRes;

/**
 * presenter is not declared here; the base class generics type it as the ConDefectDetailPresenter
 * that createPresenter returns.
 */
public class ConDefectDetailInfoFragment
        extends ConDefectBaseFragment<ConDefectDetailView, ConDefectDetailPresenter>
        implements ConDefectDetailView {

    // Views.
    @Bind(R.id.RefNoLl_construction_defect_fragment_detail_info)
    LinearLayout mRefNoLl;
    @Bind(R.id.RefNoTv_construction_defect_fragment_detail_info)
    TextView mRefNoTv;
    @Bind(R.id.RefSubmitTimeTv_construction_defect_fragment_detail_info)
    TextView mRefSubmitTimeTv;
    @Bind(R.id.unitsTv_construction_defect_fragment_detail_info)
    TextView mUnitsTv;
    @Bind(R.id.RefSumTv_construction_defect_fragment_detail_info)
    TextView mRefSumTv;
    @Bind(R.id.SubmitLl_construction_defect_fragment_detail_info)
    LinearLayout mSubmitLl;

    @Bind(R.id.FollowUpMethodTv_construction_defect_fragment_detail_info)
    TextView mFollowUpMethodTv;
    @Bind(R.id.FollowUpItemsLl_construction_defect_fragment_detail_info)
    LinearLayout mFollowUpItemsLl;
    private TextView mOwnerUnitTv;
    private TextView mOwnerNameTv;
    private LinearLayout mContactNameLy;

    private LinearLayout mOwnerTel1Ly;
    private TextView mOwnerTel1Tv;
    private LinearLayout mOwnerTel2Ly;
    private TextView mOwnerTel2Tv;

    private LinearLayout mOwnerEmail1Ly;
    private TextView mOwnerEmail1Tv;
    private LinearLayout mOwnerEmail2Ly;
    private TextView mOwnerEmail2Tv;
    /**
     * The booking date and time are shown as two separate texts, taken from the handover date and
     * the follow-up time string.
     */
    private TextView mBookFoaDateTimeTv;
    private TextView mBookFoaTimeTv;

    @Bind(R.id.EvaluateTimeTv_construction_defect_fragment_detail_info)
    TextView mEvaluateTimeTv;
    @Bind(R.id.EvaluateStaffTv_construction_defect_fragment_detail_info)
    TextView mEvaluateStaffTv;
    @Bind(R.id.EstimatedCompletionTimeTv_construction_defect_fragment_detail_info)
    TextView mEstimatedCompletionTimeTv;
    @Bind(R.id.EvaluateTypeTv_construction_defect_fragment_detail_info)
    TextView mEvaluateTypeTv;
    @Bind(R.id.EvaluateClassTv_construction_defect_fragment_detail_info)
    TextView mEvaluateClassTv;
    @Bind(R.id.EvaluateLongItemTv_construction_defect_fragment_detail_info)
    TextView mEvaluateLongItemTv;
    @Bind(R.id.EvaluateRemarkTv_construction_defect_fragment_detail_info)
    TextView mEvaluateRemarkTv;
    @Bind(R.id.EvaluateLl_construction_defect_fragment_detail_info)
    LinearLayout mEvaluateLl;

    @Bind(R.id.RefFinishTv_construction_defect_fragment_detail_info)
    TextView mRefFinishTv;
    @Bind(R.id.ProcessStaffTv_construction_defect_fragment_detail_info)
    TextView mProcessStaffTv;
    @Bind(R.id.ProcessLl_construction_defect_fragment_detail_info)
    LinearLayout mProcessLl;

    @Bind(R.id.AcceptanceTimeTv_construction_defect_fragment_detail_info)
    TextView mAcceptanceTimeTv;
    @Bind(R.id.AcceptanceStaffTv_construction_defect_fragment_detail_info)
    TextView mAcceptanceStaffTv;
    @Bind(R.id.AcceptanceLl_construction_defect_fragment_detail_info)
    LinearLayout mAcceptanceLl;

    @Bind(R.id.CheckTimeTv_construction_defect_fragment_detail_info)
    TextView mCheckTimeTv;
    @Bind(R.id.CheckStaffTv_construction_defect_fragment_detail_info)
    TextView mCheckStaffTv;
    @Bind(R.id.CheckLl_construction_defect_fragment_detail_info)
    LinearLayout mCheckLl;

    @Bind(R.id.emptyTv_construction_defect_fragment_detail_info)
    TextView mEmptyTv;
    @Bind(R.id.failTv_construction_defect_fragment_detail_info)
    TextView mFailTv;
    @Bind(R.id.viewAnimator_construction_defect_fragment_detail_info)
    ViewAnimator mViewAnimator;


    // Utils.
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * The simple class name serves as the page tag that Builder.getPageTag returns.
     */
    public static final String PAGE_TAG = ConDefectDetailInfoFragment.class.getSimpleName();
    /**
     * The key text says Bean, but only the defect id string is stored under it. create writes
     * under it and createPresenter reads from it, so both must use this constant.
     */
    public static final String ARG_ConDefectId = "ARG_ConDefectBean";//ConDefectBean Id
    /**
     * Set in createPresenter from the arguments and read by setFollowUpItems to decide whether the
     * owner contact rows show.
     */
    private String mAppStaffRole;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the base class tears down, unbind nulls every @Bind field through the binder,
        // while the findViewById fields keep their values.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.construction_defect_fragment_detail_info, container, false);
        // Binds the @Bind fields as soon as the layout is inflated, before onViewCreated does its
        // own lookups.
        ButterKnife.bind(this, view);
        return view;
    }
    // Instance.

    @Override
    public ConDefectDetailPresenter createPresenter() {
        // getArguments must be non-null, which holds when the fragment comes from Builder.create.
        // The role may be null and is passed to the presenter unchanged.
        String conDefectId = getArguments().getString(ARG_ConDefectId);
        mAppStaffRole = getArguments().getString("ARG_AppStaffRole");
        return new ConDefectDetailPresenter(conDefectId, mAppStaffRole);
    }
    // Life cycles.
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    // Data actions.
    void dataAction() {
        initArgs();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // The first detail load runs only after every view has been found, because rendering
        // writes into them. updateInfoFragment repeats the call with false.
        presenter.updateConDefectDetail(true);
    }

    public void updateInfoFragment() {
        presenter.updateConDefectDetail(false);
    }

    // UI actions.
    void uiAction() {
        // getView returns the root that onCreateView just built, because this runs from
        // onViewCreated.
        findViews(getView());
        initUI();
    }
    private void initArgs() {
    }
    private void findViews(View view) {
        ButterKnife.bind(this, view);
        // Each cast assumes the widget type at that id, and a different type throws
        // ClassCastException here.
        mOwnerUnitTv = (TextView) view.findViewById(R.id.construction_fua_apply_succ_owner_unit_tv);
        mOwnerNameTv = (TextView) view.findViewById(R.id.construction_fua_apply_succ_owner_name_tv);
        mOwnerTel1Tv = (TextView) view.findViewById(R.id.construction_fua_apply_succ_owner_tel1_tv);
        mContactNameLy = (LinearLayout) view.findViewById(R.id.construction_fua_record_detail_contact_name_ly);
        mOwnerTel1Ly = (LinearLayout) view.findViewById(R.id.construction_fua_record_detail_tel1_ly);
        mOwnerTel2Ly = (LinearLayout) view.findViewById(R.id.construction_fua_record_detail_tel2_ly);
        mOwnerTel2Tv = (TextView) view.findViewById(R.id.construction_fua_apply_succ_owner_tel2_tv);
        mOwnerEmail1Tv = (TextView) view.findViewById(R.id.construction_fua_apply_succ_owner_email1_tv);
        mOwnerEmail1Ly = (LinearLayout) view.findViewById(R.id.construction_fua_record_detail_email1_ly);
        mOwnerEmail2Ly = (LinearLayout) view.findViewById(R.id.construction_fua_record_detail_email2_ly);
        mOwnerEmail2Tv = (TextView) view.findViewById(R.id.construction_fua_apply_succ_owner_email2_tv);
        mBookFoaDateTimeTv = (TextView) view.findViewById(R.id.construction_fua_apply_succ_book_construction_fua_date_time_tv);
        mBookFoaTimeTv = (TextView) view.findViewById(R.id.construction_fua_apply_succ_book_construction_fua_time_tv);
    }
    private void initUI() {
        initViews();
        setOnInteractListener();
    }
    private void initViews() {
        // The title text comes from the construction module's R class, not from the staff app R
        // imported for layouts and ids. The toolbar's remark is hidden.
        getToolBarManager()
                .setTitle(com.welbelia.fun.construction.R.string.construction_defect_detail_title_detail)
                .showRemark(false);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    // View operator.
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
        // Renders whatever bean the presenter currently holds. That bean must be non-null, because
        // initInfo reads it without checks.
        initInfo(presenter.getConDefectBean());
    }

    /**
     * Fills every section from one bean in a fixed order. Each section's visibility is set
     * separately from its texts, and several getters are dereferenced directly, so the bean's
     * dates and follow-up record must be present on every path that reads them.
     */
    private void initInfo(ConDefectBean bean) {
        String malfunctionNo = bean.getMalfunctionNo();
        mRefNoTv.setText(malfunctionNo);

        int status = bean.getStatus();
        // The status and eight flags go to getObj8State, with the first two flags false and the
        // other six true. The result alone decides whether the reference row shows; its text is
        // set either way.
        boolean refNoVisible = ConDefectBeanHelper.getObj8State(status, false, false, true, true, true, true, true, true);
        SysRes.setVisibleOrGone(mRefNoLl, refNoVisible);

        // getAddTime is formatted without a null check, so a missing submission time would throw
        // here.
        String submitTimeStr = bean.getAddTime().toString("yyyy/MM/dd HH:mm");
        mRefSubmitTimeTv.setText(submitTimeStr);

        // ConDefectBeanHelper builds the sum text from the whole bean, not from a single field.
        String matterSumStr = ConDefectBeanHelper.getMatterSumStr(getContext(), bean);
        mRefSumTv.setText(matterSumStr);

        String building = bean.getBuilding();
        String floor = bean.getFloor();
        String unit = bean.getUnit();
        // Helper_address combines building, floor and unit into one address line. The same helper
        // formats the booked unit in setFollowUpItems.
        String addressFormatString = Helper_address.getAddressFormatString(getContext(), building, floor, unit);
        mUnitsTv.setText(addressFormatString);

        int submitKey = bean.getSubmitKey();

        boolean followUpVisible;
        // The && short-circuits, so getMalfunctionBook is read only when submitKey is 1. For key 1
        // with booking id "0", the method reads as appointment but the follow-up block stays
        // hidden.
        followUpVisible = submitKey == 1 && !"0".equals(bean.getMalfunctionBook().getMalfunctionBookId());
        // Key 1 maps to the appointment string and key 2 to the box string. Any other key, such as
        // 0, gives an empty method text.
        String followUpMethodStr = submitKey == 1 ? getString(com.welbelia.fun.construction.R.string.construction_defect_detail_key_appointment)
                : (submitKey == 2 ? getString(com.welbelia.fun.construction.R.string.construction_defect_detail_key_box) : "");
        mFollowUpMethodTv.setText(followUpMethodStr);
        // Follow-up views are filled only when the block will show. When it is hidden they keep
        // any earlier text, which stays out of sight inside the gone container.
        if (followUpVisible) {
            FoaRecord foaRecord = bean.getMalfunctionBook();
            setFollowUpItems(foaRecord);
        }
        SysRes.setVisibleOrGone(mFollowUpItemsLl, followUpVisible);

        // Only the last four flags are true here, and every evaluation text below is written only
        // inside this branch.
        boolean evaluateVisible = ConDefectBeanHelper.getObj8State(bean.getStatus(), false, false, false, false, true, true, true, true);
        SysRes.setVisibleOrGone(mEvaluateLl, evaluateVisible);
        if (evaluateVisible) {
            String assessmentTimeStr = bean.getAssessmentTime().toString("yyyy/MM/dd HH:mm");
            mEvaluateTimeTv.setText(assessmentTimeStr);

            // Reads the role from the arguments again instead of using mAppStaffRole; both come
            // from the same ARG_AppStaffRole key.
            String appStaffRole = getArguments().getString("ARG_AppStaffRole");
            String estimatedCompletionTimeText = ConDefectBeanHelper.getEstimatedCompletionTimeText(getContext(), appStaffRole, bean);
            mEstimatedCompletionTimeTv.setText(estimatedCompletionTimeText);

            String assessmentStaff = bean.getAssessmentStaff();
            mEvaluateStaffTv.setText(assessmentStaff);

            String typeName = bean.getTypeName();
            mEvaluateTypeTv.setText(typeName);

            String malfunctionClassNameList = bean.getMalfunctionClassNameList();
            mEvaluateClassTv.setText(malfunctionClassNameList);

            String longItemNameList = bean.getLongItemNameList();
            // When isLongItem is false, the list is replaced by the shared "no" string, whatever
            // getLongItemNameList returned.
            longItemNameList = !bean.isLongItem() ? getString(com.welbelia.fun.construction.R.string.util_text_no) : longItemNameList;
            mEvaluateLongItemTv.setText(longItemNameList);

            String longItemRemark = bean.getLongItemRemark();
            mEvaluateRemarkTv.setText(longItemRemark);
        }

        // The fifth flag is not a constant; it comes from getObj8ProcessWaitingStatus(bean, false,
        // true, true). The result is kept boxed because it may be null.
        Boolean processState = ConDefectBeanHelper.getObj8State(bean.getStatus(), false, false, false, false, ConDefectBeanHelper.getObj8ProcessWaitingStatus(bean, false, true, true), true, true, true);
        // Null counts as hidden, and unboxing without this check would throw.
        boolean processVisible = processState != null && processState;
        SysRes.setVisibleOrGone(mProcessLl, processVisible);

        // The completion time and staff are written even when the process row is hidden, so
        // getActualCompletionTime must return a value for every status.
        String actualCompletionTimeStr = bean.getActualCompletionTime().toString("yyyy/MM/dd HH:mm");
        mRefFinishTv.setText(actualCompletionTimeStr);

        String completionStaff = bean.getCompletionStaff();
        mProcessStaffTv.setText(completionStaff);

        Boolean acceptanceWaitingStatus = ConDefectBeanHelper.getObj8ProcessWaitingStatus(bean, false, true, true);
        // Acceptance shows only for the last two flag positions. Unlike process and check, no
        // waiting-status flag feeds into it.
        Boolean acceptanceState = ConDefectBeanHelper.getObj8State(bean.getStatus(), false, false, false, false, false, false, true, true);
        boolean acceptanceVisible = acceptanceState != null && acceptanceState;
        SysRes.setVisibleOrGone(mAcceptanceLl, acceptanceVisible);

        String acceptanceTimeStr = bean.getAcceptanceTime().toString("yyyy/MM/dd HH:mm");
        mAcceptanceTimeTv.setText(acceptanceTimeStr);

        String acceptanceStaff = bean.getAcceptanceStaff();
        mAcceptanceStaffTv.setText(acceptanceStaff);

        // The check section follows the reverse pattern: every flag is false except the fifth,
        // computed from getObj8ProcessWaitingStatus(bean, false, false, true). So this row can
        // show only where that slot applies.
        Boolean checkState = ConDefectBeanHelper.getObj8State(bean.getStatus(), false, false, false, false, ConDefectBeanHelper.getObj8ProcessWaitingStatus(bean, false, false, true), false, false, false);
        boolean checkVisible = checkState != null && checkState;
        SysRes.setVisibleOrGone(mCheckLl, checkVisible);

        // As with process and acceptance, the audit time and staff are set whatever checkVisible
        // is.
        String auditTimeStr = bean.getAuditTime().toString("yyyy/MM/dd HH:mm");
        mCheckTimeTv.setText(auditTimeStr);

        String auditStaff = bean.getAuditStaff();
        mCheckStaffTv.setText(auditStaff);
    }

    /**
     * Fills the booked follow-up block from the defect's FoaRecord. The contact rows depend on
     * mAppStaffRole, so createPresenter must have run first.
     */
    private void setFollowUpItems(FoaRecord foaRecord) {
        String building = foaRecord.getBuilding();
        String floor = foaRecord.getFloor();
        String unit = foaRecord.getUnit();
        String addressFormatString = Helper_address.getAddressFormatString(getContext(), building, floor, unit);
        mOwnerUnitTv.setText(addressFormatString);

        String name = foaRecord.getNameOfOwner();
        mOwnerNameTv.setText(name);
        // contactHidden is true when the contact rows are to be hidden, so each use below negates
        // it. A null role leaves them shown.
        String appStaffRole = mAppStaffRole;
        // Contact details are hidden for staff roles "3", "4" and "5".
        boolean contactHidden = appStaffRole != null
                && (appStaffRole.equals("3")
                || appStaffRole.equals("4")
                || appStaffRole.equals("5"));
        // All five contact rows, the name row included, switch together; afterwards the second
        // phone and email rows may be narrowed further.
        SysRes.setVisibleOrGone(mContactNameLy, !contactHidden);
        SysRes.setVisibleOrGone(mOwnerTel1Ly, !contactHidden);
        SysRes.setVisibleOrGone(mOwnerTel2Ly, !contactHidden);
        SysRes.setVisibleOrGone(mOwnerEmail1Ly, !contactHidden);
        SysRes.setVisibleOrGone(mOwnerEmail2Ly, !contactHidden);
        if (!contactHidden) {
            String contactTel1 = foaRecord.getContactTel1();
            mOwnerTel1Tv.setText(contactTel1);
            String contactTel2 = foaRecord.getContactTel2();
            // An empty or null second phone hides its row again even though it was just made
            // visible. The first phone row stays shown even when empty.
            if (contactTel2 != null && !TextUtils.isEmpty(contactTel2)) {
                mOwnerTel2Ly.setVisibility(View.VISIBLE);
                mOwnerTel2Tv.setText(contactTel2);
            } else {
                mOwnerTel2Ly.setVisibility(View.GONE);
            }

            String contactEmail1 = foaRecord.getContactEmail1();
            mOwnerEmail1Tv.setText(contactEmail1);
            String contactEmail2 = foaRecord.getContactEmail2();
            // The second email follows the same rule and is shown only with non-empty text.
            if (contactEmail2 != null && !TextUtils.isEmpty(contactEmail2)) {
                mOwnerEmail2Ly.setVisibility(View.VISIBLE);
                mOwnerEmail2Tv.setText(contactEmail2);
            } else {
                mOwnerEmail2Ly.setVisibility(View.GONE);
            }
        }

        // Only the date part of the handover date-time is shown; the time text comes from
        // getFoaTimeStr instead.
        String handoverStr = foaRecord.getHandoverHouseDateTime().toString("yyyy/MM/dd");
        mBookFoaDateTimeTv.setText(handoverStr);
        String handoverTimeStr = foaRecord.getFoaTimeStr();
        mBookFoaTimeTv.setText(handoverTimeStr);
    }

    // Events.
    private void setOnInteractListener() {
    }

    @Override
    public void showSelectedConDefectUiAction(ConstructionMatter selectedData) {
        // Opens the defect editor for the chosen matter's id, so selectedData must be non-null.
        ConstructionActivity.startConDefectEditor(getActivity(), selectedData.getMatterId());
    }

    // UI.
    @Override
    public void showMatterListUi8Position() {
    }

    /**
     * Carries the defect id and staff role until create builds the fragment. It is Parcelable so
     * those two strings survive being passed in a Bundle or Intent.
     */
    public static class Builder extends ConDefectFragmentBuilder<ConDefectDetailInfoFragment> implements Parcelable {

        private String mConDefectId;
        private String mAppStaffRole;

        /**
         * Either string may be null, because Bundle.putString and Parcel.writeString both accept
         * null.
         */
        public Builder(Context context, String conDefectId, String appStaffRole) {
            super(context);
            mConDefectId = conDefectId;
            mAppStaffRole = appStaffRole;
        }

        @Override
        public ConDefectDetailInfoFragment create() {
            ConDefectDetailInfoFragment fragment = new ConDefectDetailInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_ConDefectId, mConDefectId);
            // This literal key must match the one read in createPresenter and initInfo; a typo
            // leaves the role null there.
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
         * Writes the id, then the role. The Parcel constructor must read them back in the same
         * order, or the two values swap.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mConDefectId);
            dest.writeString(this.mAppStaffRole);
        }

        /**
         * Restores both strings but receives no Context, unlike the public constructor.
         */
        protected Builder(Parcel in) {
            this.mConDefectId = in.readString();
            this.mAppStaffRole = in.readString();
        }

        /**
         * Parcelable needs this to rebuild a Builder from a Parcel; newArray returns an array of
         * nulls of the given size.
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
