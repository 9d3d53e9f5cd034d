/*
 * Receives the record state as ready text. VaResultRecordStatePresenter calls showVaEvaluateUi
 * only for status 3, and showEmptyUI when no record is cached.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface VaResultRecordStateView extends UserBadAuthorityView<UserInterface> {
    void setVaStateUi(String state);

    void showVaEvaluateUi();

    void showEmptyUI();

    void doAfterGetUserInfo(String userInfo);
}
