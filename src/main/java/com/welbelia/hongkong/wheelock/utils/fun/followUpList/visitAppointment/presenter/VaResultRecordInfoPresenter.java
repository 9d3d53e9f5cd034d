package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaResultRecordView;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Shows the booked visit appointment: date, time, unit and the owner's contact; before the booking
 * (the owner's form), the date and time of the slot chosen and the unit of the defect being booked.
 */
public class VaResultRecordInfoPresenter extends BasePresenter<VaResultRecordView> {
    public void updateInfoUI() {
        VaRecord record = VaDataManager.sCache.getHandoverHouseRecord();
        VaSlotBean slot = VaDataManager.sCache.getSelectedVaSlotBean();
        if (isViewAttached() && record == null && slot != null) {
            getView().setVaRecordInfoUi(slot.getStartDateStr(), slot.getStartEndTimePeriod(), unitOf(VaDataManager.sCache.getDefect()), null, null, null);
        }
        if (!isViewAttached() || record == null) return;
        getView().setVaRecordInfoUi(record.getVaDateStr(), record.getVaTimeStr(),
                Helper_address.getAddressClerkFormatString(record.getBuilding(), record.getFloor(), record.getUnit()),
                record.getNameOfOwner(), record.getContactTel1(), record.getContactEmail1());
    }

    /** The defect's unit as a booking shows it; none without a defect. */
    public static String unitOf(DefectBean defect) {
        return defect == null ? null : Helper_address.getAddressClerkFormatString(defect.getBuilding(), defect.getFloor(), defect.getUnit());
    }
}
