/*
 * Callbacks the presenter drives for the remark preset request: on success the view gets the
 * request argument and the fetched list, and on failure it gets only the argument. Login and
 * bad-authority handling come from UserBadAuthorityView.
 */
package com.welbelia.fun.workerpasscard.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.workerpasscard.other.model.OtherServerInterface;
import com.welbelia.fun.workerpasscard.other.model.bean.GetVisitorRemarkPresetListResultBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface GetVisitorRemarkPresetListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showGetVisitorRemarkPresetListSuccUi(OtherServerInterface.GetVisitorRemarkPresetListArg lArg, ArrayList<GetVisitorRemarkPresetListResultBean> lBeans);

    void showGetVisitorRemarkPresetListFailUi(OtherServerInterface.GetVisitorRemarkPresetListArg lArg);
}
