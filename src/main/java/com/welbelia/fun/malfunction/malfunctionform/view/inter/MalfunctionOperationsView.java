/*
 * Answers to a staff update request: success gets the request arg and the server's ResultBean,
 * failure only the arg, so each answer can be matched to its request.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;

public interface MalfunctionOperationsView extends UserBadAuthorityView<UserInterface> {

    void showStaffUpdateMalfunctionSuccUi(MalfunctionServerInterface.StaffUpdateMalfunctionArg arg, ResultBean resultBean);

    void showStaffUpdateMalfunctionFailUi(MalfunctionServerInterface.StaffUpdateMalfunctionArg arg);
}
