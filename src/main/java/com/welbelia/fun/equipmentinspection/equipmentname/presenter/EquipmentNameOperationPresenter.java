/*
 * Drives the edit-equipment-name flow: a name string is wrapped into an edit argument, the view's
 * login observable supplies the user, and the shared equipment-name data model sends the modify
 * request. The result or error is turned into a message and a success or failure call back on the
 * view. The loading dialog is shown before the request and dismissed on every outcome path. The
 * single stored subscription is cancelled in detachView so callbacks stop once the view goes away.
 */
package com.welbelia.fun.equipmentinspection.equipmentname.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmentname.model.EquipmentNameDataManager;
import com.welbelia.fun.equipmentinspection.equipmentname.model.EquipmentNameServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentname.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.equipmentname.view.inter.EquipmentNameOperationsView;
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

public class EquipmentNameOperationPresenter extends BasePresenter<EquipmentNameOperationsView> {
    /**
     * Holds the subscription of the most recently started edit request so detachView can cancel
     * it.
     */
    private Subscription mSubscription;

    /**
     * Public entry point: only wraps the name into an EditEquipmentNameArg and hands it to the
     * private overload.
     */
    public void editEquipmentName(String mStaffName) {
        EquipmentNameServerInterface.EditEquipmentNameArg editEquipmentNameArg
                = new EquipmentNameServerInterface.EditEquipmentNameArg(mStaffName);
        editEquipmentName(editEquipmentNameArg);
    }

    private void editEquipmentName(final EquipmentNameServerInterface.EditEquipmentNameArg editEquipmentNameArg) {
        // Returns before showing the dialog, because the user has to come from the view's login
        // observable.
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // Each user emitted by the login observable is attached to the argument, and the stream
        // switches to the modify request, so subscribers receive ResultBean values.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // The same argument object, now carrying the user, is later passed to the
                        // success or failure UI.
                        editEquipmentNameArg.setUser(user);
                        return EquipmentNameDataManager.sEquipmentNameDataModel.modifyBuzObjResultObservable(editEquipmentNameArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Dismissed before the attach check so this step runs whether or not the
                        // view is still attached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String resultMessage = resultBean.getResultMessage();
                        // A result type of exactly 1 takes the success branch; any other value
                        // takes the failure branch. In both branches a server message that passes
                        // isNotNAstring is preferred over the local default text.
                        if (resultBean.getResultType() != 1) {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_Failed);
                            }
                            getView().showEditEquipmentNameFailUi(editEquipmentNameArg);
                        } else {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_successfully);
                            }
                            getView().showEditEquipmentNameSuccUi(editEquipmentNameArg, resultBean);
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
                        // Exceptions handled by the shared utility end here, before any
                        // type-specific handling.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }
                        // A NoSuchElementException ends the flow with no message shown.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            // The cast requires the attached view to implement
                            // UserBadAuthorityView; authority-related codes handled there end the
                            // flow.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }
                            status.getStateCode();
                            String errorMsg = status.getStateMsg();
                            // For other error codes, the server's state message is shown as is.
                            showInfo(errorMsg);
                        } else {
                            // Any other throwable shows the generic failed-to-get-data text and
                            // prints its stack trace.
                            showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribes only a live subscription, so detaching twice or before any request is
        // harmless.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
