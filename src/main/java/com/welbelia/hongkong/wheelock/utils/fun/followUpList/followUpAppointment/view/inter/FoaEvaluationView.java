/*
 * Screen for evaluating a follow-up appointment: it shows the form, an empty state, and the
 * success screen with score, remark and Joda evaluation time, flagging whether these came from the
 * server.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;

import org.joda.time.DateTime;

public interface FoaEvaluationView extends UpdateUserInfoView, HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface> {
    void showEmptyUI();

    void showEvaluationUi(int scoreType, String scoreDetail);

    void closeAndOpenEvaluationSuccUi();

    void showEvaluationSuccUi(boolean isLoadFromServer, int score, String remark, DateTime evaluationDatetime);
}
