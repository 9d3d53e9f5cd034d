/*
 * Staff home page with two entries: one opens the list of register records, the other opens a page
 * for creating a new record. The application type stored in the fragment arguments decides which
 * creator page opens and which title and label text are shown. On attach the fragment runs its
 * data setup. onCreateView binds the layout's views, and onViewCreated then sets the toolbar text
 * and the click listeners. The Builder puts the application type into the arguments and can travel
 * as a Parcel. A successful upload of an edited record moves on to the detail page.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page;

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

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.RegisterRecordBaseStaffFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

public class RegisterHomeStaffFragment extends RegisterRecordBaseStaffFragment implements RegisterRecordCreatorView {

    /**
     * Page tag is the class's simple name, which Builder.getPageTag reports for this page.
     */
    public static final String PAGE_TAG = RegisterHomeStaffFragment.class.getSimpleName();

    /**
     * The layout views below are bound in onCreateView, so they stay null until then and uiAction
     * must not run before it.
     */
    LinearLayout mVisitorRecordLL;

    LinearLayout mVisitorManagerLL;

    LinearLayout mVisitorSubmitLL;

    TextView mVisitorSubmitTv;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists, so only non-view setup belongs here.
        dataAction();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.visitor_register_home_staff, container, false);
        mVisitorRecordLL = rootView.findViewById(R.id.visitorRecordLL_visitor_register_home_staff);
        mVisitorManagerLL = rootView.findViewById(R.id.visitorManagerLL_visitor_register_home_staff);
        mVisitorSubmitLL = rootView.findViewById(R.id.visitorSubmitLL_visitor_register_home_staff);
        mVisitorSubmitTv = rootView.findViewById(R.id.visitorRecordTv_visitor_register_home_staff);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction runs here because getView() now returns the root view that onCreateView just
        // inflated and bound.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {
    }

    @Override
    public void showEstimatedDoneTimeUi(DateTime time){
    }

    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg, RegisterRecordResultBean data) {
        // After an upload succeeds, opens the detail page with this fragment as the source, null
        // and false as the next two arguments, and the current application type.
        getContainerView().showRegisterRecordDetailPage(getActivity(), this, null, false, getApplicationType());
    }

    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void findViews(View rootView) {

    }

    private void initViews() {

        RegisterRecordTitleBarView toolBarManager = getToolBarManager();
        // Title and button label both depend on the same check, so for the visitor-register type
        // both show the main register strings, and every other type shows the alternates.
        toolBarManager.setTitle(isApplicationTypeAsVisitorRegister() ? R.string.visitor_record_main_register : R.string.registerrecord_38);
        mVisitorSubmitTv.setText(isApplicationTypeAsVisitorRegister() ? R.string.visitor_record_main_record : R.string.visitor_record);
        // The home page shows no manager, save, share or submit toolbar actions.
        toolBarManager.showManager(false).showSave(false).showShare(false);
        toolBarManager.showSubmit(false);
    }

    private void setOnInteractListener() {

        mVisitorSubmitLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                // Visitor-register type opens the staff creator page, and any other type opens the
                // visitor-parking creator, which also receives the application type.
                if (isApplicationTypeAsVisitorRegister()){
                    getContainerView().showRegisterRecordCreatorStaffPage(getActivity(), RegisterHomeStaffFragment.this, null);
                }else {
                    getContainerView().showRegisterRecordCreator4VisitorParkingPage(getActivity(), RegisterHomeStaffFragment.this, null, getApplicationType());

                }
            }
        });

        mVisitorRecordLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                // The record entry always opens the list page and passes the current application
                // type.
                getContainerView().showRegisterRecordListPage(getActivity(), RegisterHomeStaffFragment.this, getApplicationType());
            }
        });

    }

    public boolean isApplicationTypeAsVisitorRegister() {
        // Reads the arguments Bundle, which Builder.create fills under "ARG_ApplicationType", and
        // hands it to VisitorRegisterModule for the decision.
        return VisitorRegisterModule.isApplicationTypeAsVisitorRegister(getArguments());
    }

    private void initArgs() {

    }

    /**
     * Builder is Parcelable so a page request can be saved or passed on, but only the application
     * type is written, not the context given to the constructor.
     */
    public static class Builder extends BaseRegisterRecordStaffFragmentBuilder<RegisterHomeStaffFragment> implements Parcelable {

        private int mApplicationType;

        public Builder(Context context, int applicationType) {
            super(context);
            this.mApplicationType = applicationType;
        }

        private Builder() {
        }

        public static Builder newAdditionInstance(){
            // The private no-arg constructor leaves mApplicationType at Java's default 0, so
            // create() stores 0 under "ARG_ApplicationType".
            return new Builder();
        }

        @Override
        public RegisterHomeStaffFragment create() {
            RegisterHomeStaffFragment fragment = new RegisterHomeStaffFragment();
            Bundle args = new Bundle();
            args.putInt("ARG_ApplicationType", mApplicationType);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The single int written here must match the single readInt in Builder(Parcel).
            dest.writeInt(this.mApplicationType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Builder(Parcel in) {
            this.mApplicationType = in.readInt();
        }

        /**
         * Parcelable requires CREATOR to rebuild a Builder from a Parcel, which it does through
         * the protected Parcel constructor.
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
