/*
 * Shows a read-only contact card for the owner tied to a defect: unit address, owner name, first
 * phone and email, and an optional second phone and email. Builder packs a PreDefectBean and a
 * staff-role string into the fragment arguments. onViewCreated reads them back, creates a
 * PreDefectDetailPresenter for the bean's malfunction id and asks it to load the defect. When that
 * presenter calls showPreDefectDetailUi, the fragment takes the defect's malfunction book record
 * and fills the views, and a ViewAnimator switches between content, loading, empty and failure
 * children. The views found in uiAction must be set before any show callback runs.
 */
package com.welbelia.fun.handoverv2.creator.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handoverv2.defect.model.bean.FoaRecord;
import com.welbelia.fun.handoverv2.defect.model.bean.PreDefectBean;
import com.welbelia.fun.handoverv2.defect.presenter.PreDefectDetailPresenter;
import com.welbelia.fun.handoverv2.defect.presenter.PreHandoverRecordDetailPresenter;
import com.welbelia.fun.handoverv2.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.handoverv2.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectDetailView;
import com.welbelia.fun.handoverv2.defect.view.inter.PreHandoverRecordDetailView;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;

/**
 * Implements two view interfaces: the record-detail view, whose presenter comes from
 * createPresenter, and the defect-detail view, driven by detailPresenter, whose success callback
 * feeds the record-detail display.
 */
public class HandoverOwnerInfoDetailFragment extends PreDefectBaseFragment<PreHandoverRecordDetailView, PreHandoverRecordDetailPresenter> implements PreHandoverRecordDetailView, PreDefectDetailView {

    public static final String PAGE_TAG = HandoverOwnerInfoDetailFragment.class.getSimpleName();

    /**
     * Holds the whole serialized PreDefectBean, not just an id: Builder.create writes the bean
     * under this key and onViewCreated casts it back.
     */
    public static final String ARG_DefectId = "ARG_DefectId";

    private ViewAnimator mViewAnimator;
    private TextView mOwnerUnitTv;
    private TextView mOwnerNameTv;
    private TextView mOwnerTel1Tv;
    private LinearLayout mOwnerTel2Ly;
    private TextView mOwnerTel2Tv;
    private TextView mOwnerEmail1Tv;
    private LinearLayout mOwnerEmail2Ly;
    private TextView mOwnerEmail2Tv;
    private ImageView mUnitAddIv;
    /**
     * Separate from the base class's presenter; it is created and attached in onViewCreated and
     * detached in onDestroyView, and showPreDefectDetailUi reads the loaded bean from it.
     */
    private PreDefectDetailPresenter detailPresenter;


    @Override
    public PreHandoverRecordDetailPresenter createPresenter() {
        // Built with false; no shown code here calls this presenter, and the record-detail
        // callbacks are reached from showPreDefectDetailUi instead.
        return new PreHandoverRecordDetailPresenter(false);
    }

    @Override
    public void showFoaRecordDetailUi(FoaRecord currFoaBookRecord) {
        // Joins building, floor and unit into one display address through Helper_address.
        String unitStr = Helper_address.getAddressString(currFoaBookRecord.getBuilding(), currFoaBookRecord.getFloor(), currFoaBookRecord.getUnit());
        mOwnerUnitTv.setText(unitStr);
        mOwnerNameTv.setText(currFoaBookRecord.getNameOfOwner());
        mOwnerTel1Tv.setText(currFoaBookRecord.getContactTel1());
        String tel2 = currFoaBookRecord.getContactTel2();

        // A null or empty second phone hides the whole row, so no label sits beside a blank value;
        // otherwise the row is shown and filled. Example: tel2 "" gives GONE, while tel2
        // "91234567" gives VISIBLE with that text.
        if (tel2 == null || TextUtils.isEmpty(tel2)) {
            mOwnerTel2Ly.setVisibility(View.GONE);
        } else {
            mOwnerTel2Ly.setVisibility(View.VISIBLE);
            mOwnerTel2Tv.setText(tel2);
        }

        mOwnerEmail1Tv.setText(currFoaBookRecord.getContactEmail1());
        String email2 = currFoaBookRecord.getContactEmail2();

        // Same rule as the second phone: the second email row is shown only when the value is
        // non-empty.
        if (email2 == null || TextUtils.isEmpty(email2)) {
            mOwnerEmail2Ly.setVisibility(View.GONE);
        } else {
            mOwnerEmail2Ly.setVisibility(View.VISIBLE);
            mOwnerEmail2Tv.setText(email2);
        }

        // Child 0 is the filled card, and it is switched to only after every field has been set.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingFoaRecordDetailUi() {
        // Indices 1, 2 and 3 follow the layout's child order for loading, empty and failure, so
        // reordering the children in the layout changes what each state shows.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyFoaRecordDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailFoaRecordDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.handoverv2.creator.R.layout.handover2_creator_owner_info_detail_fragment, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before the view exists, so this path must not touch views.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();

        // The arguments must hold a PreDefectBean under ARG_DefectId and the role under
        // "ARG_AppStaffRole", as Builder.create writes them; the key strings must match on both
        // sides.
        PreDefectBean currentDefect = (PreDefectBean) getArguments().getSerializable(HandoverOwnerInfoDetailFragment.ARG_DefectId);
        String appStaffRoleflag = getArguments().getString("ARG_AppStaffRole");
        detailPresenter = new PreDefectDetailPresenter(currentDefect.getMalfunctionId(),appStaffRoleflag);
        // Attaching before updatePreDefectDetail gives the presenter a view to call back into when
        // the detail arrives.
        detailPresenter.attachView(this);
        detailPresenter.updatePreDefectDetail();
        
    }

