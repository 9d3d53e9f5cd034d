/*
 * Drives a paged list of trays for one workTrayId, with the pages held in the cache of the shared
 * WorkTrayDataManager.sWorkTrayDataModel rather than in the presenter. reLoadFirstPage clears that
 * cache and asks for page 1, while loadNextPage takes the next page index from the cache unless
 * the cache reports the end. Both go through getWorkTrayList8Page, which allows only one request
 * at a time. The list, size and item accessors read straight from the cache, so they reflect
 * whatever pages are stored there.
 */
package com.welbelia.fun.prehandover.workTrayIssue.workTray.presenter;

import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.WorkTrayDataModel;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.view.inter.WorkTrayMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class WorkTrayMultiListPresenter extends BasePresenter<WorkTrayMultiListView> {
    private Subscription mSubscription;

    /**
     * Fixed at construction and sent with every page request.
     */
    private String mWorkTrayId;

    public WorkTrayMultiListPresenter(String workTrayId) {
        mWorkTrayId = workTrayId;
    }

    /**
     * 刷新列表的时候让presenter先检测是否有cache
     */
    public void checkRefresh() {
        // Does nothing while a request is still pending, and reloads only when the cache is empty,
        // so pages already cached are reused.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;

        if (WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
        // The cache is cleared before the view redraws, so the list shows empty before page 1 is
        // requested.
        WorkTrayDataManager.sWorkTrayDataModel.destroyBuzObjMultiCache(); // 清空缓存
        getView().showWorkTrayListUi();// 清空列表

        loadFirstPage();
    }

    private void loadFirstPage() {
        getWorkTrayList8Page(1);
    }

    public void loadNextPage() {
        WorkTrayDataModel.WorkTrayMultiPageBuzObjCache nextPage = WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache();
        // When the cache reports the end, no request is made.
        if (nextPage.isReachEnd()) return; // 数据已经加载完毕了

        // 请求下一页
        int pageIndex = nextPage.getNextPagination();
        getWorkTrayList8Page(pageIndex);
    }

    public void getWorkTrayList8Page(final int pageIndex) {
        if (!isViewAttached()) return; // 避免命中完cache用户已经退出，再继续网络请求

        // A call made while a request is pending is dropped, not queued. For example, two quick
        // loadNextPage calls send a single request.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;


        WorkTrayServerInterface.GetWorkTrayMultiListArg getWorkTrayMultiListArg = new WorkTrayServerInterface.GetWorkTrayMultiListArg(mWorkTrayId);

        // 看看page是不是第一页, 如果是第一页要作特殊处理
        boolean isFirst = WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache().isEmpty();

        // The first flag is true only for an empty cache. The success and error paths call this
        // again with the first two flags false.
        getView().showLoadingWorkTrayListUi(isFirst, true, false);

        Observable<List<WorkTrayBean>> observable = WorkTrayDataManager.sWorkTrayDataModel.getBuzObjMultiListObservable(pageIndex,
                getWorkTrayMultiListArg).Observable();

        mSubscription = observable.subscribe(new Action1<List<WorkTrayBean>>() {
            @Override
            public void call(List<WorkTrayBean> workTrayBeanList) {
                // The emitted list is not read here. The view redraws from the cache through the
                // accessors below.
                if (!isViewAttached()) return;

                getView().showLoadingWorkTrayListUi(false, false, false);
                getView().showWorkTrayListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;

                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showLoadingWorkTrayListUi(false, false, false);
                    getView().showFailWorkTrayListUi();
                } else {
                    WorkTrayDataModel.WorkTrayMultiPageBuzObjCache nextPagination = WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache();

                    // Running out of pages sets the third flag. The empty UI is shown only when no
                    // page is cached, so rows loaded earlier stay visible.
                    if (throwable instanceof NoSuchElementException) {
                        getView().showLoadingWorkTrayListUi(false, false, true);

                        if (nextPagination.isEmpty()) {
                            getView().showEmptyWorkTrayListUi();
                        }
                    } else {
                        getView().showLoadingWorkTrayListUi(false, false, false);
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException)throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            final String stateMsg = requestStatus.getStateMsg();
                            // Code 2003 is handled like running out of pages. Any other code shows
                            // the failure UI and the server message.
                            if (stateCode != ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                getView().showFailWorkTrayListUi();
                                showInfo(stateMsg);
                            } else {
                                // 服务器没有数据返回
                                getView().showLoadingWorkTrayListUi(false, false, true);

                                if (nextPagination.isEmpty()) {
                                    getView().showEmptyWorkTrayListUi();
                                }
                            }
                        } else {
                            getView().showFailWorkTrayListUi();
                            showInfo(R.string.util_toast_failed_get_data);

                            throwable.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending page request, which also clears the in-flight guard for a later
        // presenter that reads the same cache.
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
     * A position with no cached item does nothing. Otherwise the item itself is passed to the
     * view.
     */
    public void selectWorkTray(int position) {
        final WorkTrayBean workTrayBean8Position = getWorkTrayBean8Position(position);

        if (workTrayBean8Position == null) return;

        getView().showSelectedWorkTrayUiAction(workTrayBean8Position);
    }

    public int getWorkTrayBeanListSize() {
        return WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Clears the shared cache, which every presenter using sWorkTrayDataModel relies on.
     */
    public void clearCache() {
        WorkTrayDataManager.sWorkTrayDataModel.destroyBuzObjMultiCache();
    }
}
