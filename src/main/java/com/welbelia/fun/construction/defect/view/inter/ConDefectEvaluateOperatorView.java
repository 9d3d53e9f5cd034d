/*
 * View for evaluating a sheet. It picks either a date within given bounds or estimated done days,
 * each returned as an Observable, then shows the estimated done time and success, and can close.
 */
package com.welbelia.fun.construction.defect.view.inter;

import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionUserView;
import com.welbelia.utils.mvp.BaseView;

import org.joda.time.DateTime;

import rx.Observable;

public interface ConDefectEvaluateOperatorView extends BaseView, ConstructionUserView {
    void showSubmitEvaluateSuccUi();

    Observable<DateTime> showDatePickerUiAction(DateTime dateTimeInit, DateTime min, DateTime max);

    Observable<DateTime> showEstimatedDoneDaysUiAction();

    void showEstimatedDoneTimeUi(String estimatedDoneTime);

    void closePage();
}
