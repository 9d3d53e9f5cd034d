/*
 * View contract for the single-result fetch. It receives the request argument with the outcome,
 * and its inherited user observable supplies the logged-in user.
 */
package com.welbelia.fun.malfunction.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.other.model.OtherServerInterface;
import com.welbelia.fun.malfunction.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetOtherInfoView extends BaseView,UserBadAuthorityView<UserInterface> {

    /**
     * Both callbacks receive the argument whose user was filled in during the request.
     */
    void showGetOtherInfoSuccUi(OtherServerInterface.GetOtherInfoArg arg, ResultBean obj);
    void showGetOtherInfoFailUi(OtherServerInterface.GetOtherInfoArg arg);
}
