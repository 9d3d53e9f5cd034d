/*
 * Shows a page where staff write a remark on a construction defect and submit it through the
 * presenter. Builder.create stores the defect id and the staff role in the fragment's arguments.
 * The toolbar's submit button reads both back, together with the checkbox state and the trimmed
 * text, and passes them to submitRemark. Views are bound after the view is created and unbound in
 * onDestroyView, so all UI setup runs between those two calls. When the presenter reports success,
 * the activity result becomes RESULT_OK and the page is popped.
 */
package com.welbelia.fun.construction.handler.defect.page;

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

import butterknife.ButterKnife;

import com.welbelia.fun.construction.defect.presenter.ConDefectSubmitRemarkOperatorPresenter;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defect.view.inter.ConDefectSubmitRemarkOperatorView;
import com.welbelia.fun.construction.defectState.model.defectRole.ConstructionRoleHelper;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class ConDefectSubmitRemarkFragment
        extends ConDefectBaseFragment<ConDefectSubmitRemarkOperatorView, ConDefectSubmitRemarkOperatorPresenter>
        implements ConDefectSubmitRemarkOperatorView
{

    /**
     * Key under which Builder.create stores the defect id string and the submit click reads it
     * back.
     */
    public static final String ARG_ConDefectId = "ARG_ConDefectBean";
    /**
     * Tag that Builder.getPageTag returns: the class's simple name.
     */
    public static final String PAGE_TAG = ConDefectSubmitRemarkFragment.class.getSimpleName();

    /**
     * These fields are assigned directly by the generated ViewBinder in the same package, so they
     * cannot be private.
     */
    EditTextByBytes mTextContentEt;
    TextView mTextContentCountTv;
    CheckBox mToAllCb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.construction_defect_fragment_submit_remark, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public ConDefectSubmitRemarkOperatorPresenter createPresenter() {
        return new ConDefectSubmitRemarkOperatorPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Argument setup runs at attach time, before any view exists.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // UI setup needs the bound views, so it waits until onViewCreated, when getView returns
        // the root.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the generated binder; any later use of mTextContentEt,
        // mTextContentCountTv or mToAllCb would hit null.
        ButterKnife.unbind(this);
    }

    void uiAction() {
        View rootView = getView();

        findViews(rootView);
        initUI();
    }

    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is set, the submit action is shown, and the debounced listener collects the
        // form when submit is tapped.
        getToolBarManager()
                .setTitle(com.welbelia.fun.construction.R.string.construction_defect_Remark_title)
                .showSubmit(true)
                .clickSubmit(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        // The checkbox is read at click time, so when it is visible the user's
                        // latest choice is used rather than the value set in initViews.
                        boolean isToAllState1000AppStaffs = mToAllCb.isChecked();
                        String content = mTextContentEt.getText().toString().trim();

                        Bundle args = getArguments();
                        // Both values come from Builder.create; either one is null if the builder
                        // was given null.
                        String conDefectJson = args.getString(ARG_ConDefectId);
                        String appStaffRole = args.getString("ARG_AppStaffRole");

                        presenter.submitRemark(conDefectJson, content, isToAllState1000AppStaffs, appStaffRole);
                    }
                });
        // The length mode and the 500 cap set here match the "/500" counter updated in
        // setOnInteractListener.
        mTextContentEt.setMode2CalculateStringLength();
        mTextContentEt.setBytesLimit(500);

        String appStaffRole = getAppStaffRole();
        // For the subcontractor role the checkbox is hidden and checked, so every submit from that
        // role passes true as the to-all flag. Other roles see it unchecked and choose for
        // themselves.
        boolean isAppStaffRoleInConstructionState1000Subcontractor = ConstructionRoleHelper.isRoleConstruction1Subcontractor(appStaffRole);
        SysRes.setVisibleOrGone(mToAllCb, !isAppStaffRoleInConstructionState1000Subcontractor);
        mToAllCb.setChecked(isAppStaffRoleInConstructionState1000Subcontractor);
    }

    private void setOnInteractListener() {
        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int conentLen) {
                // Example: a reported length of 42 shows "42/500".
                String initString = conentLen + "/500";
                mTextContentCountTv.setText(initString);
            }
        });
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public boolean onBackPressed() {
        // Hides the soft keyboard for the text field before the base class handles back.
        SysRes.showSoftInputOrNot(mTextContentEt, false);
        return super.onBackPressed();
    }

    @Override
    public void showSubmitRemarkSuccUi() {
        Activity activity = getActivity();
        // RESULT_OK tells the starting activity that a remark was submitted.
        activity.setResult(Activity.RESULT_OK);
        closePage();
    }

    private void initArgs() {
    }

    /**
     * Parcelable builder holding the staff role and the defect id; create puts both into a new
     * fragment's arguments. writeToParcel and the Parcel constructor both use the order defect id,
     * then role. Changing one order without the other would swap the two strings.
     */
    public static class Builder
            extends ConDefectFragmentBuilder<ConDefectSubmitRemarkFragment>
            implements Parcelable
    {
        private String mAppStaffRole;
        private String mConDefectId;

        public Builder(Context context, String appStaffRole, String conDefectId) {
            super(context);
            mAppStaffRole = appStaffRole;
            mConDefectId = conDefectId;
        }

        @Override
        public ConDefectSubmitRemarkFragment create() {
            ConDefectSubmitRemarkFragment fragment = new ConDefectSubmitRemarkFragment();
            Bundle args = new Bundle();
            args.putString(ARG_ConDefectId, mConDefectId);
            // The literal key "ARG_AppStaffRole" is the one the submit click reads back.
            args.putString("ARG_AppStaffRole", mAppStaffRole);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mConDefectId);
            dest.writeString(mAppStaffRole);
        }

        @Override
        public String getPageTag() {
            return ConDefectSubmitRemarkFragment.PAGE_TAG;
        }

        protected Builder(Parcel in) {
            mConDefectId = in.readString();
            mAppStaffRole = in.readString();
        }

        /**
         * Rebuilds a Builder from a parcel through the protected constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

}
