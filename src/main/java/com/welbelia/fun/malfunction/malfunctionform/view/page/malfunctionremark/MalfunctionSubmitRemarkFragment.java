/*
 * Provides a form for writing one remark on a malfunction record and submitting it. The nested
 * Builder puts a record id and a staff role into the arguments. The toolbar's submit action reads
 * the text, the hidden checkbox and those arguments, and hands them to the presenter. The text
 * field has a limit of 500 in string-length mode and shows a live "n/500" counter. When the
 * presenter reports success, the fragment sets RESULT_OK on the activity and goes back; RESULT_OK
 * is the code the remark list page checks before reloading.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.malfunctionremark;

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

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionSubmitRemarkOperatorPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionSubmitRemarkOperatorView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class MalfunctionSubmitRemarkFragment extends MalfunctionBaseFragment<MalfunctionSubmitRemarkOperatorView, MalfunctionSubmitRemarkOperatorPresenter> implements MalfunctionSubmitRemarkOperatorView {
    public static final String PAGE_TAG = MalfunctionSubmitRemarkFragment.class.getSimpleName();
    /**
     * Uses the same key string as the list page's constant, but here it holds a String id.
     */
    public static final String ARG_PreDefectId = "ARG_PreDefectBean";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound right after inflation, because findViews has an empty body.
        View v = inflater.inflate(R.layout.malfunction_fragment_submit_remark, container, false);
        mToAllCb = (CheckBox) v.findViewById(R.id.toAllCb_ful_defect_fragment_submit_remark);
        mTextContentCountTv = (TextView) v.findViewById(R.id.contentCountTv_ful_defect_fragment_submit_remark);
        mTextContentEt = (EditTextByBytes) v.findViewById(R.id.contentEt_ful_defect_fragment_submit_remark);
        return v;
    }

    @Override
    public MalfunctionSubmitRemarkOperatorPresenter createPresenter() {
        // The presenter takes no constructor arguments; everything a submit needs is passed to
        // submitRemark at each call.
        return new MalfunctionSubmitRemarkOperatorPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View v) {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    EditTextByBytes mTextContentEt;
    TextView mTextContentCountTv;

    private void initViews() {
        getToolBarManager().setTitle(R.string.ful_defect_Remark_title);
        // The submit handler reads all input when it is clicked, so the latest text and arguments
        // are sent.
        getToolBarManager().showSubmitTv(true).clickSubmitTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                boolean toOtherRoles = mToAllCb.isChecked();
                // Leading and trailing whitespace is trimmed, so "  leak  " is sent as "leak".
                String remark = mTextContentEt.getText().toString().trim();
                String preDefectId = getArguments().getString(ARG_PreDefectId);
                // This literal must equal the list page's ARG_AppStaffRole value and the key used
                // in Builder.create.
                String appStaffRole = getArguments().getString("ARG_AppStaffRole");
                presenter.submitRemark(preDefectId,remark,toOtherRoles,appStaffRole);
            }
        });
        // The counting mode is set before the limit. The 500 here must match the "/500" in the
        // counter text.
        mTextContentEt.setMode2CalculateStringLength();
        mTextContentEt.setBytesLimit(500);

        // The checkbox is hidden and cleared, so the submit handler reads false from it.
        SysRes.setVisibleOrGone(mToAllCb, false);
        mToAllCb.setChecked(false);
    }

    private void setOnInteractListener() {
        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int count) {
                // For example, a count of 12 shows as "12/500".
                String s = count + "/500";
                mTextContentCountTv.setText(s);
            }
        });
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public boolean onBackPressed() {
        // The keyboard is hidden before the base class handles back, so it does not stay open over
        // the previous page.
        SysRes.showSoftInputOrNot(mTextContentEt,false);
        return super.onBackPressed();
    }

    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionSubmitRemarkFragment> implements Parcelable {
        private String mPreDefectId;
        private String mAppStaffRole;

        public Builder(Context context, String appStaffRole, String preDefectId) {
            super(context);
            mAppStaffRole = appStaffRole;
            mPreDefectId = preDefectId;
        }

        @Override
        public MalfunctionSubmitRemarkFragment create() {
            MalfunctionSubmitRemarkFragment fragment = new MalfunctionSubmitRemarkFragment();
            Bundle args = new Bundle();
            // These keys must match the ones the submit handler reads.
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
            // The write order (id, then role) must match the read order in Builder(Parcel).
            dest.writeString(this.mPreDefectId);
            dest.writeString(this.mAppStaffRole);
        }

        protected Builder(Parcel in) {
            this.mPreDefectId = in.readString();
            this.mAppStaffRole = in.readString();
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

    private void initArgs() {
    }

    @Override
    public void showSubmitRemarkSuccUi() {
        // The result code is set before the page closes; RESULT_OK is the code the list page's
        // subscriber checks before reloading.
        getActivity().setResult(Activity.RESULT_OK);
        closePage();
    }

    CheckBox mToAllCb;
}
