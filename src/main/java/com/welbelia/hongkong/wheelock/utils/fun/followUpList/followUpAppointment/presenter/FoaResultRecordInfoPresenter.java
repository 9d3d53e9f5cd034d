package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaResultRecordView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.VaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Shows the booked follow-up appointment: date, time, unit and the owner's contact; before the
 * booking (the owner's form), the date and time of the slot chosen and the unit of the defect being
 * booked, as the visit appointment does. The owner's form reads that unit from its defect, so the
 * slot shows only when a defect is being booked.
 */
public class FoaResultRecordInfoPresenter extends BasePresenter<FoaResultRecordView> {
    public void updateInfoUI() {
        FoaRecord record = FoaDataManager.sCache.getHandoverHouseRecord();
        FoaSlotBean slot = FoaDataManager.sCache.getSelectedFoaSlotBean();
        DefectBean defect = FoaDataManager.sCache.getDefect();
        if (!isViewAttached()) return;
        if (record == null && slot != null && defect != null) {
            getView().setFoaRecordInfoUi(slot.getStartDateStr(), slot.getStartEndTimePeriod(), VaResultRecordInfoPresenter.unitOf(defect), null, null, null);
            return;
        }
        if (record == null) {
            getView().showEmptyUI();
            return;
        }
        getView().setFoaRecordInfoUi(record.getFoaDateStr(), record.getFoaTimeStr(),
                Helper_address.getAddressClerkFormatString(record.getBuilding(), record.getFloor(), record.getUnit()),
                record.getNameOfOwner(), record.getContactTel1(), record.getContactEmail1());
    }
}
