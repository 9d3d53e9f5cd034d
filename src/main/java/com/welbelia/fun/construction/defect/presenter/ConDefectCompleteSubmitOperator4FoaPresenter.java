/*
 * Drives the final submission of an edited defect as a chain of Rx steps that alternate between
 * server calls and user prompts on the view. The main path fetches the current user and builds an
 * upload argument. It then asks the server whether submission is allowed, asks whether a key is
 * submitted and shows the matching disclaimer or tip. Last, it shows a confirmation dialog that
 * cannot be dismissed without a button, then uploads. Each rejection or cancellation is raised as
 * an IllegalStateException whose message is one of the ERROR_REASON constants, and the single
 * error handler in uploadEditedConDefect(Observable) maps those messages back to dialogs, closing
 * the page or silence.
 */
package com.welbelia.fun.construction.defect.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;
import com.welbelia.fun.construction.constructionMatter.presenter.BaseUserPresenter;
import com.welbelia.fun.construction.defect.model.ConDefectDataManager;
import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.construction.defect.view.inter.ConDefectCompleteSubmitOperatorView;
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

public class ConDefectCompleteSubmitOperator4FoaPresenter extends BaseUserPresenter<ConDefectCompleteSubmitOperatorView> {
    /**
     * Each constant is both the message of an IllegalStateException raised in the chain and a case
     * label in the error handler's switch, so the text is compared by equality and must stay
     * exactly the same at both ends.
     */
    public static final String ERROR_REASON_Invalid_time = "凍結期";
    public static final String ERROR_REASON_disagree_disclaimer = "業主不同意鑰匙箱聲明";
    public static final String ERROR_REASON_User_cancel = "用戶取消";
    public static final String ERROR_REASON_User_cancel_final = "最後用戶取消";
    public static final String ERROR_REASON_last_phase_not_complete = "閣下已提交的修繕項目正在處理中。請於修繕工程完竣後再提交其他修繕項目。";


    /**
     * Holds the subscription of the latest submission; each call to
     * uploadEditedConDefect(Observable) replaces it.
     */
    private Subscription mSubscription;

    @Override
    public void attachView(ConDefectCompleteSubmitOperatorView view) {
        super.attachView(view);
    }

    /**
     * Builds the argument from the current user and the given bean and hands it straight to the
     * upload stage, so this path has no server check, key prompts, confirmation dialog or loading
     * dialog.
     */
    public void uploadEditedConDefectByKeyAppointment(ConDefectBean confirmedKeyAppointmentDefectBean) {
        if (!isViewAttached()) return;

        Observable<ConDefectServerInterface.UploadConDefectArg> uploadConDefectObservable = getView()
                .getConstructionUser()
                .flatMap(new Func1<ConstructionUserInterface, Observable<ConDefectServerInterface.UploadConDefectArg>>() {
                    @Override
                    public Observable<ConDefectServerInterface.UploadConDefectArg> call(ConstructionUserInterface cui) {
                        ConDefectServerInterface.UploadConDefectArg arg = new ConDefectServerInterface.UploadConDefectArg(
                                cui,
                                confirmedKeyAppointmentDefectBean,
                                1
                        );
                        return Observable.just(arg);
                    }
                });

        uploadEditedConDefect(uploadConDefectObservable);
    }

