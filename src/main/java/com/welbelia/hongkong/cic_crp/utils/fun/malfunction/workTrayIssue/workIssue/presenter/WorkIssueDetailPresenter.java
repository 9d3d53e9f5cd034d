/*
 * Loads one work issue's detail by id and sends the outcome both to an optional listener and to
 * the attached view. updateWorkIssueDetail builds a detail request from the id given at
 * construction and subscribes to the shared data model's observable. On success it caches the
 * bean, so getWorkIssueBean can return it once showWorkIssueDetailUi fires. The listener hears
 * every result even when no view is attached, while the view updates and the cached bean depend on
 * attachment. detachView cancels a pending request.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.presenter;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.WorkIssueDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.WorkIssueServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.view.inter.WorkIssueDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkIssueDetailPresenter extends BasePresenter<WorkIssueDetailView> {
    private String mWorkIssueId;
    private Subscription mSubscription;
    /**
     * Null until the first successful load while a view is attached; package-private.
     */
    WorkIssueBean mWorkIssueBean;
    private OnWorkIssueDetailListener mListener;

    public WorkIssueDetailPresenter(String workIssueId){
        mWorkIssueId = workIssueId;
    }

    public void updateWorkIssueDetail(){
        // Without a view the request is never started, so a listener set through setListener gets
        // no callback either.
        if (!isViewAttached()){
            return;
        }
        getView().showLoadingWorkIssueDetailUi();
        WorkIssueServerInterface.GetWorkIssueDetailArg getWorkIssueDetailArg =
                new WorkIssueServerInterface.GetWorkIssueDetailArg(mWorkIssueId);
        mSubscription = WorkIssueDataManager.sWorkIssueDataModel
                .getBuzObjDetailObservable(getWorkIssueDetailArg)
                .Observable()
                .subscribe(new Action1<WorkIssueBean>() {
                    @Override
                    public void call(WorkIssueBean workIssueBean) {
                        // The listener runs before the attachment check, so it still hears the
                        // result after the view has gone.
                        if (mListener != null){
                            mListener.onGetWorkIssueDetailSucc(workIssueBean);
                        }
                        if (!isViewAttached()){
                            return;
                        }
                        // The bean is stored before the view callback because views such as
                        // WorkIssueEditorPresenter read it through getWorkIssueBean inside
                        // showWorkIssueDetailUi.
                        mWorkIssueBean = workIssueBean;
                        getView().showWorkIssueDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null){
                            mListener.onGetWorkIssueDetailFail(throwable);
                        }
                        if (!isViewAttached()){
                            return;
                        }
                        // Errors are checked in order. Common errors handled by the helper end in
                        // the fail UI. A NoSuchElementException means there is no detail and shows
                        // the empty UI. Anything else shows the fail UI plus a message: the
                        // server's state message for an ErrorCodeException, or a generic string
                        // resource otherwise.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showFailWorkIssueDetailUi();
                        } else if (throwable instanceof NoSuchElementException){
                            getView().showEmptyWorkIssueDetailUi();
                        } else{
                            getView().showFailWorkIssueDetailUi();
                            if (throwable instanceof ErrorCodeException){
                                RequestStatus status =
                                        ((ErrorCodeException) throwable).getRequestStatus();
                                status.getStateCode();
                                String errorMsg = status.getStateMsg();
                                showInfo(errorMsg);
                            } else {
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing after the base detach stops a late result from reaching either the
        // listener or the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public WorkIssueBean getWorkIssueBean(){
        return mWorkIssueBean;
    }

    /**
     * 详情获取状态监听器
     */
    public interface OnWorkIssueDetailListener{

        void onGetWorkIssueDetailSucc(WorkIssueBean workIssueBean);

        void onGetWorkIssueDetailFail(Throwable throwable);

    }

    /**
     * Returns this so the listener can be chained onto the constructor call.
     */
    public WorkIssueDetailPresenter setListener(OnWorkIssueDetailListener listener) {
        mListener = listener;
        return this;
    }
}
