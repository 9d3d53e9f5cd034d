/*
 * Pages through the work issue list for one id. The loaded items live in the shared data model's
 * multi-page cache, not in the presenter. reLoadFirstPage clears that cache and fetches page 1,
 * and loadNextPage asks the cache for the next page number unless the end has been reached.
 * checkRefresh reloads only when the cache is empty and no request is running. At most one request
 * runs at a time, because a live mSubscription blocks new fetches and detachView cancels it.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workIssue.presenter;

import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.WorkIssueDataManager;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.WorkIssueDataModel;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.WorkIssueServerInterface;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.view.inter.WorkIssueMultiListView;
import com.welbelia.fun.repairreport.R;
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

public class WorkIssueMultiListPresenter extends BasePresenter<WorkIssueMultiListView> {
    private Subscription mSubscription;
    private String mWorkIssueId;

    public WorkIssueMultiListPresenter(String workIssueId) {
        mWorkIssueId = workIssueId;
    }

    /**
     * Skips while a request is still in flight, so coming back to the screen does not start a
     * second load.
     */
    public void checkRefresh() {
        if (mSubscription != null && ! mSubscription.isUnsubscribed()) {
            return;
        }
        WorkIssueDataModel.WorkIssueMultiPageBuzObjCache multiPageCache = WorkIssueDataManager.sWorkIssueDataModel.getWorkIssueMultiPageCache();
        if (multiPageCache.isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * The list UI is shown against the now empty cache before page 1 is requested.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        //清除缓存
        WorkIssueDataManager.sWorkIssueDataModel.destroyBuzObjMultiCache();
        getView().showWorkIssueListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getWorkIssueList8Page(1);
    }

    /**
     * Does nothing once the cache reports the end. Otherwise the cache supplies the page number to
     * fetch.
     */
    public void loadNextPage() {
        WorkIssueDataModel.WorkIssueMultiPageBuzObjCache multiPageCache = WorkIssueDataManager.sWorkIssueDataModel.getWorkIssueMultiPageCache();
        if (multiPageCache.isReachEnd()) {
            return;
        }
        getWorkIssueList8Page(multiPageCache.getNextPagination());
    }

    public void getWorkIssueList8Page(int pagination) {
        if (!isViewAttached()) {
            return;
        }

        // A still-active subscription means a page is loading, and this guard keeps page requests
        // from overlapping.
        if (mSubscription != null && ! mSubscription.isUnsubscribed()) {
            return;
        }


        WorkIssueServerInterface.GetWorkIssueMultiListArg getBuzObjMultiListArg = new WorkIssueServerInterface.GetWorkIssueMultiListArg(mWorkIssueId);
        WorkIssueMultiListView view = getView();
        WorkIssueDataModel.WorkIssueMultiPageBuzObjCache multiPageCache = WorkIssueDataManager.sWorkIssueDataModel.getWorkIssueMultiPageCache();
        // Full-screen loading is requested only when nothing has been cached yet; later pages pass
        // false.
        boolean showFullScreenLoading = multiPageCache.isEmpty();

        view.showLoadingWorkIssueListUi(showFullScreenLoading, true, false);
        Observable<List<WorkIssueBean>> listObservable = WorkIssueDataManager.sWorkIssueDataModel.getBuzObjMultiListObservable(pagination, getBuzObjMultiListArg).Observable();

        // The success callback ignores the delivered list and only updates the view. Items are
        // read back from the cache through the getters below.
        mSubscription = listObservable.subscribe(
                new Action1<List<WorkIssueBean>>() {
                    @Override
                    public void call(List<WorkIssueBean> WorkIssueBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().showLoadingWorkIssueListUi(false, false, false);
                        getView().showWorkIssueListUi();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        WorkIssueMultiListView view = getView();
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, view)) {
                            view.showLoadingWorkIssueListUi(false, false, false);
                            view.showFailWorkIssueListUi();
                            return;
                        }
                        WorkIssueDataModel.WorkIssueMultiPageBuzObjCache multiPageCache = WorkIssueDataManager.sWorkIssueDataModel.getWorkIssueMultiPageCache();

                        // An empty page ends loading with the third flag set to true. The empty
                        // state is shown only when the cache holds nothing, so an empty later page
                        // keeps the items already loaded.
                        if (throwable instanceof NoSuchElementException) {
                            view.showLoadingWorkIssueListUi(false, false, true);
                            if (multiPageCache.isEmpty()) {
                                view.showEmptyWorkIssueListUi();
                            }
                            return;
                        }

                        // The failure state is shown before the code check; a 2003 response then
                        // replaces it with the empty state or the items already loaded.
                        view.showLoadingWorkIssueListUi(false, false, false);
                        view.showFailWorkIssueListUi();
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // state code 2003 is handled like an empty result
                            if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                view.showLoadingWorkIssueListUi(false, false, true);
                                if (multiPageCache.isEmpty()) {
                                    view.showEmptyWorkIssueListUi();
                                } else {
                                    view.showWorkIssueListUi();
                                }
                                return;
                            }

                            // Other server codes show the server's message. Non-server errors show
                            // the generic toast and print the stack trace.
                            showInfo(stateMsg);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                }
        );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling also clears the in-flight guard, because an unsubscribed subscription no
        // longer blocks getWorkIssueList8Page.
        if (mSubscription != null && ! mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<WorkIssueBean> getWorkIssueBeanList() {
        return WorkIssueDataManager.sWorkIssueDataModel.getWorkIssueMultiPageCache().getPageBuzObjList();
    }

    public WorkIssueBean getWorkIssueBean8Position(int position) {
        return WorkIssueDataManager.sWorkIssueDataModel.getWorkIssueMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * Ignores positions with no cached item, so the view is told only about a real bean.
     */
    public void selectWorkIssue(int position) {
        WorkIssueBean workIssueBean8Position = getWorkIssueBean8Position(position);
        if (workIssueBean8Position == null) {
            return;
        }

        getView().showSelectedWorkIssueUiAction(workIssueBean8Position);
    }

    public int getWorkIssueBeanListSize() {
        return WorkIssueDataManager.sWorkIssueDataModel.getWorkIssueMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Drops every cached page in the static data model, which every presenter reading that model
     * shares.
     */
    public void clearCache() {
        WorkIssueDataManager.sWorkIssueDataModel.destroyBuzObjMultiCache();
    }
}
