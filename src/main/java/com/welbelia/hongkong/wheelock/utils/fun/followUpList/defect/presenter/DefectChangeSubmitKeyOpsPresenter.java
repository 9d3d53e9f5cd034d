/*
 * Drives an owner-side defect update through a chain of confirmation dialogs before sending it to
 * the server. The one-argument entry point builds an UpdateDefectArg from the view's user, then
 * asks whether to use a key box. From that answer it shows the key-box disclaimer, stops on
 * cancel, or shows a key-appointment tip. The resulting argument goes to the Observable overload,
 * which submits it through DefectDataManager and routes the result or error to the view. Both
 * overloads and detachView share mSubscription, so only one guarded submission runs at a time and
 * it is cut off when the view detaches.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectChangeSubmitKeyOpsView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DefectChangeSubmitKeyOpsPresenter extends BaseUserPresenter<DefectChangeSubmitKeyOpsView> {
    /**
     * The error handler matches exception messages against these exact strings to choose a dialog,
     * so any IllegalStateException meant to trigger one must carry the same text.
     */
    public static final String ERROR_REASON_Invalid_time = "凍結期";
    public static final String ERROR_REASON_User_cancel = "用戶取消";
    public static final String ERROR_REASON_User_cancel_final = "最後用戶取消";
    /**
     * Raised when the owner declines the disclaimer; the error handler has no case for it, so the
     * chain ends without any message.
     */
    public static final String ERROR_REASON_disagree_disclaimer = "業主不同意鑰匙箱聲明";
    /**
     * 值 {"閣下已提交的修繕項目正在處理中。請於修繕工程完竣後再提交其他修繕項目。"; }
     */
    public static final String ERROR_REASON_last_phase_not_complete = "閣下已提交的修繕項目正在處理中。請於修繕工程完竣後再提交其他修繕項目。";

    /**
     * Holds the running submission chain; non-null and not yet unsubscribed means dialogs or the
     * server call are still pending, which both the re-entry guard and unsubscribeSubmit check.
     */
    private Subscription mSubscription;

    /**
     * 先讓用戶選擇是否使用鑰匙箱並確認，再提交
     *
     * @param defectBean
     */
    public void uploadEditedDefect(final DefectBean defectBean) {
        // A second call while a chain is still subscribed is ignored, so the dialogs and the
        // server request are never stacked.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        uploadEditedDefect(
                getView()
                        .getFulUser()
                        .flatMap(new Func1<FulUserInterface, Observable<DefectServerInterface.UpdateDefectArg>>() {
                            @Override
                            public Observable<DefectServerInterface.UpdateDefectArg> call(FulUserInterface fui) {
                                // The request is built from the current user and the defect's
                                // malfunction id with the other constructor values fixed; the next
                                // step overwrites its key choice with setToSubmitKey.
                                return Observable.just(new DefectServerInterface.UpdateDefectArg(fui, defectBean.getMalfunctionId(), 10, false, null, "", "", false, "", "", "", "", 1));
                            }
                        })
                        .flatMap(new Func1<DefectServerInterface.UpdateDefectArg, Observable<DefectServerInterface.UpdateDefectArg>>() {
                            @Override
                            public Observable<DefectServerInterface.UpdateDefectArg> call(final DefectServerInterface.UpdateDefectArg arg) {
                                // The choice dialog emits true, false or null, and the same arg
                                // object is mutated and passed on, so every later step sees the
                                // stored code.
                                return getView()
                                        .showChooseSubmitKeyUiObservable(arg)
                                        .map(new Func1<Boolean, DefectServerInterface.UpdateDefectArg>() {
                                            @Override
                                            public DefectServerInterface.UpdateDefectArg call(Boolean aBoolean) {
                                                // 2：使用鑰匙箱，1：不使用，3：用戶取消
                                                int toSubmitKey;
                                                // A null answer is treated as cancel and gives 3, so
                                                // it is never confused with a plain "no" (1).
                                                if (aBoolean != null) {
                                                    toSubmitKey = aBoolean ? 2 : 1;
                                                } else {
                                                    toSubmitKey = 3;
                                                }
                                                arg.setToSubmitKey(toSubmitKey);
                                                return arg;
                                            }
                                        });
                            }
                        })
                        .flatMap(new Func1<DefectServerInterface.UpdateDefectArg, Observable<DefectServerInterface.UpdateDefectArg>>() {
                            @Override
                            public Observable<DefectServerInterface.UpdateDefectArg> call(final DefectServerInterface.UpdateDefectArg uploadRepairArg) {
                                // Branches on the stored code: 2 must pass the disclaimer, 3
                                // aborts with an error, and any other value (in practice 1) only
                                // shows the appointment tip.
                                int toSubmitKey = uploadRepairArg.getToSubmitKey();
                                switch (toSubmitKey) {
                                    case 2: {
                                        return getView()
                                                .showKeyBoxDisclaimerUiObservable(uploadRepairArg)
                                                .flatMap(new Func1<Boolean, Observable<DefectServerInterface.UpdateDefectArg>>() {
                                                    @Override
                                                    public Observable<DefectServerInterface.UpdateDefectArg> call(final Boolean aBoolean) {
                                                        // Observable.create turns each disclaimer answer
                                                        // into either one emission of the arg followed by
                                                        // completion, or an error that ends the whole chain
                                                        // before the server call.
                                                        return Observable.<DefectServerInterface.UpdateDefectArg>create(new Observable.OnSubscribe<DefectServerInterface.UpdateDefectArg>() {
                                                            @Override
                                                            public void call(Subscriber<? super DefectServerInterface.UpdateDefectArg> subscriber) {
                                                                // A null answer reuses the cancel message, so the
                                                                // error handler returns quietly instead of showing
                                                                // anything.
                                                                if (aBoolean == null) {
                                                                    subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel));
                                                                    return;
                                                                }
                                                                if (aBoolean) {
                                                                    subscriber.onNext(uploadRepairArg);
                                                                    subscriber.onCompleted();
                                                                } else {
                                                                    //不同意 鑰匙箱聲明
                                                                    subscriber.onError(new IllegalStateException(ERROR_REASON_disagree_disclaimer));
                                                                }
                                                            }
                                                        });
                                                    }
                                                });
                                    }
                                    case 3: {
                                        // Fails as soon as it is subscribed, so the server request
                                        // is skipped; the cancel message makes the error handler
                                        // exit without UI.
                                        return Observable.create(new Observable.OnSubscribe<DefectServerInterface.UpdateDefectArg>() {
                                            @Override
                                            public void call(Subscriber<? super DefectServerInterface.UpdateDefectArg> subscriber) {
                                                subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel));
                                            }
                                        });
                                    }
                                    default: {
                                        // The tip's Boolean is ignored: whatever it emits, the
                                        // original arg goes on to be submitted.
                                        return getView()
                                                .showKeyAppointmentTipUiObservable(uploadRepairArg)
                                                .map(new Func1<Boolean, DefectServerInterface.UpdateDefectArg>() {
                                                    @Override
                                                    public DefectServerInterface.UpdateDefectArg call(Boolean aBoolean) {
                                                        return uploadRepairArg;
                                                    }
                                                });
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * 业主参与提交 钥匙箱执行
     */
    public void uploadEditedDefect(Observable<DefectServerInterface.UpdateDefectArg> observable) {
        // Subscribes at once and stores the subscription in the shared field; only the
        // one-argument overload checks for a running chain before getting here.
        mSubscription = observable
                .flatMap(new Func1<DefectServerInterface.UpdateDefectArg, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(DefectServerInterface.UpdateDefectArg uploadRepairArg) {
                        // Each arg that survives the dialogs becomes one update request through
                        // the shared data model.
                        return DefectDataManager.sDefectDataModel.getUpdateDefectObservable(uploadRepairArg);
                    }
                })
                .subscribe(
                        new Action1<ResultBean>() {
                            @Override
                            public void call(ResultBean pagesBean) {
                                // Results that arrive after the view detached are dropped, so no
                                // view method runs without a view.
                                if (!isViewAttached()) {
                                    return;
                                }
                                dismissLoadingDialog();

                                // Any result type other than 1 counts as a failed submission and
                                // shows only an info message, not the success screen.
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

                                // IllegalStateException carries the named reasons above; this
                                // branch returns before dismissLoadingDialog, and a message with
                                // no matching case passes through the empty default and also ends
                                // without UI.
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
                                // From here the error is a real failure, so the loading dialog is
                                // closed before it is reported.
                                dismissLoadingDialog();

                                // When the common helper returns true it has already handled the
                                // error for the view.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    return;
                                }
                                // NoSuchElementException ends the flow without any message.
                                if (throwable instanceof NoSuchElementException) {
                                    return;
                                } else if (throwable instanceof ErrorCodeException) {
                                    ErrorCodeException messageErrorCodeException = ((ErrorCodeException) throwable);
                                    final RequestStatus requestStatus = messageErrorCodeException.getRequestStatus();
                                    // Authority-related status codes are left to the shared
                                    // helper, which needs the view as a UserBadAuthorityView;
                                    // otherwise the server's state message is shown.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                            requestStatus)) {
                                        return;
                                    }
                                    requestStatus.getStateCode();
                                    String errorMsg = requestStatus.getStateMsg();
                                    showInfo(errorMsg);
                                } else {
                                    // Any other error is only printed to the stack trace, with no
                                    // UI.
                                    throwable.printStackTrace();
                                }
                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing after the parent detach cancels pending dialogs or the server call, so no
        // callback fires once the view is gone.
        super.detachView(retainInstance);
        unsubscribeSubmit();
    }

    private void unsubscribeSubmit() {
        // Only a live subscription is cancelled; a null or finished one is left as is.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
