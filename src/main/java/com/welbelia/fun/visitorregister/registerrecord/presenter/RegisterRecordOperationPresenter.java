/*
 * Submits an edit of one register record and reports the outcome to the view. The caller fills the
 * argument obtained from getEditRegisterRecordArg, then calls editRegisterRecord, which waits for
 * the view's login action to emit a user, stores it on the argument and sends the edit through the
 * upcoming data model in RegisterRecordDataManager. A result type of 1 counts as success and any
 * other value as failure, and a message from the server is preferred over the default submission
 * strings. Errors pass through the shared exception handler, then the authority handler, then fall
 * back to the server message or a generic toast.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordOperationsView;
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

public class RegisterRecordOperationPresenter extends BasePresenter<RegisterRecordOperationsView> {

    /**
     * Created once per presenter; the caller mutates it through the getter, and the same object is
     * passed back to the view on success and on failure.
     */
    private final RegisterRecordServerInterface.EditRegisterRecordArg editRegisterRecordArg = new RegisterRecordServerInterface.EditRegisterRecordArg();
    /**
     * Subscription of the latest edit request, cancelled when the view detaches.
     */
    private Subscription mSubscription;

    public RegisterRecordServerInterface.EditRegisterRecordArg getEditRegisterRecordArg() {
        return editRegisterRecordArg;
    }

    public void editRegisterRecord() {
        // Nothing is submitted while no view is attached, since the view supplies the login
        // action.
        if (!isViewAttached()) return;

        // Each callback closes this dialog before checking whether the view is attached, so it is
        // closed even when the view has gone.
        showLoadingDialog();
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<RegisterRecordResultBean>>() {
                    @Override
                    public Observable<RegisterRecordResultBean> call(UserInterface cUser) {
                        editRegisterRecordArg.setUser(cUser);
                        return RegisterRecordDataManager.sRegisterRecordDataModel
                                .modifyBuzObjResultObservable(editRegisterRecordArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<RegisterRecordResultBean>() {
                    @Override
                    public void call(RegisterRecordResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;

                        String temMsg = resultBean.getResultMessage();
                        int resultType = resultBean.getResultType();
                        // For example, a result type of 0 or 2 takes the failure branch, and only
                        // 1 reaches the success UI.
                        if (resultType != 1) {
                            // The server's message is shown when SysRes.isNotNAstring accepts it;
                            // otherwise a default submission string is used.
                            if (SysRes.isNotNAstring(temMsg)) {
                                getView().showInfo(temMsg);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showEditRegisterRecordFailUi(editRegisterRecordArg);
                        } else {
                            if (SysRes.isNotNAstring(temMsg)) {
                                getView().showInfo(temMsg);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showEditRegisterRecordSuccUi(editRegisterRecordArg, resultBean);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;

                        // Exceptions claimed by the shared handler, and NoSuchElementException,
                        // only close the dialog and show no extra message.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            dismissLoadingDialog();
                        } else if (e instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                        } else {
                            dismissLoadingDialog();
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                // Authority errors are handled by the view utility, which ends
                                // this callback when it returns true.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                }
                                int temCode = requestStatus.getStateCode();
                                String temMsg = requestStatus.getStateMsg();

                                switch (temCode) {
                                    default:
                                        // Any other server state code shows the message the server
                                        // sent.
                                        showInfo(temMsg);
                                        break;
                                }
                            } else {
                                // Failures that are not server error codes get a generic toast and
                                // a printed stack trace.
                                showInfo(R.string.util_toast_failed_get_data);
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling on detach keeps the result callbacks from reaching a view that is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
