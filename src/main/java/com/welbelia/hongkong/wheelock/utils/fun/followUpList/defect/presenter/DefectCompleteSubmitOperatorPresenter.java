/*
 * Drives the submit step for a defect form. It builds an upload argument from the current user and
 * the defect's malfunction id, may ask the user to confirm in a dialog that cannot be dismissed,
 * shows a loading dialog, uploads, and turns the result or error into UI. The public entry points
 * differ only in whether they check the view first, whether they refuse while an upload is in
 * flight, and whether they add the confirmation step. All of them end in
 * uploadEditedDefect(Observable), which owns mSubscription, and detachView cancels whatever upload
 * is pending.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectCompleteSubmitOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 修繕單完成料件提交
 */
public class DefectCompleteSubmitOperatorPresenter extends BaseUserPresenter<DefectCompleteSubmitOperatorView> {
    /**
     * The one tracked upload pipeline, replaced on each call to uploadEditedDefect(Observable).
     * RxJava 1 marks a subscriber unsubscribed once it completes or errors, so the in-flight check
     * in uploadEditedDefect(DefectBean) blocks only while a submit is still pending.
     */
    private Subscription mSubscription;
    /**
     * These reason strings are compared with IllegalStateException messages in the upload error
     * handler. Some matches open a dialog, while the two cancel reasons are matched and ignored.
     */
    public static final String ERROR_REASON_Invalid_time = "凍結期";
    public static final String ERROR_REASON_disagree_disclaimer = "業主不同意鑰匙箱聲明";
    public static final String ERROR_REASON_User_cancel = "用戶取消";
    public static final String ERROR_REASON_User_cancel_final = "最後用戶取消";
    public static final String ERROR_REASON_last_phase_not_complete = "閣下已提交的修繕項目正在處理中。請於修繕工程完竣後再提交其他修繕項目。";

    @Override
    public void attachView(DefectCompleteSubmitOperatorView repairDetailView) {
        super.attachView(repairDetailView);
    }

    /**
     * Skips both the confirmation dialog and the loading dialog and sends the argument straight to
     * the upload. It does not check for an upload already in flight, so a second call starts
     * another upload and mSubscription then tracks only the newest one.
     */
    public void uploadEditedDefectByKeyAppointment(final DefectBean defectBean) {
        if (!isViewAttached())
            //Don't forget to check before performing any UI operation
            return;
        uploadEditedDefect(getView().getFulUser()
                .flatMap(new Func1<FulUserInterface, Observable<DefectServerInterface.UploadRepairArg>>() {
                    @Override
                    public Observable<DefectServerInterface.UploadRepairArg> call(final FulUserInterface user) {
                        return Observable.just(new DefectServerInterface.UploadRepairArg(user, 1, defectBean.getMalfunctionId()));
                    }
                }));
    }

