/*
 * View contract for loading a report's material list. It inherits the user observable that the
 * presenter chains the request from, and receives success or failure together with the request
 * argument.
 */
package com.welbelia.fun.malfunction.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.other.model.OtherServerInterface;
import com.welbelia.fun.malfunction.other.model.bean.RepairReportMaterialBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface GetReportRepairMaterialListView extends BaseView,UserBadAuthorityView<UserInterface> {

    /**
     * The list passed here is the same object that the presenter stores as its material list.
     */
    void showGetReportRepairMaterialListSuccUi(OtherServerInterface.GetReportRepairMaterialListArg arg, ArrayList<RepairReportMaterialBean> array);
    void showGetReportRepairMaterialListFailUi(OtherServerInterface.GetReportRepairMaterialListArg arg);
}
