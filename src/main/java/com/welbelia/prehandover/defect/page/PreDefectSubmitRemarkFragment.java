/*
 * Lets staff write a remark on a defect and send it, optionally to all staff. The Builder stores
 * the defect id and staff role in the arguments. The toolbar Submit button reads the checkbox, the
 * trimmed text and both arguments, and passes them to the presenter's submitRemark. On success the
 * host activity gets RESULT_OK and the page goes back. For a subcontractor role the to-all
 * checkbox is hidden and always checked.
 */
package com.welbelia.prehandover.defect.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welbelia.fun.prehandover.defect.presenter.PreDefectSubmitRemarkOperatorPresenter;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectSubmitRemarkOperatorView;
import com.welbelia.fun.prehandover.defectState.model.defectRole.PrehandoverRoleHelper;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class PreDefectSubmitRemarkFragment extends
        PreDefectBaseFragment<PreDefectSubmitRemarkOperatorView, PreDefectSubmitRemarkOperatorPresenter>
        implements PreDefectSubmitRemarkOperatorView {

    public static final String PAGE_TAG = PreDefectSubmitRemarkFragment.class.getSimpleName();

    /**
     * The key holds the defect id as a String, even though its text matches the bean key in the
     * check fragment; each fragment reads only its own arguments.
     */
    public static final String ARG_PreDefectId = "ARG_PreDefectBean";

    CheckBox mToAllCb;
    TextView mTextContentCountTv;
    EditTextByBytes mTextContentEt;

    /**
     * The Parcel form writes the defect id and then the role, and the Parcel constructor reads
     * them in that order.
     */
    public static class Builder extends PreDefectFragmentBuilder<PreDefectSubmitRemarkFragment>
            implements Parcelable {

        private String mPreDefectId;
        private String mAppStaffRole;

        /**
         * The constructor takes the role before the defect id, the reverse of the field and parcel
         * order, so callers must keep the arguments in this order.
         */
        public Builder(Context context,
                       String appRole,
                       String preDefectId) {
            super(context);
            mAppStaffRole = appRole;
            mPreDefectId = preDefectId;
        }

        @Override
        public PreDefectSubmitRemarkFragment create() {
            PreDefectSubmitRemarkFragment fragment = new PreDefectSubmitRemarkFragment();
            Bundle args = new Bundle();
            args.putString(ARG_PreDefectId, mPreDefectId);
            args.putString("ARG_AppStaffRole", mAppStaffRole);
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
            dest.writeString(mPreDefectId);
            dest.writeString(mAppStaffRole);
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

        protected Builder(Parcel in) {
            mPreDefectId = in.readString();
            mAppStaffRole = in.readString();
        }
    }

    public PreDefectSubmitRemarkFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.prehandover_defect_fragment_submit_remark, container, false);
        // Views are bound here so that initViews, run from onViewCreated, can use them.
        mToAllCb = (CheckBox) view.findViewById(R.id.toAllCb_prehandover_defect_fragment_submit_remark);
        mTextContentCountTv = (TextView) view.findViewById(R.id.contentCountTv_prehandover_defect_fragment_submit_remark);
        mTextContentEt = (EditTextByBytes) view.findViewById(R.id.contentEt_prehandover_defect_fragment_submit_remark);
        return view;
    }

    @Override
    public PreDefectSubmitRemarkOperatorPresenter createPresenter() {
        // The presenter is built with no arguments; the defect id and role are passed on each
        // submit instead.
        return new PreDefectSubmitRemarkOperatorPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    //#############################################################################################
    //
    //
    //            Life Cycle - onViewCreated()
    //
    //
    //#############################################################################################
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void findViews(View rootView) {
    }

    private void initArgs() {
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.prehandover_defect_Remark_title)
                .showSubmit(true)
                .clickSubmit(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();

                        // For subcontractors this is always true, because initViews checks the
                        // hidden box.
                        boolean sign2AllStaff = mToAllCb.isChecked();
                        String remark = mTextContentEt.getText().toString().trim();
                        // Id and role are read from the arguments at click time, just as
                        // Builder.create stored them.
                        String preDefectId = getArguments().getString(ARG_PreDefectId);
                        String appRole = getArguments().getString("ARG_AppStaffRole");
                        presenter.submitRemark(preDefectId, remark, sign2AllStaff, appRole);
                    }
                });
        mTextContentEt.setMode2CalculateStringLength();
        // Caps the remark at 500 in string-length mode, matching the "/500" counter label.
        mTextContentEt.setBytesLimit(500);
        // Subcontractors always send to all; the option is hidden for them
        boolean subcontractor = PrehandoverRoleHelper.isSubcontractor(getAppStaffRole());
        SysRes.setVisibleOrGone(mToAllCb, !subcontractor);
        // Other roles see the box unchecked and choose for themselves.
        mToAllCb.setChecked(subcontractor);
    }

    private void setOnInteractListener() {
        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int hanZiCount) {
                // A count of 37 shows as "37/500".
                String textCount = hanZiCount + "/500";
                mTextContentCountTv.setText(textCount);
            }
        });
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public boolean onBackPressed() {
        // The keyboard is closed before the base class handles the back press.
        SysRes.showSoftInputOrNot(mTextContentEt, false);
        return super.onBackPressed();
    }

    @Override
    public void showSubmitRemarkSuccUi() {
        // RESULT_OK lets the calling activity know a remark was submitted before the page goes
        // back.
        getActivity().setResult(Activity.RESULT_OK);
        closePage();
    }
}
