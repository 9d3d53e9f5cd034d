/*
 * View contract that moves the result screen into one of four states (evaluation success, result
 * record, selection or empty) while also handling authority problems.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

public interface VaResultView extends HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface> {
    void showVaEvaluateSuccUi();

    void showVaResultRecordUi();

    void showVaSelectionUi();

    void showEmptyUI();
}
