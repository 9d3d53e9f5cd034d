/*
 * Lets staff pick a day and a time slot for a handover appointment, reusing the visit
 * appointment's VaSelectionPresenter. Taps on the day and slot lists reach selectDate and
 * selectSlot by position. The presenter redraws through updateDateListUi and showVaSlotListUi, and
 * the reserve button calls startReservation. When the presenter calls go2commitOwnerInfoUi, the
 * slot selected in VaDataManager's cache is copied into HoaDataManager's cache, where the owner
 * information page looks for it. updateSelectionUI in onViewCreated starts the first load.
 */
package com.welbelia.fun.handover.staff.handoverAppointment.view.page;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.VaSelectionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaSelectionView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the day and the time slot of a handover appointment; reserving goes on to the owner's
 * information with the slot kept in HoaDataManager's cache.
 */
public class HoaSelectionFragment extends HoaBaseFragment<VaSelectionView, VaSelectionPresenter> implements VaSelectionView {
    public static final String PAGE_TAG = HoaSelectionFragment.class.getSimpleName();
    private ListView mDateLv;
    private ListView mSlotLv;

    @Override
    public VaSelectionPresenter createPresenter() {
        return new VaSelectionPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hoa_fragment_selection, container, false);
        mDateLv = (ListView) view.findViewById(R.id.lv_date_hoa_fragment_selection);
        mSlotLv = (ListView) view.findViewById(R.id.lv_slot_hoa_fragment_selection);
        mDateLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions match the presenter's day list because updateDateListUi adds one row
                // per index, in order.
                presenter.selectDate(position);
            }
        });
        mSlotLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions match the presenter's slot list because showVaSlotListUi adds one row
                // per index, in order.
                presenter.selectSlot(position);
            }
        });
        view.findViewById(R.id.btn_reserve_hoa_fragment_selection).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                presenter.startReservation();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolBarManager.setTitle(R.string.hoa_selection_title);
        presenter.updateSelectionUI();
    }

    @Override
    public void updateDateListUi() {
        List<String> dates = new ArrayList<>();
        // Each day row is prefixed by one of the three markers passed to getObj8DataState: "> ",
        // "" or "x ". The presenter picks the marker from that day's state.
        for (int i = 0; i < presenter.getDateItemCount(); i++) {
            VaDate date = presenter.getVaDates8position(i);
            dates.add(presenter.getObj8DataState(i, "> ", "", "x ") + date.getBookDate());
        }
        mDateLv.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, dates));
    }

    @Override
    public void showVaSlotListUi() {
        List<String> slots = new ArrayList<>();
        for (int i = 0; i < presenter.getSlotItemCount(); i++) {
            VaSlotBean slot = presenter.getVaSlot8Position(i);
            // Slot rows use the same three markers, picked by getObj8SlotState, followed by the
            // period and an available or unavailable label taken from isCanBook.
            slots.add(presenter.getObj8SlotState(i, "> ", "", "x ") + slot.getStartEndTimePeriod() + "  "
                    + getString(slot.isCanBook() ? R.string.hoa_select_hoa_date_time_slot_available
                    : R.string.hoa_select_hoa_date_time_slot_unavailable));
        }
        mSlotLv.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, slots));
    }

    @Override
    public void go2commitOwnerInfoUi() {
        VaSlotBean slot = VaDataManager.sCache.getSelectedVaSlotBean();
        // The Gson round trip copies the VaSlotBean into a new HoaSlotBean. Fields with the same
        // JSON names carry over, and the rest keep their defaults. A null slot serialises to
        // "null" and yields a null HoaSlotBean.
        HoaDataManager.sCache.setSelectedHoaSlotBean(new Gson().fromJson(new Gson().toJson(slot), HoaSlotBean.class));
        // The cache is set before the owner page is shown, because that page reads the slot when
        // it builds its presenter and its view.
        new HoaOwnerInformationFragment.Builder(getActivity()).display();
    }

    @Override
    public void showLoadingUi() {
    }

    @Override
    public void showLoadingVaSlotListUi() {
    }

    @Override
    public void showEmptyVaSlotListUi() {
        // Clearing the adapter removes the rows left from the last slot list.
        mSlotLv.setAdapter(null);
    }

    @Override
    public void showFailVaSlotListUi() {
    }

    @Override
    public void showSelectedVaSlotUiAction(VaSlotBean vaSlotBean) {
    }

    @Override
    public void showLoadingOtherInfoUi(int type) {
    }

    @Override
    public void showOtherInfoUi(int type) {
    }

    @Override
    public void showEmptyOtherInfoUi(int type) {
    }

    @Override
    public void showFailOtherInfoUi(int type) {
    }

    /**
     * Has a public no-argument constructor, so HandoverAppointmentCreatorActivity can build one
     * without a context and put it in an intent. It carries no data, and parcelling writes
     * nothing.
     */
    public static class Builder extends HoaFragmentBuilder<HoaSelectionFragment> implements Parcelable {
        public Builder() {
        }

        @Override
        public HoaSelectionFragment create() {
            return new HoaSelectionFragment();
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
