/*
 * Receives the booking status text, the evaluation entry for handed-over records, and an empty
 * state.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;

public interface FoaResultRecordStateView extends UpdateUserInfoView, UserBadAuthorityView<UserInterface> {
    void setFoaStateUi(String state);

    void showFoaEvaluateUi();

    void showEmptyUI();
}
