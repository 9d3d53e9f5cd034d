/*
 * Screen for entering the charge figures of one OT air-con request and submitting them, while also
 * showing that request's details. Two presenters are built from the same request id in the
 * arguments. The base-class presenter receives the four trimmed input strings through charge.
 * OtRequestDetailPresenter loads the request, and its four show callbacks switch a ViewAnimator
 * between content, loading, empty and failure children. onAttach must build the detail presenter
 * before onViewCreated attaches and starts it, and uiAction must bind views before listeners are
 * set. The submit button follows a watcher on the four inputs, and a back press may ask for
 * confirmation before leaving.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtOpsBuildingMgrChargePresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtRequestDetailPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsBuildingMgrChargeView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestDetailView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class OtBuildingMgrChargeAcceptanceEditorFragment
        extends OtRequestBaseFragment<OtOpsBuildingMgrChargeView, OtOpsBuildingMgrChargePresenter>
        implements OtOpsBuildingMgrChargeView,
        OtRequestDetailView {
    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public final static String PAGE_TAG = OtBuildingMgrChargeAcceptanceEditorFragment.class.getSimpleName();
    /**
     * Written by Builder.create and read by both initArgs and createPresenter, so both presenters
     * work on the same request.
     */
    public final static String ARG_OtRequestId = "ARG_OtRequestId";

    /**
     * Key under which onDestroyView stores the scroll position in the fragment's own arguments
     * Bundle.
     */
    public final static String KEY_NestedScrollViewScrollY = "KEY_NestedScrollViewScrollY";

    // views below are bound by OtBuildingMgrChargeAcceptanceEditorFragment$$ViewBinder
    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;

    TextView mTotalServiceHourEt;
    EditText mTotalServiceAreaEt;
    EditText mHourlyChargeEt;
    EditText mMinimumHourlyChargeEt;
    EditText mTotalOtAirChargeEt;

    Button mSubmitBtn;

    NestedScrollView mSv;

    /**
     * Built lazily on the first back press that needs confirmation, then reused; onDestroyView
     * dismisses it and clears it.
     */
    private AlertDialog mExistDialog;

    /**
     * Loads and holds the request details; attached in onViewCreated and detached in
     * onDestroyView.
     */
    private OtRequestDetailPresenter mOtRequestDetailPresenter;

    /**
     * Bound to the root view in findViews, filled from the detail presenter in
     * showOtRequestDetailUi, and unbound in onDestroyView.
     */
    private OtApplicationDetailLayout mOtApplicationDetailLayout;
    private OtApplicationActionLayout mOtApplicationActionLayout;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so the detail presenter is ready by the time onViewCreated
        // attaches it.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
        Bundle bundle = getArguments();
        // Expects the arguments set by Builder.create; without them getArguments returns null and
        // this line throws.
        String otRequestId = bundle.getString(ARG_OtRequestId);
        mOtRequestDetailPresenter = new OtRequestDetailPresenter(otRequestId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.ot_request_fragment_editor_acceptance,
                container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public OtOpsBuildingMgrChargePresenter createPresenter() {
        Bundle bundle = getArguments();
        String otRequestId = bundle.getString(ARG_OtRequestId);
        return new OtOpsBuildingMgrChargePresenter(otRequestId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and listeners are set up first, because the detail presenter's callbacks touch
        // mViewAnimator and the bound fields.
        uiAction();
        mOtRequestDetailPresenter.attachView(this);
        // Starts the load; results come back through the show...Ui methods below.
        mOtRequestDetailPresenter.updateOtRequestDetail();
    }

    @Override
    public void onDestroyView() {
        // detach view without retaining the presenter instance
        mOtRequestDetailPresenter.detachView(false);

        // Runs before ButterKnife.unbind, while these helpers can still reach their views.
        mOtApplicationDetailLayout.unbindView();
        mOtApplicationActionLayout.unbindView();

        Bundle outState = getArguments();
        // mSv must be read here, before ButterKnife.unbind below sets it to null.
        outState.putInt(KEY_NestedScrollViewScrollY, mSv.getScrollY());

        if (mExistDialog != null) {
            // Dismissed so the dialog does not stay on screen once the view is gone.
            mExistDialog.dismiss();
            mExistDialog = null;
        }

        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    // ================ custom function ================


    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);

        // A fresh helper is made for each new view, so a recreated view never reuses bindings from
        // the old one.
        mOtApplicationDetailLayout = new OtApplicationDetailLayout();
        mOtApplicationDetailLayout.bindView(rootView);

        mOtApplicationActionLayout = new OtApplicationActionLayout();
        mOtApplicationActionLayout.bindView(rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarView().setTitle(com.welbelia.thailand.cic_asp.utils.R.string.otRequest_Charge);
    }

    private void setOnInteractListener() {


        // The four values are trimmed but passed as strings; no number parsing happens in this
        // fragment.
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                String totalServiceArea = mTotalServiceAreaEt.getText().toString().trim();
                String hourlyCharge = mHourlyChargeEt.getText().toString().trim();
                String minimumHourlyCharge = mMinimumHourlyChargeEt.getText().toString().trim();
                String totalOtAirCharge = mTotalOtAirChargeEt.getText().toString().trim();

                presenter.charge(totalServiceArea, hourlyCharge, minimumHourlyCharge, totalOtAirCharge);

            }
        });

        // One watcher is shared by all four inputs, so any edit re-checks every field. For
        // example, area "12", hourly "50", minimum "  " and total "600" gives false, because the
        // minimum trims to empty.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isValid = isArgumentValid();
                mSubmitBtn.setEnabled(isValid);

            }
        };

        mTotalServiceAreaEt.addTextChangedListener(textWatcher);
        mHourlyChargeEt.addTextChangedListener(textWatcher);
        mMinimumHourlyChargeEt.addTextChangedListener(textWatcher);
        mTotalOtAirChargeEt.addTextChangedListener(textWatcher);

        // The same listener is on the empty and failure views, so tapping either one retries the
        // detail load.
        OnDebouncedClickListener listener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mOtRequestDetailPresenter.updateOtRequestDetail();
            }
        };
        mEmptyTv.setOnClickListener(listener);
        mFailTv.setOnClickListener(listener);
    }

    /**
     * Checks only that each input is non-blank after trimming; mTotalServiceHourEt is not part of
     * this check.
     */
    private boolean isArgumentValid() {
        String s;

        s = mTotalServiceAreaEt.getText().toString().trim();
        if(TextUtils.isEmpty(s))
            return false;

        s = mHourlyChargeEt.getText().toString().trim();
        if(TextUtils.isEmpty(s))
            return false;

        s = mMinimumHourlyChargeEt.getText().toString().trim();
        if(TextUtils.isEmpty(s))
            return false;

        s = mTotalOtAirChargeEt.getText().toString().trim();
        if(TextUtils.isEmpty(s))
            return false;

        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    // handle back action
    @Override
    public boolean onBackPressed() {
        // Hides the soft keyboard for each input before any dialog is shown or the page leaves.
        SysRes.showSoftInputOrNot(mTotalServiceAreaEt, false);
        SysRes.showSoftInputOrNot(mHourlyChargeEt, false);
        SysRes.showSoftInputOrNot(mMinimumHourlyChargeEt, false);
        SysRes.showSoftInputOrNot(mTotalOtAirChargeEt, false);

        // The choice depends on the service-hour text from the loaded details, not on the user's
        // inputs. If details gave "3", a dialog is shown; if nothing has loaded, the text is empty
        // and the base class handles back.
        String oriContent = getDescription();
        boolean ed = TextUtils.isEmpty(oriContent);
        return ed ? super.onBackPressed() : showDialog4Exist();
    }

    private String getDescription() {
        return mTotalServiceHourEt.getText().toString().trim();
    }

    /**
     * Always returns true so the back press counts as handled; the null negative listener only
     * closes the dialog.
     */
    private boolean showDialog4Exist() {
        if (mExistDialog == null) {
            mExistDialog = new AlertDialog.Builder(getContext())
                    .setTitle(com.welbelia.basic.fun.R.string.utils_Quit_this_edit)
                    .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm,
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2ConfirmExist();
                        }
                    })
                    .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                    .create();
        }

        mExistDialog.show();
        return true;
    }

    private void req2ConfirmExist() {
        getContainerView().pageBack();
    }

    @Override
    public void showOtRequestDetailUi() {
        // The fields and helper layouts are filled before child 0 is shown, so the content appears
        // already populated.
        mTotalServiceHourEt.setText(mOtRequestDetailPresenter.getActionTotalServiceHourStr());

        mOtApplicationDetailLayout.initData(mOtRequestDetailPresenter);
        mOtApplicationActionLayout.initData(mOtRequestDetailPresenter);
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingOtRequestDetailUi() {
        // Children 0 to 3 stand for content, loading, empty and failure here, so the layout's
        // child order must match these indices.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyOtRequestDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailOtRequestDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showDetailUiAction() {
        // Leaves the page the same way as a confirmed quit.
        getContainerView().pageBack();
    }


    /**
     * Only mOtRequestId goes through the Parcel; a Builder rebuilt from a Parcel uses the Parcel
     * constructor, not the Context one.
     */
    public static class Builder extends OtRequestFragmentBuilder<OtBuildingMgrChargeAcceptanceEditorFragment> implements android.os.Parcelable {
        private String mOtRequestId;

        public Builder(Context context, String otRequestId) {
            super(context);
            mOtRequestId = otRequestId;
        }

        @Override
        public OtBuildingMgrChargeAcceptanceEditorFragment create() {
            OtBuildingMgrChargeAcceptanceEditorFragment fragment = new OtBuildingMgrChargeAcceptanceEditorFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_OtRequestId, mOtRequestId);
            fragment.setArguments(bundle);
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
            // The write and the read in the Parcel constructor must stay in the same order; today
            // that is a single string.
            dest.writeString(mOtRequestId);
        }

        protected Builder(Parcel in) {
            mOtRequestId = in.readString();
        }

        /**
         * Static CREATOR that Android's Parcelable contract needs to rebuild Builders from a
         * Parcel.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
