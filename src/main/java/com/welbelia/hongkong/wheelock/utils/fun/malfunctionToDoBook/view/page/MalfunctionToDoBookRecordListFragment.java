/*
 * Loads the handover appointment records with the book-success status through
 * HoaRecordListPresenter, and shows the records that isShown accepts as one text row each in a
 * ListView. The no-appointment text serves as the empty state. The views are set up in
 * onCreateView, the load starts in onViewCreated, and the presenter calls back showRecordListUi
 * with its list or showEmptyRecordListUi. Subclasses change only isShown to narrow the rows.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaRecordListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaRecordListView;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base.MalfunctionToDoBookBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base.MalfunctionToDoBookFragmentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The booked appointments of the to-do book, one line each (day, time, owner, unit); the state
 * list page shows those of one unit.
 */
public class MalfunctionToDoBookRecordListFragment extends MalfunctionToDoBookBaseFragment<HoaRecordListView, HoaRecordListPresenter>
        implements HoaRecordListView {
    public static final String PAGE_TAG = MalfunctionToDoBookRecordListFragment.class.getSimpleName();
    private ListView mListView;
    private TextView mEmptyTv;

    @Override
    public HoaRecordListPresenter createPresenter() {
        return new HoaRecordListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.malfunction_to_do_book_fragment_page, container, false);
        mListView = (ListView) view.findViewById(R.id.lv_malfunction_to_do_book_fragment_page);
        mEmptyTv = (TextView) view.findViewById(R.id.tv_malfunction_to_do_book_fragment_page);
        // The same TextView is the empty message for both callbacks, so its text is set once here.
        mEmptyTv.setText(getString(R.string.malfunction_to_do_book_fragment_no_appointment));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.malfunction_to_do_book_record_fragment_title);
        // Starts only after the views exist, because both callbacks write to mListView and
        // mEmptyTv. The status constant is passed cast to int.
        presenter.updateRecordList((int) HandoverAppointmentRecord.BOOK_STATUS_2_BOOK_SUCC);
    }

    /** Whether a record is one to show; all here, one unit's on the state list page. */
    protected boolean isShown(HandoverAppointmentRecord record) {
        return true;
    }

    @Override
    public void showRecordListUi() {
        List<String> rows = new ArrayList<>();
        for (HandoverAppointmentRecord r : presenter.getRecordList()) {
            if (isShown(r)) {
                // For example, a record on day D from 09:00 to 10:30 for owner O in building T1,
                // floor 3, unit B gives "D 09:00-10:30  O  T1/3/B", with two spaces on each side
                // of the owner.
                rows.add(r.getHandoverHouseDate() + " " + r.getStartDateTime().toString("HH:mm") + "-"
                        + r.getEndDateTime().toString("HH:mm") + "  " + r.getNameOfOwner() + "  "
                        + r.getBuilding() + "/" + r.getFloor() + "/" + r.getUnit());
            }
        }
        // A new adapter on each callback replaces all rows. Because rows is built fresh every
        // time, nothing from an earlier load remains.
        mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        // The empty text also shows when records came back but isShown dropped every one of them.
        mEmptyTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyRecordListUi() {
        // Clearing the adapter removes the rows of an earlier load before the empty text is shown.
        mListView.setAdapter(null);
        mEmptyTv.setVisibility(View.VISIBLE);
    }

    public static class Builder extends MalfunctionToDoBookFragmentBuilder<MalfunctionToDoBookRecordListFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        private Builder() {
        }

        @Override
        public MalfunctionToDoBookRecordListFragment create() {
            return new MalfunctionToDoBookRecordListFragment();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The builder holds no state, so nothing is written, and CREATOR makes a fresh builder
         * with the base builder's no-context constructor.
         */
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
