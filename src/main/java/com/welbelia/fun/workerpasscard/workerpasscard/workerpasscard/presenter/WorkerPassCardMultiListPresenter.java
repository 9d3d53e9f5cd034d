/*
 * Drives a paged worker pass card list whose rows are kept by the static data model rather than by
 * the presenter. reLoadFirstPage clears that cache and requests page 1. loadNextPage requests the
 * cache's next page unless it has reached the end. checkRefresh defers to a running request. All
 * three funnel into getWorkerPassCardList8Page, which runs one request at a time and reports
 * loading, list, empty and failed states to the view.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.workerpasscard.R;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardDataModel;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardServerInterface;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean.WorkerPassCardBean;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

import static com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardDataManager.sWorkerPassCardDataModel;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;

/**
 * Paged card list. The pages live in the shared multi-page cache of sWorkerPassCardDataModel; the
 * view reads them back by position.
 */
public class WorkerPassCardMultiListPresenter extends BasePresenter<WorkerPassCardMultiListView> {
    /**
     * Built once from the card id and reused for every page; the page number is passed separately
     * to each request.
     */
    private final WorkerPassCardServerInterface.GetWorkerPassCardMultiListArg mListArg;
    private Subscription mSubscription;

    public WorkerPassCardMultiListPresenter(String workerPassCardId) {
        mListArg = new WorkerPassCardServerInterface.GetWorkerPassCardMultiListArg(workerPassCardId);
    }

    /**
     * Reloads only when nothing is loading and nothing is cached.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (sWorkerPassCardDataModel.getWorkerPassCardMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        // Unlike the other entry points, a reload cancels a running request instead of yielding to
        // it. Without this, getWorkerPassCardList8Page would drop the new call.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Clearing first makes isFirstPage true inside getWorkerPassCardList8Page, so an empty
        // answer is shown as an empty list.
        sWorkerPassCardDataModel.destroyBuzObjMultiCache();
        getWorkerPassCardList8Page(1);
    }

    public void loadNextPage() {
        WorkerPassCardDataModel.WorkerPassCardMultiPageBuzObjCache cache = sWorkerPassCardDataModel.getWorkerPassCardMultiPageCache();
        // At the end no request is made; the cache alone decides both the end and the next page
        // number.
        if (cache.isReachEnd()) {
            return;
        }
        getWorkerPassCardList8Page(cache.getNextPagination());
    }

    private void getWorkerPassCardList8Page(int page) {
        // Without a view no loading state can be shown, so the call is dropped.
        if (!isViewAttached()) {
            return;
        }
        // One request at a time; a call made while one is running is dropped.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // First page is judged by an empty cache, not by the page number. After reLoadFirstPage it
        // is true; loadNextPage with pages already cached gives false. It decides the loading
        // flags and whether no rows is shown as an empty list.
        final boolean isFirstPage = sWorkerPassCardDataModel.getWorkerPassCardMultiPageCache().isEmpty();
        // Passes isFirstPage, true and its negation; all three flags are reset to false on both
        // success and failure.
        getView().showLoadingWorkerPassCardListUi(isFirstPage, true, !isFirstPage);
        mSubscription = sWorkerPassCardDataModel.getBuzObjMultiListObservable(page, mListArg)
                .Observable()
                .subscribe(new Action1<List<WorkerPassCardBean>>() {
                    @Override
                    public void call(List<WorkerPassCardBean> beans) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The emitted beans are not used here; the view reads the rows from the
                        // shared cache by position.
                        getView().showLoadingWorkerPassCardListUi(false, false, false);
                        getView().showWorkerPassCardListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Loading is cleared before any error branch, so every outcome ends the
                        // loading state.
                        getView().showLoadingWorkerPassCardListUi(false, false, false);
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailWorkerPassCardListUi();
                            return;
                        }
                        // No more rows: an empty list only when nothing was loaded before.
                        if (e instanceof NoSuchElementException) {
                            // For example, if page 3 returns no rows, pages 1 and 2 stay on screen
                            // and no message appears.
                            if (isFirstPage) {
                                getView().showEmptyWorkerPassCardListUi();
                            }
                            return;
                        }
                        if (e instanceof ErrorCodeException) {
                            RequestStatus rb = ((ErrorCodeException) e).getRequestStatus();
                            // Authority codes handled by the shared utility end here with no toast
                            // and no failed state.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), rb)) {
                                return;
                            }
                            // server reports "no data" with this code
                            if (rb.getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                // Same first-page rule as for NoSuchElementException: a later page
                                // with no data just ends paging quietly.
                                if (isFirstPage) {
                                    getView().showEmptyWorkerPassCardListUi();
                                }
                                return;
                            }
                            showInfo(rb.getStateMsg());
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                        // Reached by a generic error or by an error code that is neither authority
                        // nor no-data, after its toast. A failed later page also switches the view
                        // to the failed state.
                        getView().showFailWorkerPassCardListUi();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Detaching and then cancelling means no result from this presenter is delivered to the
        // view afterwards.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public WorkerPassCardBean getWorkerPassCardBean8Position(int position) {
        // Reads straight from the shared cache, so the result reflects whatever pages are cached
        // at that moment.
        return sWorkerPassCardDataModel.getWorkerPassCardMultiPageCache().getPageBuzObj8Position(position);
    }

    public int getWorkerPassCardListSize() {
        return sWorkerPassCardDataModel.getWorkerPassCardMultiPageCache().getPageBuzObjListSize();
    }

    public void selectWorkerPassCard(int position) {
        WorkerPassCardBean bean = getWorkerPassCardBean8Position(position);
        // A null bean from the cache is ignored, so the view never receives a null selection.
        if (bean == null) {
            return;
        }
        getView().showSelectedWorkerPassCardUiAction(bean);
    }
}
