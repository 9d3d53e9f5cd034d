/*
 * Shows the visitor register home page, with three rows that open the add-record page, the visitor
 * management list and the record list. Each row routes its click through the container view and
 * passes on the application type read from the fragment arguments. The title and the add-row label
 * depend on whether those arguments mark the type as visitor register. Lifecycle order matters:
 * onCreateView binds the rows, and only after that does onViewCreated set up the toolbar and
 * listeners. The nested Builder creates the fragment with the type in its arguments and is
 * Parcelable, so it carries that one int.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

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
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

/**
 * 访客登记主页
 */
public class RegisterHomeFragment extends RegisterRecordBaseFragment implements RegisterRecordCreatorView {
    /**
     * Taken from the simple class name and returned by Builder.getPageTag.
     */
    public static final String    PAGE_TAG = RegisterHomeFragment.class.getSimpleName();

    LinearLayout mVisitorRecordLL;
    LinearLayout mVisitorManagerLL;
    LinearLayout mVisitorSubmitLL;
    TextView mVisitorSubmitTv;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.visitor_register_main,container,false);
        mVisitorRecordLL = (LinearLayout) view.findViewById(R.id.visitorRecordLL_main_fragment);
        mVisitorManagerLL = (LinearLayout) view.findViewById(R.id.visitorManagerLL_main_fragment);
        mVisitorSubmitLL = (LinearLayout) view.findViewById(R.id.visitorSubmitLL_main_fragment);
        mVisitorSubmitTv = (TextView) view.findViewById(R.id.visitorRecordTv_main_fragment);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the rows bound there are ready for the listeners.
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

    // #############################################################################################
    // UI Action
    // #############################################################################################
    private void findViews(View view) {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        RegisterRecordTitleBarView toolBarManager = getToolBarManager();
        // Both title choices go through setTitle(int), which looks up the string through the title
        // bar's context.
        toolBarManager
                .setTitle( isApplicationTypeAsVisitorRegister() ? R.string.visitor_record_main_register : R.string.registerrecord_38 );
        mVisitorSubmitTv.setText(isApplicationTypeAsVisitorRegister() ? R.string.visitor_record_main_record : R.string.registerrecord_44);
        // Hides the management, save, share and submit actions; other title bar actions are not
        // touched here.
        toolBarManager.showManager(false)
                .showSave(false)
                .showShare(false);
        toolBarManager.showSubmit(false);
    }

    private void setOnInteractListener() {
        // 添加通行记录
        mVisitorSubmitLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // A visitor register type opens the general creator page; any other type opens the
                // parking variant, which also receives the type.
                if(isApplicationTypeAsVisitorRegister()){
                    getContainerView().showRegisterRecordCreatorPage(getActivity(), RegisterHomeFragment.this, null);
                } else {
                    getContainerView().showRegisterRecordCreator4VistorParkingPage(getActivity(), RegisterHomeFragment.this, null, getApplicationType());
                }
            }
        });

        // 访客管理
        mVisitorManagerLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // This page, like the record list, always gets the application type, whichever
                // type it is.
                getContainerView().showVisitorManagementListPage(getActivity(),RegisterHomeFragment.this, getApplicationType());
            }
        });

        // 通行记录
        mVisitorRecordLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                getContainerView().showRegisterRecordListPage(getActivity(),RegisterHomeFragment.this, getApplicationType());
            }
        });
    }

    private void initArgs() {
    }

    public boolean isApplicationTypeAsVisitorRegister(){
        // Reads the flag from the Bundle that Builder.create sets, so this only works after
        // setArguments has run.
        return VisitorRegisterModule.isApplicationTypeAsVisitorRegister(getArguments());
    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {

    }

    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {

    }

    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg, RegisterRecordResultBean data) {
        // After a successful upload the detail page opens from this fragment, with the same
        // application type.
        getContainerView().showRegisterRecordDetailPage(getActivity(),this,null,false,getApplicationType());
    }

    @Override
    public void showEstimatedDoneTimeUi(DateTime estimatedDoneTime) {

    }

    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterHomeFragment> implements Parcelable{

        /**
         * The only state written to the parcel; the context given to the public constructor is not
         * kept across parcelling.
         */
        private int mApplicationType;
        public Builder(Context context, int applicationType) {
            super(context);
            mApplicationType = applicationType;
        }

        /**
         * Builds a builder with a null context and application type 0.
         */
        public static Builder newAdditionInstance(){
            return new Builder(null, 0);
        }

        @Override
        public RegisterHomeFragment create() {
            RegisterHomeFragment registerHomeFragment = new RegisterHomeFragment();
            Bundle bundle = new Bundle();
            // create always stores the type under this key, so isApplicationTypeAsVisitorRegister
            // and getApplicationType see it through getArguments().
            bundle.putInt("ARG_ApplicationType",mApplicationType);
            registerHomeFragment.setArguments(bundle);
            return  registerHomeFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Rebuilds a Builder from a parcel by calling the protected Parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public RegisterHomeFragment.Builder createFromParcel(Parcel in) {
                return new RegisterHomeFragment.Builder(in);
            }

            @Override
            public RegisterHomeFragment.Builder[] newArray(int size) {
                return new RegisterHomeFragment.Builder[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // One int is written, and the Parcel constructor reads one int back; the two must keep
            // the same order if more fields are added.
            dest.writeInt(mApplicationType);
        }


        /**
         * Only the application type is restored here; no context is set for a builder built from a
         * parcel.
         */
        protected Builder(Parcel in) {
            mApplicationType = in.readInt();
        }

    }
}
