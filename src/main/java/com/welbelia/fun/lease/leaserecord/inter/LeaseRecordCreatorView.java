/*
 * Callbacks for a page that edits a lease record. The page opens the editor with an
 * UploadLeaseRecordArg, then shows success with the server's ResultBean or failure with the arg
 * alone.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;

public interface LeaseRecordCreatorView extends UserBadAuthorityView<UserInterface> {
    void showLeaseRecordEditorUI(LeaseRecordServerInterface.UploadLeaseRecordArg leaseRecordArg);

    void showUploadEditedLeaseRecordSuccUi(LeaseRecordServerInterface.UploadLeaseRecordArg leaseRecordArg, ResultBean resultBean);

    void showUploadEditedLeaseRecordFailUi(LeaseRecordServerInterface.UploadLeaseRecordArg leaseRecordArg);
}
