/*
 * Loads patrol points page by page into the multi-page cache of the shared static data model and
 * keeps the list view in step with it. At most one page request runs at a time, because
 * getPatrolPointList8Page returns while a subscription is live. For that reason reLoadFirstPage
 * cancels any request before clearing the cache and asking for page 1. loadNextPage asks the cache
 * for the next page number until the cache reports the end. Items, sizes and positions are always
 * read from the cache, so clearing it affects every reader of that data model.
 */
package com.welbelia.fun.patrolTask.patrolPoint.presenter;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolPoint.model.PatrolPointDataManager;
import com.welbelia.fun.patrolTask.patrolPoint.model.PatrolPointDataModel;
import com.welbelia.fun.patrolTask.patrolPoint.model.PatrolPointServerInterface;
import com.welbelia.fun.patrolTask.patrolPoint.model.bean.PatrolPointBean;
import com.welbelia.fun.patrolTask.patrolPoint.view.inter.PatrolPointMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class PatrolPointMultiListPresenter extends BasePresenter<PatrolPointMultiListView> {
    private Subscription mSubscription;
    /**
     * Sent as the argument of every page request; the page number is passed separately.
     */
    private String mPatrolPointId;

    public PatrolPointMultiListPresenter(String patrolPointId) {
        mPatrolPointId = patrolPointId;
    }

    /**
     * Does nothing while a page is loading and reloads only when the cache is empty, so returning
     * to the screen keeps pages already loaded.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (PatrolPointDataManager.sPatrolPointDataModel.getPatrolPointMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        // Must unsubscribe first, otherwise getPatrolPointList8Page would see the live request and
        // skip page 1.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        PatrolPointDataManager.sPatrolPointDataModel.destroyBuzObjMultiCache();
        // The view is redrawn right after the cache is cleared, so it shows no items while page 1
        // loads.
        getView().showPatrolPointListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getPatrolPointList8Page(1);
    }

    public void loadNextPage() {
        PatrolPointDataModel.PatrolPointMultiPageBuzObjCache patrolPointMultiPageBuzObjCache = PatrolPointDataManager.sPatrolPointDataModel.getPatrolPointMultiPageCache();
        // Once the cache reports the end, further calls request nothing.
        if (patrolPointMultiPageBuzObjCache.isReachEnd()) return;
        getPatrolPointList8Page(patrolPointMultiPageBuzObjCache.getNextPagination());
    }

    public void getPatrolPointList8Page(int pagination) {
        if (!isViewAttached()) return;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        PatrolPointServerInterface.GetPatrolPointMultiListArg getPatrolPointMultiListArg = new PatrolPointServerInterface.GetPatrolPointMultiListArg(mPatrolPointId);
        // Read before the request, so the first flag is true only when nothing has been cached
        // yet, such as page 1 after reLoadFirstPage.
        boolean isFirstPage = PatrolPointDataManager.sPatrolPointDataModel.getPatrolPointMultiPageCache().isEmpty();
        getView().showLoadingPatrolPointListUi(isFirstPage, true, false);
        mSubscription = PatrolPointDataManager.sPatrolPointDataModel
                .getBuzObjMultiListObservable(pagination, getPatrolPointMultiListArg)
                .Observable()
                .subscribe(new Action1<List<PatrolPointBean>>() {
                               @Override
                               public void call(List<PatrolPointBean> mPatrolPointBeanList) {
                                   if (!isViewAttached())
                                       return;
                                   // The emitted page list is not used; the view is redrawn from
                                   // the cache instead.
                                   getView().showLoadingPatrolPointListUi(false, false, false);
                                   getView().showPatrolPointListUi();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached())
                                    return;
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    // The first two loading flags are cleared on every outcome;
                                    // the third is set only for NoSuchElementException.
                                    getView().showLoadingPatrolPointListUi(false, false, false);
                                    getView().showFailPatrolPointListUi();
                                    return;
                                }
                                PatrolPointDataModel.PatrolPointMultiPageBuzObjCache cache = PatrolPointDataManager.sPatrolPointDataModel.getPatrolPointMultiPageCache();
                                // NoSuchElementException is treated as no more items: with pages
                                // already cached this only ends loading, and with an empty cache
                                // it also shows the empty UI.
                                if (throwable instanceof NoSuchElementException) {
                                    getView().showLoadingPatrolPointListUi(false, false, true);
                                    if (cache.isEmpty())
                                        getView().showEmptyPatrolPointListUi();
                                    return;
                                }
                                getView().showLoadingPatrolPointListUi(false, false, false);
                                getView().showFailPatrolPointListUi();

                                // Error-code failures show the server's state message; others show
                                // a generic string resource and print the trace.
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    String errMessage = requestStatus.getStateMsg();
                                    showInfo(errMessage);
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
        // After this cancel, mSubscription counts as unsubscribed, so a later checkRefresh or page
        // load is not blocked by it.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<PatrolPointBean> getPatrolPointBeanList() {
        PatrolPointDataModel.PatrolPointMultiPageBuzObjCache cache = PatrolPointDataManager.sPatrolPointDataModel.getPatrolPointMultiPageCache();
        return cache.getPageBuzObjList();
    }

    public PatrolPointBean getPatrolPointBean8Position(int position) {
        PatrolPointDataModel.PatrolPointMultiPageBuzObjCache cache = PatrolPointDataManager.sPatrolPointDataModel.getPatrolPointMultiPageCache();
        return cache.getPageBuzObj8Position(position);
    }

    public void selectPatrolPoint(int position) {
        PatrolPointBean patrolPointBean = getPatrolPointBean8Position(position);
        // A position the cache does not resolve to a bean is ignored.
        if (patrolPointBean == null) return;
        getView().showSelectedPatrolPointUiAction(patrolPointBean);
    }

    public int getPatrolPointBeanListSize() {
        PatrolPointDataModel.PatrolPointMultiPageBuzObjCache cache = PatrolPointDataManager.sPatrolPointDataModel.getPatrolPointMultiPageCache();
        return cache.getPageBuzObjListSize();
    }

    /**
     * Clears the shared cache without cancelling a request in flight or redrawing the view.
     */
    public void clearCache() {
        PatrolPointDataManager.sPatrolPointDataModel.destroyBuzObjMultiCache();
    }
}
