/*
 * Shows a page for a new lease record, whose id arrives through the fragment arguments. The
 * Builder writes the id into the argument bundle under "ARG_LeaseRecordId". Once the view exists,
 * onViewCreated reads the id back, gives it to a LeaseRecordCreatorPresenter, sets the toolbar
 * title and asks the presenter to refresh the editor. The view callbacks for the editor and for
 * upload results have empty bodies, so this page only inflates its layout and shows a title.
 */
package com.welbelia.fun.lease.leaserecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordCreatorView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordCreatorPresenter;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.BaseLeaseRecordFragmentBuilder;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.LeaseRecordBaseFragment;

/**
 * Use the {@link Builder} to create this Fragment
 */
public class LeaseRecordCreatorFragment extends LeaseRecordBaseFragment implements LeaseRecordCreatorView {
    /**
     * Tag the Builder reports from getPageTag, taken from the simple class name.
     */
    public static final String PAGE_TAG = LeaseRecordCreatorFragment.class.getSimpleName();

    /**
     * Exists only from onViewCreated on; onDestroyView reads it, so that call relies on a view
     * having been created first.
     */
    private LeaseRecordCreatorPresenter mLeaseRecordCreatorPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction runs at attach time, before any view exists, so it must not touch views.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.leaserecord_item_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is only set by Builder.create; a fragment made any other way has null
        // arguments and fails here.
        String lLeaseRecordId = this.getArguments().getString("ARG_LeaseRecordId");
        mLeaseRecordCreatorPresenter = new LeaseRecordCreatorPresenter(lLeaseRecordId);
        mLeaseRecordCreatorPresenter.attachView(this);
        uiAction();
        // Called last, after uiAction, so any callback it triggers finds the toolbar already set
        // up.
        mLeaseRecordCreatorPresenter.updateLeaseRecordEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLeaseRecordCreatorPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle("New LeaseRecord");
    }

    private void setOnInteractListener() {
    }

    private void initArgs() {
    }

    @Override
    public void showLeaseRecordEditorUI(LeaseRecordServerInterface.UploadLeaseRecordArg uploadLeaseRecordArg) {
    }



    @Override
    public void showUploadEditedLeaseRecordSuccUi(LeaseRecordServerInterface.UploadLeaseRecordArg uploadLeaseRecordArg, ResultBean resultBean) {
    }

    @Override
    public void showUploadEditedLeaseRecordFailUi(LeaseRecordServerInterface.UploadLeaseRecordArg uploadLeaseRecordArg) {
    }


    /**
     * Makes the fragment and can be passed inside a Parcel, which carries the record id.
     */
    public static class Builder extends BaseLeaseRecordFragmentBuilder<LeaseRecordCreatorFragment> implements Parcelable {
        private String mLeaseRecordId;


        public Builder(Context context, String lLeaseRecordId) {
            super(context);
            this.mLeaseRecordId = lLeaseRecordId;
        }

        protected Builder(Parcel in) {
            mLeaseRecordId = in.readString();
        }

        /**
         * A builder without a Context or record id.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null, null);
        }

        @Override
        public LeaseRecordCreatorFragment create() {
            LeaseRecordCreatorFragment fragment = new LeaseRecordCreatorFragment();
            Bundle args = new Bundle();
            // The key must match the string read in onViewCreated, or the presenter gets a null
            // id.
            args.putString("ARG_LeaseRecordId", mLeaseRecordId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mLeaseRecordId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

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
