/*
 * Provides a staff page for editing one visitor register record. The record arrives as a
 * Parcelable under "ARG_VisitorItem", built by the nested Builder together with an application
 * type int. The record's values fill the name, ID number, car plate and phone fields. A submit
 * click checks the phone length and asks for confirmation. The confirmed values are then written
 * back into the same record, which is handed to RegisterRecordOperationPresenter. On success the
 * page reports RESULT_OK to the activity and goes back. The presenter is attached in onViewCreated
 * and detached in onDestroyView, and every listener is wired in initViews after the views are
 * found in onCreateView.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page;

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

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean.VisitorItem;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordOperationPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordOperationsView;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.RegisterRecordBaseStaffFragment;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class RegisterRecordEditStaffFragment extends RegisterRecordBaseStaffFragment implements RegisterRecordOperationsView {
    /**
     * The simple class name, which Builder.getPageTag returns to identify this page.
     */
    public static final String PAGE_TAG = RegisterRecordEditStaffFragment.class.getSimpleName();
    /**
     * These views are bound in onCreateView and are read only after onViewCreated, so they are
     * never used before inflation.
     */
    TextView mOtherCardTv, mSubmitVisitorTv, mIdCardTv;
    LinearLayout mVisitorCertificateInformation, mCarPlateNoLl;
    ImageView mIdCardIv, mOtherCardIv;
    EditTextByBytes mTelPhoneET, mIDNumbarET, mUserNameET, mCarPlateNoET;
    // params ================================================================================
    private RegisterRecordOperationPresenter operationPresenter;
    /**
     * Holds the record being edited. It is set from the arguments in initViews and changed in
     * place by req2Comfirm before it is sent to the presenter.
     */
    private VisitorItem mVisitorItem;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.visitormanagement_edit_staff, container, false);
        // findview start ================================================================================
        mOtherCardTv = (TextView) view.findViewById(R.id.otherCardTv_visitormanagement_edit_staff);
        mIdCardIv = (ImageView) view.findViewById(R.id.IdCardIv_visitormanagement_edit_staff);
        mIdCardTv = (TextView) view.findViewById(R.id.IdCardTv_visitormanagement_edit_staff);
        mVisitorCertificateInformation = (LinearLayout) view.findViewById(R.id.mVisitorCertificateInformation_visitormanagement_edit);
        mOtherCardIv = (ImageView) view.findViewById(R.id.otherCardIv_visitormanagement_edit_staff);
        mSubmitVisitorTv = (TextView) view.findViewById(R.id.submitVisitorTv_visitormanagement_edit_staff);
        mTelPhoneET = (EditTextByBytes) view.findViewById(R.id.TelPhoneET_visitormanagement_edit_staff);
        mIDNumbarET = (EditTextByBytes) view.findViewById(R.id.IDNumbarET_visitormanagement_edit_staff);
        mUserNameET = (EditTextByBytes) view.findViewById(R.id.UserNameET_visitormanagement_edit_staff);
        // 車牌
        mCarPlateNoLl = (LinearLayout) view.findViewById(R.id.CarPlateNoLl_visitormanagement_edit_staff);
        mCarPlateNoET = (EditTextByBytes) view.findViewById(R.id.CarPlateNoET_visitormanagement_edit_staff);
        // find end   ================================================================================
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle bundle = getArguments();
        String visitorItemJsonStr = bundle.getString("ARG_VisitorItem");
        operationPresenter = new RegisterRecordOperationPresenter();
        operationPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the confirmation dialog so it does not outlive the view it was built for.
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

    /**
     * Builds the confirmation dialog only once and reuses it on later clicks. Only the positive
     * button submits; cancel just closes the dialog.
     */
    private void showDialog4() {

        if (mDialog == null) {

            mDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.confirm_submit_submit_fragment)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            req2Comfirm();

                        }
                    }).setNegativeButton(R.string.util_text_cancel, null).
                            create();

        }
        mDialog.show();
    }

    private AlertDialog mDialog;

    /**
     * Reached only from the dialog's confirm button, which in turn is reachable only through the
     * submit button. initViews shows that button only when a record was passed, so mVisitorItem is
     * non-null here.
     */
    private void req2Comfirm() {

        operationPresenter.getEditRegisterRecordArg().setKeyId(mVisitorItem.getKeyId());
        mVisitorItem.setUserName(mUserNameET.getText().toString());
        // The selection state is read from the icons: type 1 if the ID card icon is visible,
        // otherwise 2. A record that arrived with some other type therefore shows no icon and is
        // saved as 2.
        if (mIdCardIv.getVisibility() == View.VISIBLE) {
            mVisitorItem.setIDType(1);
        } else {
            mVisitorItem.setIDType(2);
        }
        // For the visitor register application type the number comes from the ID field, otherwise
        // from the car plate field. Both fields start with the same stored number, so the unused
        // one does not affect the saved value.
        if (isApplicationTypeAsVisitorRegister()) {
            mVisitorItem.setIDNumber(mIDNumbarET.getText().toString());
        } else {
            mVisitorItem.setIDNumber(mCarPlateNoET.getText().toString());
        }
        mVisitorItem.setTelPhone(mTelPhoneET.getText().toString());
        operationPresenter.getEditRegisterRecordArg().setVisitorItem(mVisitorItem);
        operationPresenter.editRegisterRecord();
    }

    private void findViews(View parentView) {

    }

    private void initViews() {
        mVisitorItem = getArguments().getParcelable("ARG_VisitorItem");

        // Input limits are in bytes: 100 for name, ID number and plate, and 30 for phone.
        mUserNameET.setMode2CalculateStringLength();
        mUserNameET.setBytesLimit(100);
        mIDNumbarET.setBytesLimit(100);
        mCarPlateNoET.setBytesLimit(100);
        mTelPhoneET.setBytesLimit(30);

        getToolBarManager().setTitle(getString(R.string.visitor_edit_visitor_manager_edit_fragment))
                .showSubmit(false).showShare(false).showSave(false).showManager(false);
        getToolBarManager().clickSave(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {

                // Here the phone is only checked when SysRes.isNotNAstring accepts the text, so a
                // blank phone passes this check. The check only shows a message and submits
                // nothing.
                if (SysRes.isNotNAstring(mTelPhoneET.getText().toString())) {
                    if ((mTelPhoneET.length() < 8 || mTelPhoneET.length() > 15)) {
                        showInfo(R.string.current_phone_visitor_manager);
                    }
                }

            }
        });


        if (mVisitorItem != null) {

            // The literal string "null" stored in the record is shown as an empty field.
            mUserNameET.setText("null".equals(mVisitorItem.getUserName()) ? "" : mVisitorItem.getUserName());
            String numberStr = "null".equals(mVisitorItem.getIDNumber()) ? "" : mVisitorItem.getIDNumber();
            mIDNumbarET.setText(numberStr);
            mCarPlateNoET.setText(numberStr);
            mTelPhoneET.setText("null".equals(mVisitorItem.getTelPhone()) ? "" : mVisitorItem.getTelPhone());
            // Submit starts enabled because the watcher below is added after setText, so filling
            // the fields does not run it.
            mSubmitVisitorTv.setEnabled(true);
            mUserNameET.setSelection(mUserNameET.getText().length());
            mIDNumbarET.setSelection(mIDNumbarET.getText().length());
            mCarPlateNoET.setSelection(mCarPlateNoET.getText().length());
            mTelPhoneET.setSelection(mTelPhoneET.getText().length());
        }

        mUserNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Keeps submit enabled only while the name is non-empty. For example, deleting the
                // last character gives length 0 and disables it.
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

                // Accepts 8 to 15 characters inclusive. An 11-character phone opens the dialog,
                // while 7 characters, or an empty field, shows the message instead.
                if (mTelPhoneET.length() < 8 || mTelPhoneET.length() > 15) {
                    showInfo(R.string.current_phone_visitor_manager);
                } else {
                    showDialog4();
                }
            }
        });

        // Without a record there is nothing to edit, so submit is hidden; this also keeps
        // req2Comfirm from running with a null record.
        SysRes.setVisibleOrGone(mSubmitVisitorTv, mVisitorItem != null);

        if (mVisitorItem != null) {

            // Shows the icon that matches the stored ID type. With no record, the ID card is the
            // default choice.
            SysRes.setVisibleOrGone(mIdCardIv, 1 == mVisitorItem.getIDType());
            SysRes.setVisibleOrGone(mOtherCardIv, 2 == mVisitorItem.getIDType());
        } else {

            SysRes.setVisibleOrGone(mIdCardIv, true);
            SysRes.setVisibleOrGone(mOtherCardIv, false);
        }

        // The two labels switch the icons in a mutually exclusive way, and the visible icon is the
        // choice that req2Comfirm saves.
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


        // The certificate section is shown only when the module setting allows certificate
        // information and the application type is visitor register.
        boolean isApplyAsVisitorRegister = RegisterRecordModule.getInstance().isSubmitCertificateInformation()
                ? isApplicationTypeAsVisitorRegister() : false;
        SysRes.setVisibleOrGone(mVisitorCertificateInformation, isApplyAsVisitorRegister);
    }


    private boolean isApplicationTypeAsVisitorRegister() {
        // Reads the application type that Builder.create stored in the arguments under
        // "ARG_ApplicationType".
        return VisitorRegisterModule.isApplicationTypeAsVisitorRegister(getArguments());
    }

    // view ui action start =================================================
    private void setOnInteractListener() {
    }

    private void initArgs() {
    }

    // view ui action end =================================================



    @Override
    public void showEditRegisterRecordSuccUi(RegisterRecordServerInterface.EditRegisterRecordArg arg, RegisterRecordResultBean resultBean) {

        // Sets the result before pageBack so the host activity can tell that the record changed.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();

    }

    @Override
    public void showEditRegisterRecordFailUi(RegisterRecordServerInterface.EditRegisterRecordArg arg) {


    }

    /**
     * Carries the record and application type until create() turns them into the fragment's
     * argument bundle. It is Parcelable so the builder itself can be passed along.
     */
    public static class Builder extends BaseRegisterRecordStaffFragmentBuilder<RegisterRecordEditStaffFragment> implements Parcelable {
        private VisitorItem mVisitorItem;
        private int mApplicationType;

        public Builder(Context context, VisitorItem visitorItem, int applicationType) {
            super(context);
            mVisitorItem = visitorItem;
            mApplicationType = applicationType;
        }

        /**
         * Creates a builder with no context, no record and type 0. The resulting fragment hides
         * submit and defaults the icons to the ID card.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null, null, 0);
        }

        @Override
        public RegisterRecordEditStaffFragment create() {
            RegisterRecordEditStaffFragment fragment = new RegisterRecordEditStaffFragment();
            Bundle bundle = new Bundle();
            // These keys must match the ones read in initViews and by VisitorRegisterModule.
            bundle.putParcelable("ARG_VisitorItem", mVisitorItem);
            bundle.putInt("ARG_ApplicationType", mApplicationType);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return RegisterRecordEditStaffFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order (record, then type) must match the read order in Builder(Parcel).
            dest.writeParcelable(this.mVisitorItem, flags);
            dest.writeInt(this.mApplicationType);
        }

        protected Builder(Parcel in) {
            // Uses VisitorItem's class loader so the nested Parcelable can be rebuilt.
            this.mVisitorItem = in.readParcelable(VisitorItem.class.getClassLoader());
            this.mApplicationType = in.readInt();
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
