/*
 * Interface for a view that evaluates a defect. Besides the user, authority and date-time picker
 * supertypes, it supplies an Observable of DateTime for the estimated done days and shows a chosen
 * time as a String.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import org.joda.time.DateTime;

import rx.Observable;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;

public interface DefectEvaluateOperatorView extends UserBadAuthorityView<UserInterface>, FulUserView, DateTimePickerView1 {
    Observable<DateTime> showEstimatedDoneDaysUiAction();

    void showEstimatedDoneTimeUi(String time);

    void showSubmitEvaluateSuccUi();

    void closePage();
}
