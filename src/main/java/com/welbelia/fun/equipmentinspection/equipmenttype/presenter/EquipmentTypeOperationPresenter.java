/*
 * Submits an add or edit of an equipment type and reports the server's answer to the view. The
 * public method wraps the entered value in an edit argument. The private method shows a loading
 * dialog, waits for the view's login action to supply a user, sets it on the argument and sends it
 * through the shared data model. A result type of 1 counts as success and any other value as
 * failure; each is shown with the server message or a fallback string. Errors are passed through
 * the common handlers in a fixed order.
 */
package com.welbelia.fun.equipmentinspection.equipmenttype.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.EquipmentTypeDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.EquipmentTypeServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.equipmenttype.view.inter.EquipmentTypeOperationsView;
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

public class EquipmentTypeOperationPresenter extends BasePresenter<EquipmentTypeOperationsView>{

    /**
     * Held so that detachView can cancel a submission that is still running.
     */
    private Subscription mSubscription;

    /**
     * 新增编辑设备类型
     *
     * @param editValue
     */
    public void editEquipmentType(String editValue){
        final EquipmentTypeServerInterface.EditEquipmentTypeArg editEquipmentTypeArg = new EquipmentTypeServerInterface.EditEquipmentTypeArg(editValue);
        editEquipmentType(editEquipmentTypeArg);
    }

    /**
     * 提交编辑，并按服务器返回结果显示
     * @param editEquipmentTypeArg
     */
    private void editEquipmentType(final EquipmentTypeServerInterface.EditEquipmentTypeArg editEquipmentTypeArg){
        // Nothing is submitted without an attached view, since the user comes from the view's
        // login action.
        if (!isViewAttached()){
            return;
        }
        showLoadingDialog();
        /* NOTE:
         * 1.获取用户数据
         * 2.建立实体，并传服务端
         * 3.服务端返回信息弹出对话框显示，不影响列表刷新
         */
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // The user is set on the same argument object that later reaches the
                        // success and fail UI, so the view receives it with the user attached.
                        editEquipmentTypeArg.setUser(userInterface);
                        return EquipmentTypeDataManager.sEquipmentTypeDataModel.modifyBuzObjResultObservable(editEquipmentTypeArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean updateResult) {
                        // The dialog is dismissed before the attachment check, so it is closed
                        // even if the view has already gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()){
                            return;
                        }
                        String resultMessage = updateResult.getResultMessage();
                        // Only a result type of exactly 1 counts as success; for example, 0 and 2
                        // both take the failure branch.
                        if (updateResult.getResultType()!=1){//失败提示
                            // The server message is used when SysRes.isNotNAstring accepts it;
                            // otherwise a local string resource is shown.
                            if (SysRes.isNotNAstring(resultMessage)){
                                getView().showInfo(resultMessage);
                            }else {
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_Failed);
                            }
                            getView().showEditEquipmentTypeFailUi(editEquipmentTypeArg);
                        }else {//成功
                            if (SysRes.isNotNAstring(resultMessage)){
                                getView().showInfo(resultMessage);
                            }else {
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_successfully);
                            }
                            getView().showEditEquipmentTypeSuccUi(editEquipmentTypeArg,updateResult);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // As on success, the dialog is closed before the view check so it never
                        // stays open after an error.
                        dismissLoadingDialog();
                        if (!isViewAttached()){
                            return;
                        }
                        // For common model errors and NoSuchElementException this method only
                        // closes the dialog and shows no message of its own.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            dismissLoadingDialog();
                        }else if (throwable instanceof NoSuchElementException){
                            dismissLoadingDialog();
                        }else if (throwable instanceof ErrorCodeException){
                            dismissLoadingDialog();
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority error codes handled by the shared helper stop here without
                            // showing the server message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),requestStatus)){
                                return;
                            }
                            requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            // For any other error code, the user sees only the server's message;
                            // the code value is not used.
                            showInfo(errorMsg);
                        }else {
                            dismissLoadingDialog();
                            showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Cancelling on detach stops the result callbacks from reaching a destroyed view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }


}
