/*
 * Callbacks that LeaseProductMultiListPresenter calls for each list state: shown, loading, empty
 * and failed. It also receives the bean picked through selectLeaseProduct. The three loading flags
 * are passed straight through from the presenter's showLoading.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;

public interface LeaseProductMultiListView extends UserBadAuthorityView<UserInterface> {
    void showLeaseProductListUi();

    /** isFirstLoad: cover the list while loading; isRefreshing false stops the pull spinner. */
    void showLoadingLeaseProductListUi(boolean isFirstLoad, boolean isRefreshing, boolean isReachEnd);

    void showEmptyLeaseProductListUi();

    void showFailLeaseProductListUi();

    /**
     * Receives the bean at the tapped position; the shown presenter never calls it with null.
     */
    void showSelectedLeaseProductUiAction(LeaseProductBean leaseProductBean);
}
