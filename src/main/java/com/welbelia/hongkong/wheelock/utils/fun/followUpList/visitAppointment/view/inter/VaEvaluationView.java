/*
 * View contract for the visit-appointment evaluation screen. Beside authority and user-info
 * updates, it shows the evaluation form, an empty state, and the success view with score, remark
 * and time.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;

import org.joda.time.DateTime;

public interface VaEvaluationView extends UpdateUserInfoView, HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface> {
    void showEmptyUI();

    void showEvaluationUi(int mAppointmentId, String mSrcTime);

    void closeAndOpenEvaluationSuccUi();

    void showEvaluationSuccUi(boolean isLoadFromServer, int score, String remark, DateTime evaluationDatetime);
}
