/*
 * Drives the final submission of an edited defect as a chain of Rx steps that alternate between
 * server calls and user prompts on the view. The main path fetches the current user and builds an
 * upload argument. It then asks the server whether submission is allowed, asks whether a key is
 * submitted and shows the matching disclaimer or tip. Last, it shows a confirmation dialog that
 * cannot be dismissed without a button, then uploads. Each rejection or cancellation is raised as
 * an IllegalStateException whose message is one of the ERROR_REASON constants, and the single
 * error handler in uploadEditedPreDefect(Observable) maps those messages back to dialogs, closing
 * the page or silence.
 */
package com.welbelia.fun.handoverv2.defect.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.BaseUserPresenter;
import com.welbelia.fun.handoverv2.defect.model.PreDefectDataManager;
import com.welbelia.fun.handoverv2.defect.model.HandoverV2DefectServerInterface;
import com.welbelia.fun.handoverv2.defect.model.bean.PreDefectBean;
import com.welbelia.fun.handoverv2.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectCompleteSubmitOperatorView;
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

public class PreDefectCompleteSubmitOperatorPresenter extends BaseUserPresenter<PreDefectCompleteSubmitOperatorView> {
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
     * uploadEditedPreDefect(Observable) replaces it.
     */
    private Subscription mSubscription;

    /**
     * One argument for every submission of this page: a floor plan path set on it before an upload
     * goes out with it.
     */
    private final HandoverV2DefectServerInterface.UploadPreDefectArg mUploadBuzObjArg =
            new HandoverV2DefectServerInterface.UploadPreDefectArg(null, null, 1);

    public HandoverV2DefectServerInterface.UploadPreDefectArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

    private HandoverV2DefectServerInterface.UploadPreDefectArg uploadArg(HandoverV2UserInterface user, PreDefectBean bean) {
        mUploadBuzObjArg.setUser(user);
        mUploadBuzObjArg.setPreDefectBean(bean);
        return mUploadBuzObjArg.setSubmitKey(1);
    }

    /**
     * Pre-handover staff submit without the owner's key box and key appointment prompts: the
     * defect goes to the confirmation dialog and is uploaded.
     */
    public void uploadEditedPreDefect4PrehandoverStaff(PreDefectBean preDefectBean) {
        uploadEditedPreDefect4KeyAppointmentDialog(preDefectBean);
    }

    @Override
    public void attachView(PreDefectCompleteSubmitOperatorView view) {
        super.attachView(view);
    }

    /**
     * Builds the argument from the current user and the given bean and hands it straight to the
     * upload stage, so this path has no server check, key prompts, confirmation dialog or loading
     * dialog.
     */
    public void uploadEditedPreDefectByKeyAppointment(PreDefectBean confirmedKeyAppointmentDefectBean) {
        if (!isViewAttached()) return;

        Observable<HandoverV2DefectServerInterface.UploadPreDefectArg> uploadPreDefectObservable = getView()
                .getHandoverV2User()
                .flatMap(new Func1<HandoverV2UserInterface, Observable<HandoverV2DefectServerInterface.UploadPreDefectArg>>() {
                    @Override
                    public Observable<HandoverV2DefectServerInterface.UploadPreDefectArg> call(HandoverV2UserInterface cui) {
                        HandoverV2DefectServerInterface.UploadPreDefectArg arg = uploadArg(cui, confirmedKeyAppointmentDefectBean);
                        return Observable.just(arg);
                    }
                });

        uploadEditedPreDefect(uploadPreDefectObservable);
    }

