/*
 * Collects an evaluation for one defect and sends it as a status update. The inputs are an
 * estimated completion time and long-lead item details. A single mutable request argument is the
 * shared state. The constructor creates it, the pickers set its date, the public submitEvaluate
 * copies in the form values, and the private submitEvaluate adds the user and sends it. Submitting
 * is blocked until a date exists, then waits for the user to confirm the date in a dialog. The
 * defect's submit key decides whether the date comes from a calendar or a days picker, and how it
 * is shown.
 */
package com.welbelia.fun.construction.defect.presenter;

import android.content.DialogInterface;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;
import com.welbelia.fun.construction.constructionMatter.presenter.BaseUserPresenter;
import com.welbelia.fun.construction.defect.model.ConDefectDataManager;
import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.construction.defect.view.inter.ConDefectEvaluateOperatorView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import org.joda.time.DateTime;
import org.joda.time.Days;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ConDefectEvaluateOperatorPresenter extends BaseUserPresenter<ConDefectEvaluateOperatorView> {
    /**
     * Only its submit key is read here; it picks the picker and the display format.
     */
    private final ConDefectBean mConDefectBean;
    private Subscription mSubscription = null;
    private ConDefectServerInterface.UpdateConDefectArg mUpdateConDefectArg;

    public ConDefectEvaluateOperatorPresenter(String conDefectId, ConDefectBean conDefectBean, String appStaffRole) {
        super();
        mConDefectBean = conDefectBean;
        mUpdateConDefectArg = ConDefectServerInterface.UpdateConDefectArg.newUpdateStatusInstance(
                1,
                conDefectId, "", appStaffRole);
    }

    public ConDefectServerInterface.UpdateConDefectArg getUpdateConDefectArg() {
        return mUpdateConDefectArg;
    }

    @Override
    public void attachView(ConDefectEvaluateOperatorView view) {
        super.attachView(view);
        // Shows the stored completion time as soon as a view attaches, or an empty string if none
        // is set.
        updateTimeStrUi();
    }

    public void submitEvaluate(final boolean longItem, final String longItemRemark,
                               final String malfunctionClassIdList, final String longItemIdList) {
        if(!isViewAttached()){
            return;
        }
        // The form values are stored before the date check, so they are kept even when the submit
        // stops for a missing date.
        mUpdateConDefectArg.setLongItem(longItem);
        mUpdateConDefectArg.setLongItemRemark(longItemRemark);
        mUpdateConDefectArg.setMalfunctionClassIdList(malfunctionClassIdList);
        mUpdateConDefectArg.setLongItemIdList(longItemIdList);

        DateTime estimatedDoneTime = mUpdateConDefectArg.getEstimatedDoneTime();
        if (estimatedDoneTime == null) {
            showInfo(com.welbelia.fun.construction.R.string.construction_defect_Evaluate_please_select_EstCompletion_Time);
        } else {
            // The chosen date is formatted as year/month/day and inserted into the confirmation
            // text.
            final String estCompletionTime = estimatedDoneTime.toString("yyyy/MM/dd");

            final String message = String.format(getResourceString(com.welbelia.fun.construction.R.string.construction_defect_Evaluate_confirm_select_EstCompletion_Time), estCompletionTime);

            // Nothing is sent unless the user confirms the dialog.
            showDialogWithCancel(message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitEvaluate();
                        }
                    }
            );

        }
    }

    private void submitEvaluate() {
        showLoadingDialog();

        // The user comes from the view first and is written into the argument before the update
        // request is built.
        mSubscription = getView().getConstructionUser()
                .flatMap(new Func1<ConstructionUserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(ConstructionUserInterface constructionUserInterface) {
                        mUpdateConDefectArg.setUser(constructionUserInterface);

                        return ConDefectDataManager.sConDefectDataModel
                                .getUpdateConDefectObservable(mUpdateConDefectArg);
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                               @Override
                               public void call(ResultTypeBean resultDataModel) {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // The loading dialog is dismissed only while a view is
                                   // attached.
                                   dismissLoadingDialog();
                                   if (resultDataModel.getResultType() != 1) {
                                       showInfo(com.welbelia.fun.construction.R.string.construction_defect_detail_submit_fail);
                                   } else {
                                       getView().showSubmitEvaluateSuccUi();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                dismissLoadingDialog();
                                // Errors the common handler consumes get no further feedback;
                                // an ErrorCodeException shows the server's message, and anything
                                // else, NoSuchElementException included, shows a submit failure.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                } else if (throwable instanceof NoSuchElementException) {
                                    showInfo(com.welbelia.fun.construction.R.string.construction_defect_detail_submit_fail);
                                } else {
                                    if (throwable instanceof ErrorCodeException) {
                                        final RequestStatus lStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                        lStatus.getStateCode();
                                        String stateMsg = lStatus.getStateMsg();

                                        showInfo(stateMsg);
                                    } else {
                                        throwable.printStackTrace();
                                        showInfo(com.welbelia.fun.construction.R.string.construction_defect_detail_submit_fail);
                                    }
                                }
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void pickEstimatedCompletionTime() {
        // For any submit key other than 1, the user picks a calendar date, starting from the
        // stored one or from now; for key 1, the view's days picker supplies the date.
        if (mConDefectBean.getSubmitKey() != 1) {
            DateTime estimatedDoneTime = mUpdateConDefectArg.getEstimatedDoneTime();
            if (estimatedDoneTime == null) {
                estimatedDoneTime = DateTime.now();
            }

            getView().showDatePickerUiAction(estimatedDoneTime, DateTime.now(), null)
                    .subscribe(new Action1<DateTime>() {
                                   @Override
                                   public void call(DateTime estimatedDoneTime) {
                                       // The picked date replaces the stored one, and the label is
                                       // redrawn at once.
                                       mUpdateConDefectArg.setEstimatedDoneTime(estimatedDoneTime);

                                       updateTimeStrUi();
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
        } else {
            getView().showEstimatedDoneDaysUiAction()
                    .subscribe(new Action1<DateTime>() {
                                   @Override
                                   public void call(DateTime estimatedDoneTime) {
                                       mUpdateConDefectArg.setEstimatedDoneTime(estimatedDoneTime);

                                       updateTimeStrUi();
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
        }
    }

    private void updateTimeStrUi() {
        String estimatedDoneTimeStr = "";
        final DateTime estimatedDoneTime = mUpdateConDefectArg.getEstimatedDoneTime();

        if (estimatedDoneTime != null) {
            if (mConDefectBean.getSubmitKey()==1) {
                // Days are counted from the start of today, so a date three days ahead at any hour
                // gives 3. The label is then the formatted day count followed by the date in
                // parentheses.
                final int days = Days.daysBetween(DateTime.now().withTimeAtStartOfDay(), estimatedDoneTime).getDays();
                final String daysText = String.format(getResourceString(com.welbelia.fun.construction.R.string.construction_defect_list_expected_number_days), days);
                estimatedDoneTimeStr = daysText +estimatedDoneTime.toString("(yyyy/MM/dd)");
            } else {
                // Other submit keys show only the date.
                estimatedDoneTimeStr = estimatedDoneTime.toString("yyyy/MM/dd");
            }

        }

        getView().showEstimatedDoneTimeUi(estimatedDoneTimeStr);
    }
}
