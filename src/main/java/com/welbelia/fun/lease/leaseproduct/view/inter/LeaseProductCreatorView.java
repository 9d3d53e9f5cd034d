/*
 * Callbacks that LeaseProductCreatorPresenter drives on top of UserBadAuthorityView. On success
 * the view gets the arg and the server's ResultBean with the new record id; on failure it gets
 * only the arg.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.ResultBean;

public interface LeaseProductCreatorView extends UserBadAuthorityView<UserInterface> {
    void showLeaseProductEditorUI(LeaseProductServerInterface.UploadLeaseProductArg arg);

    void showUploadEditedLeaseProductSuccUi(LeaseProductServerInterface.UploadLeaseProductArg arg, ResultBean resultBean);

    void showUploadEditedLeaseProductFailUi(LeaseProductServerInterface.UploadLeaseProductArg arg);
}
