/*
 * Declares the screen callbacks for the QR-code task lookup. Both return the request argument so
 * the screen can match the reply to the code it sent, and the success callback also carries the
 * result bean.
 */
package com.welbelia.fun.equipmentinspection.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentinspection.other.model.OtherServerInterface;
import com.welbelia.fun.equipmentinspection.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetQRCodeEQTask4ListView extends BaseView,UserBadAuthorityView<UserInterface> {
    /**
     *  显示获取二维码任务列表成功的界面
     */
    void showGetQRCodeEQTask4ListSuccUi(OtherServerInterface.GetQRCodeEQTask4ListArg arg,ResultBean showAllEQTaskListBean);

    void showGetQRCodeEQTask4ListFailUi(OtherServerInterface.GetQRCodeEQTask4ListArg arg);


}
