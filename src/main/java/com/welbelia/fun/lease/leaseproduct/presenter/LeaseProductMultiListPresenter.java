/*
 * Pages through the bookable product classes on top of LeaseListPresenter. It supplies how each
 * page is requested and maps the base class's list states onto LeaseProductMultiListView's
 * methods. selectLeaseProduct turns a tapped row position into the chosen bean for the view.
 */
package com.welbelia.fun.lease.leaseproduct.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.LeaseListPresenter;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductDataModel;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductMultiListView;

import java.util.List;

import rx.Observable;

/**
 * The product classes that can be booked, page by page.
 */
public class LeaseProductMultiListPresenter extends LeaseListPresenter<LeaseProductMultiListView, LeaseProductBean> {

    @Override
    protected Observable<List<LeaseProductBean>> requestPage(UserInterface user, int page) {
        // Each page comes from LeaseProductDataModel.getLeaseProductList, using the user and page
        // number that the base class passes in.
        return LeaseProductDataModel.getLeaseProductList(user, page);
    }

    @Override
    protected void showList() {
        getView().showLeaseProductListUi();
    }

    @Override
    protected void showLoading(boolean isFirstLoad, boolean isRefreshing, boolean isReachEnd) {
        getView().showLoadingLeaseProductListUi(isFirstLoad, isRefreshing, isReachEnd);
    }

    @Override
    protected void showEmpty() {
        getView().showEmptyLeaseProductListUi();
    }

    @Override
    protected void showFail() {
        getView().showFailLeaseProductListUi();
    }

    public void selectLeaseProduct(int position) {
        // When getBean8Position gives null for the position, the tap does nothing and the view is
        // not called.
        LeaseProductBean bean = getBean8Position(position);
        if (bean != null) {
            getView().showSelectedLeaseProductUiAction(bean);
        }
    }
}
