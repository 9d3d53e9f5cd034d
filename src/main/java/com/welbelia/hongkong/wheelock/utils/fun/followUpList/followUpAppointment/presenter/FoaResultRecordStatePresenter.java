/*
 * Shows the booking status text of the follow-up record held in the shared cache, or the empty UI
 * when none is cached.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaResultRecordStateView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * The state of the booked follow-up appointment; a handed over one can be evaluated.
 */
public class FoaResultRecordStatePresenter extends BasePresenter<FoaResultRecordStateView> {
    public void updateDetailUI() {
        if (!isViewAttached()) return;
        FoaRecord record = FoaDataManager.sCache.getHandoverHouseRecord();
        if (record == null) {
            getView().showEmptyUI();
            return;
        }
        // The status text is resolved from the string resource id the record gives for its status.
        getView().setFoaStateUi(getResourceString(record.getBookStatusStrResId()));
        // Evaluation is offered only for BOOK_STATUS_3_HO_COMPLETE; other statuses show the state
        // text alone.
        if (record.getStatus() == FoaRecord.BOOK_STATUS_3_HO_COMPLETE) getView().showFoaEvaluateUi();
    }
}
