/*
 * Supplies the paging base class with a page request and the page's four list states. The base
 * class owns the list, so getLeaseRecordBean8Position and getLeaseRecordListSize only forward to
 * it. The factory used fixes whether staff or client records are asked for, through the flag it
 * gives the list argument.
 */
package com.welbelia.fun.lease.leaserecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.LeaseListPresenter;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordMultiListView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordDataModel;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;

import java.util.List;

import rx.Observable;

/**
 * The lease records, page by page, filtered by the location in the list argument.
 */
public class LeaseRecordMultiListPresenter extends LeaseListPresenter<LeaseRecordMultiListView, LeaseRecordBean> {
    private final LeaseRecordServerInterface.GetLeaseRecordMultiListArg mListArg;

    private LeaseRecordMultiListPresenter(boolean isStaff) {
        // One argument object is made here and passed to every page request for this presenter's
        // lifetime.
        mListArg = new LeaseRecordServerInterface.GetLeaseRecordMultiListArg(isStaff);
    }

    /** Every record of the estate. */
    public static LeaseRecordMultiListPresenter newStaffInstance() {
        return new LeaseRecordMultiListPresenter(true);
    }

    /** The records of the logged-in user. */
    public static LeaseRecordMultiListPresenter newClientInstance() {
        return new LeaseRecordMultiListPresenter(false);
    }

    /**
     * Returns the same object that requestPage sends, so what it holds when a page is requested is
     * what goes to the server.
     */
    public LeaseRecordServerInterface.GetLeaseRecordMultiListArg getListArg() {
        return mListArg;
    }

    @Override
    protected Observable<List<LeaseRecordBean>> requestPage(UserInterface user, int page) {
        return LeaseRecordDataModel.getLeaseRecordList(user, mListArg, page);
    }

    @Override
    protected void showList() {
        getView().showLeaseRecordListUi();
    }

    @Override
    protected void showLoading(boolean isFirstLoad, boolean isRefreshing, boolean isReachEnd) {
        getView().showLoadingLeaseRecordListUi(isFirstLoad, isRefreshing, isReachEnd);
    }

    @Override
    protected void showEmpty() {
        getView().showEmptyLeaseRecordListUi();
    }

    @Override
    protected void showFail() {
        getView().showFailLeaseRecordListUi();
    }

    public LeaseRecordBean getLeaseRecordBean8Position(int position) {
        return getBean8Position(position);
    }

    public int getLeaseRecordListSize() {
        return getListSize();
    }
}
