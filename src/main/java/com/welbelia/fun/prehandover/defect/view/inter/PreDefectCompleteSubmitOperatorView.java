/*
 * Contract for the page that completes a defect submission. Its three Observable<Boolean> prompts
 * each receive the UploadPreDefectArg being submitted, so the view can show that data and report
 * the user's answer back asynchronously as a boolean.
 */
package com.welbelia.fun.prehandover.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.prehandover.defect.model.PreDefectServerInterface;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverUserView;

import rx.Observable;

public interface PreDefectCompleteSubmitOperatorView extends UserBadAuthorityView<UserInterface>, PrehandoverUserView {
    Observable<Boolean> showChooseSubmitKeyUiObservable(PreDefectServerInterface.UploadPreDefectArg arg);

    Observable<Boolean> showKeyBoxDisclaimerUiObservable(PreDefectServerInterface.UploadPreDefectArg arg);

    Observable<Boolean> showKeyAppointmentTipUiObservable(PreDefectServerInterface.UploadPreDefectArg arg);

    void showCompleteSubmitSuccUi();

    void closePage();
}
