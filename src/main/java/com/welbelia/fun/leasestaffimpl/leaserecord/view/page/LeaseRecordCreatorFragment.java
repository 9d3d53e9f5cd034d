/*
 * Shows an editor page for one lease record and hands the record id to a presenter that fills it.
 * The Builder puts the id into the arguments Bundle, and onViewCreated reads it back under the
 * same key. Calls run in lifecycle order: onAttach runs dataAction, onCreateView inflates and
 * binds, and onViewCreated creates and attaches the presenter, looks up the views and then asks
 * for the editor update. onDestroyView detaches the presenter and unbinds. The Builder is
 * Parcelable, so a builder can be carried in a Bundle or Intent and turned into the fragment
 * later.
 */
package com.welbelia.fun.leasestaffimpl.leaserecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordCreatorView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordCreatorPresenter;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.BaseLeaseRecordFragmentBuilder;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.LeaseRecordBaseFragment;

public class LeaseRecordCreatorFragment extends LeaseRecordBaseFragment implements LeaseRecordCreatorView {
    /**
     * Builder.getPageTag returns this tag, so a page and its builder share one identifier.
     */
    public static final String PAGE_TAG = LeaseRecordCreatorFragment.class.getSimpleName();

    /**
     * Null until onViewCreated creates it, and detached again in onDestroyView.
     */
    private LeaseRecordCreatorPresenter mLeaseRecordCreatorPresenter;

    // region ui
    TextView mBorrowserTv;

    TextView mCommitTv;

    ImageView mIconIv;

    EditText mContentEdt;

    TextView mUnitTv;

    TextView mNameTv;

    TextView mContactTv;
    // endregion ui
    // region life cycle
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.leaserecord_fragment_submit_break_down, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key must match the one Builder.create writes. If the fragment is made without
        // setArguments, getArguments returns null and this line throws.
        String projectSquareId = getArguments().getString("ARG_LeaseRecordId");
        mLeaseRecordCreatorPresenter = new LeaseRecordCreatorPresenter(projectSquareId);
        // The view is attached before the update request so the presenter has a target for its
        // callbacks.
        mLeaseRecordCreatorPresenter.attachView(this);
        uiAction();
        // Runs after uiAction so the views are already looked up if the presenter calls back right
        // away.
        mLeaseRecordCreatorPresenter.updateLeaseRecordEditor();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching first stops the presenter from calling into views that are about to be
        // unbound.
        mLeaseRecordCreatorPresenter.detachView(false);
        ButterKnife.unbind(this);
    }

    // endregion life cycle

    // region action
    void dataAction() {

        initArgs();
    }

    void uiAction() {
        // getView returns the root from onCreateView, so this is only valid from onViewCreated
        // onward.
        findViews(getView());
        initUI();

    }

    private void findViews(View view) {
        mBorrowserTv = (TextView) view.findViewById(R.id.borrowser_tv_leaserecord_fragment_report);
        mCommitTv = (TextView) view.findViewById(R.id.commit_tv_leaserecord_fragment_report);
        mIconIv = (ImageView) view.findViewById(R.id.icon_iv_lease_record_report);
        mContentEdt = (EditText) view.findViewById(R.id.content_edt_lease_record_report);
        mUnitTv = (TextView) view.findViewById(R.id.unit_tv_leaserecord_fragment_report);
        mNameTv = (TextView) view.findViewById(R.id.name_tv_leaserecord_fragment_report);
        mContentEdt = (EditText) view.findViewById(R.id.content_edt_lease_record_report);
        mContactTv = (TextView) view.findViewById(R.id.contact_tv_leaserecord_fragment_report);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle("New LeaseRecord");
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {


    }
    // endregion action


    // region LeaseRecordCreatorView

    @Override
    public void showLeaseRecordEditorUI(LeaseRecordServerInterface.UploadLeaseRecordArg leaseRecordArg) {
    }

    @Override
    public void showUploadEditedLeaseRecordSuccUi(LeaseRecordServerInterface.UploadLeaseRecordArg leaseRecordArg, ResultBean resultBean) {

    }

    @Override
    public void showUploadEditedLeaseRecordFailUi(LeaseRecordServerInterface.UploadLeaseRecordArg leaseRecordArg) {

    }
    // endregion  LeaseRecordCreatorView

    public static class Builder extends BaseLeaseRecordFragmentBuilder<LeaseRecordCreatorFragment> implements Parcelable {

        private String mLeaseRecordId;

        public Builder(Context context, String projectSquareId) {
            super(context);
            mLeaseRecordId = projectSquareId;
        }

        @NonNull
        public static LeaseRecordCreatorFragment.Builder newAdditionInstance() {
            // Both context and id are null, so create stores a null id and onViewCreated reads
            // null back.
            return new LeaseRecordCreatorFragment.Builder(null, null);
        }

        @NonNull
        @Override
        public LeaseRecordCreatorFragment create() {
            // Each call returns a new fragment with its own Bundle, so one builder can create
            // several pages.
            Bundle bundle = new Bundle();

            bundle.putString("ARG_LeaseRecordId", mLeaseRecordId);

            LeaseRecordCreatorFragment fragment = new LeaseRecordCreatorFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @NonNull
        @Override
        public String getPageTag() {
            return LeaseRecordCreatorFragment.PAGE_TAG;
        }

        //region parcelable

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the lease record id. Any field added here must be read back in the same order by the Parcel
         * constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mLeaseRecordId);
        }

        /**
         * Only the id is restored; the context given to the public constructor is never written to
         * the parcel.
         */
        protected Builder(Parcel in) {
            mLeaseRecordId = in.readString();
        }

        /**
         * Android finds this field by name to rebuild a Builder from a Parcel.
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

        //endregion parcelable
    }
}
