/*
 * Moves one defect to a new status for the current user, using the defect id and staff class id
 * fixed when the presenter is built. Each public action only picks a doType and calls
 * updateStatus. updateStatus gets the user from the view, builds the update argument and sends it.
 * The result type then maps to a success UI, a specific message or a generic failure. The loading
 * dialog closes on every path that reaches an attached view, and detachView cancels the latest
 * request.
 */
package com.welbelia.fun.prehandover.defect.presenter;

import com.welbelia.fun.prehandover.defect.model.PreDefectDataManager;
import com.welbelia.fun.prehandover.defect.model.PreDefectServerInterface;
import com.welbelia.fun.prehandover.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectUpdateStatusOperatorView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverUserInterface;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class PreDefectUpdateStatusOperatorPresenter extends BaseUserPresenter<PreDefectUpdateStatusOperatorView> {

    private Subscription mSubscription;

    /**
     * Set once in the constructor and sent with every status change this presenter makes.
     */
    private String mPreDefectId;
    private String appStaffMalfunctionClassId;

    public PreDefectUpdateStatusOperatorPresenter(String preDefectId, String appStaffMalfunctionClassId) {
        mPreDefectId = preDefectId;
        this.appStaffMalfunctionClassId = appStaffMalfunctionClassId;
    }

    @Override
    public void attachView(PreDefectUpdateStatusOperatorView view) {
        super.attachView(view);
    }

    public void processComplete(){
        updateStatus(6);
    }

    /**
     * Sends doType 7, the same value as checkThrouth.
     */
    public void acceptanceThrouth(){
        updateStatus(7);
    }

    /**
     * acceptanceNotThrouth, checkNotThrouth and hasFollow all send doType 8.
     */
    public void acceptanceNotThrouth(){
        updateStatus(8);
    }

    public void checkThrouth(){
        updateStatus(7);
    }

    public void checkNotThrouth(){
        updateStatus(8);
    }

    public void hasFollow(String content){
        updateStatus(8, content);
    }

    private void updateStatus(final int doType) {
        updateStatus(doType, null);
    }

    private void updateStatus(final int doType, final String followContent) {
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();
        mSubscription = getView()
                .getPrehandoverUser()
                .flatMap(new Func1<PrehandoverUserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(PrehandoverUserInterface pui) {
                        // Content is what hasFollow was given (its callers pass the matter id
                        // list), and null for every other action.
                        PreDefectServerInterface.UpdatePreDefectArg arg = PreDefectServerInterface.UpdatePreDefectArg.newUpdateStatusInstance(doType, mPreDefectId,
                                followContent, appStaffMalfunctionClassId);
                        // The factory takes no user, so the user from the view is set on the
                        // argument before it is sent.
                        arg.setUser(pui);

                        return PreDefectDataManager.sPreDefectDataModel.getUpdatePreDefectObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean bean) {
                        if (!isViewAttached())
                            return;

                        dismissLoadingDialog();

                        int resultType = bean.getResultType();
                        switch (resultType){
                            case 1:
                                // doType is passed back so the view can tell which action
                                // succeeded, for example 7 after acceptanceThrouth.
                                getView().showUpdateStatusSuccUi(doType);
                                break;

                            // previous defects are not completed yet
                            case 4:
                                showInfo(com.welbelia.fun.prehandover.R.string.prehandover_defect_detail_previous_defects_not_completed);
                                break;

                            // Any other result type, such as 0 or 2, gets the generic failure
                            // message.
                            default:
                                showInfo(com.welbelia.fun.prehandover.R.string.prehandover_defect_detail_submit_fail);
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();

                        // A handled common error or a NoSuchElementException ends this path once
                        // the dialog is closed.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }

                        if (e instanceof NoSuchElementException) {
                            return;
                        }

                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // The server's message is shown for every error code.
                            switch (stateCode) {
                                default:
                                    showInfo(stateMsg);
                            }
                        } else {
                            // Exceptions without a request status are only logged.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainView) {
        super.detachView(retainView);

        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