    /**
     * Returns without doing anything while a previous upload is still pending, which keeps
     * repeated taps from sending the defect twice. The attached-view check happens later, inside
     * uploadEditedDefect1.
     */
    public void uploadEditedDefect(final DefectBean defectBean) {
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            return;
        // This mainThread subscribeOn is the one nearest the user source. In RxJava 1 the nearest
        // one decides where getFulUser is subscribed, even though uploadEditedDefect1 adds an io
        // scheduler further out.
        uploadEditedDefect1(getView().getFulUser()
                .flatMap(new Func1<FulUserInterface, Observable<DefectServerInterface.UploadRepairArg>>() {
                    @Override
                    public Observable<DefectServerInterface.UploadRepairArg> call(final FulUserInterface user) {
                        return Observable.just(new DefectServerInterface.UploadRepairArg(user, 1, defectBean.getMalfunctionId()));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Same confirmed submit as uploadEditedDefect(DefectBean), but it is guarded by the
     * attached-view check instead of the in-flight check.
     */
    public void uploadEditedDefect4KeyAppointmentDialog(final DefectBean defectBean) {
        if (!isViewAttached())
            //Don't forget to check before performing any UI operation
            return;
        uploadEditedDefect1(getView().getFulUser()
                .flatMap(new Func1<FulUserInterface, Observable<DefectServerInterface.UploadRepairArg>>() {
                    @Override
                    public Observable<DefectServerInterface.UploadRepairArg> call(final FulUserInterface user) {
                        return Observable.just(new DefectServerInterface.UploadRepairArg(user, 1, defectBean.getMalfunctionId()));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Puts a confirmation step between each argument and the upload. The argument is held until
     * the user answers, so nothing reaches the server unless the positive button is pressed.
     */
    public void uploadEditedDefect1(final Observable<DefectServerInterface.UploadRepairArg> repairArgObservable) {
        if (!isViewAttached())
            //Don't forget to check before performing any UI operation
            return;
        uploadEditedDefect(repairArgObservable.flatMap(new Func1<DefectServerInterface.UploadRepairArg, Observable<DefectServerInterface.UploadRepairArg>>() {
            @Override
            public Observable<DefectServerInterface.UploadRepairArg> call(final DefectServerInterface.UploadRepairArg uploadRepairArg) {
                return Observable.create(new Observable.OnSubscribe<DefectServerInterface.UploadRepairArg>() {
                    @Override
                    public void call(final Subscriber<? super DefectServerInterface.UploadRepairArg> subscriber) {
                        // Owner-side users see a different prompt text; the buttons are the same
                        // in both cases.
                        final int msgId = FulModule.getInstance().isOwnerSide() ? R.string.ful_defect_detail_submit_tips : R.string.ful_Do_you_confirm_to_submit_this_checklist;
                        // setCancelable(false) means only the two buttons can close the dialog.
                        // The inner Observable therefore always ends through one of them and never
                        // hangs without a terminal event.
                        getView().showDialog(new AlertDialog.Builder(getContext())
                                .setMessage(msgId)
                                .setPositiveButton(R.string.ful_defect_detail_confirm_submit, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        // Emitting and then completing lets the outer flatMap go
                                        // on to doOnNext and the upload for exactly this one
                                        // argument.
                                        subscriber.onNext(uploadRepairArg);
                                        subscriber.onCompleted();
                                    }
                                })
                                .setCancelable(false)
                                .setNegativeButton(R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        // A cancel is sent as an error whose message is
                                        // ERROR_REASON_User_cancel_final. The upload error handler
                                        // matches it and shows nothing, and since doOnNext never
                                        // ran, no loading dialog is open.
                                        subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel_final));
                                    }
                                }));
                    }
                });
            }
        }).doOnNext(new Action1<DefectServerInterface.UploadRepairArg>() {
            @Override
            public void call(final DefectServerInterface.UploadRepairArg uploadRepairArg) {
                // Runs only after confirmation, so the loading dialog appears just before the
                // server call. It is closed by the success callback or by the
                // non-IllegalStateException error branch.
                showLoadingDialog();
            }
        }).subscribeOn(Schedulers.io()));
    }

    /**
     * Common end point of every entry point. It maps each argument to the server upload, stores
     * the subscription for the in-flight check and for detachView, and turns the outcome into UI.
     * It does not check the view or the in-flight state itself.
     */
    public void uploadEditedDefect(Observable<DefectServerInterface.UploadRepairArg> repairArgObservable) {
        mSubscription = repairArgObservable.flatMap(new Func1<DefectServerInterface.UploadRepairArg, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(final DefectServerInterface.UploadRepairArg uploadRepairArg) {
                return DefectDataManager.sDefectDataModel.uploadBuzObjResultObservable(uploadRepairArg).Observable();
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(final ResultBean response) {
                if (!isViewAttached())
                    //Don't forget to check before performing any UI operation
                    return;
                // A result type of 1 counts as success; any other value shows the generic
                // submit-failure toast.
                dismissLoadingDialog();
                //原修繕單的料件提交
                if (response.getResultType() == 1) {
                    getView().showCompleteSubmitSuccUi();
                } else {
                    showInfo(R.string.ful_defect_detail_submit_fail);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached())
                    //Don't forget to check before performing any UI operation
                    return;
                // An IllegalStateException carries one of the reason strings in its message and is
                // handled by matching that text. This branch leaves the loading dialog as it is,
                // and a message outside the listed cases falls through the switch without any UI.
                if (throwable instanceof IllegalStateException) {
                    final String exceptionMessage = throwable.getMessage();
                    switch (exceptionMessage) {
                        case ERROR_REASON_Invalid_time:
                            showDialog(getResourceString(R.string.ful_defect_detail_matter_status_timeout));
                            break;
                        case ERROR_REASON_User_cancel:
                            break;
                        case ERROR_REASON_User_cancel_final:
                            break;
                        case ERROR_REASON_last_phase_not_complete:
                            showDialog(getResourceString(R.string.ful_defect_detail_last_phase_not_complete));
                            break;
                    }
                } else {
                    // All other errors first close the loading dialog and then go to the shared
                    // handler. If the shared handler reports the error as handled, nothing more is
                    // shown.
                    dismissLoadingDialog();
                    if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                        return;
                    // A NoSuchElementException ends the submit silently.
                    if (throwable instanceof NoSuchElementException) {
                    } else if (throwable instanceof ErrorCodeException) {
                        final ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                        final RequestStatus requestStatus = errorCodeException.getRequestStatus();
                        // The cast requires the attached view to implement UserBadAuthorityView.
                        // Bad-authority status codes are shown by the shared utility and stop
                        // here; any other status shows the server's state message.
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                            return;
                        final int stateCode = requestStatus.getStateCode();
                        final String stateMsg = requestStatus.getStateMsg();

                        showInfo(stateMsg);
                    } else {
                        showInfo(R.string.ful_defect_detail_submit_fail);
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void detachView(final boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing after detach stops result callbacks for a view that is gone. It also
        // releases the in-flight guard for the next attach.
        unsubscribeSubmit();
    }

    private void unsubscribeSubmit() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
