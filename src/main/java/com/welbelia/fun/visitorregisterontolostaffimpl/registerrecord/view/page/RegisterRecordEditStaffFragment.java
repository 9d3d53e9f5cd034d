/*
 * Edit form for one visitor of a register record. It is filled from the VisitorItem parcelled into
 * the fragment's arguments. Tapping submit checks the phone length, asks for confirmation, copies
 * the field values back into that same item and sends it through RegisterRecordOperationPresenter.
 * On success the activity result is set to RESULT_OK and the container pages back. The chosen ID
 * type is not stored in a field: it is read from which of two marker images is visible when the
 * form is submitted.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordOperationPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordOperationsView;
import com.welbelia.fun.visitorregisterontolostaffimpl.R;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.RegisterRecordBaseStaffFragment;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RegisterRecordEditStaffFragment extends RegisterRecordBaseStaffFragment implements RegisterRecordOperationsView {
    public static final String PAGE_TAG = RegisterRecordEditStaffFragment.class.getSimpleName();

    EditTextByBytes mUserNameET;

    TextView mSubmitVisitorTv;
    LinearLayout mVisitorCertificateInformation;
    TextView mIdCardTv;
    TextView mOtherCardTv;

    ImageView mIdCardIv;
    ImageView mOtherCardIv;
    EditTextByBytes mTelPhoneET;

    EditTextByBytes mIDNumbarET;

    LinearLayout mCarPlateNoLl;
    EditTextByBytes mCarPlateNoET;

    LinearLayout mAccompanyingNoLl;
    EditTextByBytes mAccompanyingNoET;

    // Created lazily on the first submit and reused afterwards. It is dismissed in onDestroyView
    // so it does not outlive the view.
    private AlertDialog mDialog;
    private RegisterRecordOperationPresenter operationPresenter;
    // Loaded from the arguments in initViews and then changed in place by req2Comfirm before being
    // sent.
    private RegisterRecordBean.VisitorItem mVisitorItem;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.visitormanagement_edit_staff_ontolo, container, false);
        mOtherCardTv=layout.findViewById(R.id.otherCardTv_visitormanagement_edit_staff);
        mIdCardIv=layout.findViewById(R.id.IdCardIv_visitormanagement_edit_staff);
        mIdCardTv=layout.findViewById(R.id.IdCardTv_visitormanagement_edit_staff);
        mVisitorCertificateInformation=layout.findViewById(R.id.mVisitorCertificateInformation_visitormanagement_edit);
        mOtherCardIv=layout.findViewById(R.id.otherCardIv_visitormanagement_edit_staff);
        mSubmitVisitorTv=layout.findViewById(R.id.submitVisitorTv_visitormanagement_edit_staff);
        mTelPhoneET=layout.findViewById(R.id.TelPhoneET_visitormanagement_edit_staff);
        mIDNumbarET=layout.findViewById(R.id.IDNumbarET_visitormanagement_edit_staff);
        mUserNameET =layout.findViewById(R.id.UserNameET_visitormanagement_edit_staff);
        mCarPlateNoLl=layout.findViewById(R.id.CarPlateNoLl_visitormanagement_edit_staff);
        mCarPlateNoET=layout.findViewById(R.id.CarPlateNoET_visitormanagement_edit_staff);
        mAccompanyingNoLl=layout.findViewById(R.id.Accompanying_NoLl_visitormanagement_edit_staff_ontolo);
        mAccompanyingNoET =layout.findViewById(R.id.Accompanying_NoET_visitormanagement_edit_staff_ontolo);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made for each view creation and detached in onDestroyView.
        operationPresenter = new RegisterRecordOperationPresenter();
        operationPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        operationPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    @SuppressWarnings("deprecation")
    private void showDialog4() {
        // Only the first call builds the dialog; later calls show the same instance again.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.confirm_submit_submit_fragment)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Only the positive button starts the edit request; the negative
                            // button just closes the dialog.
                            req2Comfirm();
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .create();
        }
        mDialog.show();
    }

    private void req2Comfirm() {

        // Needs mVisitorItem to be non-null. This holds on the usual path because the submit
        // button is hidden when no item was passed in.
        operationPresenter.getEditRegisterRecordArg().setKeyId(mVisitorItem.getKeyId());
        mVisitorItem.setUserName(mUserNameET.getText().toString());

        // The ID card mark visible means type 1; anything else, including both marks hidden, sends
        // type 2.
        if (mIdCardIv.getVisibility() == View.VISIBLE) {
            mVisitorItem.setIDType(1);
        } else {
            mVisitorItem.setIDType(2);
        }

        // For other application types the ID number is taken from the car plate field, so IDNumber
        // and LicensePlate both receive the plate text.
        if (isApplicationTypeAsVisitorRegister()) {
            mVisitorItem.setIDNumber(mIDNumbarET.getText().toString());
        } else {
            mVisitorItem.setIDNumber(mCarPlateNoET.getText().toString());
        }

        mVisitorItem.setTelPhone(mTelPhoneET.getText().toString());
        mVisitorItem.setColleagueNum(mAccompanyingNoET.getText().toString());
        mVisitorItem.setLicensePlate(mCarPlateNoET.getText().toString());
        operationPresenter.getEditRegisterRecordArg().setVisitorItem(mVisitorItem);

        operationPresenter.editRegisterRecord();
    }

    private void initViews() {
        // Can be null, for example when the fragment comes from Builder.newAdditionInstance, which
        // never sets an item.
        mVisitorItem = getArguments().getParcelable("ARG_VisitorItem");

        // Only the user name field switches to the string-length mode before its 100 limit; the
        // other fields keep their own mode. The phone field's limit is 30.
        mUserNameET.setMode2CalculateStringLength();
        mUserNameET.setBytesLimit(100);


        mIDNumbarET.setBytesLimit(100);
        mCarPlateNoET.setBytesLimit(100);
        mAccompanyingNoET.setBytesLimit(100);
        mTelPhoneET.setBytesLimit(30);

        getToolBarManager()
                .setTitle(getString(R.string.visitor_edit_visitor_manager_edit_fragment))
                .showSubmit(false)
                .showShare(false)
                .showSave(false)
                .showManager(false);

        // The phone check here runs only when SysRes.isNotNAstring accepts the text. A rejected
        // length shows a message and returns.
        getToolBarManager().clickSave(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                String s=mTelPhoneET.getText().toString();
                if (SysRes.isNotNAstring(s)){
                    // Both bounds are inclusive: a 7-character phone is rejected, 8 and 15 pass,
                    // and 16 is rejected.
                    if (mTelPhoneET.length() < 8 || mTelPhoneET.length() > 15 ) {
                        showInfo(R.string.current_phone_visitor_manager);
                        return;
                    }
                }
            }
        });


        if (mVisitorItem != null) {
            SysRes.resetEtText(mUserNameET, mVisitorItem.getUserName());
            SysRes.resetEtText(mIDNumbarET, mVisitorItem.getIDNumber());
            SysRes.resetEtText(mTelPhoneET, mVisitorItem.getTelPhone());
            SysRes.resetEtText(mCarPlateNoET, mVisitorItem.getLicensePlate());
            // Concatenating with "" turns the colleague number into text whatever its type.
            SysRes.resetEtText(mAccompanyingNoET,mVisitorItem.getColleagueNum() + "");
            // A prefilled item starts with submit enabled, before the name watcher below has seen
            // any change.
            mSubmitVisitorTv.setEnabled(true);
        }


        mUserNameET.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit stays enabled only while the user name has at least one character;
                // clearing it disables the button.
                if (s.length() > 0) {
                    mSubmitVisitorTv.setEnabled(true);
                } else {
                    mSubmitVisitorTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSubmitVisitorTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Unlike the save path, this check has no empty-text exception, so an empty phone
                // (length 0) blocks submission.
                if (mTelPhoneET.length() < 8 || mTelPhoneET.length() > 15 ) {
                    showInfo(R.string.current_phone_visitor_manager);
                    return;
                }

                showDialog4();
            }
        });


        // With no item there is nothing to edit, so the submit button is removed.
        SysRes.setVisibleOrGone(mSubmitVisitorTv, mVisitorItem != null);
        if (mVisitorItem != null) {
            // IDType 1 shows the ID card mark and 2 shows the other mark. Any other value hides
            // both, and req2Comfirm would then send 2.
            SysRes.setVisibleOrGone(mIdCardIv, 1 == mVisitorItem.getIDType());
            SysRes.setVisibleOrGone(mOtherCardIv, 2 == mVisitorItem.getIDType());
        } else {
            SysRes.setVisibleOrGone(mIdCardIv, true);
            SysRes.setVisibleOrGone(mOtherCardIv, false);
        }

        // The two labels act as a pair of exclusive choices: each tap shows one mark and hides the
        // other. req2Comfirm reads that state.
        mIdCardTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SysRes.setVisibleOrGone(mIdCardIv, true);
                SysRes.setVisibleOrGone(mOtherCardIv, false);
            }
        });

        mOtherCardTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SysRes.setVisibleOrGone(mOtherCardIv, true);
                SysRes.setVisibleOrGone(mIdCardIv, false);
            }
        });

        // The certificate section needs both the module setting and the visitor-register
        // application type. Otherwise it is removed.
        boolean visible = RegisterRecordModule.getInstance().isSubmitCertificateInformation() && isApplicationTypeAsVisitorRegister();
        SysRes.setVisibleOrGone(mVisitorCertificateInformation, visible);

    }

    private boolean isApplicationTypeAsVisitorRegister() {
        return VisitorRegisterModule.isApplicationTypeAsVisitorRegister(getArguments());
    }

    @Override
    public void showEditRegisterRecordSuccUi(RegisterRecordServerInterface.EditRegisterRecordArg arg, RegisterRecordResultBean resultBean) {
        // RESULT_OK lets the launching screen know the edit went through before this page is
        // popped.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void showEditRegisterRecordFailUi(RegisterRecordServerInterface.EditRegisterRecordArg arg) {

    }

    private void findViews(View view) {

    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }


    public static class Builder extends BaseRegisterRecordStaffFragmentBuilder<RegisterRecordEditStaffFragment> implements Parcelable {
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
        private RegisterRecordBean.VisitorItem mVisitorItem;
        private int mApplicationType;

        public Builder(Context context, RegisterRecordBean.VisitorItem visitorItem, int applicationType) {
            super(context);
            this.mVisitorItem = visitorItem;
            this.mApplicationType = applicationType;
        }

        /**
         * Leaves the item null and the application type 0. The resulting fragment shows no submit
         * button.
         */
        private Builder() {
        }

        public static Builder newAdditionInstance() {
            return new Builder();
        }

        @Override
        public RegisterRecordEditStaffFragment create() {
            RegisterRecordEditStaffFragment fragment = new RegisterRecordEditStaffFragment();
            Bundle args = new Bundle();
            args.putParcelable("ARG_VisitorItem", mVisitorItem);
            args.putInt("ARG_ApplicationType", mApplicationType);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads in the same order writeToParcel writes: the item first, using VisitorItem's class
         * loader, then the int.
         */
        protected Builder(Parcel in) {
            mVisitorItem = in.readParcelable(RegisterRecordBean.VisitorItem.class.getClassLoader());
            mApplicationType = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mVisitorItem, flags);
            dest.writeInt(mApplicationType);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
