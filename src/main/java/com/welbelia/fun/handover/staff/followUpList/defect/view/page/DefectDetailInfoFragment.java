/*
 * Shows the read-only detail page of one defect record, split into sections for reference number,
 * follow-up booking, evaluation, processing, acceptance, check, owner review and signature.
 * Builder.create stores a defect id and a staff role in the fragment arguments; createPresenter
 * reads both back to build DefectDetailPresenter and keeps the role in mAppStaffRole.
 * onViewCreated binds every view, sets the toolbar, then asks the presenter to load the detail,
 * and the presenter's showRepairDetailUi callback hands its DefectBean to initInfo, which fills
 * each section and shows or hides it according to the record's status. Staff roles "3", "4" and
 * "5" hide the owner's contact rows in both booking sections.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.page;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectBeanHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Fragment that acts as the RepairDetailView for a DefectDetailPresenter, so the presenter drives
 * loading and calls back into the show*Ui methods below.
 */
public class DefectDetailInfoFragment extends RepairBaseFragment<RepairDetailView, DefectDetailPresenter> implements RepairDetailView {
    /**
     * Tag that Builder.getPageTag reports for this page.
     */
    public static final String PAGE_TAG = DefectDetailInfoFragment.class.getSimpleName();
    //ui
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;

    ImageView mOwnerCheckImgIv;
    private LinearLayout mOwnerReviewLl;
    private TextView mOwnerReviewNameTv;
    private TextView mReviewTimeTv;

    LinearLayout mSubmitLl;
    TextView mRefNoTv;
    LinearLayout mRefNoLl;
    TextView mRefSubmitTimeTv;
    TextView mRefSumTv;
    TextView mUnitsTv;

    LinearLayout mFollowUpInfoLl;
    LinearLayout mFollowUpItemsLl;
    TextView mFollowUpMethodTv;

    LinearLayout mEvaluateLl;
    TextView mEvaluateTimeTv;
    TextView mEstimatedCompletionTimeTv;
    TextView mExpressLineTv;
    TextView mEvaluateTypeTv;
    TextView mEvaluateStaffTv;
    TextView mEvaluateClassTv;
    TextView mEvaluateLongItemTv;
    TextView mEvaluateRemarkTv;

    LinearLayout mProcessLl;

    LinearLayout mAcceptanceLl;

    LinearLayout mCheckLl;

    LinearLayout mSignatureLl;
    ImageView mSignatureIv;//Signature
    TextView mSignatureTimeTv;

    //header
    private TextView mOwnerUnitTv;
    private TextView mOwnerTel1Tv;
    private LinearLayout mOwnerTel1Ly;
    private TextView mOwnerEmail1Tv;
    private LinearLayout mOwnerEmail1Ly;
    private TextView mOwnerTel2Tv;
    private LinearLayout mOwnerTel2Ly;
    private TextView mOwnerEmail2Tv;
    private LinearLayout mOwnerEmail2Ly;
    private TextView mBookFoaDateTimeTv;//Date
    private TextView mBookFoaTimeTv;//Time

