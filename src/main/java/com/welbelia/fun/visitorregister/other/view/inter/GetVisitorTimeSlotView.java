/*
 * Callbacks for the time slot load: success receives the argument and the very list the presenter
 * keeps, so later selection flags set by the presenter show up in this list; failure receives only
 * the argument.
 */
package com.welbelia.fun.visitorregister.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorTimeSlotBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface GetVisitorTimeSlotView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showGetVisitorTimeSlotSuccUi(OtherServerInterface.GetVisitorTimeSlotArg arg, ArrayList<VisitorTimeSlotBean> resultBean);

    void showGetVisitorTimeSlotFailUi(OtherServerInterface.GetVisitorTimeSlotArg arg);
}