    @Override
    public void onDestroyView() {
        // Pairs with the attach in onViewCreated; a new detailPresenter is built each time the
        // view is recreated.
        detailPresenter.detachView(false);
        super.onDestroyView();
    }

    void uiAction() {
        // getView() returns the view inflated in onCreateView, so uiAction only works from
        // onViewCreated onward.
        findViews(getView());
        initUI();
        updateUI();
    }

    private void findViews(View rootView) {
        mOwnerUnitTv = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.fua_apply_succ_owner_unit_tv);
        mOwnerNameTv = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.fua_apply_succ_owner_name_tv);
        mOwnerTel1Tv = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.fua_apply_succ_owner_tel1_tv);
        mOwnerTel2Ly = (LinearLayout) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.fua_record_detail_tel2_ly);
        mOwnerTel2Tv = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.fua_apply_succ_owner_tel2_tv);
        mOwnerEmail1Tv = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.fua_apply_succ_owner_email1_tv);
        mOwnerEmail2Ly = (LinearLayout) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.fua_record_detail_email2_ly);
        mOwnerEmail2Tv = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.fua_apply_succ_owner_email2_tv);
        mViewAnimator = (ViewAnimator) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.viewAnimator_handover2_creator_owner_info_detail_fragment);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();

    }

    private void initViews() {

        // mToolBarManager comes from the base class; the title is set again each time the view is
        // created.
        mToolBarManager.setTitle(com.welbelia.fun.handoverv2.R.string.Contact_details);

    }

    private void setOnInteractListener() {

    }

    private void updateUI() {

    }
    private void initArgs() {
    }

    @Override
    public void showEmptyPreDefectDetailUi() {

    }

    @Override
    public void showFailPreDefectDetailUi() {

    }

    @Override
    public void showPreDefectDetailUi() {
        PreDefectBean preDefectBean = detailPresenter.getPreDefectBean();
        // The default record matters when the presenter holds no bean: the blank FoaRecord is then
        // shown with empty fields. When a bean exists but getMalfunctionBook returns null, the
        // empty child is shown instead.
        FoaRecord foaBookRecord = new FoaRecord();
        if(null != preDefectBean){
            foaBookRecord = preDefectBean.getMalfunctionBook();
        }
        if(null != foaBookRecord){
            showFoaRecordDetailUi(foaBookRecord);
        }else {
            showEmptyFoaRecordDetailUi();
        }
    }

    @Override
    public void showLoadingPreDefectDetailUi() {

    }

    @Override
    public void showSelectedPreDefectUiAction(MalfunctionClassBean selectedClazz) {

    }

    @Override
    public void showMatterListUi8Position() {

    }

    /**
     * Creates the fragment with its arguments. It is also Parcelable, so the builder itself can be
     * written out and rebuilt.
     */
    public static class Builder extends PreDefectFragmentBuilder<HandoverOwnerInfoDetailFragment> implements Parcelable{

        private String appStaffRole;
        private PreDefectBean mDefectId;

        public Builder (Context context,PreDefectBean mDefectId,String appStaffRole) {
            super(context);
            this.mDefectId = mDefectId;
            this.appStaffRole = appStaffRole;
        }

        @Override
        public HandoverOwnerInfoDetailFragment create() {
            HandoverOwnerInfoDetailFragment fragment = new HandoverOwnerInfoDetailFragment();

            Bundle args = new Bundle();
            args.putString("ARG_AppStaffRole",this.appStaffRole);
            args.putSerializable(HandoverOwnerInfoDetailFragment.ARG_DefectId,mDefectId);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return HandoverOwnerInfoDetailFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in Builder(Parcel): bean first, then role.
            dest.writeSerializable(this.mDefectId);
            dest.writeString(this.appStaffRole);
        }

        protected Builder(Parcel in) {
            this.mDefectId = (PreDefectBean) in.readSerializable();
            this.appStaffRole = in.readString();
        }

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