    //Process
    TextView mProcessStaffTv;
    TextView mRefFinishTv;
    //Acceptance
    TextView mAcceptanceStaffTv;
    TextView mAcceptanceTimeTv;
    //Check 
    TextView mCheckStaffTv;
    TextView mCheckTimeTv;



    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    /**
     * Role string taken from the arguments in createPresenter; the two booking-section methods
     * compare it with "3", "4" and "5" to decide whether owner contact rows are visible.
     */
    private String mAppStaffRole;
    private TextView mBookFoaDateTimeToDoorTv;
    private TextView mBookFoaTimeToDoorTv;
    private View mDateTimeLl;
    private TextView mFollowUpToDoorMethodTv;
    private LinearLayout mFollowUpItemsToDoorLl;
    private LinearLayout mContactNameToDoorLy;
    private LinearLayout mOwnerEmail1ToDoorLy;
    private LinearLayout mOwnerEmail2ToDoorLy;
    private TextView mOwnerEmail1ToDoorTv;
    private TextView mOwnerUnitToDoorTv;
    private TextView mOwnerNameToDoorTv;
    private TextView mOwnerTel1ToDoorTv;
    private LinearLayout mOwnerTel1ToDoorLy;
    private LinearLayout mOwnerTel2ToDoorLy;
    private TextView mOwnerTel2ToDoorTv;
    private TextView mOwnerEmail2ToDoorTv;
    private LinearLayout mFollowUpToDoorItemsLl;
    private LinearLayout mContactNameLy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_defect_fragment_detail_info, container, false);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public DefectDetailPresenter createPresenter() {
        // Both values come from the Bundle written by Builder.create under the same two keys;
        // getArguments() is assumed non-null, so the fragment must be made through the Builder.
        String defectId = getArguments().getString(ARG_DefectId);
        mAppStaffRole = getArguments().getString(ARG_AppStaffRole);
        return new DefectDetailPresenter(defectId,mAppStaffRole);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }
    /**
     * Argument keys shared by Builder.create (writer) and createPresenter / initInfo (readers);
     * changing a key on one side alone leaves the reader with null.
     */
    public static final String ARG_DefectId = "ARG_DefectBean";
    private static final String ARG_AppStaffRole = "ARG_AppStaffRole";
    void dataAction(){
        initArgs();
    }
    private void initArgs() {

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the load request, because the presenter's callbacks write
        // straight into these fields.
        uiAction();
        // Initial load passes true; updateInfoFragment asks for the same reload with false.
        presenter.updateRepairDetail(true);
    }
    /**
     * Public hook for the hosting screen to refresh this page without recreating it.
     */
    public void updateInfoFragment(){
        presenter.updateRepairDetail(false);
    }
    void uiAction(){
        // getView() returns the view inflated in onCreateView, so this works only from
        // onViewCreated onward.
        findViews(getView());
        initUI();
    }
    //findViews
    private void findViews(View view) {
        // Every field is looked up from the inflated ful_defect_fragment_detail_info layout; an id
        // missing from that layout leaves its field null and fails later when initInfo writes to
        // it.
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ful_defect_fragment_detail_info);
        mOwnerCheckImgIv = (ImageView) view.findViewById(R.id.OwnerCheckImgIv_ful_defect_fragment_detail_info);
        mFailTv =  (TextView) view.findViewById(R.id.failTv_ful_defect_fragment_detail_info);
        mEmptyTv =  (TextView) view.findViewById(R.id.emptyTv_ful_defect_fragment_detail_info);
        mBookFoaDateTimeTv = (TextView) view.findViewById(R.id.BookFoaDateTimeTv_ful_defect_fragment_detail_info);
        mBookFoaTimeTv = (TextView) view.findViewById(R.id.BookFoaTimeTv_ful_defect_fragment_detail_info);

        //Check
        mCheckLl = (LinearLayout) view.findViewById(R.id.CheckLl_ful_defect_fragment_detail_info);
        mCheckStaffTv = (TextView) view.findViewById(R.id.CheckStaffTv_ful_defect_fragment_detail_info);
        mCheckTimeTv = (TextView) view.findViewById(R.id.CheckTimeTv_ful_defect_fragment_detail_info);

        //Acceptance
        mAcceptanceLl = (LinearLayout) view.findViewById(R.id.AcceptanceLl_ful_defect_fragment_detail_info);
        mAcceptanceStaffTv = (TextView) view.findViewById(R.id.AcceptanceStaffTv_ful_defect_fragment_detail_info);
        mAcceptanceTimeTv = (TextView) view.findViewById(R.id.AcceptanceTimeTv_ful_defect_fragment_detail_info);

        //Process
        mProcessLl = (LinearLayout) view.findViewById(R.id.ProcessLl_ful_defect_fragment_detail_info);
        mProcessStaffTv = (TextView) view.findViewById(R.id.ProcessStaffTv_ful_defect_fragment_detail_info);
        mRefFinishTv = (TextView) view.findViewById(R.id.RefFinishTv_ful_defect_fragment_detail_info);

        //Evaluate
        mEvaluateLl = (LinearLayout) view.findViewById(R.id.EvaluateLl_ful_defect_fragment_detail_info);
        mEvaluateRemarkTv = (TextView) view.findViewById(R.id.EvaluateRemarkTv_ful_defect_fragment_detail_info);
        mEvaluateLongItemTv = (TextView) view.findViewById(R.id.EvaluateLongItemTv_ful_defect_fragment_detail_info);
        mEvaluateClassTv = (TextView) view.findViewById(R.id.EvaluateClassTv_ful_defect_fragment_detail_info);
        mExpressLineTv = (TextView) view.findViewById(R.id.ExpressLineTv_ful_defect_fragment_detail_info);
        mEvaluateTypeTv = (TextView) view.findViewById(R.id.EvaluateTypeTv_ful_defect_fragment_detail_info);
        mEstimatedCompletionTimeTv = (TextView) view.findViewById(R.id.EstimatedCompletionTimeTv_ful_defect_fragment_detail_info);
        mEvaluateStaffTv = (TextView) view.findViewById(R.id.EvaluateStaffTv_ful_defect_fragment_detail_info);
        mEvaluateTimeTv = (TextView) view.findViewById(R.id.EvaluateTimeTv_ful_defect_fragment_detail_info);

        //Follow Up Method - Appointment
        mFollowUpItemsLl = (LinearLayout) view.findViewById(R.id.FollowUpItemsLl_ful_defect_fragment_detail_info);
        mFollowUpMethodTv = (TextView) view.findViewById(R.id.FollowUpMethodTv_ful_defect_fragment_detail_info);
        {//FollowUpItems//////////////
            mSubmitLl = (LinearLayout) view.findViewById(R.id.SubmitLl_ful_defect_fragment_detail_info);
            mRefSumTv = (TextView) view.findViewById(R.id.RefSumTv_ful_defect_fragment_detail_info);
            mUnitsTv = (TextView) view.findViewById(R.id.unitsTv_ful_defect_fragment_detail_info);
            mRefSubmitTimeTv = (TextView) view.findViewById(R.id.RefSubmitTimeTv_ful_defect_fragment_detail_info);
            mRefNoLl = (LinearLayout) view.findViewById(R.id.RefNoLl_ful_defect_fragment_detail_info);
            mRefNoTv = (TextView) view.findViewById(R.id.RefNoTv_ful_defect_fragment_detail_info);
            //header
            mOwnerUnitTv =  (TextView) view.findViewById(R.id.fua_apply_succ_owner_unit_tv);
            mOwnerReviewNameTv =  (TextView) view.findViewById(R.id.fua_apply_succ_owner_name_tv);

            mOwnerTel1Tv =  (TextView) view.findViewById(R.id.fua_apply_succ_owner_tel1_tv);
            mContactNameLy = (LinearLayout) view.findViewById(R.id.fua_record_detail_contact_name_ly);
            mOwnerTel1Ly = (LinearLayout) view.findViewById(R.id.fua_record_detail_tel1_ly);
            mOwnerTel2Ly = (LinearLayout) view.findViewById(R.id.fua_record_detail_tel2_ly);
            mOwnerTel2Tv =  (TextView) view.findViewById(R.id.fua_apply_succ_owner_tel2_tv);
            mOwnerEmail1Tv =  (TextView) view.findViewById(R.id.fua_apply_succ_owner_email1_tv);
            mOwnerEmail1Ly = (LinearLayout) view.findViewById(R.id.fua_record_detail_email1_ly);
            mOwnerEmail2Ly = (LinearLayout) view.findViewById(R.id.fua_record_detail_email2_ly);
            mOwnerEmail2Tv =  (TextView) view.findViewById(R.id.fua_apply_succ_owner_email2_tv);
        }//FollowUpItems//////////////

        //Follow Up Info
        mFollowUpInfoLl = (LinearLayout) view.findViewById(R.id.FollowUp_InfoLl_ful_defect_fragment_detail_info);

        //Follow Up Info - ToDoor
        mFollowUpItemsToDoorLl = (LinearLayout) view.findViewById(R.id.FollowUpToDoorInfoLl_ful_defect_fragment_detail_info);
        {//FollowUpItems//////////////
            //Arrange(ToDoor)
            {
                // Row containers of the to-door booking section; setFollowUpToDoorItems toggles
                // them by role and by whether the second phone or email is present.
                mContactNameToDoorLy = (LinearLayout) view.findViewById(R.id.fua_ToDoor_record_detail_contact_name_ly);
                mOwnerEmail1ToDoorLy = (LinearLayout) view.findViewById(R.id.fua_ToDoor_record_detail_email1_ly);
                mOwnerEmail2ToDoorLy = (LinearLayout) view.findViewById(R.id.fua_ToDoor_record_detail_email2_ly);
                mOwnerTel1ToDoorLy = (LinearLayout) view.findViewById(R.id.fua_ToDoor_record_detail_tel1_ly);
                mOwnerTel2ToDoorLy = (LinearLayout) view.findViewById(R.id.fua_ToDoor_record_detail_tel2_ly);
            }
            mFollowUpToDoorItemsLl = (LinearLayout) view.findViewById(R.id.FollowUpToDoorItemsLl_ful_defect_fragment_detail_info);
            mFollowUpToDoorMethodTv = (TextView) view.findViewById(R.id.FollowUpToDoorMethodTv_ful_defect_fragment_detail_info);
            //header
            {
                mOwnerUnitToDoorTv = (TextView) view.findViewById(R.id.fua_ToDoor_apply_succ_owner_unit_tv);
                mOwnerNameToDoorTv = (TextView) view.findViewById(R.id.fua_ToDoor_apply_succ_owner_name_tv);
                mOwnerTel1ToDoorTv = (TextView) view.findViewById(R.id.fua_ToDoor_apply_succ_owner_tel1_tv);
                mOwnerTel2ToDoorTv = (TextView) view.findViewById(R.id.fua_ToDoor_apply_succ_owner_tel2_tv);
                mOwnerEmail1ToDoorTv = (TextView) view.findViewById(R.id.fua_ToDoor_apply_succ_owner_email1_tv);
                mOwnerEmail2ToDoorTv = (TextView) view.findViewById(R.id.fua_ToDoor_apply_succ_owner_email2_tv);

                mBookFoaDateTimeToDoorTv = (TextView) view.findViewById(R.id.fua_ToDoor_apply_succ_book_fua_date_time_tv);
                // Kept as a plain View because only its visibility is changed, and
                // setFollowUpToDoorItems always hides it.
                mDateTimeLl = view.findViewById(R.id.dateTimeLl_ful_defect_fragment_detail_info);
                mBookFoaTimeToDoorTv = (TextView) view.findViewById(R.id.fua_ToDoor_apply_succ_book_fua_time_tv);
            }
        }//FollowUpItems//////////////


        //Signature
        mSignatureLl = (LinearLayout) view.findViewById(R.id.SignatureLl_ful_defect_fragment_detail_info);
        mSignatureIv = (ImageView) view.findViewById(R.id.SignatureIv_ful_defect_fragment_detail_info);
        mSignatureTimeTv = (TextView) view.findViewById(R.id.SignatureTimeTv_ful_defect_fragment_detail_info);

        //OwnerReview
        mOwnerReviewLl = (LinearLayout) view.findViewById(R.id.owner_review_Ll_ful_defect_fragment_detail_info);
        // Time label of the owner review section, filled from the first recheck image's add time.
        mReviewTimeTv = (TextView) view.findViewById(R.id.review_name_Tv_ful_defect_fragment_detail_info);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Sets the page title on the shared toolbar and turns on its remark area.
        getToolBarManager().setTitle(R.string.ful_defect_detail_title_detail).showRemark(true);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());

    }


    private void setOnInteractListener() {

    }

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
    public void showRepairDetailUi() {
        // The presenter holds the loaded bean, so this callback reads it back instead of receiving
        // it as a parameter.
        DefectBean bean = presenter.getDefectBean();
        initInfo(bean);
    }

    @Override
    public void showSelectedDefectUiAction(FulMatter fulDefect) {
        // Opens the defect editor for the chosen matter through the container view, passing only
        // the matter id.
        getContainerView().showDefectEditor(getActivity(),fulDefect.getMatterId());
    }

    @Override
    public void showMatterListUi8Position() {

    }

    private void initInfo(DefectBean bean) {
        //ref_no 工单编号
        {
            // Reference number is always written, but its row is hidden by the status check below.
            String unitMalfunctionNo = bean.getUnitMalfunctionNo();
            mRefNoTv.setText(unitMalfunctionNo);
            // Status plus nine flags; here every flag except the first is true, so the row is
            // hidden for fewer statuses than the later sections.
            boolean show_ref_no = DefectBeanHelper.getObj8State(bean.getStatus(),false,true,true,true,true,true,true,true,true);
            SysRes.setVisibleOrGone(mRefNoLl,show_ref_no);
        }

        //add_time
        {
            DateTime addTime = bean.getAddTime();
            // Pattern gives zero-padded year/month/day followed by 24-hour hours and minutes, the
            // same format used by every time field on this page except the booking date.
            String addTimeText = addTime.toString("yyyy/MM/dd HH:mm");
            mRefSubmitTimeTv.setText(addTimeText);
        }
        //matters
        {
            // Matter count text is built by DefectBeanHelper with a Context so it can use
            // localized strings.
            String sums = DefectBeanHelper.getMatterSumStr(getContext(),bean);
            mRefSumTv.setText(sums);
        }
        //units
        {
            // Building, floor and unit are joined into one address line; the booking sections use
            // the same helper on the booking record.
            String units = Helper_address.getAddressClerkFormatString(bean.getBuilding(), bean.getFloor(), bean.getUnit());
            mUnitsTv.setText(units);
        }
        //follow_up_items
        final boolean show_follow_up_items;
        {
            // Only the second of the nine flags is true, so the to-door section can appear for a
            // single status; the result is kept because the follow-up info block below depends on
            // it.
            show_follow_up_items = DefectBeanHelper.getObj8State(bean.getStatus(),false,true,false,false,false,false,false,false,false);
            SysRes.setVisibleOrGone(mFollowUpItemsToDoorLl,show_follow_up_items);
            // Called even when the section is hidden, so the to-door fields are always refreshed
            // for the current bean.
            setFollowUpToDoorItems(bean.getMalfunctionBook());
        }
        //follow_up_info
        {
            // The appointment details appear only when submitKey is 1 and a booking exists whose
            // id is not "0"; for example submitKey 2 shows the method text but keeps the detail
            // rows hidden.
            boolean show_follow_up_info =  bean.getSubmitKey() == 1 && bean.getMalfunctionBook() != null && !"0".equals(bean.getMalfunctionBook().getMalfunctionBookId());

            {
                final int submitKey = bean.getSubmitKey();
                // Maps submitKey to a label: 1 gives the appointment text, 2 gives the box text,
                // any other value leaves the label empty.
                String ful_method = submitKey == 1? getString(R.string.ful_defect_detail_key_appointment):submitKey == 2?getString(R.string.ful_defect_detail_key_box):"";
                mFollowUpMethodTv.setText(ful_method);
            }
            // Guarded by show_follow_up_info, which has already checked the booking for null, so
            // setFollowUpItems can dereference the record without its own check.
            if (show_follow_up_info)
                setFollowUpItems(bean.getMalfunctionBook());
            SysRes.setVisibleOrGone(mFollowUpItemsLl,show_follow_up_info);
            //hide the follow-up info while the to-door info is shown
            if (show_follow_up_items){
                SysRes.setVisibleOrGone(mFollowUpInfoLl,false);
            }
        }
        //evaluate
        {
            // Evaluation fields are filled only when the section is visible; the last five flags
            // are true.
            final boolean showEvaluate = DefectBeanHelper.getObj8State(bean.getStatus(),false,false,false,false,true,true,true,true,true);
            SysRes.setVisibleOrGone(mEvaluateLl,showEvaluate);
            if (showEvaluate){
                //assessment_time
                {
                    DateTime assessmentTime = bean.getAssessmentTime();
                    String assessmentTimeText = assessmentTime.toString("yyyy/MM/dd HH:mm");
                    mEvaluateTimeTv.setText(assessmentTimeText);

                }
                //estimated_completion_time
                {
                    // Reads the role from the arguments again; it is the same value stored in
                    // mAppStaffRole by createPresenter.
                    String role = getArguments().getString(ARG_AppStaffRole);
                    String text = DefectBeanHelper.getEstimatedCompletionTimeText(getContext(), role, bean);
                    mEstimatedCompletionTimeTv.setText(text);

                }
                //expressline
                {
                    // Picks a string resource id, and setText(int) resolves it to the localized
                    // yes or no text.
                    int expressLine = bean.isExpressLine()?R.string.util_text_yes:R.string.util_text_no;
                    mExpressLineTv.setText(expressLine);
                }
                //assessment_staff
                {
                    String assessmentStaff = bean.getAssessmentStaff();
                    mEvaluateStaffTv.setText(assessmentStaff);
                }
                //type_name
                {
                    String typeName = bean.getTypeName();
                    mEvaluateTypeTv.setText(typeName);
                }
                //classs
                {
                    String classs = bean.getMalfunctionClassNameList();
                    mEvaluateClassTv.setText(classs);
                }
                //longitem
                {
                    // Shows the "no" text when the record is not a long item, otherwise the list
                    // of long item names.
                    String longitem = !bean.isLongItem()?getString(R.string.util_text_no):bean.getLongItemNameList();
                    mEvaluateLongItemTv.setText(longitem);
                }
                //LongItemRemark
                {
                    String longItemRemark = bean.getLongItemRemark();
                    mEvaluateRemarkTv.setText(longItemRemark);
                }
            }
        }
        //Process
        {
            // Returns a Boolean that the next call uses as its fifth flag, so the process
            // section's visibility for that status depends on the bean's waiting state.
            final Boolean processWaitingStatus = DefectBeanHelper.getObj8ProcessWaitingStatus(bean, false, true, true);
            final Boolean processLl_vis = DefectBeanHelper.getObj8State(bean.getStatus(),false,false,false,false,processWaitingStatus,true,true,true,true);
            // A null result from the state lookup is treated as hidden.
            SysRes.setVisibleOrGone(mProcessLl,processLl_vis== null ? false : processLl_vis);
            //actual_completion_time
            {

                // Completion time and staff are written even when the section stays hidden.
                DateTime actualCompletionTime = bean.getActualCompletionTime();
                String f = "yyyy/MM/dd HH:mm";
                String actual_completion_time = actualCompletionTime.toString(f);
                mRefFinishTv.setText(actual_completion_time);
            }
            //completion_staff
            {
                String completionStaff = bean.getCompletionStaff();
                mProcessStaffTv.setText(completionStaff);
            }

        }
        //2.Acceptance
        {
            // Same waiting-state query as the process section, but the state lookup below also
            // turns off the sixth flag, so acceptance shows for fewer statuses than process.
            final Boolean processWaitingStatus = DefectBeanHelper.getObj8ProcessWaitingStatus(bean, false, true, true);
            final Boolean waitingAcceptance_visi = DefectBeanHelper.getObj8State(bean.getStatus(), false, false, false, false, processWaitingStatus, false, true, true, true);
            SysRes.setVisibleOrGone(mAcceptanceLl, waitingAcceptance_visi==null? false:waitingAcceptance_visi);
            //acceptance_time
            {

                DateTime acceptanceTime = bean.getAcceptanceTime();
                String f = "yyyy/MM/dd HH:mm";
                String acceptance_time = acceptanceTime.toString(f);
                mAcceptanceTimeTv.setText(acceptance_time);
            }
            //acceptance_staff
            {
                String acceptanceStaff = bean.getAcceptanceStaff();
                mAcceptanceStaffTv.setText(acceptanceStaff);
            }
        }
        //3.Check
        final Boolean waitingCheck8Appear_vis;
        {
            // The waiting-state query here passes false as its second flag, unlike the process and
            // acceptance sections.
            final Boolean processWaitingStatus = DefectBeanHelper.getObj8ProcessWaitingStatus(bean, false, false, true);
            // Kept outside the block because the owner review section reuses this value both as
            // its fifth flag and in its null check.
            waitingCheck8Appear_vis = DefectBeanHelper.getObj8State(bean.getStatus(), false, false, false, false, processWaitingStatus, false, false, true, true);
            SysRes.setVisibleOrGone(mCheckLl, waitingCheck8Appear_vis==null?false:waitingCheck8Appear_vis);
            //audit_time
            {

                DateTime auditTime = bean.getAuditTime();
                String f = "yyyy/MM/dd HH:mm";
                String text = auditTime.toString(f);
                mCheckTimeTv.setText(text);
            }
            //audit_staff
            {
                String auditStaff = bean.getAuditStaff();
                mCheckStaffTv.setText(auditStaff);
            }
        }
        //4.Owner CheckModify
        {
            final Boolean processWaitingStatus = DefectBeanHelper.getObj8ProcessWaitingStatus(bean, false, false, true);
            // Fifth flag is the check section's visibility rather than the local waiting status;
            // only the last status flag is true.
            final Boolean waitingCheck8Owner_visi = DefectBeanHelper.getObj8State(bean.getStatus(),false,false,false,false,waitingCheck8Appear_vis,false,false,false,true);
            // The section is gone when the check lookup returned null, otherwise it follows
            // waitingCheck8Owner_visi.
            SysRes.setVisibleOrGone(mOwnerReviewLl, waitingCheck8Appear_vis==null?false:waitingCheck8Owner_visi);
            //add_time
            {
                // Only the first recheck image is shown; with a null or empty list the time, image
                // and click handler stay as they were.
                ArrayList<DefectBean.MalfunctionOwnerRecheckImage> imgs = bean.getMalfunctionOwnerRecheckImage();
                if (imgs != null && imgs.size() > 0) {
                    {
                        String time = imgs.get(0).getAddTime();
                        // The stored add time is a string, so it is parsed by the Joda DateTime
                        // constructor before formatting.
                        DateTime addTime = new DateTime(time);
                        String f = "yyyy/MM/dd HH:mm";
                        String text = addTime.toString(f);
                        mReviewTimeTv.setText(text);
                    }
                    //image
                    {
                        // Captured by the click listener below, which is why the preview always
                        // opens this one URL.
                        String imageUrl = imgs.get(0).getImageUrl();
                        new ImageBuilder().display(mOwnerCheckImgIv, imageUrl);
                        // Tapping the thumbnail opens the full image preview; the listener is
                        // replaced on every initInfo call.
                        mOwnerCheckImgIv.setOnClickListener(new OnDebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                showMethodPathInLogCat();
                                // An empty URL makes the tap do nothing instead of opening an
                                // empty preview.
                                if (TextUtils.isEmpty(imageUrl)) return;
                                ArrayList<String> list = new ArrayList<>();
                                list.add(imageUrl);
                                // Preview gets a one-item list and start index 0, the only valid
                                // position.
                                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), list, 0);
                            }
                        });
                    }
                }
            }
        }
        //5.业主签字
        {
            // Visibility follows the bean's signature flag, while the time and image below are
            // written in every case.
            final boolean signature = bean.isSignature();
            SysRes.setVisibleOrGone(mSignatureLl, signature);
            //sign_time
            {
                // Same date-time format as the other sections.
                DateTime signatureTime = bean.getSignatureTime();
                String f = "yyyy/MM/dd HH:mm";
                String text = signatureTime.toString(f);
                mSignatureTimeTv.setText(text);
            }
            //signature
            {
                // The signature value is passed straight to ImageBuilder for display in the
                // signature view.
                String s1 = bean.getSignature();
                ImageBuilder imageBuilder = new ImageBuilder();
                imageBuilder.display(mSignatureIv, s1);
            }
        }

    }

    private void setFollowUpToDoorItems(FoaRecord record) {
        // The method label is set to the waiting-for-confirm text before any check, so it reads
        // the same whether or not a booking exists.
        mFollowUpToDoorMethodTv.setText(getString(R.string.ful_waiting_for_confirm));
        // A null record or a booking id of "0" counts as no booking and hides the item rows.
        if (record!= null && !"0".equals(record.getMalfunctionBookId())) {
            // Uses constant-first equals, so a null role counts as not one of these roles and the
            // contact rows are shown.
            final boolean isRegister8Role = "3".equals(mAppStaffRole) || "4".equals(mAppStaffRole) || "5".equals(mAppStaffRole);
            SysRes.setVisibleOrGone(mContactNameToDoorLy,!isRegister8Role);
            SysRes.setVisibleOrGone(mOwnerTel1ToDoorLy,!isRegister8Role);
            SysRes.setVisibleOrGone(mOwnerTel2ToDoorLy,!isRegister8Role);
            SysRes.setVisibleOrGone(mOwnerEmail1ToDoorLy,!isRegister8Role);
            SysRes.setVisibleOrGone(mOwnerEmail2ToDoorLy,!isRegister8Role);

            // Item rows are shown directly here, separately from the outer section visibility set
            // in initInfo.
            mFollowUpToDoorItemsLl.setVisibility(View.VISIBLE);
            String unit = Helper_address.getAddressClerkFormatString(record.getBuilding(), record.getFloor(), record.getUnit());
            mOwnerUnitToDoorTv.setText(unit);
            mOwnerNameToDoorTv.setText(record.getNameOfOwner());
            mOwnerTel1ToDoorTv.setText(record.getContactTel1());
            mOwnerEmail1ToDoorTv.setText(record.getContactEmail1());
            {
                // Date and time row of this section is always hidden.
                final boolean visibleLl = false;
                SysRes.setVisibleOrGone(mDateTimeLl,visibleLl);
            }
            // Second phone and second email rows are set again by content, so a non-empty value
            // shows its row and an empty or null value hides it, whatever the role check above
            // set.
            String contactTel2 = record.getContactTel2();
            if(contactTel2 != null && !TextUtils.isEmpty(contactTel2)){
                mOwnerTel2ToDoorLy.setVisibility(View.VISIBLE);
                mOwnerTel2ToDoorTv.setText(contactTel2);
            }else{
                mOwnerTel2ToDoorLy.setVisibility(View.GONE);
            }
            String contactEmail2 = record.getContactEmail2();
            if(contactEmail2 != null && !TextUtils.isEmpty(contactEmail2)){
                mOwnerEmail2ToDoorLy.setVisibility(View.VISIBLE);
                mOwnerEmail2ToDoorTv.setText(contactEmail2);
            }else{
                mOwnerEmail2ToDoorLy.setVisibility(View.GONE);
            }
        }else{
            mFollowUpToDoorItemsLl.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the appointment booking header; the caller has already checked the record for null and
     * a "0" id.
     */
    private void setFollowUpItems(FoaRecord record) {
        String unit = Helper_address.getAddressClerkFormatString(record.getBuilding(), record.getFloor(), record.getUnit());
        mOwnerUnitTv.setText(unit);
        mOwnerReviewNameTv.setText(record.getNameOfOwner());

        // Null-checked role test: roles "3", "4" and "5" hide the contact name, phone and email
        // rows.
        final boolean isRegister8Role = mAppStaffRole != null && (mAppStaffRole.equals("3")|| mAppStaffRole.equals("4")|| mAppStaffRole.equals("5")) ;
        SysRes.setVisibleOrGone(mContactNameLy,!isRegister8Role);
        SysRes.setVisibleOrGone(mOwnerTel1Ly,!isRegister8Role);
        SysRes.setVisibleOrGone(mOwnerTel2Ly,!isRegister8Role);
        SysRes.setVisibleOrGone(mOwnerEmail1Ly,!isRegister8Role);
        SysRes.setVisibleOrGone(mOwnerEmail2Ly,!isRegister8Role);

        // Contact values are written only when the rows are visible; the second phone and email
        // rows are also hidden when their value is empty.
        if (!isRegister8Role) {
            mOwnerTel1Tv.setText(record.getContactTel1());
            String contactTel2 = record.getContactTel2();
            if(contactTel2 != null && !TextUtils.isEmpty(contactTel2)){
                mOwnerTel2Ly.setVisibility(View.VISIBLE);
                mOwnerTel2Tv.setText(contactTel2);
            }else{
                mOwnerTel2Ly.setVisibility(View.GONE);
            }
            mOwnerEmail1Tv.setText(record.getContactEmail1());
            String contactEmail2 = record.getContactEmail2();
            if(contactEmail2 != null && !TextUtils.isEmpty(contactEmail2)){
                mOwnerEmail2Ly.setVisibility(View.VISIBLE);
                mOwnerEmail2Tv.setText(contactEmail2);
            }else{
                mOwnerEmail2Ly.setVisibility(View.GONE);
            }
        }
        // Booking date uses a date-only pattern, and the time of day comes pre-formatted from the
        // record.
        mBookFoaDateTimeTv.setText(record.getHandoverHouseDateTime().toString("yyyy/MM/dd"));
        mBookFoaTimeTv.setText(record.getFoaTimeStr());
    }

    /**
     * Builds DefectDetailInfoFragment instances and is Parcelable so the builder itself can be
     * saved and restored with its defect id and role.
     */
    public static class Builder extends RepairFragmentBuilder<DefectDetailInfoFragment> implements Parcelable {

        private String mDefectId;
        private String mAppStaffRole;

        /**
         * Keeps the id and role until create() copies them into the fragment arguments.
         */
        public Builder(Context context,String defectId,String appStaffRole) {
            super(context);
            this.mDefectId = defectId;
            mAppStaffRole = appStaffRole;
        }

        @Override
        public DefectDetailInfoFragment create() {
            // Each call returns a new fragment with its own argument Bundle, using the same keys
            // that createPresenter reads.
            DefectDetailInfoFragment fragment = new DefectDetailInfoFragment();
            Bundle args = new Bundle();
            args.putString(DefectDetailInfoFragment.ARG_DefectId,mDefectId);
            args.putString(ARG_AppStaffRole,mAppStaffRole);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return DefectDetailInfoFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is id then role; the Parcel constructor reads in the same order, so both
            // must change together.
            dest.writeString(this.mDefectId);
            dest.writeString(this.mAppStaffRole);
        }

        /**
         * Used by CREATOR to rebuild a builder from a Parcel.
         */
        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
            this.mAppStaffRole = in.readString();
        }

        /**
         * Standard Parcelable factory that the platform uses to rebuild builders and builder
         * arrays from a Parcel.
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
