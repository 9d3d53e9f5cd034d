/*
 * Submits a completed defect repair to the server after a series of user prompts, all built as one
 * RxJava chain of UploadRepairArg. The entry methods build the arg from the view's user, and some
 * of them add steps: a server eligibility check, a key-handover choice, a disclaimer or tip.
 * uploadEditedDefect1 then adds a final confirmation dialog and the loading indicator.
 * uploadEditedDefect(Observable) subscribes, uploads and maps the result or error to the UI,
 * keeping the subscription so detachView can cancel it. Steps that stop the flow fail with an
 * IllegalStateException whose message is one of the ERROR_REASON constants, and the error handler
 * matches on that message.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface.UploadRepairArg;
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

public class DefectCompleteSubmitOperator4FoaPresenter extends BaseUserPresenter<DefectCompleteSubmitOperatorView> {

    /**
     * The ERROR_REASON constants are used as exception messages and matched by value in the error
     * handler, so editing one text changes only what the dialogs could show, not the matching.
     * Only Invalid_time, last_phase_not_complete and User_cancel_final get a UI reaction there;
     * User_cancel and disagree_disclaimer end the flow with no UI change.
     */
    public static final String ERROR_REASON_Invalid_time = "凍結期";
    public static final String ERROR_REASON_disagree_disclaimer = "業主不同意鑰匙箱聲明";
    public static final String ERROR_REASON_last_phase_not_complete = "閣下已提交的修繕項目正在處理中。請於修繕工程完竣後再提交其他修繕項目。";
    public static final String ERROR_REASON_User_cancel = "用戶取消";
    public static final String ERROR_REASON_User_cancel_final = "最後用戶取消";

    @Override
    public void attachView(DefectCompleteSubmitOperatorView view) {
        super.attachView(view);
    }

    /**
     * This path hands the arg straight to the upload subscriber. It skips the eligibility check,
     * the key prompts, the final confirmation dialog and showLoadingDialog. Without an attached
     * view it does nothing.
     */
    public void uploadEditedDefectByKeyAppointment(final DefectBean defectBean) {
        if (!isViewAttached()) {
            return;
        }
        Observable<UploadRepairArg> uploadRepairArgObservable =
                getView().getFulUser()
                        .flatMap(new Func1<FulUserInterface, Observable<UploadRepairArg>>() {
                            @Override
                            public Observable<UploadRepairArg> call(FulUserInterface fui) {
                                return Observable.just(new UploadRepairArg(fui, 1, defectBean.getMalfunctionId()));
                            }
                        });

        uploadEditedDefect(uploadRepairArgObservable);
    }

    /**
     * This is the full interactive path: user to arg, server check, key choice, then disclaimer or
     * tip, followed by the confirmation added in uploadEditedDefect1. Unlike the other entry
     * points it has no isViewAttached guard, so a view must be attached when it is called.
     */
    public void uploadEditedDefect(final DefectBean defectBean) {
        Observable<UploadRepairArg> prepareObservable =
                getView().getFulUser()
                        .flatMap(new Func1<FulUserInterface, Observable<UploadRepairArg>>() {
                            @Override
                            public Observable<UploadRepairArg> call(FulUserInterface fui) {
                                return Observable.just(new UploadRepairArg(fui, 1, defectBean.getMalfunctionId()));
                            }
                        })
                        .flatMap(new Func1<UploadRepairArg, Observable<UploadRepairArg>>() {
                            @Override
                            public Observable<UploadRepairArg> call(final UploadRepairArg arg) {
                                // The check result is stored on the same arg object, which every
                                // later step receives and reads through getCheckResult; no new arg
                                // is created.
                                return DefectDataManager.sDefectDataModel.checkSubmitMalfunctionObservable(arg)
                                        .flatMap(new Func1<ResultBean, Observable<UploadRepairArg>>() {
                                            @Override
                                            public Observable<UploadRepairArg> call(ResultBean bean) {
                                                arg.setCheckResult(bean);
                                                return Observable.just(arg);
                                            }
                                        });
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<UploadRepairArg, Observable<UploadRepairArg>>() {
                            @Override
                            public Observable<UploadRepairArg> call(final UploadRepairArg uploadRepairArg) {
                                // This step turns the check result into pass or fail. Type 1 emits
                                // the arg and completes. Type 3 fails with
                                // last_phase_not_complete. Any other value, for example 0 or 2,
                                // fails with Invalid_time. Both failures become dialogs in the
                                // error handler.
                                return Observable.create(new Observable.OnSubscribe<UploadRepairArg>() {
                                    @Override
                                    public void call(Subscriber<? super UploadRepairArg> subscriber) {
                                        // 1: may submit, 3: previous phase still in progress, otherwise frozen period
                                        switch (uploadRepairArg.getCheckResult().getResultType()) {
                                            case 1:
                                                subscriber.onNext(uploadRepairArg);
                                                subscriber.onCompleted();
                                                break;
                                            case 3:
                                                subscriber.onError(new IllegalStateException(ERROR_REASON_last_phase_not_complete));
                                                break;
                                            default:
                                                subscriber.onError(new IllegalStateException(ERROR_REASON_Invalid_time));
                                                break;
                                        }
                                    }
                                });
                            }
                        })
                        .flatMap(new Func1<UploadRepairArg, Observable<UploadRepairArg>>() {
                            @Override
                            public Observable<UploadRepairArg> call(final UploadRepairArg arg) {
                                return getView().showChooseSubmitKeyUiObservable(arg)
                                        .map(new Func1<Boolean, UploadRepairArg>() {
                                            @Override
                                            public UploadRepairArg call(Boolean isKeyAppointment) {
                                                // 2: submit key, 1: no key, 3: cancelled
                                                int submitKey;
                                                // A null from showChooseSubmitKeyUiObservable counts
                                                // as cancel instead of being unboxed. So true gives
                                                // 2, false gives 1 and null gives 3.
                                                if (isKeyAppointment != null) {
                                                    submitKey = isKeyAppointment ? 2 : 1;
                                                } else {
                                                    submitKey = 3;
                                                }
                                                return arg.setSubmitKey(submitKey);
                                            }
                                        });
                            }
                        })
                        .flatMap(new Func1<UploadRepairArg, Observable<UploadRepairArg>>() {
                            @Override
                            public Observable<UploadRepairArg> call(final UploadRepairArg uploadRepairArg) {
                                // Branches on the stored key choice. Choice 2 must pass the
                                // disclaimer, 3 fails at once with User_cancel, and any other
                                // value (1 in practice) shows the key appointment tip.
                                switch (uploadRepairArg.getSubmitKey()) {
                                    case 2:
                                        return getView().showKeyBoxDisclaimerUiObservable(uploadRepairArg)

                                                .flatMap(new Func1<Boolean, Observable<UploadRepairArg>>() {
                                                    @Override
                                                    public Observable<UploadRepairArg> call(final Boolean aBoolean) {
                                                        return Observable.create(new Observable.OnSubscribe<UploadRepairArg>() {
                                                            @Override
                                                            public void call(Subscriber<? super UploadRepairArg> subscriber) {
                                                                // null is checked before the Boolean is unboxed on
                                                                // the next test. null fails with User_cancel and
                                                                // false with disagree_disclaimer; neither has a case
                                                                // in the error handler, so both end with no message.
                                                                if (aBoolean == null) {
                                                                    subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel));
                                                                    return;
                                                                }
                                                                if (aBoolean) {
                                                                    subscriber.onNext(uploadRepairArg);
                                                                    subscriber.onCompleted();
                                                                } else {
                                                                    subscriber.onError(new IllegalStateException(ERROR_REASON_disagree_disclaimer));
                                                                }
                                                            }
                                                        });
                                                    }
                                                });

                                    case 3:
                                        return Observable.create(new Observable.OnSubscribe<UploadRepairArg>() {
                                            @Override
                                            public void call(Subscriber<? super UploadRepairArg> subscriber) {
                                                subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel));
                                            }
                                        });
                                    default:
                                        // The tip's Boolean is ignored and the same arg moves on
                                        // once the tip emits. If the tip completes without
                                        // emitting, nothing is uploaded and no error is raised.
                                        return getView().showKeyAppointmentTipUiObservable(uploadRepairArg)
                                                .map(new Func1<Boolean, UploadRepairArg>() {
                                                    @Override
                                                    public UploadRepairArg call(Boolean aBoolean) {
                                                        return uploadRepairArg;
                                                    }
                                                });
                                }
                            }
                        });

        uploadEditedDefect1(prepareObservable);
    }

    /**
     * Unlike uploadEditedDefectByKeyAppointment, this path goes through uploadEditedDefect1. The
     * confirmation dialog and loading indicator therefore appear, while the eligibility check and
     * key prompts are still skipped.
     */
    public void uploadEditedDefect4KeyAppointmentDialog(final DefectBean defectBean) {
        if (!isViewAttached()) {
            return;
        }
        Observable<UploadRepairArg> uploadRepairArgObservable =
                getView().getFulUser()
                        .flatMap(new Func1<FulUserInterface, Observable<UploadRepairArg>>() {
                            @Override
                            public Observable<UploadRepairArg> call(FulUserInterface fui) {
                                return Observable.just(new UploadRepairArg(fui, 1, defectBean.getMalfunctionId()));
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread());

        uploadEditedDefect1(uploadRepairArgObservable);
    }

    /**
     * Adds the final confirmation before any upload. The dialog is set not cancelable, so the flow
     * waits until a button is pressed. Confirm emits the arg; cancel fails with User_cancel_final,
     * which closes the page.
     */
    public void uploadEditedDefect1(final Observable<UploadRepairArg> observable) {
        if (!isViewAttached()) {
            return;
        }
        uploadEditedDefect(
                observable
                        .flatMap(new Func1<UploadRepairArg, Observable<UploadRepairArg>>() {
                            @Override
                            public Observable<UploadRepairArg> call(final UploadRepairArg arg) {
                                return Observable.create(new Observable.OnSubscribe<UploadRepairArg>() {
                                    @Override
                                    public void call(final Subscriber<? super UploadRepairArg> subscriber) {
                                        // The inner Observable holds its subscriber in the two
                                        // button listeners, and nothing emits until a click. The
                                        // arg is therefore emitted from the click callback on the
                                        // main thread, and the loading dialog and the upload
                                        // subscription start from there.
                                        getView().showDialog(new AlertDialog.Builder(getContext())
                                                .setMessage(R.string.ful_defect_detail_submit_tips)
                                                .setPositiveButton(R.string.ful_defect_detail_confirm_submit, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        subscriber.onNext(arg);
                                                        subscriber.onCompleted();
                                                    }
                                                })
                                                .setCancelable(false)
                                                .setNegativeButton(R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel_final));
                                                    }
                                                }));
                                    }
                                });
                            }
                        })
                        .doOnNext(new Action1<UploadRepairArg>() {
                            @Override
                            public void call(UploadRepairArg arg) {
                                // The loading dialog appears only after confirmation, so every
                                // earlier cancel or check failure happens while no loading dialog
                                // is showing.
                                showLoadingDialog();
                            }
                        })
                        .subscribeOn(Schedulers.io())
        );
    }

    /**
     * Holds only the latest submit subscription. A second submit unsubscribes the earlier one
     * before it replaces the reference.
     */
    private Subscription mSubscription;

    /**
     * Terminal step: each arg is uploaded through the shared data model and the single result
     * drives the UI. No observeOn is applied here, so both callbacks run on whatever thread the
     * upload observable emits on.
     */
    public void uploadEditedDefect(final Observable<UploadRepairArg> observable) {
        unsubscribeSubmit();
        mSubscription = observable
                .flatMap(new Func1<UploadRepairArg, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UploadRepairArg arg) {
                        return DefectDataManager.sDefectDataModel.uploadBuzObjResultObservable(arg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Results that arrive after detach are dropped without touching the view
                        // or the loading dialog.
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();
                        // Any result type other than 1 shows the fixed submit-fail string; nothing
                        // else from the ResultBean is displayed.
                        if (resultBean.getResultType() != 1) {
                            showInfo(R.string.ful_defect_detail_submit_fail);
                        } else {
                            getView().showCompleteSubmitSuccUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Aborts raised by this class arrive here and return before
                        // dismissLoadingDialog, because they all happen before the loading dialog
                        // is shown. Messages with no matching case simply return.
                        if (throwable instanceof IllegalStateException) {
                            switch (throwable.getMessage()) {
                                case ERROR_REASON_User_cancel_final:
                                    getView().closePage();
                                    break;
                                case ERROR_REASON_Invalid_time:
                                    showDialog(getResourceString(R.string.ful_defect_detail_matter_status_timeout));

                                    break;
                                case ERROR_REASON_last_phase_not_complete:
                        showDialog(getResourceString(R.string.ful_defect_detail_last_phase_not_complete));
                                    break;
                            }
                            return;
                        }

                        dismissLoadingDialog();
                        // Failures handled by the shared utility stop here. After that,
                        // NoSuchElementException is dropped without any message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }
                        // Server error codes go first to the common authority handler, which needs
                        // the view cast to UserBadAuthorityView. If the view does not implement
                        // it, the cast throws ClassCastException. Codes that handler does not take
                        // show the server's state message via showInfo.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            showInfo(stateMsg);
                            return;
                        }
                        // Any other failure is printed and shows the submit failure message.
                        throwable.printStackTrace();
                        showInfo(R.string.ful_defect_detail_submit_fail);
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The view is detached before the submit is cancelled. Callbacks that still arrive in
        // between are ignored by their isViewAttached checks.
        super.detachView(retainInstance);
        unsubscribeSubmit();
    }

    /**
     * Public, so the view can also cancel a running submit. It does nothing if no submit was
     * started or the last one already finished.
     */
    public void unsubscribeSubmit() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
