/*
 * Collects the owner's name, phone and email for the slot that HoaDataManager.sCache holds as
 * selected, and submits them through HoaCommitOwnerInformationPresenter. Both the presenter and
 * the period text on screen take that cached slot, so the selection page has to store it before
 * this page opens. When the presenter reports a booking through go2HoaResultRecordUi, the result
 * record page is opened.
 */
package com.welbelia.fun.handover.staff.handoverAppointment.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaCommitOwnerInformationPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.CommitOwnerInformationView;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * The owner's name, phone and email for the slot chosen on the selection page; submitting books
 * the slot and shows the result record.
 */
public class HoaOwnerInformationFragment extends HoaBaseFragment<CommitOwnerInformationView, HoaCommitOwnerInformationPresenter>
        implements CommitOwnerInformationView {
    public static final String PAGE_TAG = HoaOwnerInformationFragment.class.getSimpleName();
    private EditText mNameEt;
    private EditText mTelEt;
    private EditText mEmailEt;

    @Override
    public HoaCommitOwnerInformationPresenter createPresenter() {
        // The presenter gets the slot cached at the moment it is created.
        return new HoaCommitOwnerInformationPresenter(HoaDataManager.sCache.getSelectedHoaSlotBean());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hoa_fragment_owner_information, container, false);
        mNameEt = (EditText) view.findViewById(R.id.et_name_hoa_fragment_owner_information);
        mTelEt = (EditText) view.findViewById(R.id.et_tel_hoa_fragment_owner_information);
        mEmailEt = (EditText) view.findViewById(R.id.et_email_hoa_fragment_owner_information);
        // With no cached slot, the period field keeps the text from the layout instead of failing.
        HoaSlotBean slot = HoaDataManager.sCache.getSelectedHoaSlotBean();
        if (slot != null) {
            ((TextView) view.findViewById(R.id.tv_slot_hoa_fragment_owner_information)).setText(slot.getStartEndTimePeriod());
        }
        view.findViewById(R.id.btn_submit_hoa_fragment_owner_information).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                String name = mNameEt.getText().toString().trim();
                // Only the name is required here. Phone and email may be blank and reach the
                // presenter as empty strings after trimming.
                if (name.isEmpty()) {
                    showInfo(R.string.hoa_owner_name_empty);
                    return;
                }
                // The remaining arguments are fixed empty strings, false flags and 0, because this
                // page asks only for name, phone and email.
                presenter.commitReservation(name, mTelEt.getText().toString().trim(), mEmailEt.getText().toString().trim(),
                        "", "", false, false, false, "", "", "", "", "", "", "", 0);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolBarManager.setTitle(R.string.hoa_owner_information_title);
    }

    @Override
    public void go2HoaResultRecordUi() {
        new HoaResultRecordFragment.Builder(getActivity()).display();
    }

    @Override
    public void showNotCarSpaceUi() {
    }

    @Override
    public void showLoadingHouseSettingUi() {
    }

    @Override
    public void showHouseSettingUi() {
    }

    @Override
    public void showEmptyHouseSettingUi() {
    }

    @Override
    public void showFailHouseSettingUi() {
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
     * Carries no data, since the page reads its slot from HoaDataManager.sCache. Parcelling writes
     * nothing, and the private no-argument constructor rebuilds it.
     */
    public static class Builder extends HoaFragmentBuilder<HoaOwnerInformationFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        private Builder() {
        }

        @Override
        public HoaOwnerInformationFragment create() {
            return new HoaOwnerInformationFragment();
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
