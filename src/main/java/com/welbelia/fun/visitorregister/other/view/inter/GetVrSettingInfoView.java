/*
 * Callbacks for the registration settings load: success receives the request argument and result,
 * failure only the argument; login and authority hooks are inherited from UserBadAuthorityView.
 */
package com.welbelia.fun.visitorregister.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetVrSettingInfoView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showGetVrSettingInfoSuccUi(OtherServerInterface.GetVrSettingInfoArg arg, ResultBean resultBean);

    void showGetVrSettingInfoFailUi(OtherServerInterface.GetVrSettingInfoArg arg);
}
