/*
 * Drives a paged, multi-choice patrol range list whose pages are kept in the static cache on
 * PatrolRangeDataManager.sPatrolRangeDataModel rather than in this presenter. reLoadFirstPage and
 * checkRefresh start from page 1, loadNextPage asks the cache for the next pagination until it
 * reports the end, and every fetch goes through getPatrolRangeList8Page. Only one request runs at
 * a time: a fetch is ignored while mSubscription is still subscribed. The view reads rows back
 * through the getters, which all read that same shared cache, so clearing it affects every user of
 * the model.
 */
package com.welbelia.fun.patrolTask.patrolRange.presenter;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolRange.model.PatrolRangeDataManager;
import com.welbelia.fun.patrolTask.patrolRange.model.PatrolRangeDataModel;
import com.welbelia.fun.patrolTask.patrolRange.model.PatrolRangeServerInterface;
import com.welbelia.fun.patrolTask.patrolRange.model.bean.PatrolRangeBean;
import com.welbelia.fun.patrolTask.patrolRange.view.inter.PatrolRangeMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class PatrolRangeMultiListPresenter
        extends BasePresenter<PatrolRangeMultiListView> {

    /**
     * Range id sent with every page request; fixed at construction.
     */
    private String mPatrolRangeId;
    private Subscription mSubscription;

    /**
     * @param patrolRangeId 巡更范围id
     */
    public PatrolRangeMultiListPresenter(String patrolRangeId) {
        mPatrolRangeId = patrolRangeId;
    }

    public void checkRefresh() {
        // A still-subscribed request means a load is already under way, so nothing new is started.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // Only an empty cache triggers a reload; pages already cached are left as they are.
        if (PatrolRangeDataManager.sPatrolRangeDataModel
                .getPatrolRangeMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The cache is cleared before the view redraws, so the list shows as empty until page 1
        // arrives.
        PatrolRangeDataManager.sPatrolRangeDataModel.destroyBuzObjMultiCache();
        getView().showPatrolRangeListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getPatrolRangeList8Page(1);
    }

    public void loadNextPage() {
        PatrolRangeDataModel.PatrolRangeMultiPageBuzObjCache multiPageCache
                = PatrolRangeDataManager.sPatrolRangeDataModel.getPatrolRangeMultiPageCache();
        // Once the cache reports the end, further calls do nothing.
        if (multiPageCache.isReachEnd()) {
            return;
        }
        int nextPage = multiPageCache.getNextPagination();
        getPatrolRangeList8Page(nextPage);
    }

    public void getPatrolRangeList8Page(int pagination) {
        if (!isViewAttached()) {
            return;
        }
        // Overlapping calls, such as a next-page request while page 1 is still loading, are
        // dropped rather than queued.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        PatrolRangeServerInterface.GetPatrolRangeMultiListArg arg
                = new PatrolRangeServerInterface.GetPatrolRangeMultiListArg(mPatrolRangeId);
        // 如果缓存没有，则显示的是loadingView
        boolean isEmptyCache = PatrolRangeDataManager.sPatrolRangeDataModel
                .getPatrolRangeMultiPageCache().isEmpty();
        // The first flag is true only when nothing is cached yet, the second is true only while a
        // request is running, and the third is set only in the no-more-pages branch below.
        getView().showLoadingPatrolRangeListUi(isEmptyCache, true, false);
        mSubscription = PatrolRangeDataManager.sPatrolRangeDataModel
                .getBuzObjMultiListObservable(pagination, arg).Observable()
                .subscribe(new Action1<List<PatrolRangeBean>>() {
                    @Override
                    public void call(List<PatrolRangeBean> report8CommonList) {
                        // The emitted page is not used here; the view redraws from the cache
                        // through getPatrolRangeBeanList and the other getters.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingPatrolRangeListUi(false, false, false);
                        getView().showPatrolRangeListUi();
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors that the shared utility handles itself only end the loading state
                        // and show the failure view.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingPatrolRangeListUi(false, false, false);
                            getView().showFailPatrolRangeListUi();
                            return;
                        }

                        PatrolRangeDataModel.PatrolRangeMultiPageBuzObjCache multiPageCache
                                = PatrolRangeDataManager.sPatrolRangeDataModel
                                .getPatrolRangeMultiPageCache();
                        // NoSuchElementException marks the last page: the loading row switches to
                        // its end state, and the empty page appears only when nothing was cached,
                        // so running out on a later page keeps the existing rows.
                        if (throwable instanceof NoSuchElementException) {
                            // 到底了
                            getView().showLoadingPatrolRangeListUi(false, false, true);
                            // 如果当前列表为空，则显示列表为空的提示页面
                            if (multiPageCache.isEmpty()) {
                                getView().showEmptyPatrolRangeListUi();
                            }
                        } else {
                            // Other failures show the failure view, plus the server's message for
                            // error codes or the generic load-failure text otherwise.
                            getView().showLoadingPatrolRangeListUi(false, false, false);
                            getView().showFailPatrolRangeListUi();
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable)
                                        .getRequestStatus();
                                requestStatus.getStateCode();
                                String msg = requestStatus.getStateMsg();
                                showInfo(msg);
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
        // After unsubscribing, a page that is still loading delivers nothing to this presenter.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    // 获取巡更范围的列表
    public List<PatrolRangeBean> getPatrolRangeBeanList() {
        // Returns the cache's list, so the rows reflect every page loaded so far.
        return PatrolRangeDataManager.sPatrolRangeDataModel
                .getPatrolRangeMultiPageCache().getPageBuzObjList();
    }

    public PatrolRangeBean getPatrolRangeBean8Position(int position) {
        return PatrolRangeDataManager.sPatrolRangeDataModel
                .getPatrolRangeMultiPageCache().getPageBuzObj8Position(position);
    }

    // 多选设计:对于多选的列表，无需联动单选去切换数据。
    public void selectPatrolRange(int position) {
        // A position with no cached row is ignored, so the view is never handed null.
        PatrolRangeBean patrolRangeBean = getPatrolRangeBean8Position(position);
        if (patrolRangeBean == null) {
            return;
        }
        getView().showSelectedPatrolRangeUiAction(patrolRangeBean);
    }

    // 获取巡更范围列表的总数量
    public int getPatrolRangeBeanListSize() {
        return PatrolRangeDataManager.sPatrolRangeDataModel
                .getPatrolRangeMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Clears the shared cache without touching the view or a running request; the next
     * checkRefresh call will then reload page 1.
     */
    public void clearCache() {
        PatrolRangeDataManager.sPatrolRangeDataModel.destroyBuzObjMultiCache();
    }
}
