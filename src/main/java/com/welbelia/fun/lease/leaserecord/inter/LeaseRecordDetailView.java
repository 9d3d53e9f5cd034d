/*
 * The four states of a lease record detail page: loading, loaded, empty and failed. None of these
 * methods takes an argument.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface LeaseRecordDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingLeaseRecordDetailUi();

    void showLeaseRecordDetailUi();

    void showEmptyLeaseRecordDetailUi();

    void showFailLeaseRecordDetailUi();
}
