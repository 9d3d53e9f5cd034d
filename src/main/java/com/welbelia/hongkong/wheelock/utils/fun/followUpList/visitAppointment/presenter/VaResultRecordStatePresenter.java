/*
 * Shows the state of the visit appointment record cached in VaDataManager as text, or the empty
 * state when no record is cached.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaResultRecordStateView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * The state of the booked visit appointment (1 cancelled, 2 booked, 3 handed over); a handed
 * over one can be evaluated.
 */
public class VaResultRecordStatePresenter extends BasePresenter<VaResultRecordStateView> {
    public void updateDetailUI() {
        if (!isViewAttached()) return;
        VaRecord record = VaDataManager.sCache.getHandoverHouseRecord();
        if (record == null) {
            getView().showEmptyUI();
            return;
        }
        long status = record.getStatus();
        // Any status other than 1 or 3 shows the booked text: status 2, but also 0 or 5, reads as
        // booked. Only status 3 opens the evaluation.
        getView().setVaStateUi(getResourceString(status == 1 ? R.string.hoa_record_book_status_1_cancel_book
                : status == 3 ? R.string.hoa_record_book_status_3_ho_complete : R.string.hoa_record_book_status_2_book_succ));
        if (status == 3) getView().showVaEvaluateUi();
    }
}
