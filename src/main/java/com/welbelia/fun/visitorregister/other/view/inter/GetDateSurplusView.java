/*
 * Callbacks for the per-date query: the presenter calls the success method with the request
 * argument and result, or the failure method with the argument alone; login and authority hooks
 * come from UserBadAuthorityView.
 */
package com.welbelia.fun.visitorregister.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetDateSurplusView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showGetDateSurplusSuccUi(OtherServerInterface.GetDateSurplusArg arg, ResultBean resultBean);

    void showGetDateSurplusFailUi(OtherServerInterface.GetDateSurplusArg arg);
}