    /**
     * Entry point for the full flow: it assembles the check and prompt steps, then passes the
     * chain to uploadEditedPreDefect1, which adds the confirmation dialog and loading before
     * uploading. Nothing runs until that final subscribe.
     */
    public void uploadEditedPreDefect(final PreDefectBean uploadPreDefect) {
        Observable<HandoverV2DefectServerInterface.UploadPreDefectArg> uploadPreDefectObservable = getView()
                .getHandoverV2User()
                .flatMap(new Func1<HandoverV2UserInterface, Observable<HandoverV2DefectServerInterface.UploadPreDefectArg>>() {
                    @Override
                    public Observable<HandoverV2DefectServerInterface.UploadPreDefectArg> call(HandoverV2UserInterface cui) {
                        HandoverV2DefectServerInterface.UploadPreDefectArg arg = uploadArg(cui, uploadPreDefect);
                        return Observable.just(arg);
                    }
                })
                .flatMap(new Func1<HandoverV2DefectServerInterface.UploadPreDefectArg, Observable<HandoverV2DefectServerInterface.UploadPreDefectArg>>() {
                    @Override
                    public Observable<HandoverV2DefectServerInterface.UploadPreDefectArg> call(final HandoverV2DefectServerInterface.UploadPreDefectArg arg) {
                        // The check result is stored on the same argument rather than passed
                        // alone, so later steps get both the upload data and the check code from
                        // one object.
                        Observable<ResultTypeBean> checkResultObservable = PreDefectDataManager.sPreDefectDataModel.checkSubmitMalfunctionObservable(arg);
                        return checkResultObservable
                                .flatMap(new Func1<ResultTypeBean, Observable<HandoverV2DefectServerInterface.UploadPreDefectArg>>() {
                                    @Override
                                    public Observable<HandoverV2DefectServerInterface.UploadPreDefectArg> call(ResultTypeBean checkResult) {
                                        arg.setCheckResult(checkResult);
                                        return Observable.just(arg);
                                    }
                                });
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HandoverV2DefectServerInterface.UploadPreDefectArg, Observable<HandoverV2DefectServerInterface.UploadPreDefectArg>>() {
                    @Override
                    public Observable<HandoverV2DefectServerInterface.UploadPreDefectArg> call(final HandoverV2DefectServerInterface.UploadPreDefectArg uploadPreDefectArg) {
                        // Observable.create lets the check code end the chain with an error whose
                        // message names the reason, instead of emitting a value.
                        return Observable.create(new Observable.OnSubscribe<HandoverV2DefectServerInterface.UploadPreDefectArg>() {
                            @Override
                            public void call(Subscriber<? super HandoverV2DefectServerInterface.UploadPreDefectArg> subscriber) {
                                int resultType = uploadPreDefectArg.getCheckResult().getResultType();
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
                                        subscriber.onNext(uploadPreDefectArg);
                                        subscriber.onCompleted();
                                        break;
                                }
                            }
                        });
                    }
                })
                .flatMap(new Func1<HandoverV2DefectServerInterface.UploadPreDefectArg, Observable<HandoverV2DefectServerInterface.UploadPreDefectArg>>() {
                    @Override
                    public Observable<HandoverV2DefectServerInterface.UploadPreDefectArg> call(final HandoverV2DefectServerInterface.UploadPreDefectArg arg) {
                        // The chain waits for the view's answer. The answer is stored on the
                        // argument, and what setSubmitKey returns becomes the next item.
                        return getView().showChooseSubmitKeyUiObservable(arg)
                                .map(new Func1<Boolean, HandoverV2DefectServerInterface.UploadPreDefectArg>() {
                                    @Override
                                    public HandoverV2DefectServerInterface.UploadPreDefectArg call(Boolean aBoolean) {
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
                .flatMap(new Func1<HandoverV2DefectServerInterface.UploadPreDefectArg, Observable<HandoverV2DefectServerInterface.UploadPreDefectArg>>() {
                    @Override
                    public Observable<HandoverV2DefectServerInterface.UploadPreDefectArg> call(final HandoverV2DefectServerInterface.UploadPreDefectArg uploadPreDefectArg) {
                        int submitKey = uploadPreDefectArg.getSubmitKey();
                        // Key 3 ends the flow as a plain cancel, key 2 needs the disclaimer to be
                        // accepted, and every other value, including 1, only shows the tip.
                        switch (submitKey) {
                            case 3:
                                return Observable.create(new Observable.OnSubscribe<HandoverV2DefectServerInterface.UploadPreDefectArg>() {
                                    @Override
                                    public void call(Subscriber<? super HandoverV2DefectServerInterface.UploadPreDefectArg> subscriber) {
                                        subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel));
                                    }
                                });
                            case 2:
                                // Null from the disclaimer prompt counts as a cancel and false as
                                // a refusal. Both end the flow, and in the handler both land in
                                // the silent branch, since the disclaimer reason has no case of
                                // its own.
                                return getView().showKeyBoxDisclaimerUiObservable(uploadPreDefectArg).flatMap(new Func1<Boolean, Observable<HandoverV2DefectServerInterface.UploadPreDefectArg>>() {
                                    @Override
                                    public Observable<HandoverV2DefectServerInterface.UploadPreDefectArg> call(final Boolean aBoolean) {
                                        return Observable.create(new Observable.OnSubscribe<HandoverV2DefectServerInterface.UploadPreDefectArg>() {
                                            @Override
                                            public void call(Subscriber<? super HandoverV2DefectServerInterface.UploadPreDefectArg> subscriber) {
                                                if (aBoolean == null) {
                                                    subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel));
                                                    return;
                                                }

                                                if (aBoolean) {
                                                    subscriber.onNext(uploadPreDefectArg);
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
                                return getView().showKeyAppointmentTipUiObservable(uploadPreDefectArg)
                                        .map(new Func1<Boolean, HandoverV2DefectServerInterface.UploadPreDefectArg>() {
                                            @Override
                                            public HandoverV2DefectServerInterface.UploadPreDefectArg call(Boolean aBoolean) {
                                                return uploadPreDefectArg;
                                            }
                                        });
                        }
                    }
                });

        uploadEditedPreDefect1(uploadPreDefectObservable);
    }

    /**
     * Like uploadEditedPreDefect but without the server check or key prompts: the argument goes
     * straight to the confirmation dialog and upload.
     */
    public void uploadEditedPreDefect4KeyAppointmentDialog(final PreDefectBean uploadPreDefect) {
        if (!isViewAttached()) return;

        Observable<HandoverV2DefectServerInterface.UploadPreDefectArg> argObservable = getView()
                .getHandoverV2User()
                .flatMap(new Func1<HandoverV2UserInterface, Observable<HandoverV2DefectServerInterface.UploadPreDefectArg>>() {
                    @Override
                    public Observable<HandoverV2DefectServerInterface.UploadPreDefectArg> call(HandoverV2UserInterface cui) {
                        HandoverV2DefectServerInterface.UploadPreDefectArg arg = uploadArg(cui, uploadPreDefect);
                        return Observable.just(arg);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());

        uploadEditedPreDefect1(argObservable);
    }

    /**
     * Wraps any argument stream with the final confirmation. The item is held until the user
     * presses a button, and only after confirmation is the loading dialog shown and the upload
     * started.
     */
    public void uploadEditedPreDefect1(Observable<HandoverV2DefectServerInterface.UploadPreDefectArg> argObservable) {
        if (!isViewAttached()) return;


        Observable<HandoverV2DefectServerInterface.UploadPreDefectArg> uploadPreDefectObservable = argObservable
                .flatMap(new Func1<HandoverV2DefectServerInterface.UploadPreDefectArg, Observable<HandoverV2DefectServerInterface.UploadPreDefectArg>>() {
                    @Override
                    public Observable<HandoverV2DefectServerInterface.UploadPreDefectArg> call(final HandoverV2DefectServerInterface.UploadPreDefectArg arg) {
                        return Observable.create(new Observable.OnSubscribe<HandoverV2DefectServerInterface.UploadPreDefectArg>() {
                            @Override
                            public void call(final Subscriber<? super HandoverV2DefectServerInterface.UploadPreDefectArg> subscriber) {
                                // The dialog's buttons are the only way this inner observable
                                // ends, which is why it is built with setCancelable(false): a
                                // dialog dismissed without a button would leave the chain waiting
                                // with no event.
                                getView().showDialog(new AlertDialog.Builder(getContext())
                                        .setMessage(R.string.prehandover_defect_detail_submit_tips)
                                        .setPositiveButton(R.string.prehandover_defect_detail_confirm_submit, new DialogInterface.OnClickListener() {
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
                .doOnNext(new Action1<HandoverV2DefectServerInterface.UploadPreDefectArg>() {
                    @Override
                    public void call(HandoverV2DefectServerInterface.UploadPreDefectArg arg) {
                        showLoadingDialog();
                    }
                })
                .subscribeOn(Schedulers.io());

        uploadEditedPreDefect(uploadPreDefectObservable);
    }

    /**
     * Final stage shared by all entry points: uploads each argument and reports the result code.
     * Only the returned subscription is kept, for unsubscribeSubmit.
     */
    public void uploadEditedPreDefect(Observable<HandoverV2DefectServerInterface.UploadPreDefectArg> uploadPreDefectObservable) {
        unsubscribeSubmit();
        mSubscription = uploadPreDefectObservable
                .flatMap(new Func1<HandoverV2DefectServerInterface.UploadPreDefectArg, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(HandoverV2DefectServerInterface.UploadPreDefectArg arg) {
                        return PreDefectDataManager.sPreDefectDataModel.uploadBuzObjResultObservable1(arg);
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
                            showInfo(R.string.prehandover_defect_detail_submit_fail);
                            return;
                        }

                        getView().showCompleteSubmitSuccUi(mUploadBuzObjArg);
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
                                    showDialog(getResourceString(R.string.prehandover_defect_detail_matter_status_timeout));
                                    break;
                                case ERROR_REASON_User_cancel_final:
                                    getView().closePage();
                                    break;
                                case ERROR_REASON_last_phase_not_complete:
                                    showDialog(getResourceString(R.string.prehandover_defect_detail_last_phase_not_complete));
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

                        showInfo(R.string.prehandover_defect_detail_submit_fail);
                        throwable.printStackTrace();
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
