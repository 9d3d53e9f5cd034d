/*
 * A record's state page: it sets the state text and opens the evaluation, on top of the
 * record-info view.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface HoaResultRecordStateView extends UserBadAuthorityView<UserInterface>, HoaResultRecordView {
    void setHoaStateUi(String state);

    void showHoaEvaluateUi();
}
