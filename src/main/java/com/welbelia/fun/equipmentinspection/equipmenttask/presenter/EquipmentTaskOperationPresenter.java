/*
 * Sends an edit for one equipment task, identified by a code, and reports the outcome to the view
 * through messages and success or failure callbacks. The edit first gets the logged-in user from
 * the view, stores it in the argument and submits it through the shared data model in
 * EquipmentTaskDataManager, with a loading dialog covering the request. The pending request is
 * kept in mSubscription so that detaching the view cancels it.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTaskOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 设备任务 操作 的表示器
 */
public class EquipmentTaskOperationPresenter extends BasePresenter<EquipmentTaskOperationsView> {


    /**
     * Holds the most recently started edit request; each call stores its own subscription here,
     * and detachView cancels what is stored.
     */
    private Subscription mSubscription;

    /**
     * 编辑设备任务
     */
    public void editEquipmentTask(String code){
        // The code alone identifies the task; the user is added later, once the login action
        // emits.
        EquipmentTaskServerInterface.EditEquipmentTaskArg editEquipmentTaskArg = new EquipmentTaskServerInterface.EditEquipmentTaskArg(code);
        editEquipmentTask(editEquipmentTaskArg);
    }


    /**
     * 编辑设备任务
     *
     * @param editEquipmentTaskArg
     */
    private void editEquipmentTask(final EquipmentTaskServerInterface.EditEquipmentTaskArg editEquipmentTaskArg) {


        // With no view there is no login action to ask for, so the edit is not sent and no dialog
        // is shown.
        if (!isViewAttached()) {
            return;
        }

        // Each outcome callback dismisses this dialog before checking whether the view is still
        // attached, so it closes even when the result is otherwise dropped.
        showLoadingDialog();
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        editEquipmentTaskArg.setUser(userInterface);
                        return EquipmentTaskDataManager.sEquipmentTaskDataModel
                                .modifyBuzObjResultObservable(editEquipmentTaskArg)
                                .Observable();
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean equipmentTask) {

                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }
                        String resultMessage = equipmentTask.getResultMessage();

                        // A result type of 1 takes the success path and any other value the
                        // failure path; each prefers the server's message and falls back to a
                        // default text when SysRes.isNotNAstring rejects it.
                        if (equipmentTask.getResultType() != 1) {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_Failed);
                            }
                            // The view gets the original argument, so it knows which code failed.
                            getView().showEditEquipmentTaskFailUi(editEquipmentTaskArg);
                        } else {

                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_successfully);
                            }
                            // On success the view gets both the argument and the server's result.
                            getView().showEditEquipmentTaskSuccUi(editEquipmentTaskArg, equipmentTask);

                        }

                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }

                        // When dealCommonException has handled the error, only the dialog is
                        // closed; otherwise a NoSuchElementException is ignored without a message.
                        if (!ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {

                            if (throwable instanceof NoSuchElementException) {
                                dismissLoadingDialog();
                            } else {

                                dismissLoadingDialog();

                                //如果不是公共异常，那就处理一下错误码
                                if (throwable instanceof ErrorCodeException) {

                                    // Authority error codes are handled by the view utility; for
                                    // any other code the server's state message is shown.
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {

                                        requestStatus.getStateCode();
                                        String stateMsg = requestStatus.getStateMsg();

                                        showInfo(stateMsg);
                                    }

                                } else {
                                    // Any other error shows the generic fetch-failed message and
                                    // prints the stack trace.
                                    showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            }

                        } else {
                            dismissLoadingDialog();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling keeps the callbacks from running against a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
