/*
 * Lists the repair reports of one patrol point page by page, and keeps the pages in the multi-page
 * cache of the shared report model. The presenter reads rows and counts back from that cache for
 * the view. reLoadFirstPage cancels any running request, clears the cache and asks for page 1,
 * while loadNextPage asks for the cache's next page unless the end is reached. Each fetch first
 * waits for the view's login observable to give a user, then builds the request. Only one request
 * runs at a time, tracked by mSubscription. On success the view is told to redraw from the cache.
 * Errors are sorted into common handling, no data, authority codes and generic failure.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataModel;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The repair reports of one patrol point, page by page (SearchType 2). With offline dealing on, a
 * page that can't be fetched for want of network comes from the pages kept in memory.
 */
public class MalfunctionMultiListPresenter extends BasePresenter<MalfunctionMultiListView> {
    /**
     * Sent as the search type of every list request made here.
     */
    private static final int SEARCH_TYPE_PATROL_POINT = 2;

    private final String mPatrolPointId;
    /**
     * Picks mode 4 instead of 2 for the list request; it only affects requests started after it is
     * set.
     */
    private boolean mDealOffline;
    private Subscription mSubscription;

    public MalfunctionMultiListPresenter(String patrolPointId) {
        mPatrolPointId = patrolPointId;
    }

    public void setDealOffline(boolean dealOffline) {
        mDealOffline = dealOffline;
    }

    /**
     * Looked up from the shared data model on every call rather than held, so a cache cleared
     * elsewhere is seen at once.
     */
    private MalfunctionDataModel.MalfunctionMultiPageCache getCache() {
        return MalfunctionDataManager.sMalfunctionDataModel.getMalfunctionMultiPageCache();
    }

    public void reLoadFirstPage() {
        // A running request must be cancelled first, because getMalfunctionList8Page ignores calls
        // while one runs; without this a pending next-page load would swallow the reload.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
        // After clearing, the cache is empty, so the loading UI reports a first load and
        // empty-list handling applies again.
        MalfunctionDataManager.sMalfunctionDataModel.destroyBuzObjMultiCache();
        getMalfunctionList8Page(1);
    }

    /** Loads the first page when nothing is loaded yet. */
    public void checkRefresh() {
        if (getCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void loadNextPage() {
        // Once the cache reports the end, no further request goes out.
        if (getCache().isReachEnd()) {
            return;
        }
        getMalfunctionList8Page(getCache().getNextPagination());
    }

    private void getMalfunctionList8Page(final int page) {
        if (!isViewAttached()) return;
        // A call while a request runs is dropped, so reaching the list end twice in a row fetches
        // the next page only once.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;
        // The loading UI gets (cache empty, true, false) here, (false, false, false) on success
        // and (false, false, true) on any error.
        getView().showLoadingMalfunctionListUi(getCache().isEmpty(), true, false);
        // The request is built only once the view's login observable emits a user; until then
        // nothing is fetched.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<MalfunctionBean>>>() {
                    @Override
                    public Observable<List<MalfunctionBean>> call(UserInterface user) {
                        MalfunctionServerInterface.GetMalfunctionMultiListArg arg = new MalfunctionServerInterface
                                .GetMalfunctionMultiListArg(user, 0, 0, SEARCH_TYPE_PATROL_POINT, mPatrolPointId);
                        // The page number is captured from the call, so a reload always asks for
                        // page 1.
                        return MalfunctionDataManager.sMalfunctionDataModel.getBuzObjMultiListObservable(page, arg)
                                .setMode(mDealOffline ? 4 : 2).Observable();
                    }
                })
                .subscribe(new Action1<List<MalfunctionBean>>() {
                    @Override
                    public void call(List<MalfunctionBean> malfunctionBeans) {
                        // The emitted list is not read here; the view takes rows and counts
                        // through getMalfunctionBean8Position and getMalfunctionBeanListCount,
                        // which read the cache.
                        if (!isViewAttached()) return;
                        getView().showLoadingMalfunctionListUi(false, false, false);
                        getView().showMalfunctionListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable th) {
                        if (!isViewAttached()) return;
                        getView().showLoadingMalfunctionListUi(false, false, true);
                        // Errors the common handler takes still get the fail UI.
                        if (ModelSourceExceptionUtils.dealCommonException(th, getView())) {
                            getView().showFailMalfunctionListUi();
                            return;
                        }
                        // Treated as no more rows: the empty UI shows only when nothing is loaded,
                        // and pages already shown stay.
                        if (th instanceof NoSuchElementException) {
                            if (getCache().isEmpty()) getView().showEmptyMalfunctionListUi();
                            return;
                        }
                        if (th instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) th).getRequestStatus();
                            // Authority error codes are left to the view's prompts and nothing
                            // else is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }
                            // The no-data state code is handled like NoSuchElementException above.
                            if (status.getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                if (getCache().isEmpty()) getView().showEmptyMalfunctionListUi();
                                return;
                            }
                            getView().showFailMalfunctionListUi();
                            showInfo(status.getStateMsg());
                            return;
                        }
                        // Any other error shows the fail UI, the generic toast and a printed stack
                        // trace.
                        getView().showFailMalfunctionListUi();
                        showInfo(R.string.util_toast_failed_get_data);
                        th.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a running fetch so its callbacks do not run for a view that is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public MalfunctionBean getMalfunctionBean8Position(int position) {
        // The position counts across all loaded pages. The result may be null, which
        // selectMalfunction checks before using it.
        return getCache().getPageBuzObj8Position(position);
    }

    public void selectMalfunction(int position) {
        MalfunctionBean malfunctionBean = getMalfunctionBean8Position(position);
        if (malfunctionBean != null && isViewAttached()) {
            getView().showSelectedMalfunctionUiAction(malfunctionBean);
        }
    }

    public int getMalfunctionBeanListCount() {
        return getCache().getPageBuzObjListSize();
    }

    public int getMalfunctionBeanListSize() {
        // Same value as getMalfunctionBeanListCount.
        return getMalfunctionBeanListCount();
    }

    public String formatTimeStr1(DateTime time) {
        // A null time gives an empty string; otherwise the time is cut to minutes, and seconds are
        // dropped.
        return time == null ? "" : time.toString("yyyy-MM-dd HH:mm");
    }
}
