/*
 * Result callbacks keyed by an EditLeaseRecordArg, which LeaseRecordDataModel sends to cancel a
 * booking. On success the view also gets the server's ResultBean.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;

public interface LeaseRecordOperationsView extends UserBadAuthorityView<UserInterface> {
    void showEditLeaseRecordSuccUi(LeaseRecordServerInterface.EditLeaseRecordArg arg, ResultBean resultBean);

    void showEditLeaseRecordFailUi(LeaseRecordServerInterface.EditLeaseRecordArg arg);
}
