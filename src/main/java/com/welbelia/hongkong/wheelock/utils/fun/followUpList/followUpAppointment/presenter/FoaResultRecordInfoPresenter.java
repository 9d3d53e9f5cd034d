package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaResultRecordView;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Shows the booked follow-up appointment: date, time, unit and the owner's contact.
 */
public class FoaResultRecordInfoPresenter extends BasePresenter<FoaResultRecordView> {
    public void updateInfoUI() {
        FoaRecord record = FoaDataManager.sCache.getHandoverHouseRecord();
        if (!isViewAttached()) return;
        if (record == null) {
            getView().showEmptyUI();
            return;
        }
        getView().setFoaRecordInfoUi(record.getFoaDateStr(), record.getFoaTimeStr(),
                Helper_address.getAddressClerkFormatString(record.getBuilding(), record.getFloor(), record.getUnit()),
                record.getNameOfOwner(), record.getContactTel1(), record.getContactEmail1());
    }
}
