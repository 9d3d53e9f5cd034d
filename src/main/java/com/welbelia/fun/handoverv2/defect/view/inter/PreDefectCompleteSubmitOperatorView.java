/*
 * Declares what a page that completes a defect submission must offer. Besides the inherited user
 * and authority calls, it has three key prompts, each answering with an Observable<Boolean> for a
 * given UploadPreDefectArg. It also has a success screen for that argument and a way to close the
 * page.
 */
package com.welbelia.fun.handoverv2.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.defect.model.HandoverV2DefectServerInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.HandoverV2UserView;

import rx.Observable;

public interface PreDefectCompleteSubmitOperatorView extends UserBadAuthorityView<UserInterface>, HandoverV2UserView {
    Observable<Boolean> showChooseSubmitKeyUiObservable(HandoverV2DefectServerInterface.UploadPreDefectArg arg);

    Observable<Boolean> showKeyBoxDisclaimerUiObservable(HandoverV2DefectServerInterface.UploadPreDefectArg arg);

    Observable<Boolean> showKeyAppointmentTipUiObservable(HandoverV2DefectServerInterface.UploadPreDefectArg arg);

    void showCompleteSubmitSuccUi(HandoverV2DefectServerInterface.UploadPreDefectArg arg);

    void closePage();
}
