/*
 * The list of a product class's lendable products, driven by LeaseObjMultiListPresenter.
 * showLeaseObjListUi passes nothing, so the view reads items by position from the presenter.
 */
package com.welbelia.fun.lease.leaseobj.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaseobj.model.bean.LeaseObjBean;

public interface LeaseObjMultiListView extends UserBadAuthorityView<UserInterface> {
    void showLeaseObjListUi();

    /** isTitleRefresh: cover the list while loading; isRefreshing false stops the pull spinner. */
    void showLoadingLeaseObjListUi(boolean isTitleRefresh, boolean isRefreshing, boolean isLoadingMore);

    void showEmptyLeaseObjListUi();

    void showFailLeaseObjListUi();

    /**
     * Gets the product chosen through selectLeaseObj, never null.
     */
    void showSelectedLeaseObjUiAction(LeaseObjBean leaseObjBean);
}
