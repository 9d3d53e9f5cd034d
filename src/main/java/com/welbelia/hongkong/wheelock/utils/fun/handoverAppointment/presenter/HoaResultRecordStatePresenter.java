/*
 * Shows the booked state whenever booking info is present in the HoaDataManager cache, without
 * asking the server, and shows the empty UI otherwise.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaResultRecordStateView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * The state of the handover booking just made.
 */
public class HoaResultRecordStatePresenter extends BasePresenter<HoaResultRecordStateView> {
    public void updateDetailUI() {
        if (!isViewAttached()) return;
        if (HoaDataManager.sCache.getHandoverAppointmentBookInfo() == null) {
            getView().showEmptyUI();
            return;
        }
        // The text is fixed to the status-2 booked string, which is the first tab in
        // HoaStateBean.STATES.
        getView().setHoaStateUi(getResourceString(R.string.hoa_record_book_status_2_book_succ));
    }
}
