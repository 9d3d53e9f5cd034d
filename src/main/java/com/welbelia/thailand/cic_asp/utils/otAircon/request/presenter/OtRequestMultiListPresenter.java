/*
 * Pages through the OT requests of one state, or of every state when the state bean is null, for
 * the logged-in user, appending each page to one list. Every load goes through load, which asks
 * the view for the user and then for that page; on each result or no-data error, setPage is what
 * updates the list, the loaded page count and the end flag. Loading the next page is skipped while
 * a load is running or after the end is reached. Reloading page 1 first cancels any running load,
 * and page 1 clears the list.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestDataManager;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtRequestBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestMultiListView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateHelper;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The OT requests of one state (of every state without one), page by page.
 */
public class OtRequestMultiListPresenter extends BasePresenter<OtRequestMultiListView> {
    /**
     * Null means the list of every state, which passes a null state to the source and shows each
     * row's state.
     */
    private final OtReqStateBean mStateBean;
    private final List<OtRequestBean> mOtRequestBeanList = new ArrayList<>();
    /**
     * Pages loaded so far; 0 means nothing is loaded, which is the condition checkRefresh reloads
     * on.
     */
    private int mLoadedPages;
    /**
     * Set once a page returns fewer than PAGE_SIZE items, which stops loadNextPage.
     */
    private boolean mReachEnd;
    /**
     * The latest load; a subscribed one counts as a load in progress.
     */
    private Subscription mSubscription;

    public OtRequestMultiListPresenter(OtReqStateBean stateBean) {
        mStateBean = stateBean;
    }

    /** Loads the first page when nothing is loaded yet. */
    public void checkRefresh() {
        // Reloads only when nothing is loaded and no load is running, so a load already started is
        // not cancelled.
        if (mLoadedPages == 0 && (mSubscription == null || mSubscription.isUnsubscribed())) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        // Cancels a running next-page load, so its result cannot be appended after the fresh page
        // 1.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        load(1);
    }

    public void loadNextPage() {
        if (mReachEnd || (mSubscription != null && !mSubscription.isUnsubscribed())) {
            return;
        }
        // Page numbers start at 1; for example, after 2 loaded pages this asks for page 3.
        load(mLoadedPages + 1);
    }

    private void load(final int page) {
        if (!isViewAttached()) {
            return;
        }
        // The first argument is true only when the list is still empty, that is, when the view has
        // nothing to show yet.
        getView().showLoadingOtRequestListUi(mOtRequestBeanList.isEmpty(), page > 1, true);
        final Integer state = mStateBean == null ? null : mStateBean.getOtReqStateId();
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<List<OtRequestBean>>>() {
            @Override
            public Observable<List<OtRequestBean>> call(UserInterface user) {
                return OtRequestDataManager.getOtRequestListSource(user, state, page).Observable();
            }
        }).subscribe(new Action1<List<OtRequestBean>>() {
            @Override
            public void call(List<OtRequestBean> list) {
                // Applied even when the view has detached, so the list and counters stay right for
                // a later view.
                setPage(page, list);
                if (isViewAttached()) {
                    getView().showLoadingOtRequestListUi(false, page > 1, false);
                    getView().showOtRequestListUi();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showLoadingOtRequestListUi(false, page > 1, false);
                // An exception the common helper reports as handled still leaves the list in the
                // fail UI.
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    getView().showFailOtRequestListUi();
                } else if (e instanceof NoSuchElementException || (e instanceof ErrorCodeException
                        && ((ErrorCodeException) e).getRequestStatus().getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA)) {
                    // No data is treated as an empty page; for example, with 2 pages loaded, an
                    // empty page 3 keeps the count at 2 and sets the end flag.
                    setPage(page, null);
                    if (mOtRequestBeanList.isEmpty()) {
                        getView().showEmptyOtRequestListUi();
                    } else {
                        getView().showOtRequestListUi();
                    }
                } else {
                    // Other failures show the fail UI and then a message: the status message of an
                    // error code, otherwise a generic toast.
                    getView().showFailOtRequestListUi();
                    if (e instanceof ErrorCodeException) {
                        showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                    } else {
                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                    }
                }
            }
        });
    }

    /**
     * The single place that changes the list, the count and the end flag. Page 1 clears first. A
     * page with items sets the count to that page; an empty page sets it to page minus 1, so an
     * empty page 1 leaves 0. For example, page 3 with fewer than PAGE_SIZE items gives count 3
     * with the end reached.
     */
    private void setPage(int page, List<OtRequestBean> list) {
        if (page == 1) {
            mOtRequestBeanList.clear();
        }
        int size = list == null ? 0 : list.size();
        if (size > 0) {
            mOtRequestBeanList.addAll(list);
        }
        mLoadedPages = size > 0 ? page : page - 1;
        mReachEnd = size < OtRequestDataManager.PAGE_SIZE;
    }

    public int getOtRequestBeanListCount() {
        return mOtRequestBeanList.size();
    }

    public OtRequestBean getOtRequestBean8Position(int position) {
        // No bounds check; an out-of-range position throws, unlike selectOtRequest.
        return mOtRequestBeanList.get(position);
    }

    public void selectOtRequest(int position) {
        // Positions outside the loaded list are ignored.
        if (isViewAttached() && position >= 0 && position < mOtRequestBeanList.size()) {
            getView().showSelectedOtRequestUiAction(mOtRequestBeanList.get(position));
        }
    }

    /** The list of every state shows each request's state. */
    public boolean isShowRequestState(int position) {
        // The position is ignored; the answer depends only on whether this list covers every
        // state.
        return mStateBean == null;
    }

    public String getRequestStateStr(int position) {
        return OtReqStateHelper.getOtStateName(getOtRequestBean8Position(position).getStatus());
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancels any running load so no result reaches a page that has gone.
        super.detachView(retainInstance);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
