/*
 * Fragment for editing and submitting a note on one OT request, whose id comes from the arguments
 * that Builder sets. It uses two presenters: OtOpsBsmSend2CePresenter is the base-class presenter
 * that handles date picking and submission, and OtRequestDetailPresenter loads the request's
 * details. When details arrive, showOtRequestDetailUi fills the detail layout and passes the bean
 * to the first presenter. That presenter calls back showArgumentUiAction with the times, total
 * hours and whether submitting is allowed. Back presses ask for confirmation once the total-hours
 * field holds text.
 */
package com.welbelia.basic.fun.otAircon.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtRequestBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtOpsBsmSend2CePresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtRequestDetailPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsBsmSend2CeView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestDetailView;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class OtBsmSend2CeActionEditorFragment extends OtRequestBaseFragment<OtOpsBsmSend2CeView, OtOpsBsmSend2CePresenter> implements OtOpsBsmSend2CeView, OtRequestDetailView {
    /**
     * Returned by Builder.getPageTag to identify this page to its container.
     */
    public static final String PAGE_TAG = OtBsmSend2CeActionEditorFragment.class.getSimpleName();
    /**
     * Key under which onDestroyView stores the scroll offset in the fragment's own arguments
     * bundle.
     */
    public static final String KEY_NestedScrollViewScrollY = "KEY_NestedScrollViewScrollY";
    /**
     * Package-private so the ViewBinder in this package can assign them. They are non-null only
     * between bind and unbind.
     */
    NestedScrollView mNestedScrollView;
    TextView mTotalServiceHourEt;
    Button mSubmitBtn;
    TextView mStartTimeEt;
    TextView mEndTimeEt;
    EditTextByBytes mBmsNoteEt;
    TextView mBmsNoteTipsTv;

    /**
     * Built on first use, then reused. onDestroyView dismisses it and drops it.
     */
    private AlertDialog mExistDialog;
    public static final String ARG_OtRequestId = "ARG_OtRequestId";
    private OtApplicationDetailLayout mOtApplicationDetailLayout;
    private OtRequestDetailPresenter mOtRequestDetailPresenter;

    @Override public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState){
        // The layout must contain every id the ViewBinder looks up, or bind throws.
        View rootView = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.ot_request_fragment_editor_action, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public OtOpsBsmSend2CePresenter createPresenter() {
        // Requires arguments to be set, as Builder.create does. Without them getArguments() is
        // null and this throws. A missing id key gives both presenters a null id.
        String otRequestId = getArguments().getString(ARG_OtRequestId);
        // Side effect: onViewCreated dereferences this field, and only this method assigns it, so
        // createPresenter must run before the view is created.
        mOtRequestDetailPresenter = new OtRequestDetailPresenter(otRequestId);
        return new OtOpsBsmSend2CePresenter(otRequestId);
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
        // Views and the detail layout are bound before the detail presenter is attached, so its
        // callbacks find them ready.
        uiAction();
        mOtRequestDetailPresenter.attachView(this);
        // The result comes back through one of the show*OtRequestDetailUi callbacks below.
        mOtRequestDetailPresenter.updateOtRequestDetail();
    }

    @Override
    public void onDestroyView() {
        Bundle bundle = getArguments();
        // Read before ButterKnife.unbind nulls mNestedScrollView. Storing it in the arguments
        // keeps it with the fragment instance after its view is gone.
        bundle.putInt(KEY_NestedScrollViewScrollY,mNestedScrollView.getScrollY());
        // Dismissing here keeps a showing dialog from outliving the view it was opened over.
        if (mExistDialog != null) {
            mExistDialog.dismiss();
            mExistDialog = null;
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Releases the detail layout that findViews creates anew for every view.
        mOtApplicationDetailLayout.unbindView();
    }


    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView){
        // Binds again after onCreateView already did. This second bind reassigns the same fields
        // from the same root view.
        ButterKnife.bind(this,rootView);
        mOtApplicationDetailLayout = new OtApplicationDetailLayout();
        mOtApplicationDetailLayout.bindView(rootView);
    }
    private void initUI(){
        initViews();
        setOnInteractListener();
    }
    private void initViews(){
        getToolBarView().setTitle(com.welbelia.thailand.cic_asp.utils.R.string.otRequest_Submission);
        // The counter and the limit both count characters, matching the fixed "500" shown by the
        // listener below.
        mBmsNoteEt.setMode2CalculateStringLength();
        mBmsNoteEt.setBytesLimit(500);
    }
    private void setOnInteractListener() {
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Sends the note with surrounding whitespace trimmed. The debounced listener
                // ignores rapid repeat taps.
                presenter.send2CheifEngineer(mBmsNoteEt.getText().toString().trim());
            }
        });
        mTotalServiceHourEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mStartTimeEt .setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The presenter handles picking the time and reports the result through
                // showArgumentUiAction.
                presenter.pickStartDateTime();
            }
        });
        mEndTimeEt .setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.pickEndDateTime();
            }
        });
        mBmsNoteEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBmsNoteEt .setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int wordsCount) {
                // For example, 37 characters typed gives the text "37/500".
                String countsStr = wordsCount+"/"+"500";
                mBmsNoteTipsTv.setText(countsStr);
            }
        });

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showArgumentUiAction( String startTime, String endTime, String totalServiceHour, boolean isSubmitAvailable) {
        mStartTimeEt.setText(startTime);
        mEndTimeEt.setText(endTime);
        mTotalServiceHourEt.setText(totalServiceHour);
        mSubmitBtn.setEnabled(isSubmitAvailable);
    }

    @Override
    public void showDetailUiAction() {
        // Leaves the page, like confirming the exit dialog.
        getContainerView().pageBack();
    }

    @Override
    public boolean onBackPressed(){
        // For example, an empty or whitespace-only total-hours field lets the base class handle
        // the back press. "3.5" instead opens the confirm dialog and returns true, consuming the
        // press.
        if(TextUtils.isEmpty(getDescription())){
            return super.onBackPressed();
        }else{
            showDialog4Exist();
            return true;
        }
    }

    private String getDescription() {
        // Reads the total-hours field, not the note field.
        return mTotalServiceHourEt.getText().toString().trim();
    }

    private void showDialog4Exist() {
        if(mExistDialog==null){
            // The cancel button has no listener, so it only closes the dialog and the page stays
            // open.
            mExistDialog = new AlertDialog.Builder(getContext())
                    .setTitle(com.welbelia.basic.fun.R.string.utils_Quit_this_edit)
                    .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2ConfirmExist();
                        }
                    })
                    .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                    .create();
        }
        mExistDialog.show();

    }

    private void req2ConfirmExist() {
        getContainerView().pageBack();
    }

    @Override
    public void showEmptyOtRequestDetailUi() {

    }

    @Override
    public void showLoadingOtRequestDetailUi() {

    }

    @Override
    public void showOtRequestDetailUi() {
        // Order matters: the bean is taken and the detail layout filled before initArg. initArg
        // leads the presenter to call showArgumentUiAction.
        OtRequestBean otRequestBean = mOtRequestDetailPresenter.getOtRequestBean();
        mOtApplicationDetailLayout.initData(mOtRequestDetailPresenter);
        presenter.initArg(otRequestBean);
    }

    @Override
    public void showFailOtRequestDetailUi() {

    }

    private void initArgs(){

    }

    /**
     * Parcelable so a container can keep and rebuild it. Only the request id is written, and the
     * Context given to the public constructor is not parcelled.
     */
    public static class Builder extends OtRequestFragmentBuilder<OtBsmSend2CeActionEditorFragment> implements Parcelable {
        private String mOtRequestId;

        public Builder(Context context, String otRequestId) {
            super(context);
            mOtRequestId = otRequestId;
        }
        @Override
        public OtBsmSend2CeActionEditorFragment create() {
            final OtBsmSend2CeActionEditorFragment pageFragment = new OtBsmSend2CeActionEditorFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_OtRequestId,mOtRequestId);
            // The arguments bundle created here is the same one onDestroyView later writes the
            // scroll offset into.
            pageFragment.setArguments(bundle);
            return pageFragment;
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
            // Must stay in the same order as the reads in the Parcel constructor below.
            dest.writeString(this.mOtRequestId);
        }

        /**
         * Does not pass a Context, so it relies on OtRequestFragmentBuilder having a no-argument
         * constructor.
         */
        protected Builder(Parcel in) {
            this.mOtRequestId = in.readString();
        }

        /**
         * Standard Parcelable factory that rebuilds a Builder through the Parcel constructor.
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
