/*
 * Result callbacks for a damage report. Success gets the arg and the server's ResultBean; failure
 * gets only the arg, which still holds the remarks and photo paths.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;

public interface LeaseRecordOpsSubmitBreakdownReportView extends UserBadAuthorityView<UserInterface> {
    void showSubmitBreakdownReportSuccUi(LeaseRecordServerInterface.SubmitBreakdownReportArg arg, ResultBean resultBean);

    void showSubmitBreakdownReportFailUi(LeaseRecordServerInterface.SubmitBreakdownReportArg arg);
}
