/*
 * Shows the handover appointments between a start and an end date typed into two fields. search
 * reads both fields and asks HoaRecordListPresenter for the report. It runs once when the view is
 * created and again on each tap of the search button. The presenter answers through
 * showRecordListUi or showEmptyRecordListUi. Rows use the same format as the state list through
 * HoaRecordMultiListFragment.rows.
 */
package com.welbelia.fun.handover.staff.handoverAppointment.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaRecordListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaRecordListView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.LocalDate;

/**
 * The report of the handover appointments booked for the days of a period (from today for a
 * month unless changed).
 */
public class HoaReportListFragment extends HoaBaseFragment<HoaRecordListView, HoaRecordListPresenter> implements HoaRecordListView {
    public static final String PAGE_TAG = HoaReportListFragment.class.getSimpleName();
    private EditText mStartEt;
    private EditText mEndEt;
    private ListView mListView;
    private View mEmptyView;

    @Override
    public HoaRecordListPresenter createPresenter() {
        return new HoaRecordListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hoa_fragment_report_list, container, false);
        mStartEt = (EditText) view.findViewById(R.id.et_start_hoa_fragment_report_list);
        mEndEt = (EditText) view.findViewById(R.id.et_end_hoa_fragment_report_list);
        mListView = (ListView) view.findViewById(R.id.lv_hoa_fragment_report_list);
        mEmptyView = view.findViewById(R.id.tv_empty_hoa_fragment_report_list);
        // Joda's LocalDate.toString gives the ISO form yyyy-MM-dd. plusMonths moves a day that the
        // next month lacks to that month's last day.
        mStartEt.setText(LocalDate.now().toString());
        mEndEt.setText(LocalDate.now().plusMonths(1).toString());
        view.findViewById(R.id.btn_search_hoa_fragment_report_list).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                search();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolBarManager.setTitle(R.string.hoa_report_title);
        // Runs the first search right after the view exists, so the page opens with the default
        // period's report.
        search();
    }

    private void search() {
        String start = mStartEt.getText().toString().trim();
        String end = mEndEt.getText().toString().trim();
        // Only emptiness is checked here; the text goes to the presenter as typed, without
        // parsing.
        if (start.isEmpty() || end.isEmpty()) {
            showInfo(com.welbelia.hongkong.wheelock.utils.R.string.handover_Please_select_a_date);
            return;
        }
        presenter.updateReportList(start, end);
    }

    @Override
    public void showRecordListUi() {
        // A new adapter is built on each answer, so the list shows the presenter's current
        // records.
        mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                HoaRecordMultiListFragment.rows(presenter.getRecordList())));
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyRecordListUi() {
        // Clearing the adapter removes rows left from the previous search while the empty view is
        // shown.
        mListView.setAdapter(null);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Carries no data, because the period lives in the page's fields. Parcelling writes nothing,
     * and the private constructor rebuilds it.
     */
    public static class Builder extends HoaFragmentBuilder<HoaReportListFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        private Builder() {
        }

        @Override
        public HoaReportListFragment create() {
            return new HoaReportListFragment();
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
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder();
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
