/*
 * Collects an owner's contact details for a defect and submits them. Builder stores a
 * PreDefectBean and a staff-role string in the arguments; initViews shows the bean's unit address,
 * and the submit handler reads its malfunction id. Text watchers on the name, first phone and
 * first email ask the presenter whether the submit button may be enabled. A tap on submit runs
 * checkIfArgValid, and only when that finds nothing wrong does a confirm dialog lead to
 * commitReservation, which hands all five fields to the presenter. When go2FoaResultRecordUi is
 * called, the host activity gets RESULT_OK and the container goes back one page.
 */
package com.welbelia.fun.handoverv2.creator.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbelia.fun.handoverv2.defect.model.bean.PreDefectBean;
import com.welbelia.fun.handoverv2.defect.presenter.PreHandoverCommitOwnerInformationPresenter;
import com.welbelia.fun.handoverv2.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.handoverv2.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.handoverv2.defect.view.inter.PreHandoverCommitOwnerInformationView;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.Helper_address;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class HandoverOwnerInformationFragment extends PreDefectBaseFragment<PreHandoverCommitOwnerInformationView, PreHandoverCommitOwnerInformationPresenter> implements PreHandoverCommitOwnerInformationView {

    public static final String PAGE_TAG = HandoverOwnerInformationFragment.class.getSimpleName();

    /**
     * Key under which Builder.create stores the serialized PreDefectBean; initViews and the submit
     * handler both read it.
     */
    public static final String ARG_DefectBean = "ARG_DefectBean";
    public static final String ARG_DefectId = "ARG_DefectId";

    ScrollView mScrollView;
    private TextView mUnitAddTv;
    private EditTextByBytes mOwnerNameEt;
    private EditText mTel1Et;
    private EditText mTel2Et;
    private EditText mEmail1Et;
    private EditText mEmail2Et;
    WebView mNDAWebView;
    Button mSubmitBtn;
    LayoutInflater mLayoutInflater;
    private TextView mFoaDateTv;
    private TextView mFoaTimeTv;
    private ImageView mUnitAddIv;
    private LinearLayout mUnitAddLl;


    @Override
    public PreHandoverCommitOwnerInformationPresenter createPresenter() {
        return new PreHandoverCommitOwnerInformationPresenter();
    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void go2FoaResultRecordUi() {
        // Sets RESULT_OK on the host activity before leaving, so the caller can tell the submit
        // went through; the container is then asked to go back by one page.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().goBackPage(1);

    }

    @Override
    public void setFoaDateTimeUi(String machineTime) {

    }

    @Override
    public void updateSpeUI1() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.handoverv2.creator.R.layout.handover2_creator_owner_info_fragment_, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction needs getView(), which is only set once onCreateView has returned.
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

    private void findViews(View rootView) {
        mScrollView = (ScrollView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.fua_fragment_owner_information_scroll_view);
        mUnitAddTv = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.Unit_Add_Tv_fua_fragment_owner_information);
        mOwnerNameEt = (EditTextByBytes) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.Owner_Name_et_fua_fragment_owner_information);
        mTel1Et = (EditText) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.Tel_et_fua_fragment_owner_information);
        mTel2Et = (EditText) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.Tel2_et_fua_fragment_owner_information);
        mEmail1Et = (EditText) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.Email_et_fua_fragment_owner_information);
        mEmail2Et = (EditText) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.Email2_et_fua_fragment_owner_information);
        mSubmitBtn = (Button) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.fua_owner_info_submit_btn);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();

    }

    private void initViews() {

        mToolBarManager.setTitle(com.welbelia.fun.lease.impl.R.string.fua_Owner_Information);
        mLayoutInflater = LayoutInflater.from(getActivity());
        // Sets the name field's byte limit to 60; EditTextByBytes reports byte counts to its
        // listener rather than character counts.
        mOwnerNameEt.setBytesLimit(60);
        // Requires a PreDefectBean under ARG_DefectBean, as Builder.create writes it; the address
        // shown is built from the bean's building, floor and unit.
        PreDefectBean mDefectBean = (PreDefectBean) getArguments().getSerializable(ARG_DefectBean);
        String unit = mDefectBean.getUnit();
        String floorStr = mDefectBean.getFloor();
        String unitStr = Helper_address.getAddressString(mDefectBean.getBuilding(),floorStr,unit);
        mUnitAddTv.setText(unitStr);

    }

    private void setOnInteractListener() {

        // throttleFirst passes the first tap and drops any others in the next 2 seconds. Example:
        // taps at 0 s, 1 s and 2.5 s let through 0 s and 2.5 s.
        RxView.clicks(mSubmitBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                PreDefectBean mDefectBean = (PreDefectBean) getArguments().getSerializable(ARG_DefectBean);

                // A missing bean gives a null id, which is carried through to the presenter
                // unchanged.
                final String defectId = mDefectBean != null ? mDefectBean.getMalfunctionId() : null;

                final String tel1 = mTel1Et.getText().toString();
                final String email1 = mEmail1Et.getText().toString();
                final String tel2 = mTel2Et.getText().toString();
                final String email2 = mEmail2Et.getText().toString();
                // pass is true when a check failed and a hint has already been shown, so only a
                // false result opens the confirm dialog.
                boolean pass = checkIfArgValid(tel1, email1, tel2, email2);

                if (!pass) {
                    // Confirm commits and cancel only dismisses. setCancelable(false) stops back
                    // presses and outside taps from closing the dialog, so the user must pick one
                    // of the two buttons.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext())
                            .setMessage(com.welbelia.fun.handoverv2.R.string.pre_string_2)
                            .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // commitReservation reads the fields again rather than reusing
                                    // the values just checked.
                                    commitReservation(defectId);

                                }
                            })
                            .setCancelable(false)
                            .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    showDialog(alertDialog);
                }
            }
        });

        mOwnerNameEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int textByte) {
                // The name, first phone and first email watchers each recheck the submit button.
                // The second phone and second email watchers do not, so those fields never change
                // its enabled state.
                checkSubmitBtnStatus();

                final String name = mOwnerNameEt.getText().toString().trim();

            }
        });
        mTel1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitBtnStatus();

                final String tel = mTel1Et.getText().toString().trim();

            }
        });

        mTel2Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                final String tel2 = mTel2Et.getText().toString().trim();

            }
        });

        mEmail1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitBtnStatus();

                final String email = mEmail1Et.getText().toString().trim();

            }
        });

        mEmail2Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                final String email2 = mEmail2Et.getText().toString().trim();

            }
        });


    }

    /**
     * 校验输入
     *
     * @return true if a value is invalid and a hint has been shown
     */
    public boolean checkIfArgValid(
            String tel1,
            String email1,
            String tel2,
            String email2) {

        // The first phone is required, and its length must be 8 to 15 inclusive. Example:
        // "1234567" (7) fails, "12345678" (8) passes, and an empty string fails.
        if (tel1.length() < 8 || tel1.length() > 15) {
            showInfo(com.welbelia.fun.lease.impl.R.string.ful_phone);
            return true;
        }

        // The second phone is optional: when empty the check is skipped, otherwise the same 8 to
        // 15 range applies.
        if (!TextUtils.isEmpty(tel2)) {
            if (tel2.length() < 8 || tel2.length() > 15) {
                showInfo(com.welbelia.fun.lease.impl.R.string.ful_phone2);
                return true;
            }
        }

        // Emails are checked only when non-empty, through SysRes.isEmailStrValid. The checks run
        // in the order tel1, tel2, email1, email2 and stop at the first failure, so each tap shows
        // at most one hint.
        if (!TextUtils.isEmpty(email1)) {
            if (!SysRes.isEmailStrValid(email1)) {
                showInfo(com.welbelia.fun.lease.impl.R.string.handover_Please_enter_a_correct_email);
                return true;
            }
        }

        if (!TextUtils.isEmpty(email2)) {
            if (!SysRes.isEmailStrValid(email2)) {
                showInfo(com.welbelia.fun.lease.impl.R.string.handover_Please_enter_a_correct_email2);
                return true;
            }
        }

        // false means every check passed and no hint was shown.
        return false;
    }

    private void commitReservation(String defectId) {
        final String name = mOwnerNameEt.getText().toString();
        final String tel1 = mTel1Et.getText().toString();
        final String email1 = mEmail1Et.getText().toString();
        final String tel2 = mTel2Et.getText().toString();
        final String email2 = mEmail2Et.getText().toString();
        try {
            // Text goes to the presenter untrimmed, as typed, and any exception it throws is
            // caught and printed so the page stays open.
            presenter.commitReservation(name, tel1, email1, tel2, email2, defectId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkSubmitBtnStatus() {
        String name = mOwnerNameEt.getText().toString();
        String tel = mTel1Et.getText().toString();
        String email = mEmail1Et.getText().toString();
        // The enable rule lives in presenter.isDataValid, which sees only the name, first phone
        // and first email; the length and email checks in checkIfArgValid run later, at tap time.
        boolean isValidated = presenter.isDataValid(name, tel, email);
        mSubmitBtn.setEnabled(isValidated);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart must match the one in onPageEnd so the analytics
        // library can pair the start and end of the page.
        MobclickAgent.onPageStart("联络人信息");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("联络人信息");
        MobclickAgent.onPause(getActivity());

        // Hides the soft keyboard for the first email, first phone and name fields as the page
        // leaves the foreground.
        SysRes.showSoftInputOrNot(mEmail1Et, false);
        SysRes.showSoftInputOrNot(mTel1Et, false);
        SysRes.showSoftInputOrNot(mOwnerNameEt, false);
    }

    private void initArgs() {

    }

    private void reqDatas() {
    }

   /**
    * Creates the fragment with the role under "ARG_AppStaffRole" and the bean under
    * ARG_DefectBean, the keys that initViews and the submit handler read.
    */
   public static class Builder extends PreDefectFragmentBuilder<HandoverOwnerInformationFragment> implements Parcelable{
        private String appStaffRole;
        private PreDefectBean mDefectBean;

        public Builder(Context context, String appStaffRole, PreDefectBean mDefectBean) {
            super(context);
            this.appStaffRole = appStaffRole;
            this.mDefectBean = mDefectBean;
        }

        @Override
        public HandoverOwnerInformationFragment create() {
            HandoverOwnerInformationFragment fragment = new HandoverOwnerInformationFragment();

            Bundle args = new Bundle();
            args.putString("ARG_AppStaffRole",this.appStaffRole);
            args.putSerializable(ARG_DefectBean,mDefectBean);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return HandoverOwnerInformationFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the role, then the bean; Builder(Parcel) must read them back in that same
            // order.
            dest.writeString(this.appStaffRole);
            dest.writeSerializable(this.mDefectBean);
        }

        protected Builder(Parcel in) {
            this.appStaffRole = in.readString();
            this.mDefectBean = (PreDefectBean) in.readSerializable();
        }

        /**
         * CREATOR is the static field Android's Parcel machinery looks up to rebuild a Builder and
         * to allocate Builder arrays.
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
