/*
 * Interface for a view that handles keys while a defect's status is updated. It has the
 * status-update callbacks and adds three key prompts. Each prompt takes an UpdateDefectArg and
 * returns an Observable of Boolean.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;

import rx.Observable;

public interface DefectChangeSubmitKeyOpsView extends DefectUpdateStatusOperatorView {
    Observable<Boolean> showChooseSubmitKeyUiObservable(DefectServerInterface.UpdateDefectArg arg);

    Observable<Boolean> showKeyAppointmentTipUiObservable(DefectServerInterface.UpdateDefectArg arg);

    Observable<Boolean> showKeyBoxDisclaimerUiObservable(DefectServerInterface.UpdateDefectArg arg);

    void showCompleteSubmitSuccUi();
}
