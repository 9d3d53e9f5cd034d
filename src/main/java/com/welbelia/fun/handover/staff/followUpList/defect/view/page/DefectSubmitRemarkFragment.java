/*
 * Lets staff write a remark on one defect and send it through DefectSubmitRemarkOperatorPresenter.
 * The Builder carries the defect id and staff role into the fragment's arguments. The toolbar's
 * submit button hands them, with the trimmed text and the to-all flag, to the presenter. The
 * presenter reports success through showSubmitRemarkSuccUi. The Builder is Parcelable so it can
 * travel inside an intent or saved state and rebuild the same page.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectSubmitRemarkOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectSubmitRemarkOperatorView;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * Writes a remark on a defect; once stored the page closes with RESULT_OK so the remark list
 * reloads.
 */
public class DefectSubmitRemarkFragment extends RepairBaseFragment<DefectSubmitRemarkOperatorView, DefectSubmitRemarkOperatorPresenter>
        implements DefectSubmitRemarkOperatorView {
    public static final String PAGE_TAG = DefectSubmitRemarkFragment.class.getSimpleName();
    /**
     * Argument keys shared by Builder.create, which writes them, and the submit handler, which
     * reads them back.
     */
    private static final String ARG_AppStaffRole = "ARG_AppStaffRole";
    private static final String ARG_DefectId = "ARG_DefectId";
    private EditText mContentEt;
    private CheckBox mToAllCb;

    @Override
    public DefectSubmitRemarkOperatorPresenter createPresenter() {
        return new DefectSubmitRemarkOperatorPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are kept in fields because the submit handler reads them only at tap time.
        View view = inflater.inflate(R.layout.construction_defect_fragment_submit_remark, container, false);
        mContentEt = (EditText) view.findViewById(R.id.contentEt_construction_defect_fragment_submit_remark);
        mToAllCb = (CheckBox) view.findViewById(R.id.toAllCb_construction_defect_fragment_submit_remark);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolBarManager.setTitle(com.welbelia.fun.construction.R.string.construction_defect_Remark_title)
                .showSubmit(true)
                .clickSubmit(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // Text, checkbox and arguments are read when tapped, so whatever was typed
                        // since the view was built is sent; trimming gives the presenter the text
                        // without leading or trailing spaces.
                        presenter.submitRemark(getArguments().getString(ARG_DefectId), mContentEt.getText().toString().trim(),
                                mToAllCb.isChecked(), getArguments().getString(ARG_AppStaffRole));
                    }
                });
    }

    @Override
    public void showSubmitRemarkSuccUi() {
        // The result is set on the hosting activity before the page is popped; the opener receives
        // it when that activity finishes.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    /**
     * Holds the role and defect id until create copies them into the fragment's arguments; the
     * context goes to the base builder and is not parcelled.
     */
    public static class Builder extends RepairFragmentBuilder<DefectSubmitRemarkFragment> implements Parcelable {
        private final String mAppStaffRole;
        private final String mDefectId;

        public Builder(Context context, String appStaffRole, String defectId) {
            super(context);
            mAppStaffRole = appStaffRole;
            mDefectId = defectId;
        }

        @Override
        public DefectSubmitRemarkFragment create() {
            DefectSubmitRemarkFragment fragment = new DefectSubmitRemarkFragment();
            Bundle args = new Bundle();
            args.putString(ARG_AppStaffRole, mAppStaffRole);
            args.putString(ARG_DefectId, mDefectId);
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
            // The write order must match the read order in createFromParcel: role first, then
            // defect id.
            dest.writeString(mAppStaffRole);
            dest.writeString(mDefectId);
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                // Reads the role, then the defect id, matching writeToParcel; the context is null
                // because a rebuilt Builder has none to restore.
                return new Builder(null, source.readString(), source.readString());
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
