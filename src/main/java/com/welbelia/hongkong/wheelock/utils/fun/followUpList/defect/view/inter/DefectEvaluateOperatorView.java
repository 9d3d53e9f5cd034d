package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import org.joda.time.DateTime;

import rx.Observable;

public interface DefectEvaluateOperatorView extends UserBadAuthorityView<UserInterface> {
    Observable<DateTime> showEstimatedDoneDaysUiAction();

    void showEstimatedDoneTimeUi(String time);

    void showSubmitEvaluateSuccUi();

    void closePage();
}
