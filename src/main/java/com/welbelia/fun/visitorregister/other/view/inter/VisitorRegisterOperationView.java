/*
 * Callbacks a view implements to learn whether a visitor register operation succeeded or failed;
 * each callback gets back the operation argument it was sent, and the base view and bad-authority
 * callbacks are inherited.
 */
package com.welbelia.fun.visitorregister.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorRegisterOperationResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface VisitorRegisterOperationView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * Success carries both the original argument and the parsed server result, so the view can
     * react per operation type.
     */
    void showVisitorRegisterOperationSuccUi(OtherServerInterface.VisitorRegisterOperationArg operationArg, VisitorRegisterOperationResultBean resultBean);

    void showVisitorRegisterOperationFailUi(OtherServerInterface.VisitorRegisterOperationArg operationArg);
}
