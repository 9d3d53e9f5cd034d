/*
 * Submits an order form, carrying a quantity and a price, through the data model and reports the
 * outcome to the view. A loading dialog covers each request, and a success result is kept for
 * getSubmitPropertyContentSuccBean. When the server answers with state code 2009, the error's
 * result data is parsed and checked, and the form may be resubmitted with the server's price. A
 * resubmission re-enters submitPropertyContent, so the whole flow, dialog and listener included,
 * runs again. detachView cancels only the subscription stored last.
 */
package com.welbelia.fun.equipmentcheck.news_activity.presenter;

import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaDataManager;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaServerInterface;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.fun.equipmentcheck.news_activity.view.inter.NaActivitySubmitPropertyContentView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

@SuppressWarnings("ALL")
public class NaActivitySubmitPropertyContentPresenter extends BasePresenter<NaActivitySubmitPropertyContentView> {

    /**
     * Told of every submit result and error, even with no view attached; null means no one is
     * told.
     */
    private OnSampleDetailListener mListener;
    /**
     * Overwritten by each submit without cancelling the earlier one, so detachView can cancel only
     * the latest request.
     */
    private Subscription mSubscription;
    private String mSampleId;
    /**
     * Set only when a success arrives while a view is attached; stays null before any such
     * success.
     */
    private SubmitApplyFormSuccBean mSubmitPropertyContentSuccBean;

    public SubmitApplyFormSuccBean getSubmitPropertyContentSuccBean() {
        return mSubmitPropertyContentSuccBean;
    }

    /**
     * Returns without submitting or showing a dialog when no view is attached; otherwise both the
     * view's loading state and the base loading dialog are shown.
     */
    public void submitPropertyContent(String userToken, NaServerInterface.SubmitPropertyContentArg arg) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingSubmitPropertyContentUi();
        showLoadingDialog();
        int languageType = AppConfiguration.getInstance().getLanguageType();
        Observable<SubmitApplyFormSuccBean> observable = NaDataManager.sNaActivityRegisterDataModel
                .submitPropertyContentObservable(userToken, 2, languageType, arg);
        mSubscription = observable.subscribe(new Action1<SubmitApplyFormSuccBean>() {
            @Override
            public void call(SubmitApplyFormSuccBean submitApplyFormSuccBean) {
                // The dialog is dismissed before the attached check, so it closes even when the
                // view is gone.
                dismissLoadingDialog();
                // The listener hears the success before the attached check, so it is told even
                // when the result is not stored.
                if (mListener != null) {
                    mListener.onGetTicketListSucc(submitApplyFormSuccBean);
                }
                if (!isViewAttached()) {
                    return;
                }
                mSubmitPropertyContentSuccBean = submitApplyFormSuccBean;
                getView().showSubmitPropertyContentSuccUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (mListener != null) {
                    mListener.onGetSampleDetailFail(throwable);
                }
                if (!isViewAttached()) {
                    return;
                }
                // Errors handled by the shared helper end in the failed state with no further
                // message.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailSubmitPropertyContentSuccUi();
                    return;
                }
                // NoSuchElementException leads to the view's empty submit state rather than
                // failure.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptySubmitPropertyContentUi();
                    return;
                }
                // The failed state is shown before any state code is examined, so even a 2009
                // resubmission starts from a failed view.
                getView().showFailSubmitPropertyContentSuccUi();
                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = errorCodeException.getRequestStatus();
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    // Only code 2009 triggers the recheck and retry; every other code just shows
                    // the server's message.
                    switch (stateCode) {
                        case 2009:
                            //数据变化
                            dealArgChangeError(errorCodeException.getResultData(), arg, userToken);
                            return;
                        default:
                            showInfo(stateMsg);
                            return;
                    }
                }
                // Non-server errors show the generic failed-to-get-data string and print the stack
                // trace.
                showInfo(R.string.util_toast_failed_get_data);
                throwable.printStackTrace();
                return;
            }

        });
    }

    /**
     * Clears the cached ticket list, parses resultData into ArgChangeMessageBean and decides
     * whether to resubmit. For example, num 3 with SurplusInventory 2 shows the stock message and
     * stops; num 2, inventory 5 and SurplusLimitedNum 0 shows the limit message and stops; num 2,
     * inventory 5 and limit 1 resubmits. The limit is tested only for being at most zero, never
     * against num.
     */
    private void dealArgChangeError(String resultData, NaServerInterface.SubmitPropertyContentArg arg, String userToken) {
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().setNaTicketListBeen(null);
        ArgChangeMessageBean messageBean = new Gson().fromJson(resultData, ArgChangeMessageBean.class);
        if (arg.getNum() > messageBean.SurplusInventory) {
            showInfo("當前庫存不足，閣下請重新下單");
            return;
        }
        if (messageBean.SurplusLimitedNum <= 0) {
            showInfo("已達到購買上限，無法下單");
            return;
        }
        // BigDecimal.equals also compares scale, so 10.0 and 10.00 differ and take the else
        // branch; both branches resubmit, and only the else branch first copies the server price
        // into arg.
        if (arg.getPrice().equals(messageBean.Price)) {
            //价格没变 自动重新下单
            submitPropertyContent(userToken, arg);
        } else {
            arg.setPrice(messageBean.Price);
            // This changes the caller's arg object, and another 2009 answer would run this check
            // and retry again.
            submitPropertyContent(userToken, arg);
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The base detach runs first, so a result arriving before the cancel finds no view and
        // stops at the attached check.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Replaces any earlier listener and returns this presenter for chaining.
     */
    public NaActivitySubmitPropertyContentPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Filled only by Gson from the error's result data; the capitalised field names must match the
     * JSON keys, since no other name mapping is declared.
     */
    private class ArgChangeMessageBean {
        private int ChangeType;
        private long TicketId;
        private BigDecimal Price;
        private long SurplusInventory;
        private long SurplusLimitedNum;
    }

    /**
     * Success gets the submit result bean; failure gets the raw throwable, including errors that
     * lead to a resubmission.
     */
    public interface OnSampleDetailListener {

        public void onGetTicketListSucc(SubmitApplyFormSuccBean naSampleDetailBean);

        public void onGetSampleDetailFail(Throwable throwable);
    }


}
