/*
 * Loads the worker pass record list through the data model and keeps the latest list in memory for
 * the view to read by size and position. The request is configured with a default creator that
 * builds placeholder records, a Gson serializer for lists, and mode 5, and then subscribed. A
 * successful result replaces the stored list and tells the view to redraw. Failures are mapped to
 * empty or failure UI, and the server's no-data code counts as empty. The size and position
 * accessors need a loaded list, and selection needs an attached view.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.workerpasscard.R;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.WorkerPassRecordDataManager;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.WorkerPassRecordServerInterface;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.bean.WorkerPassRecordBean;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;

public class WorkerPassRecordListPresenter extends BasePresenter<WorkerPassRecordListView> {

    private WorkerPassRecordServerInterface.GetWorkerPassRecordListArg mGetBuzObjListArg;
    private Subscription mSubscription;
    /**
     * Null until the first success, so the size and position accessors throw NullPointerException
     * before then.
     */
    List<WorkerPassRecordBean> mWorkerPassRecordBeanList;

    public WorkerPassRecordListPresenter() {
        mGetBuzObjListArg = new WorkerPassRecordServerInterface.GetWorkerPassRecordListArg();
    }

    public void updateWorkerPassRecordList() {
        if(!isViewAttached()) {
            return;
        }

        // The loading UI appears only on the first load; later refreshes leave the current list on
        // screen until the new result arrives.
        if(mWorkerPassRecordBeanList == null)
        {
            getView().showLoadingWorkerPassRecordListUi();
        }

        // Each call replaces the stored subscription, so detachView cancels only the latest
        // request.
        mSubscription = WorkerPassRecordDataManager.sWorkerPassRecordDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<WorkerPassRecordBean>>>() {
                    @Override
                    public Observable<List<WorkerPassRecordBean>> call(HttpRequestable httpRequestable) {
                        List<WorkerPassRecordBean> workerPassRecordBeanList = new ArrayList<>();
                        for(int i = 0; i < 20; i++) {
                            workerPassRecordBeanList.add(new WorkerPassRecordBean(i+"", "WorkerPassRecord " + i));
                        }
                        return Observable.just(workerPassRecordBeanList);
                    }
                }, new Func1<List<WorkerPassRecordBean>, String>() {
                    @Override
                    public String call(List<WorkerPassRecordBean> workerPassRecordBeanList) {
                        return new Gson().toJson(workerPassRecordBeanList);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<WorkerPassRecordBean>>() {
                    @Override
                    public void call(List<WorkerPassRecordBean> workerPassRecordBeanList) {
                        if (!isViewAttached())
                        {
                            return;
                        }
                        // Replaces the whole list reference rather than merging, so positions
                        // always refer to the latest result.
                        mWorkerPassRecordBeanList = workerPassRecordBeanList;
                        getView().showWorkerPassRecordListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached())
                        {
                            return;
                        }

                        // Errors that the shared utility handles still end in the failure UI.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailWorkerPassRecordListUi();
                            return;
                        }

                        if(throwable instanceof NoSuchElementException) {
                            getView().showEmptyWorkerPassRecordListUi();
                            return;
                        }

                        // Bad-authority codes are handed to the view, which must also implement
                        // UserBadAuthorityView or the cast throws. The no-data code shows the
                        // empty UI without a message. Any other code shows the server message and
                        // then the failure UI.
                        if(throwable instanceof ErrorCodeException)
                        {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                            {
                                return;
                            }

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // 2003: the server reports an empty list
                            if(stateCode != ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                showInfo(stateMsg);
                                getView().showFailWorkerPassRecordListUi();
                            } else {
                                getView().showEmptyWorkerPassRecordListUi();
                            }

                        } else {
                            // Errors without a state code get a generic toast, the failure UI and
                            // a logged stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailWorkerPassRecordListUi();
                            throwable.printStackTrace();
                        }
                    }
                });
    }



    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<WorkerPassRecordBean> getWorkerPassRecordBeanList() {
        return mWorkerPassRecordBeanList;
    }

    /**
     * The position must lie between 0 and size minus 1, or List.get throws
     * IndexOutOfBoundsException.
     */
    public WorkerPassRecordBean getWorkerPassRecordBean8Position(int position) {
        return mWorkerPassRecordBeanList.get(position);
    }

    /**
     * Unlike updateWorkerPassRecordList, this does not check for an attached view, so call it only
     * while the list view is attached and loaded.
     */
    public void selectWorkerPassRecord(int position) {
        WorkerPassRecordBean workerPassRecordBean = getWorkerPassRecordBean8Position(position);
        getView().showSelectedWorkerPassRecordUiAction(workerPassRecordBean);
    }

    public int getWorkerPassRecordListSize ()
    {
        return mWorkerPassRecordBeanList.size();
    }
}
