/*
 * Callbacks for the paged lease record list: list shown, loading, empty, failed, and the
 * LeaseRecordBean that was tapped. The loading callback takes isFirstPage next to the two flags
 * its comment explains.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;

public interface LeaseRecordMultiListView extends UserBadAuthorityView<UserInterface> {
    void showLeaseRecordListUi();

    /** ifShowLoading: cover the list while loading; ifReload false stops the pull spinner. */
    void showLoadingLeaseRecordListUi(boolean ifShowLoading, boolean ifReload, boolean isFirstPage);

    void showEmptyLeaseRecordListUi();

    void showFailLeaseRecordListUi();

    void showSelectedLeaseRecordUiAction(LeaseRecordBean leaseRecordBean);
}
