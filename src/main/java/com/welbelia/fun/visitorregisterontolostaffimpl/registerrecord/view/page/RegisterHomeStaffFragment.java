/*
 * Shows the staff home page of the register-record flow. It inflates a layout of entry rows, sets
 * the toolbar title and the row label depending on whether the fragment arguments mark the
 * application type as visitor register, and on debounced clicks asks the container view to open
 * the creator page or the list page. The lifecycle fixes the order: onAttach runs dataAction,
 * onCreateView binds the view fields, and onViewCreated runs uiAction, which reads those fields.
 * The nested Builder stores the application type in the arguments bundle and can travel through a
 * Parcel that holds only that int.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregisterontolostaffimpl.R;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.RegisterRecordBaseStaffFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

/** 接待登记物业首页
 */
public class RegisterHomeStaffFragment extends RegisterRecordBaseStaffFragment
        implements RegisterRecordCreatorView {
    /**
     * Simple class name, handed out by Builder.getPageTag.
     */
    public static final String PAGE_TAG = RegisterHomeStaffFragment.class.getSimpleName();

    /**
     * These view fields are null until onCreateView binds them, so initViews and
     * setOnInteractListener must run after it.
     */
    LinearLayout mVisitorRecordLL;
    LinearLayout mVisitorManagerLL;
    LinearLayout mVisitorSubmitLL;
    TextView     mVisitorSubmitTv;

    public RegisterHomeStaffFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so nothing reached from dataAction may touch the view
        // fields.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // machinery.
        View aView = inflater.inflate(R.layout.visitor_register_home_staff, container, false);
        mVisitorRecordLL = (LinearLayout) aView.findViewById(R.id.visitorRecordLL_visitor_register_home_staff);
        mVisitorManagerLL=(LinearLayout)aView.findViewById(R.id.visitorManagerLL_visitor_register_home_staff);
        mVisitorSubmitLL = (LinearLayout) aView.findViewById(R.id.visitorSubmitLL_visitor_register_home_staff);
        // The label that initViews sets is bound from the id
        // visitorRecordTv_visitor_register_home_staff.
        mVisitorSubmitTv = (TextView) aView.findViewById(R.id.visitorRecordTv_visitor_register_home_staff);
        return aView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, when getView() returns the view built in onCreateView
        // and the fields are already bound.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void dataAction() {
        // init view from bundle
        initArgs();
    }

    void uiAction() {
        // find views
        findViews(getView());
        // view init
        initUI();
    }

    private void findViews(View v) {

    }

    private void initArgs() {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();

    }

    private void initViews() {
        RegisterRecordTitleBarView mTitleBar = getToolBarManager();
        // set title
        int titleStringId= isApplicationTypeAsVisitorRegister() ? R.string.visitor_record_main_register : R
                .string.registerrecord_38;
        mTitleBar.setTitle(titleStringId);
        // set label
        mVisitorSubmitTv.setText(isApplicationTypeAsVisitorRegister() ? R.string
                .visitor_record_main_record : R.string.visitor_record);
        // hide manager, save, share and submit
        mTitleBar.showManager(false).showSave(false).showShare(false);
        // showSubmit is a separate call and not part of the chain above.
        mTitleBar.showSubmit(false);
    }

    private void setOnInteractListener() {
        // Visitor register type opens the staff creator page with no extra data. Any other type
        // opens the parking creator page and passes the application type. Both pass this fragment
        // as the caller.
        mVisitorSubmitLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if (isApplicationTypeAsVisitorRegister()) {
                    getContainerView().showRegisterRecordCreatorStaffPage(getActivity(),
                            RegisterHomeStaffFragment.this,null);
                }
                else {
                    getContainerView().showRegisterRecordCreator4VisitorParkingPage(getActivity(),
                            RegisterHomeStaffFragment.this,null,getApplicationType());
                }
            }
        });
        // The record row opens the list page for every application type, passing the type through.
        mVisitorRecordLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                getContainerView().showRegisterRecordListPage(getActivity(),
                        RegisterHomeStaffFragment.this,getApplicationType());
            }
        });

    }

    public boolean isApplicationTypeAsVisitorRegister() {
        // Evaluated again on every call from the current arguments bundle, which Builder.create
        // fills under "ARG_ApplicationType".
        return VisitorRegisterModule.isApplicationTypeAsVisitorRegister(getArguments());
    }


    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg postArg) {

    }

    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg postArg) {

    }

    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg postArg,
                                                     RegisterRecordResultBean result) {
        // After a successful upload, moves on to the detail page, passing null, false and the
        // application type.
        getContainerView().showRegisterRecordDetailPage(getActivity(),this,null,false,getApplicationType());
    }

    @Override
    public void showEstimatedDoneTimeUi(DateTime time) {

    }



    public static class Builder extends BaseRegisterRecordStaffFragmentBuilder<RegisterHomeStaffFragment> implements
            Parcelable {
        /**
         * Stays 0 when the builder comes from the Context-only constructor, for example through
         * newAdditionInstance.
         */
        private int mApplicationType;

        public Builder(Context context,int applicationType) {
            super(context);
            mApplicationType = applicationType;

        }

        private Builder(Context context) {
            super(context);
        }

        public static Builder newAdditionInstance() {
            // Casting null to Context selects the Context constructor over the Parcel one, because
            // a bare null would be ambiguous between them.
            return new Builder((Context) null);
        }

        @Override
        public RegisterHomeStaffFragment create() {
            // Each call builds a new fragment with its own bundle, so one builder can create
            // several pages that share the same application type.
            RegisterHomeStaffFragment fragment=new RegisterHomeStaffFragment();
            Bundle data = new Bundle();
            data.putInt("ARG_ApplicationType", mApplicationType);
            fragment.setArguments(data);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public int describeContents() {
            // Returns 0 because the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the application type is written, so no base-builder state such as the context
            // survives parceling. The read in Builder(Parcel) must stay in the same order.
            dest.writeInt(this.mApplicationType);

        }

        protected Builder(Parcel in) {
            this.mApplicationType = in.readInt();
        }

        /**
         * Parcelable rebuilds builders through this field, using the Parcel constructor.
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
