/*
 * Submits an edit for one task identified by id and reports the outcome. The public method wraps
 * the id in an edit argument. The private overload shows a loading dialog and waits for the view's
 * login action to supply the user. It then sends the modify request through the model held
 * statically by PublishEQTaskDataManager and maps the ResultBean or the error onto toasts and the
 * view's success or failure callbacks. The stored subscription is used only to cancel the request
 * in detachView.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskDataManager;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskOperationsView;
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

public class PublishEQTaskOperationPresenter extends BasePresenter<PublishEQTaskOperationsView> {
    /**
     * Holds the latest edit request so detachView can cancel it.
     */
    private Subscription mSubscription;

    public PublishEQTaskOperationPresenter() {
    }

    public void editPublishEQTask(String id){
        // The id is the only field set here; the user is added later, once login supplies it.
        editPublishEQTask(new PublishEQTaskServerInterface.EditPublishEQTaskArg(id));
    }

    private void editPublishEQTask(final PublishEQTaskServerInterface.EditPublishEQTaskArg editPublishEQTaskArg) {
        if (!isViewAttached()) {
            return;
        }

        // Every path of both callbacks dismisses this dialog before checking whether the view is
        // still attached.
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        editPublishEQTaskArg.setUser(userInterface);
                        // Uses the shared static model rather than a per-presenter one, so edits
                        // go through the same model instance as the rest of this feature.
                        return PublishEQTaskDataManager.sPublishEQTaskDataModel.modifyBuzObjResultObservable(editPublishEQTaskArg)
                                .Observable();
                    }
                }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }

                // The server's message is preferred; a default string resource is shown only when
                // SysRes.isNotNAstring rejects it.
                String stateMsg = resultBean.getResultMessage();
                // result type 1 means success
                if (resultBean.getResultType() != 1) {
                    if (SysRes.isNotNAstring(stateMsg)) {
                        getView().showInfo(stateMsg);
                    } else {
                        showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_Failed);
                    }
                    // The original argument is handed back so the view knows which task failed.
                    getView().showEditPublishEQTaskFailUi(editPublishEQTaskArg);
                } else {
                    if (SysRes.isNotNAstring(stateMsg)) {
                        getView().showInfo(stateMsg);
                    } else {
                        showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_successfully);
                    }
                    // On success the view receives both the request argument and the server's
                    // result bean.
                    getView().showEditPublishEQTaskSuccUi(editPublishEQTaskArg, resultBean);
                }

                dismissLoadingDialog();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }

                // Errors the shared utility already handled need no further message.
                if (ModelSourceExceptionUtils.dealCommonException(error, getView())) {
                    dismissLoadingDialog();
                    return;
                }

                // A NoSuchElementException ends silently, with no toast or callback.
                if (error instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }

                dismissLoadingDialog();
                // Authority errors go to the shared helper; for every other code, the switch shows
                // the server's message.
                if (error instanceof ErrorCodeException) {
                    RequestStatus status = ((ErrorCodeException) error).getRequestStatus();
                    //处理无权限操作的情况
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                        return;
                    }

                    int stateCode = status.getStateCode();
                    String stateMsg = status.getStateMsg();
                    switch (stateCode) {
                        default:
                            showInfo(stateMsg);
                            break;
                    }
                    return;
                }

                // Unrecognised errors get the generic failed-to-get-data toast.
                showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                error.printStackTrace();

            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
