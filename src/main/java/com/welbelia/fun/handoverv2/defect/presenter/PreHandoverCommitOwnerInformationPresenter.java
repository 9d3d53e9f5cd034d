/*
 * Checks and sends an owner's contact details for one defect, then takes the view to the result
 * record page. commitReservation shows a loading dialog and asks the view for the handover v2
 * user. It builds a BookHandoverHouseArg from that user's token and id plus the form fields, and
 * submits it through the shared PreDefectDataManager model. Both callbacks dismiss the dialog
 * before they touch the view. isDataValid is a separate check, because commitReservation does not
 * call it.
 */
package com.welbelia.fun.handoverv2.defect.presenter;

import android.text.TextUtils;

import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.defect.model.HandoverV2DefectServerInterface;
import com.welbelia.fun.handoverv2.defect.model.PreDefectDataManager;
import com.welbelia.fun.handoverv2.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.handoverv2.defect.view.inter.PreHandoverCommitOwnerInformationView;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Sends the owner's contact details of a defect (SubmitMalfunctionBook) and goes back on success.
 */
public class PreHandoverCommitOwnerInformationPresenter extends BaseUserPresenter<PreHandoverCommitOwnerInformationView> {

    /**
     * Only the name, first phone and first email are required; tel2 and email2 may be empty.
     * TextUtils.isEmpty counts null as empty, so ("x", "", "y") gives false.
     */
    public boolean isDataValid(String ownerName, String tel1, String email1) {
        return !TextUtils.isEmpty(ownerName) && !TextUtils.isEmpty(tel1) && !TextUtils.isEmpty(email1);
    }

    public void commitReservation(final String ownerName, final String tel1, final String email1, final String tel2,
                                  final String email2, final String defectId) {
        // Returns before the dialog is shown when no view is attached, since getView() below would
        // have no view to ask for the user.
        if (!isViewAttached()) return;
        showLoadingDialog();
        // flatMap starts the submit only after the view's user Observable emits. A failure in
        // either step reaches the same error callback.
        getView().getHandoverV2User().flatMap(new Func1<HandoverV2UserInterface, Observable<ResultTypeBean>>() {
            @Override
            public Observable<ResultTypeBean> call(HandoverV2UserInterface user) {
                // The null fills the slot between defectId and ownerName. In this argument order
                // tel2 comes before email1, unlike the method's parameter order.
                HandoverV2DefectServerInterface.BookHandoverHouseArg arg = new HandoverV2DefectServerInterface.BookHandoverHouseArg(
                        user.getUserToken(), user.getUserId(), defectId, null, ownerName, tel1, tel2, email1, email2);
                return PreDefectDataManager.sPreDefectDataModel.submitMalfunctionBookObservable(arg);
            }
        }).subscribe(new Action1<ResultTypeBean>() {
            @Override
            public void call(ResultTypeBean result) {
                // The dismiss runs before the attach check, so it happens whether or not the view
                // is still attached.
                dismissLoadingDialog();
                if (isViewAttached()) getView().go2FoaResultRecordUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                dismissLoadingDialog();
                // dealCommonException gets the error first; when it returns true the error counts
                // as handled and no message is shown.
                if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                // A server error code shows the server's own state message; any other failure
                // shows the generic submit-failed string.
                if (e instanceof ErrorCodeException) {
                    showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                } else {
                    showInfo(R.string.prehandover_defect_detail_submit_fail);
                }
            }
        });
    }
}
