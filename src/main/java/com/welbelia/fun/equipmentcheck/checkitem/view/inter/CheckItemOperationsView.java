/*
 * Callbacks for the outcome of an edit request. Both get the EditCheckItemArg that was sent, and
 * the success callback also gets the ResultBean returned.
 */
package com.welbelia.fun.equipmentcheck.checkitem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.checkitem.model.CheckItemServerInterface;
import com.welbelia.fun.equipmentcheck.checkitem.model.bean.ResultBean;

public interface CheckItemOperationsView extends UserBadAuthorityView<UserInterface> {
    void showEditCheckItemFailUi(CheckItemServerInterface.EditCheckItemArg arg);

    void showEditCheckItemSuccUi(CheckItemServerInterface.EditCheckItemArg arg, ResultBean resultBean);
}
