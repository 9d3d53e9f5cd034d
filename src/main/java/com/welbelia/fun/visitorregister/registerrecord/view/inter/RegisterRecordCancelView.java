/*
 * Callback contract for cancelling a visitor registration: a presenter reports the outcome to the
 * screen through one of two calls, and both carry the original cancel argument so the screen can
 * tell which request finished.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface RegisterRecordCancelView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * Success also carries the server's result bean, so the screen can show or pass on what the
     * server returned.
     */
    void showCancelVisitorRegisterSuccUi(RegisterRecordServerInterface.CancelVisitorRegisterArg arg, RegisterRecordResultBean data);
    /**
     * Failure has no result bean, only the argument that was sent.
     */
    void showCancelVisitorRegisterFailUi(RegisterRecordServerInterface.CancelVisitorRegisterArg arg);
}
