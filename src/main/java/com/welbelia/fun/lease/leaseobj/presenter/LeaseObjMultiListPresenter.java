/*
 * Lists the lendable products of the product class given at construction. It pages through
 * LeaseListPresenter and passes the list states on to LeaseObjMultiListView.
 */
package com.welbelia.fun.lease.leaseobj.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.LeaseListPresenter;
import com.welbelia.fun.lease.leaseobj.model.LeaseObjDataModel;
import com.welbelia.fun.lease.leaseobj.model.bean.LeaseObjBean;
import com.welbelia.fun.lease.leaseobj.view.inter.LeaseObjMultiListView;

import java.util.List;

import rx.Observable;

/**
 * The lendable products of one product class, page by page.
 */
public class LeaseObjMultiListPresenter extends LeaseListPresenter<LeaseObjMultiListView, LeaseObjBean> {
    private final String mProductClassId;

    public LeaseObjMultiListPresenter(String productClassId) {
        mProductClassId = productClassId;
    }

    @Override
    protected Observable<List<LeaseObjBean>> requestPage(UserInterface user, int page) {
        return LeaseObjDataModel.getLeaseObjList(user, mProductClassId, page);
    }

    @Override
    protected void showList() {
        getView().showLeaseObjListUi();
    }

    @Override
    protected void showLoading(boolean isFirstLoad, boolean isRefreshing, boolean isReachEnd) {
        // isFirstLoad goes to the view as isTitleRefresh and isReachEnd as isLoadingMore, so page
        // 1 covers the list while it loads.
        getView().showLoadingLeaseObjListUi(isFirstLoad, isRefreshing, isReachEnd);
    }

    @Override
    protected void showEmpty() {
        getView().showEmptyLeaseObjListUi();
    }

    @Override
    protected void showFail() {
        getView().showFailLeaseObjListUi();
    }

    public LeaseObjBean getLeaseObjBean8Position(int position) {
        // Null for a position outside the loaded list, such as -1 or the list size.
        return getBean8Position(position);
    }

    public int getLeaseObjListSize() {
        return getListSize();
    }

    /**
     * A position with no loaded item is ignored, so the view is told only about a real product.
     */
    public void selectLeaseObj(int position) {
        LeaseObjBean bean = getBean8Position(position);
        if (bean != null) {
            getView().showSelectedLeaseObjUiAction(bean);
        }
    }
}
