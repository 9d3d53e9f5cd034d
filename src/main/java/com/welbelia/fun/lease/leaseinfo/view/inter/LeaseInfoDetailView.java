/*
 * The booking-rules page. LeaseInfoDetailPresenter shows loading first, then data, empty or fail
 * as the answer decides.
 */
package com.welbelia.fun.lease.leaseinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface LeaseInfoDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingLeaseInfoDetailUi();

    void showLeaseInfoDetailUi();

    void showEmptyLeaseInfoDetailUi();

    void showFailLeaseInfoDetailUi();
}
