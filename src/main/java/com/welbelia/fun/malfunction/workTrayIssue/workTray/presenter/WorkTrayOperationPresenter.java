/*
 * Deletes a work tray through the shared work-tray model and reports success to a registered
 * listener, while the view shows a loading dialog and error messages. Network hooks show the
 * dialog before the request and dismiss it after it; the success callback and error handler
 * dismiss it again on their own paths. The request's subscription is kept so that detachView can
 * cancel it.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workTray.presenter;

import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.bean.ResultTypeBean;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.view.inter.WorkTrayOperationsView;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkTrayOperationPresenter extends BasePresenter<WorkTrayOperationsView> {

    /**
     * May stay null, in which case a successful delete only closes the dialog.
     */
    private WorkTrayOperationListener mListener;

    /** 当前后台删除工作托盘请求的网络订阅 */
    private Subscription mSubscription;

    /**
     * Each call overwrites mSubscription, so detachView cancels only the most recent delete
     * request.
     */
    public void deleteWorkTray(final String workTrayId) {
        if (!isViewAttached()) { //如果view已detach了，则终止
            return;
        }

        WorkTrayServerInterface.DeleteWorkTrayArg workTrayArg = new WorkTrayServerInterface.DeleteWorkTrayArg(workTrayId);

        mSubscription = WorkTrayDataManager.sWorkTrayDataModel.deleteBuzObjResultObservable(workTrayArg)
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable requestable) {
                        showLoadingDialog();
                    }
                })
                .setAfterHook4Network(true, new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        dismissLoadingDialog();
                    }
                })
                .Observable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                    }
                })
                //订阅
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Dismissed again here after the attached check, alongside the after-hook.
                        dismissLoadingDialog();
                        if (mListener != null) {
                            // workTrayId is final so the callback reports the same id that was
                            // passed in.
                            mListener.deleteWorkTraySucc(workTrayId);
                        }
                    }
                }, getOnError());
    }

    /**
     * Builds a new handler per call. It checks in order: the shared common handler, end of data,
     * ErrorCodeException, then anything else. The dialog is dismissed on every path past the
     * attached check.
     */
    private Action1<Throwable> getOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                if (!isViewAttached()) { //如果view已detach了，则终止
                    return;
                }

                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                    return;
                }

                //数据源当前页数据请求结束，且已经到结尾
                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }

                dismissLoadingDialog();
                // For every server error code, the server's own state message is shown.
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    requestStatus.getStateCode();
                    String msg = requestStatus.getStateMsg();
                    showInfo(msg);
                    return;
                }
                // Unknown errors get the generic failed-to-get-data toast and a printed stack
                // trace.
                showInfo(R.string.util_toast_failed_get_data);
                throwable.printStackTrace();
            }
        };
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void setListener(WorkTrayOperationListener listener) {
        mListener = listener;
    }

    /**
     * Implemented by the host screen. deleteWorkTraySucc receives the id given to deleteWorkTray.
     */
    public interface WorkTrayOperationListener {

        void deleteWorkTraySucc(String workTrayId);

        void setDefaultWorkTraySucc(String workTrayId);

    }
}
