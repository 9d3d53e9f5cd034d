/*
 * Submits a staff-side defect update straight away, with no key-box questions. The public entry
 * point shows a loading dialog, builds an UpdateDefectArg from the view's user and the defect's
 * malfunction id, and passes it to the private overload. That overload sends it through
 * DefectDataManager and closes the loading dialog on every outcome while the view is attached. It
 * then reports success, a failed result or the error to the view. mSubscription blocks a second
 * submission while one runs and is cancelled when the view detaches.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectChangeSubmitKeyOpsStaffView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DefectChangeSubmitKeyOpsStaffPresenter extends BaseUserPresenter<DefectChangeSubmitKeyOpsStaffView> {
    /**
     * The error handler compares exception messages to these exact strings to decide which dialog
     * to show.
     */
    public static final String ERROR_REASON_Invalid_time = "凍結期";
    public static final String ERROR_REASON_User_cancel = "用戶取消";
    public static final String ERROR_REASON_User_cancel_final = "最後用戶取消";
    public static final String ERROR_REASON_disagree_disclaimer = "業主不同意鑰匙箱聲明";
    /**
     * 值 {"閣下已提交的修繕項目正在處理中。請於修繕工程完竣後再提交其他修繕項目。"; }
     */
    public static final String ERROR_REASON_last_phase_not_complete = "閣下已提交的修繕項目正在處理中。請於修繕工程完竣後再提交其他修繕項目。";

    /**
     * Non-null and still subscribed means a submission is running; the entry guard and
     * unsubscribeSubmit both read it.
     */
    private Subscription mSubscription;

    /**
     * 顯示加載框並直接提交
     *
     * @param defectBean
     */
    public void uploadEditedDefect(final DefectBean defectBean) {
        // A call during a running submission is ignored, so the loading dialog is not shown twice
        // and no duplicate request is sent.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // The loading dialog is shown before the chain starts, and both callbacks close it when
        // the view is still attached.
        showLoadingDialog();
        uploadEditedDefect(
                getView()
                        .getFulUser()
                        .flatMap(new Func1<FulUserInterface, Observable<DefectServerInterface.UpdateDefectArg>>() {
                            @Override
                            public Observable<DefectServerInterface.UpdateDefectArg> call(FulUserInterface fui) {
                                // The argument is built with the other constructor values fixed,
                                // and no dialog step follows, so it goes straight to the server
                                // request.
                                return Observable.just(new DefectServerInterface.UpdateDefectArg(fui, defectBean.getMalfunctionId(), 10, false, null, "", "", false, "", "", "", "", 1));
                            }
                        })
        );
    }

    /**
     * 提交缺陷更新
     */
    private void uploadEditedDefect(Observable<DefectServerInterface.UpdateDefectArg> observable) {
        // The subscription starts immediately; as a private method it is reached only through the
        // guarded entry point.
        mSubscription = observable
                .flatMap(new Func1<DefectServerInterface.UpdateDefectArg, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(DefectServerInterface.UpdateDefectArg uploadRepairArg) {
                        return DefectDataManager.sDefectDataModel.getUpdateDefectObservable(uploadRepairArg);
                    }
                })
                .subscribe(
                        new Action1<ResultBean>() {
                            @Override
                            public void call(ResultBean pagesBean) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                dismissLoadingDialog();

                                // Only result type 1 counts as success; anything else shows the
                                // submit-failed text.
                                if (pagesBean.getResultType() != 1) {
                                    showInfo(R.string.ful_defect_detail_submit_fail);
                                    return;
                                }
                                getView().showCompleteSubmitSuccUi();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // The dialog is closed before any branching, so every error path,
                                // including the named reasons, leaves no loading dialog on screen.
                                dismissLoadingDialog();

                                // Messages that match a named reason show their dialog; the cancel
                                // reason and any other message end here without further UI.
                                if (throwable instanceof IllegalStateException) {
                                    switch (throwable.getMessage()) {
                                        case ERROR_REASON_Invalid_time:
                                            showDialog(getResourceString(R.string.ful_defect_detail_matter_status_timeout));
                                            return;
                                        case ERROR_REASON_last_phase_not_complete:
                                            showDialog(getResourceString(R.string.ful_defect_detail_last_phase_not_complete));
                                            return;
                                        case ERROR_REASON_User_cancel:
                                            return;
                                        default:

                                    }
                                    return;
                                }

                                // When the common helper returns true it has already dealt with
                                // the error.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    return;
                                }
                                if (throwable instanceof NoSuchElementException) {
                                    return;
                                }
                                // Every error not handled above reaches this, so the view shows
                                // its failure state before any detail message or authority
                                // handling.
                                getView().showCompleteSubmitFailUi();
                                if (throwable instanceof ErrorCodeException) {
                                    ErrorCodeException messageErrorCodeException = ((ErrorCodeException) throwable);
                                    final RequestStatus requestStatus = messageErrorCodeException.getRequestStatus();

                                    // Authority-related codes are handled by the shared helper;
                                    // otherwise the server's state message is shown as info.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                            requestStatus)) {
                                        return;
                                    }
                                    requestStatus.getStateCode();
                                    String errorMsg = requestStatus.getStateMsg();
                                    showInfo(errorMsg);
                                } else {
                                    // Errors that are not ErrorCodeException only add a stack
                                    // trace after the failure UI.
                                    throwable.printStackTrace();
                                }
                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Detaching cancels an in-flight request so its callbacks do not outlive the view.
        super.detachView(retainInstance);
        unsubscribeSubmit();
    }

    private void unsubscribeSubmit() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
