/*
 * Shows the read-only detail of one pre-handover defect in sections for submission, follow-up
 * booking, evaluation, processing, acceptance and check, each shown or hidden according to the
 * defect's status. A Builder packs the defect id and the app staff role into the fragment
 * arguments, and createPresenter reads them back to build the presenter. The role is also kept for
 * deciding whether owner contact details may be shown. Views are bound in onCreateView and
 * onViewCreated, and onViewCreated then asks the presenter for the first load. The presenter calls
 * back showPreDefectDetailUi, which takes the loaded bean from the presenter and fills every
 * section through initInfo.
 */
package com.welbelia.prehandover.defect.page;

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

import com.welbelia.fun.prehandover.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.prehandover.defect.model.bean.FoaRecord;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectDetailPresenter;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectDetailView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.Helper_address;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.utils.resource.SysRes;

public class PreDefectDetailInfoFragment
    extends PreDefectBaseFragment<PreDefectDetailView, PreDefectDetailPresenter>
    implements PreDefectDetailView {

  /**
   * Simple class name, returned by Builder.getPageTag as this page's tag.
   */
  public static final String PAGE_TAG = PreDefectDetailInfoFragment.class.getSimpleName();
  /**
   * The key text differs from the constant's name, but Builder.create writes the defect id under
   * this same constant, so the writer and the reader agree. The value stored is an id string.
   */
  public static final String ARG_PreDefectId = "ARG_PreDefectBean"; // 缺點ID
  private LinearLayoutManager mLinearLayoutManager;
  private LayoutInflater mLayoutInflater;
  ViewAnimator mViewAnimator;
  TextView mFailTv;
  TextView mEmptyTv;
  LinearLayout mSubmitLl;
  TextView mSubmitStaffTv;
  TextView mRefSumTv;
  TextView mUnitsTv;
  TextView mRefSubmitTimeTv;

  LinearLayout mFollowUpItemsLl;

  TextView mFollowUpMethodTv;
  private TextView mOwnerUnitTv;
  private TextView mOwnerNameTv;
  private TextView mOwnerTel1Tv;
  private LinearLayout mContactNameLy;
  private LinearLayout mOwnerTel1Ly;
  private LinearLayout mOwnerTel2Ly;
  private TextView mOwnerTel2Tv;
  private TextView mOwnerEmail1Tv;
  private LinearLayout mOwnerEmail1Ly;
  private LinearLayout mOwnerEmail2Ly;
  private TextView mOwnerEmail2Tv;
  private TextView mBookFoaDateTimeTv;
  private TextView mBookFoaTimeTv;

  LinearLayout mEvaluateLl;
  TextView mEvaluateRemarkTv;
  TextView mEvaluateLongItemTv;
  TextView mEvaluateClassTv;
  TextView mEvaluateTypeTv;
  TextView mEstimatedCompletionTimeTv;
  TextView mEvaluateStaffTv;
  TextView mEvaluateTimeTv;

  LinearLayout mProcessLl;
  TextView mProcessStaffTv;
  TextView mRefFinishTv;

  LinearLayout mAcceptanceLl;
  TextView mAcceptanceStaffTv;
  TextView mAcceptanceTimeTv;

  LinearLayout mCheckLl;
  TextView mCheckStaffTv;
  TextView mCheckTimeTv;
  LinearLayout mRefNoLl;
  TextView mRefNoTv;
  /**
   * Staff role read from the arguments in createPresenter. setFollowUpItems compares it with "3",
   * "4" and "5", and a null role counts as none of them.
   */
  private String mAppStaffRole;

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // Binds the status-driven section views here. The owner and booking views are bound later in
    // findViews and are only filled when a follow-up booking exists.
    View view = inflater.inflate(R.layout.prehandover_defect_fragment_detail_info, container, false);
    mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_prehandover_defect_fragment_detail_info);
    mFailTv = (TextView) view.findViewById(R.id.failTv_prehandover_defect_fragment_detail_info);
    mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_prehandover_defect_fragment_detail_info);

    mCheckLl = (LinearLayout) view.findViewById(R.id.CheckLl_prehandover_defect_fragment_detail_info);
    mCheckStaffTv = (TextView) view.findViewById(R.id.CheckStaffTv_prehandover_defect_fragment_detail_info);
    mCheckTimeTv = (TextView) view.findViewById(R.id.CheckTimeTv_prehandover_defect_fragment_detail_info);

    mAcceptanceLl = (LinearLayout) view.findViewById(R.id.AcceptanceLl_prehandover_defect_fragment_detail_info);
    mAcceptanceStaffTv = (TextView) view.findViewById(R.id.AcceptanceStaffTv_prehandover_defect_fragment_detail_info);
    mAcceptanceTimeTv = (TextView) view.findViewById(R.id.AcceptanceTimeTv_prehandover_defect_fragment_detail_info);

    mProcessLl = (LinearLayout) view.findViewById(R.id.ProcessLl_prehandover_defect_fragment_detail_info);
    mProcessStaffTv = (TextView) view.findViewById(R.id.ProcessStaffTv_prehandover_defect_fragment_detail_info);
    mRefFinishTv = (TextView) view.findViewById(R.id.RefFinishTv_prehandover_defect_fragment_detail_info);

    mEvaluateLl = (LinearLayout) view.findViewById(R.id.EvaluateLl_prehandover_defect_fragment_detail_info);
    mEvaluateRemarkTv = (TextView) view.findViewById(R.id.EvaluateRemarkTv_prehandover_defect_fragment_detail_info);
    mEvaluateLongItemTv = (TextView) view.findViewById(R.id.EvaluateLongItemTv_prehandover_defect_fragment_detail_info);
    mEvaluateClassTv = (TextView) view.findViewById(R.id.EvaluateClassTv_prehandover_defect_fragment_detail_info);
    mEvaluateTypeTv = (TextView) view.findViewById(R.id.EvaluateTypeTv_prehandover_defect_fragment_detail_info);
    mEstimatedCompletionTimeTv = (TextView) view
        .findViewById(R.id.EstimatedCompletionTimeTv_prehandover_defect_fragment_detail_info);
    mEvaluateStaffTv = (TextView) view.findViewById(R.id.EvaluateStaffTv_prehandover_defect_fragment_detail_info);
    mEvaluateTimeTv = (TextView) view.findViewById(R.id.EvaluateTimeTv_prehandover_defect_fragment_detail_info);

    mFollowUpItemsLl = (LinearLayout) view.findViewById(R.id.FollowUpItemsLl_prehandover_defect_fragment_detail_info);
    mFollowUpMethodTv = (TextView) view.findViewById(R.id.FollowUpMethodTv_prehandover_defect_fragment_detail_info);

    mSubmitLl = (LinearLayout) view.findViewById(R.id.SubmitLl_prehandover_defect_fragment_detail_info);
    mSubmitStaffTv = (TextView) view.findViewById(R.id.SubmitStaffTv_prehandover_defect_fragment_detail_info);
    mRefSumTv = (TextView) view.findViewById(R.id.RefSumTv_prehandover_defect_fragment_detail_info);
    mUnitsTv = (TextView) view.findViewById(R.id.unitsTv_prehandover_defect_fragment_detail_info);
    mRefSubmitTimeTv = (TextView) view.findViewById(R.id.RefSubmitTimeTv_prehandover_defect_fragment_detail_info);

    mRefNoLl = (LinearLayout) view.findViewById(R.id.RefNoLl_prehandover_defect_fragment_detail_info);
    mRefNoTv = (TextView) view.findViewById(R.id.RefNoTv_prehandover_defect_fragment_detail_info);

    return view;
  }

  @Override public PreDefectDetailPresenter createPresenter() {
    // Arguments must have been set by Builder.create, or this first read fails. mAppStaffRole is
    // assigned only here, so this must run before showPreDefectDetailUi for the role check in
    // setFollowUpItems to see the role.
    Bundle args = getArguments();
    String preDefectBeanId = args.getString(ARG_PreDefectId);
    mAppStaffRole = getArguments().getString(ARG_AppStaffRole);
    return new PreDefectDetailPresenter(preDefectBeanId, mAppStaffRole);

  }


  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);

    dataAction();
  }

  void dataAction() {
    initArgs();
  }

  /**
   * getView returns the inflated layout by now, so uiAction can look up views. The lookups finish
   * before the presenter load starts because its callback writes into them. The first load passes
   * true, while later refreshes through updateInfoFragment pass false.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    uiAction();
    presenter.updatePreDefectDetail(true);
  }

  /**
   * Lets the owning page reload the detail once the view exists, using the same presenter call as
   * the first load but with false.
   */
  public void updateInfoFragment() {
    presenter.updatePreDefectDetail(false);
  }

  void uiAction() {

    findViews(getView());
    initUI();
  }
  /**
   * Looks up the owner and booking views inside the follow-up items block. It reads from getView,
   * so it only works after onCreateView has returned.
   */
  private void findViews(View view) {
    mOwnerUnitTv = (TextView) view.findViewById(R.id.prehandover_fua_apply_succ_owner_unit_tv);
    mOwnerNameTv = (TextView) view.findViewById(R.id.prehandover_fua_apply_succ_owner_name_tv);
    mOwnerTel1Tv = (TextView) view.findViewById(R.id.prehandover_fua_apply_succ_owner_tel1_tv);
    mContactNameLy = (LinearLayout) view.findViewById(R.id.prehandover_fua_record_detail_contact_name_ly);
    mOwnerTel1Ly = (LinearLayout) view.findViewById(R.id.prehandover_fua_record_detail_tel1_ly);
    mOwnerTel2Ly = (LinearLayout) view.findViewById(R.id.prehandover_fua_record_detail_tel2_ly);
    mOwnerTel2Tv = (TextView) view.findViewById(R.id.prehandover_fua_apply_succ_owner_tel2_tv);
    mOwnerEmail1Tv = (TextView) view.findViewById(R.id.prehandover_fua_apply_succ_owner_email1_tv);
    mOwnerEmail1Ly = (LinearLayout) view.findViewById(R.id.prehandover_fua_record_detail_email1_ly);
    mOwnerEmail2Ly = (LinearLayout) view.findViewById(R.id.prehandover_fua_record_detail_email2_ly);
    mOwnerEmail2Tv = (TextView) view.findViewById(R.id.prehandover_fua_apply_succ_owner_email2_tv);
    mBookFoaDateTimeTv = (TextView) view.findViewById(R.id.prehandover_fua_apply_succ_book_prehandover_fua_date_time_tv);
    mBookFoaTimeTv = (TextView) view.findViewById(R.id.prehandover_fua_apply_succ_book_prehandover_fua_time_tv);
  }
  private void initUI() {
    initViews();
    setOnInteractListener();
  }

  /**
   * Sets the toolbar title and hides the toolbar's remark area.
   */
  private void initViews() {
    getToolBarManager()
        .setTitle(R.string.prehandover_defect_detail_title_detail)
        .showRemark(false);

    mLinearLayoutManager = new LinearLayoutManager(getActivity());
    mLayoutInflater = LayoutInflater.from(getActivity());
  }

  /**
   * Called by the presenter once the bean is loaded. The bean must be non-null because initInfo
   * dereferences it at once.
   */
  @Override public void showPreDefectDetailUi() {
    PreDefectBean preDefectBean = presenter.getPreDefectBean();
    initInfo(preDefectBean);
  }

  /**
   * Fills each section in a fixed order. Dates use year/month/day with 24-hour time. Each time
   * getter used here (add, assessment, actual completion, audit) is dereferenced, so the bean must
   * carry a non-null value for it whenever its block runs.
   */
  private void initInfo(PreDefectBean preDefectBean) {
    if(true) {
      String refNoStr = preDefectBean.getMalfunctionNo();
      mRefNoTv.setText(refNoStr);
      // Reference number row visibility comes from the status with the flags false, false, true,
      // true, true. The evaluation section below passes the same arguments, so the two are decided
      // alike.
      boolean isRefNoShow = PreDefectBeanHelper
          .getObj8State(preDefectBean.getStatus(), false, false, true, true,
              true).booleanValue();
      SysRes.setVisibleOrGone(mRefNoLl, isRefNoShow);
    }
    if(true) {
      String submitTimeStr = preDefectBean.getAddTime().toString("yyyy/MM/dd HH:mm");
      mRefSubmitTimeTv.setText(submitTimeStr);

      // The helper builds the count text from the whole bean, using the current context for
      // localized wording.
      String submitCountStr = PreDefectBeanHelper.getMatterSumStr(getContext(), preDefectBean);
      mRefSumTv.setText(submitCountStr);

      String submitStaffName = preDefectBean.getSubmitStaff();
      mSubmitStaffTv.setText(submitStaffName);

      String defectBuilding = preDefectBean.getBuilding();
      String defectFloor = preDefectBean.getFloor();
      String defectUnit = preDefectBean.getUnit();
      // The shared address helper joins building, floor and unit into one localized string. The
      // same helper formats the booked unit in setFollowUpItems.
      String defectAddress = Helper_address
          .getAddressFormatString(getContext(), defectBuilding, defectFloor, defectUnit);
      mUnitsTv.setText(defectAddress);
    }

    if(true) {
      boolean isFollowUpItemsShow = false;
      String submitMethodStr = "";
      // Worked cases: key 1 gives the appointment label and shows the follow-up items unless the
      // booking id is "0". Key 2 gives the box label with the items hidden. Any other key leaves
      // the label empty and the items hidden. With key 1 the malfunction book must be non-null
      // because its id is read.
      int submitKey = preDefectBean.getSubmitKey();
      /* book */
      if(submitKey == 1) {
        if (!"0".equals(preDefectBean.getMalfunctionBook().getMalfunctionBookId())) {
          isFollowUpItemsShow = true;
        }
      }
      /* appointment or box, otherwise empty */
      if(submitKey == 1) {
        submitMethodStr = getString(R.string.prehandover_defect_detail_key_appointment);
      } else if(submitKey == 2) {
        submitMethodStr = getString(R.string.prehandover_defect_detail_key_box);
      }

      mFollowUpMethodTv.setText(submitMethodStr);
      // Items are filled only when they will be shown, so setFollowUpItems never runs for a
      // booking id of "0" or for keys other than 1.
      if(isFollowUpItemsShow) {
        setFollowUpItems(preDefectBean.getMalfunctionBook());
      }
      SysRes.setVisibleOrGone(mFollowUpItemsLl, isFollowUpItemsShow);
    }

    if(true) {
      boolean isEvaluateLlShow = PreDefectBeanHelper
          .getObj8State(preDefectBean.getStatus(), false, false, true, true, true).booleanValue();
      SysRes.setVisibleOrGone(mEvaluateLl,isEvaluateLlShow);
      // Evaluation fields are written only while the section is visible, so the assessment time is
      // read only in that case.
      if(isEvaluateLlShow) {
        String assessTime = preDefectBean.getAssessmentTime().toString("yyyy/MM/dd HH:mm");
        mEvaluateTimeTv.setText(assessTime);

        // Reads the same argument key that createPresenter stores in mAppStaffRole. The helper
        // uses the role together with the bean to build the estimate text.
        String appStaffRole = getArguments().getString(ARG_AppStaffRole);
        String estimateTime = PreDefectBeanHelper
            .getEstimatedCompletionTimeText(getContext(), appStaffRole, preDefectBean);
        mEstimatedCompletionTimeTv.setText(estimateTime);

        String assessPerson = preDefectBean.getAssessmentStaff();
        mEvaluateStaffTv.setText(assessPerson);

        String typeName = preDefectBean.getTypeName();
        mEvaluateTypeTv.setText(typeName);

        String classNameList = preDefectBean.getMalfunctionClassNameList();
        mEvaluateClassTv.setText(classNameList);

        String longItemName = preDefectBean.getLongItemNameList();
        // When the bean is not a long item, the localized "no" text is shown in place of the name
        // list, even if a name list is present.
        String longItemContent = preDefectBean.isLongItem() ? longItemName : getString(R.string.util_text_no);
        mEvaluateLongItemTv.setText(longItemContent);

        String longItemRemark = preDefectBean.getLongItemRemark();
        mEvaluateRemarkTv.setText(longItemRemark);
      }
    }
    if(true) {
      // Visibility is set from the getObj8State value with the flags false, false, false, true,
      // true. A null value counts as hidden.
      Boolean isProcessLlShow = PreDefectBeanHelper
          .getObj8ProcessWaitingStatus(preDefectBean, false, true, true);
      isProcessLlShow = PreDefectBeanHelper
          .getObj8State(preDefectBean.getStatus(), false, false, false, true, true);
      SysRes.setVisibleOrGone(mProcessLl, isProcessLlShow == null ? false : isProcessLlShow);
      if(true) {
        // Completion time and staff are written whether or not the section is visible, so the
        // actual completion time must be non-null for every status.
        String completTime = preDefectBean.getActualCompletionTime().toString("yyyy/MM/dd HH:mm");
        mRefFinishTv.setText(completTime);

        String processPerson = preDefectBean.getCompletionStaff();
        mProcessStaffTv.setText(processPerson);
      }
    }
    if(true) {
      // getObj8State receives the same arguments here as in the processing section, so acceptance
      // and processing are decided alike. A null value hides the section.
      Boolean isAcceptanceLlShow = PreDefectBeanHelper
          .getObj8ProcessWaitingStatus(preDefectBean, false, true, true);
      isAcceptanceLlShow = PreDefectBeanHelper
          .getObj8State(preDefectBean.getStatus(), false, false, false, true, true);
      SysRes.setVisibleOrGone(mAcceptanceLl, isAcceptanceLlShow == null ? false : isAcceptanceLlShow);
      if(true) {
        // Audit time and staff are written regardless of visibility, so the audit time must be
        // non-null for every status.
        String auditTime = preDefectBean.getAuditTime().toString("yyyy/MM/dd HH:mm");
        mAcceptanceTimeTv.setText(auditTime);

        String auditPerson = preDefectBean.getAuditStaff();
        mAcceptanceStaffTv.setText(auditPerson);
      }
    }
    if(true) {
      // All five status flags passed to getObj8State are false here. A null result hides the check
      // section.
      Boolean isRefNoLlShow = PreDefectBeanHelper
          .getObj8ProcessWaitingStatus(preDefectBean, false, false, true);
      isRefNoLlShow = PreDefectBeanHelper
          .getObj8State(preDefectBean.getStatus(), false, false, false, false, false);
      SysRes.setVisibleOrGone(mCheckLl, isRefNoLlShow == null ? false : isRefNoLlShow);
      if(true) {
        // Filled from the same audit time and audit staff as the acceptance section.
        String checkTime = preDefectBean.getAuditTime().toString("yyyy/MM/dd HH:mm");
        mCheckTimeTv.setText(checkTime);

        String checkName = preDefectBean.getAuditStaff();
        mCheckStaffTv.setText(checkName);
      }
    }

  }

  /**
   * Fills the booking block from the booked record. The unit address and owner name are always
   * set, and contact phone and email only for roles other than "3", "4" and "5". The booked date
   * and time slot come last.
   */
  private void setFollowUpItems(FoaRecord malfunctionBook) {
    String building = malfunctionBook.getBuilding();
    String floor = malfunctionBook.getFloor();
    String unit = malfunctionBook.getUnit();
    String owenrUnit = Helper_address.getAddressFormatString(getContext(), building, floor, unit);

    mOwnerUnitTv.setText(owenrUnit);
    mOwnerNameTv.setText(malfunctionBook.getNameOfOwner());
    // staff roles 3, 4 and 5 do not see the owner's contact details
    boolean isRepairLogin = false;
    // The comparison is by exact string. A null role, or any other value such as "2", leaves
    // isRepairLogin false, so the contact rows stay visible.
    if(null != mAppStaffRole && (
        mAppStaffRole.equals("3")
      || mAppStaffRole.equals("4")
      || mAppStaffRole.equals("5")
    )) {
      isRepairLogin = true;
    }
    // All five contact rows are set first. For roles that see them, the second phone and email
    // rows are decided again below, so an empty value hides its row even though it was just shown.
    SysRes.setVisibleOrGone(mContactNameLy, !isRepairLogin);
    SysRes.setVisibleOrGone(mOwnerTel1Ly, !isRepairLogin);
    SysRes.setVisibleOrGone(mOwnerTel2Ly, !isRepairLogin);
    SysRes.setVisibleOrGone(mOwnerEmail1Ly, !isRepairLogin);
    SysRes.setVisibleOrGone(mOwnerEmail2Ly, !isRepairLogin);
    if(!isRepairLogin) {

      String contactTel1 = malfunctionBook.getContactTel1();
      mOwnerTel1Tv.setText(contactTel1);

      String contactTel2 = malfunctionBook.getContactTel2();
      // Example: a second phone of "" hides its row, while any non-empty value is written and its
      // row shown.
      if(null != contactTel2 && !TextUtils.isEmpty(contactTel2)) {
        mOwnerTel2Ly.setVisibility(View.VISIBLE);
        mOwnerTel2Tv.setText(contactTel2);
      }else{
        mOwnerTel2Ly.setVisibility(View.GONE);
      }
      String contactEmail1 = malfunctionBook.getContactEmail1();
      mOwnerEmail1Tv.setText(contactEmail1);

      String contactEmail2 = malfunctionBook.getContactEmail2();
      if(null != contactEmail2 && !TextUtils.isEmpty(contactEmail2)) {
        mOwnerEmail2Ly.setVisibility(View.VISIBLE);
        mOwnerEmail2Tv.setText(contactEmail2);
      }else{
        mOwnerEmail2Ly.setVisibility(View.GONE);
      }
    }
    // The booked date uses a date-only pattern, so the handover date must be non-null. The time
    // slot is already text in the record.
    String foaDate = malfunctionBook.getHandoverHouseDateTime().toString("yyyy/MM/dd");
    mBookFoaDateTimeTv.setText(foaDate);
    String foaTimeStr = malfunctionBook.getFoaTimeStr();
    mBookFoaTimeTv.setText(foaTimeStr);

  }
  @Override public void showMatterListUi8Position() {

  }

  /**
   * Opens the defect editor through the container view for the chosen matter's id, passing this
   * fragment and false.
   */
  @Override public void showSelectedPreDefectUiAction(PrehandoverMatter prehandoverMatter) {
    getContainerView().showPreDefectEditor(
        getActivity(),
        this,
        prehandoverMatter.getMatterId(),
        false);
  }

  @Override public void showEmptyPreDefectDetailUi() {

  }

  @Override public void showFailPreDefectDetailUi() {

  }

  @Override public void showLoadingPreDefectDetailUi() {

  }

  private void initArgs() {
  }

  private void setOnInteractListener() {
  }

  /**
   * Key shared by Builder.create, which writes the role, and by createPresenter and initInfo,
   * which read it.
   */
  private static final String ARG_AppStaffRole = "ARG_AppStaffRole";

  /**
   * Carries the defect id and staff role needed to build this page. Because it is Parcelable, it
   * can travel inside a Bundle or Intent and be rebuilt through CREATOR.
   */
  public static class Builder extends PreDefectFragmentBuilder<PreDefectDetailInfoFragment>
      implements Parcelable {

    /**
     * Each call returns a new fragment whose arguments hold the id and the role under the keys
     * createPresenter reads.
     */
    @Override public PreDefectDetailInfoFragment create() {
      final PreDefectDetailInfoFragment fragment = new PreDefectDetailInfoFragment();
      Bundle args = new Bundle();
      args.putString(ARG_PreDefectId, mPreDefectId);
      args.putString(ARG_AppStaffRole, mAppStaffRole);
      fragment.setArguments(args);
      return fragment;
    }

    private String mPreDefectId;
    private String mAppStaffRole;
    public Builder(Context context, String preDefectId, String appStaffRole) {
      super(context);
      mPreDefectId = preDefectId;
      mAppStaffRole = appStaffRole;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override public int describeContents() {
      return 0;
    }

    /**
     * Writes the id, then the role. The Parcel constructor reads in the same order, so the two
     * must change together.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.mPreDefectId);
      dest.writeString(this.mAppStaffRole);
    }

    /**
     * Rebuilds from a parcel without a context, reading the fields in the order writeToParcel
     * wrote them.
     */
    protected Builder(Parcel in) {
      this.mPreDefectId = in.readString();
      this.mAppStaffRole = in.readString();
    }

    /**
     * Required by Parcelable so the platform can recreate Builder instances and arrays of them
     * from a parcel.
     */
    public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
      @Override public Builder createFromParcel(Parcel source) {return new Builder(source);}

      @Override public Builder[] newArray(int size) {return new Builder[size];}
    };

    @Override public String getPageTag() {
      return PAGE_TAG;
    }
  }
}
