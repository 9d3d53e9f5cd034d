/*
 * Deletes one patrol area on the server and reports success through an optional listener. Network
 * hooks show a loading dialog before the request and dismiss it after. On success the dialog is
 * dismissed again and the listener gets the deleted id. Every error goes to one shared handler
 * that dismisses the dialog and may show a message. Detaching cancels the pending delete.
 */
package com.welbelia.fun.patrolTask.patrolArea.presenter;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolArea.model.PatrolAreaDataManager;
import com.welbelia.fun.patrolTask.patrolArea.model.PatrolAreaServerInterface;
import com.welbelia.fun.patrolTask.patrolArea.model.bean.ResultTypeBean;
import com.welbelia.fun.patrolTask.patrolArea.view.inter.PatrolAreaOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 功 能：业务分区操作 Presenter
 */
public class PatrolAreaOperationPresenter extends BasePresenter<PatrolAreaOperationsView> {
    /**
     * May be null, in which case a successful delete is reported to no one.
     */
    private PatrolAreaOperationListener mListener;

    /**
     * The most recent delete request, which detachView cancels.
     */
    private Subscription mSubscription;

    public void deletePatrolArea(final String patrolAreaId) {
        if (!isViewAttached()) {
            return;
        }

        // The hooks wrap only the network call: the dialog is shown before the request is sent and
        // dismissed once the result arrives.
        mSubscription = PatrolAreaDataManager.sPatrolAreaDataModel.deleteBuzObjResultObservable(
            new PatrolAreaServerInterface.DeletePatrolAreaArg(patrolAreaId))
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        showLoadingDialog();
                    }
                }).setAfterHook4Network(true, new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        dismissLoadingDialog();
                    }
                })
                .Observable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        if (!isViewAttached()) {
                            return;
                        }

                        dismissLoadingDialog();
                        if (mListener != null) {
                            mListener.deletePatrolAreaSucc(patrolAreaId);
                        }
                    }
                }, getOnError());
    }

    /**
     * 获取网络请求失败时的回调
     *
     * @return 网络请求失败的回调
     */
    private Action1<Throwable> getOnError() {
        // Each branch dismisses the loading dialog. Common failures go to the shared utility, and
        // NoSuchElementException shows no message. ErrorCodeException shows the server's message,
        // and any other error shows the generic failure text and prints its stack trace.
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }

                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    dismissLoadingDialog();
                } else {
                    if (e instanceof NoSuchElementException) {
                        dismissLoadingDialog();
                    } else {
                        dismissLoadingDialog();
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                }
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

    public void setListener(PatrolAreaOperationListener listener) {
        mListener = listener;
    }

    /**
     * Success callbacks; each receives the area id that was passed to the operation.
     */
    public interface PatrolAreaOperationListener {
        void setDefaultPatrolAreaSucc(String patrolAreaId);

        void deletePatrolAreaSucc(String patrolAreaId);
    }
}
