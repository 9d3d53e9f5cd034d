/*
 * Callbacks for the parking settings load: success receives the request argument and the bean,
 * which the presenter has already cached; failure receives only the argument. Login and authority
 * hooks come from UserBadAuthorityView.
 */
package com.welbelia.fun.visitorregister.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorCarParkInfoBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetVisitorCarParkInfoView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showGetVisitorCarParkInfoSuccUi(OtherServerInterface.GetVisitorCarParkInfoArg arg, VisitorCarParkInfoBean resultBean);

    void showGetVisitorCarParkInfoFailUi(OtherServerInterface.GetVisitorCarParkInfoArg arg);
}
