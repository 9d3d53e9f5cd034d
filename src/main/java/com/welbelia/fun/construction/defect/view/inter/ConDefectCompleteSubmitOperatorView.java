/*
 * View for completing a submission. Each of the three Observable<Boolean> prompts takes the upload
 * argument and emits the user's answer, for the submit key, the key box disclaimer and the key
 * appointment tip; afterwards the view shows success or closes the page.
 */
package com.welbelia.fun.construction.defect.view.inter;

import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionUserView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;

import rx.Observable;

public interface ConDefectCompleteSubmitOperatorView extends BaseView, ConstructionUserView {
    Observable<Boolean> showChooseSubmitKeyUiObservable(ConDefectServerInterface.UploadConDefectArg arg);

    Observable<Boolean> showKeyBoxDisclaimerUiObservable(ConDefectServerInterface.UploadConDefectArg arg);

    Observable<Boolean> showKeyAppointmentTipUiObservable(ConDefectServerInterface.UploadConDefectArg arg);

    void showCompleteSubmitSuccUi();

    void closePage();
}
