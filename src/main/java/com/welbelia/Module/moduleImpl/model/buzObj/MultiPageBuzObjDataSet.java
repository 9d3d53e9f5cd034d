package com.welbelia.Module.moduleImpl.model.buzObj;

import com.welbelia.utils.serverrequest.MutiPageRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a list loaded so far, in order. Each page is asked with the subclass's first-page
 * requester moved to that page. A page with fewer items than the page size (or none) is the last
 * one.
 */
public abstract class MultiPageBuzObjDataSet<T extends PageBuzObj> {
    private final int mPageSize;
    private final List<T> mPageBuzObjList = new ArrayList<>();
    private int mLoadedPages;
    private boolean mReachEnd;

    public MultiPageBuzObjDataSet(int pageSize) {
        mPageSize = pageSize;
    }

    protected abstract MutiPageRequester createFirstPageRequester();

    /** The requester of the given page (1 for the first). */
    public MutiPageRequester createPageRequester(int page) {
        MutiPageRequester requester = createFirstPageRequester();
        requester.setPage(page);
        return requester;
    }

    /**
     * Puts the items of a page in place of that page and those after it; a short page marks the end.
     */
    public synchronized void setPage(int page, List<T> pageBuzObjList) {
        int keep = 0;
        while (keep < mPageBuzObjList.size() && mPageBuzObjList.get(keep).getPagination() < page) {
            keep++;
        }
        mPageBuzObjList.subList(keep, mPageBuzObjList.size()).clear();
        int size = pageBuzObjList == null ? 0 : pageBuzObjList.size();
        for (int i = 0; i < size; i++) {
            T buzObj = pageBuzObjList.get(i);
            buzObj.setPagination(page);
            buzObj.setRowNumber(mPageBuzObjList.size());
            mPageBuzObjList.add(buzObj);
        }
        mLoadedPages = size > 0 ? page : page - 1;
        mReachEnd = size < mPageSize;
    }

    public synchronized boolean isEmpty() {
        return mPageBuzObjList.isEmpty();
    }

    public synchronized boolean isReachEnd() {
        return mReachEnd;
    }

    public synchronized int getNextPagination() {
        return mLoadedPages + 1;
    }

    public synchronized List<T> getPageBuzObjList() {
        return mPageBuzObjList;
    }

    public synchronized int getPageBuzObjListSize() {
        return mPageBuzObjList.size();
    }

    /** Null for a position outside the list. */
    public synchronized T getPageBuzObj8Position(int position) {
        if (position < 0 || position >= mPageBuzObjList.size()) {
            return null;
        }
        return mPageBuzObjList.get(position);
    }
}
