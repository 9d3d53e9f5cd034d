/*
 * View contract of the handover evaluation page: it shows the scoring form, swaps to the success
 * screen after submitting, and shows a finished evaluation with its score, remark and time.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;

import org.joda.time.DateTime;

public interface HoaEvaluationView extends UpdateUserInfoView, HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface>, HoaResultRecordView {
    void showEvaluationUi(int scoreType, String scoreDetail);

    void closeAndOpenEvaluationSuccUi();

    void showEvaluationSuccUi(boolean isLoadFromServer, int score, String remark, DateTime evaluationDatetime);
}
