/*
 * Result callbacks for lending or taking back products. The BorrowAndReturnProductArg tells which
 * through isBorrow, and on success the view also gets the server's ResultBean.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;

public interface LeaseRecordOpsBorrowAndReturnProductView extends UserBadAuthorityView<UserInterface> {
    void showBorrowAndReturnProductSuccUi(LeaseRecordServerInterface.BorrowAndReturnProductArg arg, ResultBean resultBean);

    void showBorrowAndReturnProductFailUi(LeaseRecordServerInterface.BorrowAndReturnProductArg arg);
}
