/*
 * Contract for the page that submits an evaluation. Both date pickers return an
 * Observable<DateTime>, so the chosen date reaches the caller asynchronously.
 * showEstimatedDoneTimeUi takes its value as a String.
 */
package com.welbelia.fun.prehandover.defect.view.inter;

import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverUserView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import org.joda.time.DateTime;

import rx.Observable;

public interface PreDefectEvaluateOperatorView extends BaseView, UserBadAuthorityView<UserInterface>, PrehandoverUserView {
    void showSubmitEvaluateSuccUi();

    Observable<DateTime> showDatePickerUiAction(DateTime dateTimeInit, DateTime min, DateTime max);

    Observable<DateTime> showEstimatedDoneDaysUiAction();

    void showEstimatedDoneTimeUi(String estimatedDoneTime);

    void closePage();
}
