/*
 * Builds the result view from the selected slot and the submitted booking info in the
 * HoaDataManager cache, without any network call. If either one is missing, the empty UI is shown.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentBookInfo;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaResultRecordView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Shows the handover booking just made: the slot and the owner's contact.
 */
public class HoaResultRecordInfoPresenter extends BasePresenter<HoaResultRecordView> {
    public void updateInfoUI() {
        if (!isViewAttached()) return;
        HoaSlotBean slot = HoaDataManager.sCache.getSelectedHoaSlotBean();
        HandoverAppointmentBookInfo info = HoaDataManager.sCache.getHandoverAppointmentBookInfo();
        if (slot == null || info == null) {
            getView().showEmptyUI();
            return;
        }
        // The date is the slot start formatted as year-month-day, followed by the slot's period
        // text. The third value passed is always an empty string.
        getView().setHoaRecordInfoUi(slot.getStartTime().toString("yyyy-MM-dd"), slot.getStartEndTimePeriod(), "",
                info.getOwnerName(), info.getTel(), info.getEmail());
    }
}
