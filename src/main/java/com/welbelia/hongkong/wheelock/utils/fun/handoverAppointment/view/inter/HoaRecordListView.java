package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

/**
 * A list of handover appointments (a state's records or a period's report).
 */
public interface HoaRecordListView extends UserBadAuthorityView<UserInterface> {
    void showRecordListUi();

    void showEmptyRecordListUi();
}
