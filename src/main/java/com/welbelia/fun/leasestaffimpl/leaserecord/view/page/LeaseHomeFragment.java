/*
 * Home page of the staff lease feature, with two entries that open the lease record list and the
 * lease product list. It inflates its layout and, once the base class has renewed the title bar,
 * looks up the two entry layouts, sets the title, hides rent info and attaches click listeners.
 * Each listener asks the container's app-page starter to open the chosen page. Its nested Builder
 * creates the fragment with the record id in its arguments and implements Parcelable.
 */
package com.welbelia.fun.leasestaffimpl.leaserecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductAppPage;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordAppPage;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.BaseLeaseRecordFragmentBuilder;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.LeaseRecordBaseFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class LeaseHomeFragment extends LeaseRecordBaseFragment {

    public static final String PAGE_TAG = LeaseHomeFragment.class.getSimpleName();

    /**
     * Filled by findViews from the inflated layout, not by fields that ButterKnife binds.
     */
    LinearLayout mLeaseServiceLl;
    LinearLayout mLeaseRecordLl;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs on attach, before any view exists, so it must not touch views; the initArgs it
        // calls has an empty body.
        dataAction();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.lease_fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Calling super first ensures mToolBarManager is fetched and renewed before initViews
        // changes it.
        super.onViewCreated(view, savedInstanceState);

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
        // getView returns the view from onCreateView, which already exists because onViewCreated
        // runs after it.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mLeaseServiceLl = (LinearLayout) view.findViewById(R.id.rent_service_ll_lease_fragment_home);
        mLeaseRecordLl = (LinearLayout) view.findViewById(R.id.lease_record_ll_lease_fragment_home);
    }

    private void initUI() {

        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Chains directly on the bar, so this page relies on the container supplying a non-null
        // title bar.
        getToolBarManager()
                .setTitle(getString(R.string.lease_staff_Borrow_and_Return))
                .showRentInfo(false);

    }

    private void setOnInteractListener() {
        // The record layout opens the lease record list, and the service layout below opens the
        // lease product list.
        mLeaseRecordLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                getContainerView().getAppPageStarterPresenter()
                        .startAppPage(LeaseRecordAppPage.LeaseRecordList.newAppLocalInstance());
            }
        });
        mLeaseServiceLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                getContainerView().getAppPageStarterPresenter()
                        .startAppPage(LeaseProductAppPage.LeaseProductList.newAppLocalInstance());
            }
        });

    }

    private void initArgs() {

    }

    public static class Builder extends BaseLeaseRecordFragmentBuilder<LeaseHomeFragment>
            implements Parcelable {

        /**
         * Put into the arguments by create and written to the parcel, so a Builder rebuilt from a
         * Parcel keeps the id.
         */
        private String mLeaseRecordId;

        public Builder(Context ctx, String leaseRecordId) {
            super(ctx);
            mLeaseRecordId = leaseRecordId;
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

        /**
         * Reads the record id from the parcel and uses the base's no-Context constructor; a null
         * parcel leaves mLeaseRecordId null.
         */
        protected Builder(Parcel in) {
            mLeaseRecordId = in != null ? in.readString() : null;
        }

        public static Builder newAdditionInstance() {
            // With one argument this resolves to the Parcel constructor, called with null; it
            // skips reading a null parcel, so the builder has no Context from this class
            // and a null record id.
            return new Builder(null);
        }

        @Override
        public LeaseHomeFragment create() {
            Bundle args = new Bundle();
            // Stored under the base class's ARG_LeaseRecordId key, and a null id is stored as
            // null.
            args.putString(ARG_LeaseRecordId, mLeaseRecordId);
            final LeaseHomeFragment fragment = new LeaseHomeFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            // Same tag for every instance, taken from the fragment's simple class name.
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mLeaseRecordId);
        }
    }
}
