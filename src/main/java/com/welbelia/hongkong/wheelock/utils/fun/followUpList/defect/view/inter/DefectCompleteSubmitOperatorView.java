/*
 * Interface for a view that submits a completed repair. Each of its three key prompts takes the
 * UploadRepairArg and returns an Observable of Boolean that the caller can chain on.
 * DefectChangeSubmitKeyOpsView has prompts with the same names, but they take an UpdateDefectArg
 * instead.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;

import rx.Observable;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;

public interface DefectCompleteSubmitOperatorView extends UserBadAuthorityView<UserInterface>, FulUserView {
    Observable<Boolean> showChooseSubmitKeyUiObservable(DefectServerInterface.UploadRepairArg arg);

    Observable<Boolean> showKeyAppointmentTipUiObservable(DefectServerInterface.UploadRepairArg arg);

    Observable<Boolean> showKeyBoxDisclaimerUiObservable(DefectServerInterface.UploadRepairArg arg);

    void showCompleteSubmitSuccUi();

    void closePage();
}
