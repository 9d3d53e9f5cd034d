/*
 * Refuses an empty remark. Otherwise it waits for the view's follow-up user and sends the remark,
 * defect id, to-all flag and staff role through the shared defect model. Result type 1 calls the
 * view's success callback, and other results and errors show a message. The latest subscription is
 * cancelled on detach.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import android.text.TextUtils;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectSubmitRemarkOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Sends a remark on a defect (SubmitMalfunctionRemark); an empty remark is refused first.
 */
public class DefectSubmitRemarkOperatorPresenter extends BaseUserPresenter<DefectSubmitRemarkOperatorView> {
    private Subscription mSubscription;

    public void submitRemark(final String defectId, final String remark, final boolean toAll, final String appStaffRole) {
        if (!isViewAttached()) return;
        // TextUtils.isEmpty refuses null and "" but lets a remark made only of spaces through.
        if (TextUtils.isEmpty(remark)) {
            showInfo(R.string.ful_defect_remark_empty);
            return;
        }
        showLoadingDialog();
        mSubscription = getView().getFulUser().flatMap(new Func1<FulUserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(FulUserInterface user) {
                return DefectDataManager.sDefectDataModel.submitMalfunctionRemarkObservable(
                        new DefectServerInterface.SubmitMalfunctionRemarkArg(user, defectId, remark, toAll, appStaffRole));
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean result) {
                // Here the attachment check comes before the dialog is dismissed, the reverse of
                // the order in the check and delete presenters.
                if (!isViewAttached()) return;
                dismissLoadingDialog();
                // Any other result type shows a fixed failure text rather than the server's
                // message.
                if (result.getResultType() == 1) {
                    getView().showSubmitRemarkSuccUi();
                } else {
                    showInfo(R.string.ful_defect_detail_submit_fail);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (!isViewAttached()) return;
                dismissLoadingDialog();
                // Errors the shared utility handles stop here. An error code shows its state
                // message, and any other error shows a generic failure text.
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                if (e instanceof ErrorCodeException) {
                    showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                } else {
                    showInfo(R.string.ful_defect_detail_submit_fail);
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribes without checking whether it has already finished, and only the latest
        // submit is held.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
