/*
 * Lists the handover appointment records of one HoaStateBean taken from the fragment arguments,
 * and opens HoaRecordDetailFragment for a tapped row. onViewCreated asks HoaRecordListPresenter
 * for the records with the state's status id. The presenter answers through showRecordListUi or
 * showEmptyRecordListUi, and both read its record list. rows is package-visible and also formats
 * HoaReportListFragment's list, so a change to the line format shows on both pages.
 */
package com.welbelia.fun.handover.staff.handoverAppointment.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaRecordListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaRecordListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The handover appointments of one state (a tab of the state list); a row opens its record.
 */
public class HoaRecordMultiListFragment extends HoaBaseFragment<HoaRecordListView, HoaRecordListPresenter> implements HoaRecordListView {
    public static final String PAGE_TAG = HoaRecordMultiListFragment.class.getSimpleName();
    private static final String ARG_STATE = "ARG_STATE";
    private ListView mListView;
    private View mEmptyView;

    @Override
    public HoaRecordListPresenter createPresenter() {
        return new HoaRecordListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hoa_fragment_record_list, container, false);
        mListView = (ListView) view.findViewById(R.id.lv_hoa_fragment_record_list);
        mEmptyView = view.findViewById(R.id.tv_empty_hoa_fragment_record_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Row positions match the presenter's list because showRecordListUi builds one row
                // per record in list order.
                new HoaRecordDetailFragment.Builder(getActivity(),
                        presenter.getRecordList().get(position).getHandoverHouseRecordId()).display();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment expects the ARG_STATE argument that Builder.create sets; without it, state
        // is null here.
        HoaStateBean state = (HoaStateBean) getArguments().getSerializable(ARG_STATE);
        presenter.updateRecordList(state.getHoaRecordStatusId());
    }

    @Override
    public void showRecordListUi() {
        // A new adapter is built on each update, so the list always shows the presenter's current
        // records.
        mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows(presenter.getRecordList())));
        // The empty view is shown only when there are no records and hidden otherwise.
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyRecordListUi() {
        mListView.setAdapter(null);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /** One line an appointment: day and time, owner, unit. */
    static List<String> rows(List<HandoverAppointmentRecord> records) {
        List<String> rows = new ArrayList<>();
        for (HandoverAppointmentRecord r : records) {
            // Each line reads: date, then start-end in 24-hour HH:mm such as 09:00-10:30, two
            // spaces, the owner, two spaces, then building/floor/unit such as A/12/3.
            rows.add(r.getHandoverHouseDate() + " " + r.getStartDateTime().toString("HH:mm") + "-" + r.getEndDateTime().toString("HH:mm")
                    + "  " + r.getNameOfOwner() + "  " + r.getBuilding() + "/" + r.getFloor() + "/" + r.getUnit());
        }
        return rows;
    }

    public static class Builder extends HoaFragmentBuilder<HoaRecordMultiListFragment> implements Parcelable {
        /**
         * Holds the state until create puts it in the fragment's arguments.
         */
        private final HoaStateBean mState;

        public Builder(Context context, String appRoleType, HoaStateBean state) {
            super(context);
            mState = state;
        }

        @Override
        public HoaRecordMultiListFragment create() {
            HoaRecordMultiListFragment fragment = new HoaRecordMultiListFragment();
            Bundle args = new Bundle();
            // HoaStateBean goes in as Serializable, the same form used for the Parcel in
            // writeToParcel.
            args.putSerializable(ARG_STATE, mState);
            fragment.setArguments(args);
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
            // createFromParcel reads this back and passes a null context, as a rebuilt Builder has
            // none.
            dest.writeSerializable(mState);
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(null, null, (HoaStateBean) source.readSerializable());
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
