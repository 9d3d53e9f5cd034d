/*
 * Submits an edit for one equipment class, identified by its id, after the user logs in, and
 * reports the outcome through the view. The public method wraps the id in an EditEquipmentClassArg
 * and passes it to the private overload. The overload shows a loading dialog, chains the view's
 * login observable into the model's modify call, and dismisses the dialog on every outcome. A
 * result type of 1 counts as success and any other value as failure; in both cases a server
 * message accepted by SysRes.isNotNAstring is shown instead of the default string. Errors follow
 * the same common, no-data, error-code and generic order as the list presenters.
 */
package com.welbelia.fun.equipmentcheck.equipmentclass.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassDataManager;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.bean.ResultBean;
import com.welbelia.fun.equipmentcheck.equipmentclass.view.inter.EquipmentClassOperationsView;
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

public class EquipmentClassOperationPresenter extends BasePresenter<EquipmentClassOperationsView> {



    /**
     * Latest submission, kept so detachView can cancel it.
     */
    private Subscription mSubscription;

     /**
     * 编辑
     */
    public void editEquipmentClass(String equipmentClassId) {
        EquipmentClassServerInterface.EditEquipmentClassArg buzObjArg =
                    new EquipmentClassServerInterface.EditEquipmentClassArg(equipmentClassId);

        editEquipmentClass(buzObjArg);
    }

    /***
     * 编辑
     */
    private void editEquipmentClass(final EquipmentClassServerInterface.EditEquipmentClassArg editEquipmentClassArg) {
        if (!isViewAttached()) return;
        // The dialog is shown before the login step, so it covers both the login and the request.
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()//先登陆
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        editEquipmentClassArg.setUser(userInterface);
                        return EquipmentClassDataManager.sEquipmentClassDataModel.modifyBuzObjResultObservable(editEquipmentClassArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Dismissal comes before the attachment check, so it runs even after the
                        // view has detached.
                        dismissLoadingDialog();
                        if(!isViewAttached())return;

                        String serverMsg = resultBean.getResultMessage();
                        // Only a result type of exactly 1 is success; for example 0 or 2 both take
                        // the failure branch.
                        if(resultBean.getResultType() != 1){
                            if (SysRes.isNotNAstring(serverMsg)) {
                                getView().showInfo(serverMsg);
                            } else {
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_Failed);
                            }
                            // The failure UI receives the same argument that was submitted.
                            getView().showEditEquipmentClassFailUi(editEquipmentClassArg);
                        }else {
                            if (SysRes.isNotNAstring(serverMsg)) {
                                getView().showInfo(serverMsg);
                            } else {
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_successfully);
                            }
                            // The success UI receives both the submitted argument and the server's
                            // result.
                            getView().showEditEquipmentClassSuccUi(editEquipmentClassArg, resultBean);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if(!isViewAttached())return;

                        //公用异常捕捉并提示
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }

                        //没有数据异常
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }
                        //服务器端报错
                        dismissLoadingDialog();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            //需要切换界面的错误码
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            //常见错误码判断统一处理
                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            //其他错误信息
                            showInfo(stateMsg);
                            return;
                        }
                        //其他错误
                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the pending submission so its callbacks do not run after detachment.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
