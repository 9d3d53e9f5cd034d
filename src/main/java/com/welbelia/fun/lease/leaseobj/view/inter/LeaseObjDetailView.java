/*
 * The product page. LeaseObjDetailPresenter calls one of these, and the inherited login action
 * supplies the user for its request.
 */
package com.welbelia.fun.lease.leaseobj.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface LeaseObjDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingLeaseObjDetailUi();

    void showLeaseObjDetailUi();

    void showEmptyLeaseObjDetailUi();

    void showFailLeaseObjDetailUi();
}
