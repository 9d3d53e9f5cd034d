/*
 * Submits an edit for one check item, found by its id, and reports the outcome through the view.
 * The public editCheckItem wraps the id in an EditCheckItemArg. The private overload shows a
 * loading dialog and waits for the view to supply a logged-in user. It then sends the argument
 * through the shared CheckItemDataManager model. A result type of 1 counts as success and any
 * other value as failure. In both cases the server's message is shown when SysRes accepts it,
 * otherwise a default string. detachView cancels the running request.
 */
package com.welbelia.fun.equipmentcheck.checkitem.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.checkitem.model.CheckItemDataManager;
import com.welbelia.fun.equipmentcheck.checkitem.model.CheckItemServerInterface;
import com.welbelia.fun.equipmentcheck.checkitem.model.bean.ResultBean;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemOperationsView;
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

public class CheckItemOperationPresenter extends BasePresenter<CheckItemOperationsView> {
    /**
     * Holds only the latest request. A second edit overwrites it, so detachView cancels only the
     * newest one.
     */
    private Subscription mSubscription;

    public void editCheckItem(String id) {
        CheckItemServerInterface.EditCheckItemArg editCheckItemArg = new CheckItemServerInterface.EditCheckItemArg(id);
        editCheckItem(editCheckItemArg);
    }


    /**
     * The same argument object, with the user set on it, is passed back to the view's success and
     * failure callbacks.
     */
    private void editCheckItem(final CheckItemServerInterface.EditCheckItemArg editCheckItemArg) {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        editCheckItemArg.setUser(user);
                        return CheckItemDataManager.sCheckItemDataModel.modifyBuzObjResultObservable(editCheckItemArg).Observable();
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The dialog is dismissed before the attachment check, so it is closed
                        // even when the view has gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        String resultMessage = resultBean.getResultMessage();

                        // Only a result type of exactly 1 is success. For example, 0 or 2 takes
                        // this failure branch.
                        if (resultBean.getResultType() != 1) {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_Failed);//"提交失败"
                            }
                            // The view gets the argument it submitted, so it can tell which item
                            // failed.
                            getView().showEditCheckItemFailUi(editCheckItemArg);
                            dismissLoadingDialog();
                            return;
                        }

                        if (SysRes.isNotNAstring(resultMessage)) {
                            getView().showInfo(resultMessage);
                        } else {
                            showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_successfully);//提交成功
                        }

                        getView().showEditCheckItemSuccUi(editCheckItemArg, resultBean);

                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors are checked in order: the common handler, then an empty response,
                        // then a server error code, and last a generic toast.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            //通知页面做界面的统一处理
                            dismissLoadingDialog();
                            return;
                        }

                        // When no data comes back, the dialog closes silently and no message is
                        // shown.
                        if (throwable instanceof NoSuchElementException) {//服务器没返回数据
                            dismissLoadingDialog();
                            return;
                        }

                        dismissLoadingDialog();
                        if (throwable instanceof ErrorCodeException) {//当为编码错误异常则以快提示
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Needs the view to implement UserBadAuthorityView, or the cast
                            // throws. When the handler takes over the screen, no message is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;//需要登录页面 或 账户被冻结 或 设备id错误 之类的界面
                            }

                            requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            showInfo(msg);
                            return;
                        }

                        // Any other throwable shows a generic toast and prints the stack trace.
                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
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