    /**
     * Entry point for the full flow: it assembles the check and prompt steps, then passes the
     * chain to uploadEditedConDefect1, which adds the confirmation dialog and loading before
     * uploading. Nothing runs until that final subscribe.
     */
    public void uploadEditedConDefect(final ConDefectBean uploadConDefect) {
        Observable<ConDefectServerInterface.UploadConDefectArg> uploadConDefectObservable = getView()
                .getConstructionUser()
                .flatMap(new Func1<ConstructionUserInterface, Observable<ConDefectServerInterface.UploadConDefectArg>>() {
                    @Override
                    public Observable<ConDefectServerInterface.UploadConDefectArg> call(ConstructionUserInterface cui) {
                        ConDefectServerInterface.UploadConDefectArg arg = new ConDefectServerInterface.UploadConDefectArg(
                                cui,
                                uploadConDefect,
                                1
                        );
                        return Observable.just(arg);
                    }
                })
                .flatMap(new Func1<ConDefectServerInterface.UploadConDefectArg, Observable<ConDefectServerInterface.UploadConDefectArg>>() {
                    @Override
                    public Observable<ConDefectServerInterface.UploadConDefectArg> call(final ConDefectServerInterface.UploadConDefectArg arg) {
                        // The check result is stored on the same argument rather than passed
                        // alone, so later steps get both the upload data and the check code from
                        // one object.
                        Observable<ResultTypeBean> checkResultObservable = ConDefectDataManager.sConDefectDataModel.checkSubmitMalfunctionObservable(arg);
                        return checkResultObservable
                                .flatMap(new Func1<ResultTypeBean, Observable<ConDefectServerInterface.UploadConDefectArg>>() {
                                    @Override
                                    public Observable<ConDefectServerInterface.UploadConDefectArg> call(ResultTypeBean checkResult) {
                                        arg.setCheckResult(checkResult);
                                        return Observable.just(arg);
                                    }
                                });
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<ConDefectServerInterface.UploadConDefectArg, Observable<ConDefectServerInterface.UploadConDefectArg>>() {
                    @Override
                    public Observable<ConDefectServerInterface.UploadConDefectArg> call(final ConDefectServerInterface.UploadConDefectArg uploadConDefectArg) {
                        // Observable.create lets the check code end the chain with an error whose
                        // message names the reason, instead of emitting a value.
                        return Observable.create(new Observable.OnSubscribe<ConDefectServerInterface.UploadConDefectArg>() {
                            @Override
                            public void call(Subscriber<? super ConDefectServerInterface.UploadConDefectArg> subscriber) {
                                int resultType = uploadConDefectArg.getCheckResult().getResultType();
                                // Default is placed before case 0, so any unknown code falls
                                // through into the same branch: code 2, for example, is rejected
                                // with ERROR_REASON_Invalid_time. Only 1 continues, and 3 gets its
                                // own message.
                                switch (resultType) {
                                    default:
                                    case 0:
                                        subscriber.onError(new IllegalStateException(ERROR_REASON_Invalid_time));
                                        break;
                                    case 3:
                                        subscriber.onError(new IllegalStateException(ERROR_REASON_last_phase_not_complete));
                                        break;
                                    case 1:
                                        subscriber.onNext(uploadConDefectArg);
                                        subscriber.onCompleted();
                                        break;
                                }
                            }
                        });
                    }
                })
                .flatMap(new Func1<ConDefectServerInterface.UploadConDefectArg, Observable<ConDefectServerInterface.UploadConDefectArg>>() {
                    @Override
                    public Observable<ConDefectServerInterface.UploadConDefectArg> call(final ConDefectServerInterface.UploadConDefectArg arg) {
                        // The chain waits for the view's answer. The answer is stored on the
                        // argument, and what setSubmitKey returns becomes the next item.
                        return getView().showChooseSubmitKeyUiObservable(arg)
                                .map(new Func1<Boolean, ConDefectServerInterface.UploadConDefectArg>() {
                                    @Override
                                    public ConDefectServerInterface.UploadConDefectArg call(Boolean aBoolean) {
                                        // null: cancelled (3), true: 2, false: 1
                                        int submitKey;
                                        if (aBoolean == null) {
                                            submitKey = 3;
                                        } else {
                                            submitKey = aBoolean ? 2 : 1;
                                        }
                                        return arg.setSubmitKey(submitKey);
                                    }
                                });
                    }
                })
                .flatMap(new Func1<ConDefectServerInterface.UploadConDefectArg, Observable<ConDefectServerInterface.UploadConDefectArg>>() {
                    @Override
                    public Observable<ConDefectServerInterface.UploadConDefectArg> call(final ConDefectServerInterface.UploadConDefectArg uploadConDefectArg) {
                        int submitKey = uploadConDefectArg.getSubmitKey();
                        // Key 3 ends the flow as a plain cancel, key 2 needs the disclaimer to be
                        // accepted, and every other value, including 1, only shows the tip.
                        switch (submitKey) {
                            case 3:
                                return Observable.create(new Observable.OnSubscribe<ConDefectServerInterface.UploadConDefectArg>() {
                                    @Override
                                    public void call(Subscriber<? super ConDefectServerInterface.UploadConDefectArg> subscriber) {
                                        subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel));
                                    }
                                });
                            case 2:
                                // Null from the disclaimer prompt counts as a cancel and false as
                                // a refusal. Both end the flow, and in the handler both land in
                                // the silent branch, since the disclaimer reason has no case of
                                // its own.
                                return getView().showKeyBoxDisclaimerUiObservable(uploadConDefectArg).flatMap(new Func1<Boolean, Observable<ConDefectServerInterface.UploadConDefectArg>>() {
                                    @Override
                                    public Observable<ConDefectServerInterface.UploadConDefectArg> call(final Boolean aBoolean) {
                                        return Observable.create(new Observable.OnSubscribe<ConDefectServerInterface.UploadConDefectArg>() {
                                            @Override
                                            public void call(Subscriber<? super ConDefectServerInterface.UploadConDefectArg> subscriber) {
                                                if (aBoolean == null) {
                                                    subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel));
                                                    return;
                                                }

                                                if (aBoolean) {
                                                    subscriber.onNext(uploadConDefectArg);
                                                    subscriber.onCompleted();
                                                } else {
                                                    subscriber.onError(new IllegalStateException(ERROR_REASON_disagree_disclaimer));
                                                }
                                            }
                                        });
                                    }
                                });
                            default:
                                // The tip's Boolean is ignored: whatever the view emits, the same
                                // argument continues, so this step only waits for the tip to be
                                // answered.
                                return getView().showKeyAppointmentTipUiObservable(uploadConDefectArg)
                                        .map(new Func1<Boolean, ConDefectServerInterface.UploadConDefectArg>() {
                                            @Override
                                            public ConDefectServerInterface.UploadConDefectArg call(Boolean aBoolean) {
                                                return uploadConDefectArg;
                                            }
                                        });
                        }
                    }
                });

        uploadEditedConDefect1(uploadConDefectObservable);
    }

    /**
     * Like uploadEditedConDefect but without the server check or key prompts: the argument goes
     * straight to the confirmation dialog and upload.
     */
    public void uploadEditedConDefect4KeyAppointmentDialog(final ConDefectBean uploadConDefect) {
        if (!isViewAttached()) return;

        Observable<ConDefectServerInterface.UploadConDefectArg> argObservable = getView()
                .getConstructionUser()
                .flatMap(new Func1<ConstructionUserInterface, Observable<ConDefectServerInterface.UploadConDefectArg>>() {
                    @Override
                    public Observable<ConDefectServerInterface.UploadConDefectArg> call(ConstructionUserInterface cui) {
                        ConDefectServerInterface.UploadConDefectArg arg = new ConDefectServerInterface.UploadConDefectArg(
                                cui,
                                uploadConDefect,
                                1
                        );
                        return Observable.just(arg);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());

        uploadEditedConDefect1(argObservable);
    }

    /**
     * Wraps any argument stream with the final confirmation. The item is held until the user
     * presses a button, and only after confirmation is the loading dialog shown and the upload
     * started.
     */
    public void uploadEditedConDefect1(Observable<ConDefectServerInterface.UploadConDefectArg> argObservable) {
        if (!isViewAttached()) return;


        Observable<ConDefectServerInterface.UploadConDefectArg> uploadConDefectObservable = argObservable
                .flatMap(new Func1<ConDefectServerInterface.UploadConDefectArg, Observable<ConDefectServerInterface.UploadConDefectArg>>() {
                    @Override
                    public Observable<ConDefectServerInterface.UploadConDefectArg> call(final ConDefectServerInterface.UploadConDefectArg arg) {
                        return Observable.create(new Observable.OnSubscribe<ConDefectServerInterface.UploadConDefectArg>() {
                            @Override
                            public void call(final Subscriber<? super ConDefectServerInterface.UploadConDefectArg> subscriber) {
                                // The dialog's buttons are the only way this inner observable
                                // ends, which is why it is built with setCancelable(false): a
                                // dialog dismissed without a button would leave the chain waiting
                                // with no event.
                                getView().showDialog(new AlertDialog.Builder(getContext())
                                        .setMessage(R.string.construction_defect_detail_submit_tips)
                                        .setPositiveButton(R.string.construction_defect_detail_confirm_submit, new DialogInterface.OnClickListener() {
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
                                                // Cancelling here uses the final reason, which the
                                                // handler answers by closing the page rather than
                                                // staying silent.
                                                subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel_final));
                                            }
                                        }));
                            }
                        });
                    }
                })
                .doOnNext(new Action1<ConDefectServerInterface.UploadConDefectArg>() {
                    @Override
                    public void call(ConDefectServerInterface.UploadConDefectArg arg) {
                        showLoadingDialog();
                    }
                })
                .subscribeOn(Schedulers.io());

        uploadEditedConDefect(uploadConDefectObservable);
    }

    /**
     * Final stage shared by all entry points: uploads each argument and reports the result code.
     * Only the returned subscription is kept, for unsubscribeSubmit.
     */
    public void uploadEditedConDefect(Observable<ConDefectServerInterface.UploadConDefectArg> uploadConDefectObservable) {
        unsubscribeSubmit();
        mSubscription = uploadConDefectObservable
                .flatMap(new Func1<ConDefectServerInterface.UploadConDefectArg, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(ConDefectServerInterface.UploadConDefectArg arg) {
                        return ConDefectDataManager.sConDefectDataModel.uploadBuzObjResultObservable(arg).Observable();
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean result) {
                        if (!isViewAttached()) return;

                        // Dismissed before the code is inspected, so both success and failure
                        // clear the loading dialog.
                        dismissLoadingDialog();

                        int resultType = result.getResultType();

                        // As with the check, only code 1 counts as success; any other code shows
                        // the submit failure message.
                        if(resultType != 1){
                            showInfo(R.string.construction_defect_detail_submit_fail);
                            return;
                        }

                        getView().showCompleteSubmitSuccUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // Rejections and cancellations raised in this class arrive here by message
                        // and return before the generic handling below.
                        if (throwable instanceof IllegalStateException) {
                            String errorMsg = throwable.getMessage();
                            switch (errorMsg) {
                                case ERROR_REASON_Invalid_time:
                                    showDialog(getResourceString(R.string.construction_defect_detail_matter_status_timeout));
                                    break;
                                case ERROR_REASON_User_cancel_final:
                                    getView().closePage();
                                    break;
                                case ERROR_REASON_last_phase_not_complete:
                                    showDialog(getResourceString(R.string.construction_defect_detail_last_phase_not_complete));
                                    break;
                                // Default shares the branch with ERROR_REASON_User_cancel, so
                                // unknown messages and ERROR_REASON_disagree_disclaimer end
                                // without any dialog.
                                default:
                                case ERROR_REASON_User_cancel:
                                    break;
                            }
                            return;
                        }

                        dismissLoadingDialog();

                        // When the common handler reports true, nothing else is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                            return;

                        // Dropped without a message.
                        if (throwable instanceof NoSuchElementException) return;

                        // Shows the server's state message.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);

                            return;
                        }

                        throwable.printStackTrace();
                        showInfo(R.string.construction_defect_detail_submit_fail);
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the current submission, including any prompt stage still waiting, when the view
        // detaches.
        unsubscribeSubmit();
    }

    /**
     * Public so callers can also cancel a submission without detaching; it does nothing when there
     * is none or it has already ended.
     */
    public void unsubscribeSubmit() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
