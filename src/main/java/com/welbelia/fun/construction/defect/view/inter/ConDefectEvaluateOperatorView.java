package com.welbelia.fun.construction.defect.view.inter;

import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionUserView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;

import org.joda.time.DateTime;

import rx.Observable;

public interface ConDefectEvaluateOperatorView extends BaseView, ConstructionUserView, DateTimePickerView1 {
    void showSubmitEvaluateSuccUi();

    Observable<DateTime> showEstimatedDoneDaysUiAction();

    void showEstimatedDoneTimeUi(String estimatedDoneTime);
}
