/*
 * Drives a paged work-tray list screen: it asks the shared model in WorkTrayDataManager for one
 * page at a time and tells the view which loading, list, empty or failure state to show. Page data
 * lives in the model's multi-page cache, which is static and shared, so the list accessors read
 * from that cache and not from the subscription's result. Only one page request runs at a time,
 * tracked by mSubscription. reLoadFirstPage cancels it and clears the cache before asking for page
 * 1, loadNextPage takes the next page number from the cache, and detaching the view cancels any
 * running request.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workTray.presenter;

import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayDataModel;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.view.inter.WorkTrayMultiListView;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkTrayMultiListPresenter extends BasePresenter<WorkTrayMultiListView> {

    /** 当前后台返回工作托盘列表请求的网络订阅 */
    private Subscription mSubscription;

    /**
     * Put into every list request's argument; set once in the constructor.
     */
    private String mWorkTrayId;

    public WorkTrayMultiListPresenter(String workTrayId) {
        mWorkTrayId = workTrayId;
    }


    /**
     * Requests page 1 only when no request is running and the shared cache is empty, so a screen
     * whose pages are already cached is not fetched again.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * The running request is cancelled first because getWorkTrayList8Page returns early while a
     * subscription is active, so the new page-1 request would otherwise be dropped. The cache is
     * cleared before loading so that canLoadFirstPage comes out true and the whole-page loading
     * state is shown.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        WorkTrayDataManager.sWorkTrayDataModel.destroyBuzObjMultiCache();
        getView().showWorkTrayListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        //nextPage为1，表示从第一页请求
        int nextPage = 1;
        getWorkTrayList8Page(nextPage);
    }

    /**
     * Stops once the cache reports the end. Otherwise it uses the page number the cache gives, and
     * getWorkTrayList8Page drops the call if a request is still running.
     */
    public void loadNextPage() {
        WorkTrayDataModel.WorkTrayMultiPageBuzObjCache cache = WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache();
        if (cache.isReachEnd()) {
            return;
        }
        int nextPage = cache.getNextPagination();
        getWorkTrayList8Page(nextPage);
    }

    /**
     * Overlapping calls, such as two scroll events, lead to a single request because of the
     * active-subscription check. The list passed to the success callback is not used; the view
     * reads rows through getWorkTrayBeanList.
     */
    public void getWorkTrayList8Page(int nextPage) {
        if (!isViewAttached()) { //如果view已detach了，则终止
            return;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) { //如果网络正在下载当前页，则终止
            return;
        }
        WorkTrayServerInterface.GetWorkTrayMultiListArg serverArgs = new WorkTrayServerInterface.GetWorkTrayMultiListArg(mWorkTrayId);

        /*
         * 判断缓存中是否还有数据
         * 1.
         * 若有任意数据，则只在列表最后的地方展示加载中
         * 2.
         * 若无任何数据，加载第一页数据的时候，对整个列表页进行加载状态的展示
         */
        boolean canLoadFirstPage = WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache().isEmpty();

        // The first flag is true only when the cache is empty. The third flag is passed true only
        // when the end of the data is reached: a NoSuchElementException or the no-data state code.
        getView().showLoadingWorkTrayListUi(canLoadFirstPage, true, false);

        //订阅
        mSubscription = WorkTrayDataManager.sWorkTrayDataModel.getBuzObjMultiListObservable(nextPage, serverArgs).Observable()
                .subscribe(new Action1<List<WorkTrayBean>>() {
                    @Override
                    public void call(List<WorkTrayBean> workTrayBeans) {
                        // The response can arrive after the view detaches; UI calls are skipped
                        // then.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingWorkTrayListUi(false, false, false);
                        getView().showWorkTrayListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // When the shared common handler has already dealt with the error, only
                        // the loading state is cleared and the failure state shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingWorkTrayListUi(false, false, false);
                            getView().showFailWorkTrayListUi();
                            return;
                        }

                        WorkTrayDataModel.WorkTrayMultiPageBuzObjCache cache = WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache();
                        //数据源当前页数据请求结束，且已经到结尾
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingWorkTrayListUi(false, false, true);
                            if (cache.isEmpty()) {
                                getView().showEmptyWorkTrayListUi();
                            }
                            return;
                        }

                        getView().showLoadingWorkTrayListUi(false, false, false);
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            switch (stateCode) {
                                // The server's no-data code is handled the same way as the end of
                                // the data source.
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA: {
                                    getView().showLoadingWorkTrayListUi(false, false, true);
                                    if (cache.isEmpty()) {
                                        getView().showEmptyWorkTrayListUi();
                                    }
                                    break;
                                }
                                default:
                                    getView().showFailWorkTrayListUi();
                                    showInfo(msg);
                            }
                            return;
                        }
                        // Any other throwable gets a generic toast and a printed stack trace.
                        getView().showFailWorkTrayListUi();
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here keeps callbacks from reaching a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<WorkTrayBean> getWorkTrayBeanList() {
        return WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache().getPageBuzObjList();
    }

    public WorkTrayBean getWorkTrayBean8Position(int position) {
        return WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * A null from the cache lookup is ignored, so the view gets no selection.
     */
    public void selectWorkTray(int position) {
        WorkTrayBean workTrayBean = getWorkTrayBean8Position(position);
        if (workTrayBean == null) {
            return;
        }

        getView().showSelectedWorkTrayUiAction(workTrayBean);
    }

    public int getWorkTrayBeanListSize() {
        return WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache().getPageBuzObjListSize();
    }


    /**
     * Clears the cache without cancelling a running request. The model is a static field, so
     * everything that reads WorkTrayDataManager.sWorkTrayDataModel sees the cleared cache.
     */
    public void clearCache() {
        WorkTrayDataManager.sWorkTrayDataModel.destroyBuzObjMultiCache();
    }
}
