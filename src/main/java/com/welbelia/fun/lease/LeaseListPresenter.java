/*
 * Builds one list for the logged-in user page by page, one page request at a time through
 * LeaseLoadPresenter's load. Subclasses give the request and the view calls. reLoadFirstPage
 * starts again from page 1, and loadNextPage appends the next page until a short or empty answer
 * ends the list.
 */
package com.welbelia.fun.lease;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * A paged list of the lease module: pages from 1 are appended as they come; a short or empty page
 * ends the list.
 */
public abstract class LeaseListPresenter<V extends UserBadAuthorityView<UserInterface>, T> extends LeaseLoadPresenter<V> {
    /**
     * A page shorter than this ends the list: 7 items on page 3 mark the end, while 10 items allow
     * a request for page 4.
     */
    private static final int PAGE_SIZE = 10;
    private final List<T> mList = new ArrayList<>();
    private int mNextPage = 1;
    private boolean mReachEnd;

    protected abstract Observable<List<T>> requestPage(UserInterface user, int page);

    protected abstract void showList();

    protected abstract void showLoading(boolean isFirstLoad, boolean isRefreshing, boolean isReachEnd);

    protected abstract void showEmpty();

    protected abstract void showFail();

    /** Loads again only when nothing is loaded and no load runs. */
    public void checkRefresh() {
        if (!isLoading() && mList.isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        if (isLoading()) {
            // Without the cancel, loadNextPage would see a load still running and return, and the
            // reload would be lost.
            mSubscription.unsubscribe();
        }
        mList.clear();
        mNextPage = 1;
        mReachEnd = false;
        loadNextPage();
    }

    public void loadNextPage() {
        if (mReachEnd || !isViewAttached() || isLoading()) return;
        // Copied so that the callbacks use the page this request asked for, not a later value of
        // mNextPage.
        final int page = mNextPage;
        showLoading(page == 1, true, false);
        load(new Func1<UserInterface, Observable<List<T>>>() {
            @Override
            public Observable<List<T>> call(UserInterface user) {
                return requestPage(user, page);
            }
        }, new Action1<List<T>>() {
            @Override
            public void call(List<T> data) {
                if (page == 1) mList.clear();
                mList.addAll(data);
                mNextPage = page + 1;
                mReachEnd = data.size() < PAGE_SIZE;
                showLoading(false, false, mReachEnd);
                showList();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Ends paging either way. The empty view shows only when no earlier page gave
                // items.
                mReachEnd = true;
                showLoading(false, false, true);
                if (mList.isEmpty()) {
                    showEmpty();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                // mNextPage is left as it was, so the next loadNextPage asks for the same page
                // again.
                showLoading(false, false, false);
                showFail();
            }
        });
    }

    public List<T> getList() {
        return mList;
    }

    public T getBean8Position(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public int getListSize() {
        return mList.size();
    }
}
