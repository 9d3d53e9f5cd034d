/*
 * Presents a paged list of work issues for one id and reacts to the outcome of each page request.
 * All list data lives in the shared static WorkIssueDataManager.sWorkIssueDataModel cache, so the
 * presenter keeps only the id and one subscription. checkRefresh or reLoadFirstPage start at page
 * 1, and loadNextPage asks the cache for the next page. Each result only switches view states. The
 * view then reads items back through the getters at the bottom, which read from that cache.
 * Requests run one at a time, and only while a view is attached.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.presenter;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.WorkIssueDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.WorkIssueDataModel;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.WorkIssueServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.view.inter.WorkIssueMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Holds no list of its own, so two instances share and overwrite the same cache.
 */
public class WorkIssueMultiListPresenter extends BasePresenter<WorkIssueMultiListView> {

    // server state code treated like the end of the list
    private static final int ERROR_CODE_NO_MORE_WORK_ISSUE = 2003;

    /**
     * Holds the constructor's workOrderBeanId and goes into every GetWorkIssueMultiListArg, so all
     * pages are requested for the same id.
     */
    private String mWorkIssueId;
    /**
     * Non-null and still subscribed means a load is in flight. checkRefresh and
     * getWorkIssueList8Page then return early, and detachView cancels it.
     */
    private Subscription mSubscription; //get WorkIssueBean List

    public WorkIssueMultiListPresenter(String workOrderBeanId) {
        this.mWorkIssueId = workOrderBeanId;
    }

    /**
     * if no data ,then reload first page
     */
    public void checkRefresh() {
        // A running request is already filling the list, so a refresh now would be skipped later
        // anyway.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // Only an empty cache triggers a reload; items already cached are kept and no request is
        // made.
        if (WorkIssueDataManager.sWorkIssueDataModel.getWorkIssueMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }


    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The cache is cleared first so the isEmpty check in getWorkIssueList8Page sees true and
        // shows the first-page loading state.
        WorkIssueDataManager.sWorkIssueDataModel.destroyBuzObjMultiCache();
        getView().showWorkIssueListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getWorkIssueList8Page(1);
    }

    public void loadNextPage() {
        WorkIssueDataModel.WorkIssueMultiPageBuzObjCache cache =
                WorkIssueDataManager.sWorkIssueDataModel.getWorkIssueMultiPageCache();
        // Once the cache reports the end, further scroll calls make no request.
        if (cache.isReachEnd()) {
            return;
        }
        getWorkIssueList8Page(cache.getNextPagination());
    }

    /**
     * get WorkIssueBean List With no cache check
     */
    public void getWorkIssueList8Page(int page) {
        // Returns before any view call, since getView() is used right after.
        if (!isViewAttached()) {
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        WorkIssueServerInterface.GetWorkIssueMultiListArg arg = new WorkIssueServerInterface.GetWorkIssueMultiListArg(mWorkIssueId);
        boolean isEmpty = WorkIssueDataManager.sWorkIssueDataModel.getWorkIssueMultiPageCache().isEmpty();
        getView().showLoadingWorkIssueListUi(isEmpty, true, false);
        mSubscription = WorkIssueDataManager.sWorkIssueDataModel.getBuzObjMultiListObservable(page, arg).Observable()
                .subscribe(new Action1<List<WorkIssueBean>>() {
                    @Override
                    public void call(List<WorkIssueBean> workIssueBeans) {
                        // The view may detach before the response arrives.
                        if (!isViewAttached()) {
                            return;
                        }
                        // The delivered list is not read here; the view pulls items from the cache
                        // through getWorkIssueBeanList.
                        getView().showLoadingWorkIssueListUi(false, false, false);
                        getView().showWorkIssueListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the common handler has already dealt with the error, only loading
                        // is stopped and the failed state shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingWorkIssueListUi(false, false, false);
                            getView().showFailWorkIssueListUi();
                            return;
                        }
                        WorkIssueDataModel.WorkIssueMultiPageBuzObjCache cache =
                                WorkIssueDataManager.sWorkIssueDataModel.getWorkIssueMultiPageCache();
                        // NoSuchElementException counts as "no more items". The empty UI appears
                        // only if nothing is cached, so a later page ending keeps earlier items on
                        // screen.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingWorkIssueListUi(false, false, true);
                            if (cache.isEmpty()) {
                                getView().showEmptyWorkIssueListUi();
                            }
                            return;
                        }
                        // The fail UI is shown before the code check, so for code 2003 it is
                        // followed by the end state. With 20 items cached, a 2003 on page 3 shows
                        // fail, then end, and no empty UI.
                        getView().showLoadingWorkIssueListUi(false, false, false);
                        getView().showFailWorkIssueListUi();
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException exception = (ErrorCodeException) throwable;
                            RequestStatus error = exception.getRequestStatus();
                            int errorCode = error.getStateCode();
                            String msg = error.getStateMsg();
                            if (errorCode == ERROR_CODE_NO_MORE_WORK_ISSUE) {
                                getView().showLoadingWorkIssueListUi(false, false, true);
                                if (cache.isEmpty()) {
                                    getView().showEmptyWorkIssueListUi();
                                }
                                return;
                            } else {
                                // Any other server code shows the server's own message.
                                showInfo(msg);
                            }
                        } else {
                            // Failures without a server status get the generic string resource and
                            // a printed stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling also clears the in-flight guard, so a new load can start after the view
        // attaches again.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    /**
     * ******************************************************
     * op for ui -- work_issue
     * *******************************************************
     **/
    public List<WorkIssueBean> getWorkIssueBeanList() {
        // These getters read whatever cache object the shared model holds now, so their results
        // change after a reload or clearCache.
        return WorkIssueDataManager.sWorkIssueDataModel.getWorkIssueMultiPageCache().getPageBuzObjList();
    }

    public WorkIssueBean getWorkIssueBean8Position(int position) {
        return WorkIssueDataManager.sWorkIssueDataModel.getWorkIssueMultiPageCache().getPageBuzObj8Position(position);
    }

    public int getWorkIssueBeanListSize() {
        return WorkIssueDataManager.sWorkIssueDataModel.getWorkIssueMultiPageCache().getPageBuzObjListSize();
    }


    public void selectWorkIssue(int position) {
        WorkIssueBean workIssueBean = getWorkIssueBean8Position(position);
        // A position for which the cache gives no bean is ignored, and the view is not told.
        if (workIssueBean == null) {
            return;
        }
        getView().showSelectedWorkIssueUiAction(workIssueBean);
    }

    /**
     * ******************************************************
     * op for cache
     * ******************************************************
     **/
    public void clearCache() {
        // Drops the cached pages only; a running request is not cancelled and the view is not
        // refreshed.
        WorkIssueDataManager.sWorkIssueDataModel.destroyBuzObjMultiCache();
    }
}
