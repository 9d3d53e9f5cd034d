/*
 * Presenter for the worker pass card list. updateWorkerPassCardList asks the shared data model for
 * the list using one reusable argument. It also supplies a creator for a default list of twenty
 * placeholder cards and a Gson serializer, and it sets a mode. A success replaces the cached list,
 * and the view then reads it by position or size through the getters. Errors map to empty or
 * failure screens, and the server's no-data code also counts as empty. detachView cancels a
 * pending request.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardDataManager;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardServerInterface;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean.WorkerPassCardBean;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardListView;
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

public class WorkerPassCardListPresenter extends BasePresenter<WorkerPassCardListView> {

    /**
     * Null until the first successful load; the position and size accessors rely on it being set.
     */
    List<WorkerPassCardBean> mWorkerPassCardBeanList;
    private Subscription mSubscription;

    /**
     * Created once and reused for every refresh of the list.
     */
    private WorkerPassCardServerInterface.GetWorkerPassCardListArg mGetBuzObjListArg;

    public WorkerPassCardListPresenter() {
        mGetBuzObjListArg = new WorkerPassCardServerInterface.GetWorkerPassCardListArg();
    }

    public void updateWorkerPassCardList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading screen shows only before the first load; later refreshes leave the current
        // list on screen until new data arrives.
        if(mWorkerPassCardBeanList == null) {
            getView().showLoadingWorkerPassCardListUi();
        }
        mSubscription = WorkerPassCardDataManager.sWorkerPassCardDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<WorkerPassCardBean>>>() {
                    @Override
                    public Observable<List<WorkerPassCardBean>> call(HttpRequestable httpRequestable) {
                        List<WorkerPassCardBean> defalutList = new ArrayList<>();
                        // Loop runs for i = 0 to 19, giving 20 beans with ids "0" to "19" and
                        // names "WorkerPassCard 0" to "WorkerPassCard 19".
                        for (int i = 0; i < 20; i++) {
                            WorkerPassCardBean bean = new WorkerPassCardBean(i + "", "WorkerPassCard " + i);
                            defalutList.add(bean);
                        }
                        return Observable.just(defalutList);
                    }
                }, new Func1<List<WorkerPassCardBean>, String>() {
                    @Override
                    public String call(List<WorkerPassCardBean> beans) {
                        Gson gson = new Gson();
                        // A new Gson instance serializes the beans' fields, including the paging
                        // fields, into a JSON array string.
                        return gson.toJson(beans);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<WorkerPassCardBean>>() {
                    @Override
                    public void call(List<WorkerPassCardBean> beans) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The whole list is replaced by the new one rather than merged, so
                        // positions refer to the latest result.
                        mWorkerPassCardBeanList = beans;
                        getView().showWorkerPassCardListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A handled common error still leaves the list in its failure state.
                        if(ModelSourceExceptionUtils.dealCommonException(e, getView())){
                            getView().showFailWorkerPassCardListUi();
                            return;
                        }
                        // An empty result shows the empty screen rather than an error.
                        if(e instanceof NoSuchElementException){
                            getView().showEmptyWorkerPassCardListUi();
                            return;
                        }
                        if (e instanceof ErrorCodeException) {
                            RequestStatus rb = ((ErrorCodeException) e).getRequestStatus();
                            // When the authority handler takes over, neither the message nor the
                            // failure screen is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), rb)) {
                                return;
                            }
                            int code = rb.getStateCode();
                            String mes = rb.getStateMsg();
                            // server reports "no data" with this code
                            if (code == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                getView().showEmptyWorkerPassCardListUi();
                                return;
                            }
                            // Any other error code shows the server's message, then the failure
                            // screen.
                            showInfo(mes);
                            getView().showFailWorkerPassCardListUi();
                        } else {
                            // Throwables without a request status get the generic "failed to get
                            // data" message.
                            showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                            getView().showFailWorkerPassCardListUi();
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels an unfinished load so its callbacks do not run after the view leaves.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<WorkerPassCardBean> getWorkerPassCardBeanList() {
        return mWorkerPassCardBeanList;
    }

    /**
     * Throws NullPointerException before the first successful load, and IndexOutOfBoundsException
     * for a position outside 0 to size minus one.
     */
    public WorkerPassCardBean getWorkerPassCardBean8Position(int position) {
        return mWorkerPassCardBeanList.get(position);
    }

    /**
     * Expects a loaded list and an attached view, because it calls getView without checking
     * attachment.
     */
    public void selectWorkerPassCard(int position){
        WorkerPassCardBean bean = getWorkerPassCardBean8Position(position);
        getView().showSelectedWorkerPassCardUiAction(bean);
    }

    /**
     * Throws NullPointerException if called before the first successful load.
     */
    public int getWorkerPassCardListSize(){
        return mWorkerPassCardBeanList.size();
    }

}
