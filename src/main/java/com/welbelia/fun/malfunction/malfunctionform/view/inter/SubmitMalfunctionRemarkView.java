/*
 * Answers to a remark submit: success gets the SubmitMalfunctionRemarkArg and the server's
 * ResultBean, failure the arg alone, so each answer can be matched to its request.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;

public interface SubmitMalfunctionRemarkView extends UserBadAuthorityView<UserInterface> {

    void showSuccMsgNotificationListUi(MalfunctionServerInterface.SubmitMalfunctionRemarkArg arg, ResultBean resultBean);

    void showFailMsgNotificationListUi(MalfunctionServerInterface.SubmitMalfunctionRemarkArg arg);
}
