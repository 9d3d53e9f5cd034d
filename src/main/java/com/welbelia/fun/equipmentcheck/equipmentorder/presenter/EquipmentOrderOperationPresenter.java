/*
 * Sends an equipment order's new status to the server and reports the outcome to the attached
 * view. The work only starts once the view's login observable emits a user, which is put into the
 * request arguments before the request observable is built. A loading dialog stays up while the
 * request runs. Results with a type other than 1 are treated as failure; errors are passed through
 * the shared exception handlers in turn. The single subscription is kept so detachView can cancel
 * it.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderDataManager;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.ResultBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderOperationsView;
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

public class EquipmentOrderOperationPresenter extends BasePresenter<EquipmentOrderOperationsView> {

    /**
     * Holds only the latest request; a second editEquipmentOrder call overwrites it, so detachView
     * cancels just that most recent one.
     */
    private Subscription mSubscription;

    public void editEquipmentOrder(String equipmentOrderId , String orderStatus){
        // With no view attached nothing is built and no dialog is shown, because every later step
        // needs getView().
        if (!isViewAttached()){return;}
        final EquipmentOrderServerInterface.EditEquipmentOrderArg args = new EquipmentOrderServerInterface.EditEquipmentOrderArg();
        args.setEIEOrdersId(equipmentOrderId);
        args.setOrdersStatus(orderStatus);
        showLoadingDialog();
        // The request is built inside flatMap, so it is sent once for each user the login
        // observable emits and never before a user is available.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        args.setUser(userInterface);
                        Observable<ResultBean> observable = EquipmentOrderDataManager.sEquipmentOrderDataModel.modifyBuzObjResultObservable(args)
                                .Observable();
                        return observable;
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if(!isViewAttached()) return;
                        String msg = resultBean.getResultMessage();
                        // Only type 1 counts as success; any other value, such as 0 or 2, takes
                        // the failure branch.
                        if(resultBean.getResultType() != 1) {
                            //失败
                            if (SysRes.isNotNAstring(msg)) {
                                getView().showInfo(msg);
                            } else {
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_Failed);
                            }
                            // The original arguments are handed back, so the view can tell which
                            // order and status failed.
                            getView().showEditEquipmentOrderFailUi(args);
                        }else{
                            //成功
                            if (SysRes.isNotNAstring(msg)) {
                                getView().showInfo(msg);
                            } else {
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_successfully);
                            }
                            getView().showEditEquipmentOrderSuccUi(args , resultBean);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The dialog is closed before the attachment check, so it does not stay on
                        // screen when the view has already gone.
                        dismissLoadingDialog();
                        if(!isViewAttached()) return;
                        // Exceptions the shared utility recognises are fully handled there, so
                        // nothing more is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable , getView())) {
                            dismissLoadingDialog();
                            return ;
                        }
                        // A NoSuchElementException ends the request silently, with no message.
                        if(throwable instanceof NoSuchElementException){
                            dismissLoadingDialog();
                            return ;
                        }
                        dismissLoadingDialog();
                        // Error codes that mean bad authority are handed to the view, which must
                        // implement UserBadAuthorityView or the cast throws ClassCastException.
                        // Any other code shows the server's state message.
                        if(throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {return ;}
                            requestStatus.getStateCode();
                            String errMsg = requestStatus.getStateMsg();
                            showInfo(errMsg);
                        }else{
                            // Any other exception shows a generic data-failure message and prints
                            // its stack trace.
                            showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Unsubscribing after detaching stops the result and error callbacks from reaching a view that
     * is no longer attached.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
