/*
 * Submits an edit of an equipment category built from text content and reports the outcome to the
 * view. The submission waits for the view's login observable to give a user, puts that user on the
 * argument, and sends it through the shared data model on EquipmentCategoryDataManager. A result
 * type of 1 is handled as success and any other as failure. In both cases the server's message is
 * shown if SysRes accepts it, otherwise a default success or failure string, and the argument is
 * passed back to the view. Thrown errors close the loading dialog and show a message unless the
 * authority helper or the common handler takes them.
 */
package com.welbelia.fun.equipmentinspection.equipmentcategory.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.EquipmentCategoryDataManager;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.EquipmentCategoryServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.equipmentcategory.view.inter.EquipmentCategoryOperationsView;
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

public class EquipmentCategoryOperationPresenter extends BasePresenter<EquipmentCategoryOperationsView> {

    /**
     * Holds the latest submission so detachView can cancel it; each call overwrites it.
     */
    private Subscription mSubscription;

    /**
     * Public entry point. It wraps the content in an edit argument, and that same object is later
     * passed back to the view with the outcome.
     */
    public void editEquipmentCategory(String content) {
        EquipmentCategoryServerInterface.EditEquipmentCategoryArg newEquipmentCategoryArg = new EquipmentCategoryServerInterface.EditEquipmentCategoryArg(content);
        editEquipmentCategory(newEquipmentCategoryArg);
    }

    /**
     * Declared final so the callbacks below can set the user on the argument and pass it back to
     * the view.
     */
    private void editEquipmentCategory(final EquipmentCategoryServerInterface.EditEquipmentCategoryArg editEquipmentCategoryArg) {
        if (!isViewAttached()) {
            return;
        }

        // Shown before the login step, so it stays up while the user is obtained and the request
        // runs. Both callbacks dismiss it first, even when the view has detached.
        showLoadingDialog();

        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {

                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // The user is only known after login, so it is set here and not when the
                        // argument is built.
                        editEquipmentCategoryArg.setUser(user);
                        return EquipmentCategoryDataManager.sEquipmentCategoryDataModel
                                .modifyBuzObjResultObservable(editEquipmentCategoryArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                               @Override
                               public void call(ResultBean oResult) {
                                   // Dismissed before the attach check, so the dialog is closed
                                   // even when the result is then dropped.
                                   dismissLoadingDialog();

                                   if (!isViewAttached()) {
                                       return;
                                   }

                                   String prompt = oResult.getResultMessage();

                                   // Only a result type of 1 counts as success; any other value
                                   // goes to the failure branch.
                                   if (oResult.getResultType() != 1) {

                                       // When SysRes.isNotNAstring accepts the prompt, the server
                                       // text is shown; otherwise the local failure string is
                                       // used.
                                       if (SysRes.isNotNAstring(prompt)) {
                                           getView().showInfo(prompt);
                                       } else {
                                           showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_Failed);
                                       }

                                       // Passes the submitted argument back so the view can match
                                       // the failure to the edit.
                                       getView().showEditEquipmentCategoryFailUi(editEquipmentCategoryArg);
                                   } else {
                                       if (SysRes.isNotNAstring(prompt)) {
                                           getView().showInfo(prompt);
                                       } else {
                                           showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_successfully);
                                       }

                                       // On success the view gets the server's result object along
                                       // with the argument.
                                       getView().showEditEquipmentCategorySuccUi(editEquipmentCategoryArg, oResult);
                                   }

                                   dismissLoadingDialog();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The dialog is closed before any other check, as in the success
                                // callback.
                                dismissLoadingDialog();

                                if (!isViewAttached()) {
                                    return;
                                }

                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    dismissLoadingDialog();
                                } else if (throwable instanceof NoSuchElementException) {
                                    dismissLoadingDialog();

                                } else {
                                    dismissLoadingDialog();

                                    if (throwable instanceof ErrorCodeException) {
                                        ErrorCodeException eException = (ErrorCodeException) throwable;
                                        RequestStatus requestStatus = eException.getRequestStatus();

                                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView()
                                                , requestStatus)) {
                                            // The helper's UI handles authority codes, so no
                                            // message is toasted.
                                            return;
                                        }

                                        // 业务级错误码将在这里弹出
                                        requestStatus.getStateCode();
                                        String msg = requestStatus.getStateMsg();

                                        // Other server codes toast the server's message. Thrown
                                        // errors never call the view's failure method; only result
                                        // types other than 1 do.
                                        showInfo(msg);

                                    } else {
                                        // Errors of any other kind get a generic toast and a
                                        // printed stack trace.
                                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                                        throwable.printStackTrace();
                                    }
                                }
                            }
                        }

                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancels a pending submission so its callbacks do not run after the view has detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
