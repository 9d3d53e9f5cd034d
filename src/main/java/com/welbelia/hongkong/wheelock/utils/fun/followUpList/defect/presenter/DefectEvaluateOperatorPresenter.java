/*
 * Drives the screen where an operator evaluates a defect and sets its estimated completion date
 * before sending an update to the server. A single UpdateDefectArg, created in the constructor
 * with status 1, is the shared state. pickEstimatedCompletionTime writes the chosen date into it,
 * updateTimeStrUi renders that date, and submitEvaluate fills in the remaining fields and sends
 * it. Submission runs in two steps: the public overload validates the input and asks for
 * confirmation, then the private one fetches the current user and performs the update request.
 * detachView cancels any submission still in flight.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import android.content.DialogInterface;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectEvaluateOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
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

public class DefectEvaluateOperatorPresenter extends BaseUserPresenter<DefectEvaluateOperatorView> {

    /**
     * Built once and reused across attempts, so fields set by an earlier submission or date pick
     * stay in place for the next one.
     */
    private DefectServerInterface.UpdateDefectArg mUpdateDefectArg;
    /**
     * Its submit key chooses between the day-count picker and the calendar picker, and decides how
     * the chosen date is shown.
     */
    private final DefectBean mDefectBean;

    public DefectEvaluateOperatorPresenter(String defectId, DefectBean defectBean) {
        mDefectBean = defectBean;
        mUpdateDefectArg = DefectServerInterface.UpdateDefectArg.newUpdateStatusInstance(1, defectId, "");
    }

    /**
     * Returns the live instance rather than a copy, so whatever a caller sets on it is sent with
     * the next submission.
     */
    public DefectServerInterface.UpdateDefectArg getUpdateDefectArg() {
        return mUpdateDefectArg;
    }

    @Override
    public void attachView(DefectEvaluateOperatorView defectEvaluateOperatorView) {
        super.attachView(defectEvaluateOperatorView);
        // Refreshes the date label on every attach, so a date chosen before the view was recreated
        // is shown again; with no date set, the label is cleared to an empty string.
        updateTimeStrUi();
    }

    /**
     * The form values are stored on the shared argument before the date check, so they are kept
     * even when the method returns early to ask for a date.
     */
    public void submitEvaluate(boolean haveChange, String changeRemark, String malfunctionClassIdList, String longMinitorIdList){
        if (!isViewAttached()){
            return;
        }

        mUpdateDefectArg.setLongItem(haveChange);
        mUpdateDefectArg.setLongItemRemark(changeRemark);

        mUpdateDefectArg.setMalfunctionClassIdList(malfunctionClassIdList);
        mUpdateDefectArg.setLongItemIdList(longMinitorIdList);

        DateTime estimatedDoneTime = mUpdateDefectArg.getEstimatedDoneTime();
        if (estimatedDoneTime == null){
            showInfo(R.string.ful_defect_Evaluate_please_select_EstCompletion_Time);
            return;
        }

        // The date goes into the confirmation text as year/month/day with slashes, the same
        // pattern updateTimeStrUi uses for the calendar case.
        String dateStr = estimatedDoneTime.toString("yyyy/MM/dd");

        showDialogWithCancel(String.format(getResourceString(R.string.ful_defect_Evaluate_confirm_select_EstCompletion_Time), dateStr), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request is sent only after the user confirms; cancelling leaves the argument
                // filled but unsent.
                submitEvaluate();
            }
        });

    }

    /**
     * Holds only the latest submission, so that detachView can cancel it.
     */
    private Subscription mSubscription;
    private void submitEvaluate(){
        showLoadingDialog();

        // The user is fetched first and attached to the argument inside flatMap, so the update
        // request always carries whoever is current at submit time.
        mSubscription = getView().getFulUser()
                .flatMap(new Func1<FulUserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(FulUserInterface fui) {
                        mUpdateDefectArg.setUser(fui);
                        return DefectDataManager.sDefectDataModel.getUpdateDefectObservable(mUpdateDefectArg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                               @Override
                               public void call(ResultBean resultBean) {
                                   // Results that arrive after the view has detached are dropped,
                                   // and the loading dialog is left untouched.
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   dismissLoadingDialog();

                                   // Any result type other than 1 counts as a failure and shows
                                   // the generic submit-fail message.
                                   if (resultBean.getResultType() != 1){
                                       showInfo(R.string.ful_defect_detail_submit_fail);
                                       return;
                                   }
                                   getView().showSubmitEvaluateSuccUi();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }

                                dismissLoadingDialog();

                                // The checks run in a fixed order. Shared exception handling comes
                                // first. An empty user stream (NoSuchElementException) is then
                                // ignored silently. For server error codes, bad-authority codes
                                // are handed to the view and any other code shows the server's
                                // message. All remaining errors are only printed.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                                    return;
                                }

                                if (throwable instanceof NoSuchElementException) {
                                    return;
                                }

                                if (throwable instanceof ErrorCodeException) {
                                    ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                    RequestStatus requestStatus = errorCodeException.getRequestStatus();

                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {

                                        return;
                                    }

                                    requestStatus.getStateCode();
                                    String stateMsg = requestStatus.getStateMsg();

                                    showInfo(stateMsg);
                                } else {
                                    throwable.printStackTrace();
                                }
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * Submit key 1 asks the view for a number of days. Any other value opens a date picker seeded
     * with the current estimate, or with now if none is set. Both paths store the emitted date on
     * the shared argument and refresh the label.
     */
    public void pickEstimatedCompletionTime(){

        if (mDefectBean.getSubmitKey() != 1){
            DateTime dateTime = mUpdateDefectArg.getEstimatedDoneTime();
            if (dateTime == null){
                dateTime = DateTime.now();
            }
            getView().showDatePickerUiAction(dateTime, DateTime.now(), null)
                    .subscribe(new Action1<DateTime>() {
                        @Override
                        public void call(DateTime dateTime) {
                            mUpdateDefectArg.setEstimatedDoneTime(dateTime);

                            updateTimeStrUi();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    })
            ;

        } else {
            getView().showEstimatedDoneDaysUiAction()
                    .subscribe(new Action1<DateTime>() {
                        @Override
                        public void call(DateTime dateTime) {
                            mUpdateDefectArg.setEstimatedDoneTime(dateTime);

                            updateTimeStrUi();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    })
            ;
        }
    }

    private void updateTimeStrUi(){
        String timeStr = "";
        DateTime estimatedDoneTime = mUpdateDefectArg.getEstimatedDoneTime();
        if (estimatedDoneTime != null){
            if (mDefectBean.getSubmitKey() == 1){
                // Counts whole days from midnight today, so the current time of day does not
                // shrink the count. Example: at 10:00 today, with an estimate two days later at
                // 09:00, daysBetween gives 2. The label then becomes the formatted count followed
                // by the date in brackets.
                int days = Days.daysBetween(DateTime.now().withTimeAtStartOfDay(), estimatedDoneTime).getDays();
                timeStr = String.format(getResourceString(R.string.ful_defect_list_expected_number_days), days) + estimatedDoneTime.toString("(yyyy/MM/dd)");

            } else {
                // Any other submit key shows the bare date without a day count.
                timeStr = estimatedDoneTime.toString("yyyy/MM/dd");
            }
        }

        getView().showEstimatedDoneTimeUi(timeStr);
    }
}
