/*
 * Callbacks a view implements to receive the outcome of a visitor parking-space list request; both
 * callbacks get back the request argument, and the view also inherits the base view and
 * bad-authority callbacks.
 */
package com.welbelia.fun.visitorregister.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorCarParkingSpaceBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface GetVisitorCarParkingSpaceListView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * The request argument comes back with the list, so one view can tell apart results from
     * different search arguments.
     */
    void showGetVisitorCarParkingSpaceListSuccUi(OtherServerInterface.GetVisitorCarParkingSpaceListArg seachType, ArrayList<VisitorCarParkingSpaceBean> resultBean);
    void showGetVisitorCarParkingSpaceListFailUi(OtherServerInterface.GetVisitorCarParkingSpaceListArg seachType);
}
