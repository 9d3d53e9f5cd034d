/*
 * Callbacks reporting the outcome of editing an existing picture or text item. On success the view
 * receives both the edit argument and the server result bean; on failure it receives only the
 * argument, so the failed input is still available to the view.
 */
package com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.PrehandoverItemServerInterface;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface PrehandoverItemOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 成功修改图片或文字交接事项
     * @param arg 参数
     * @param editPrehandoverItemResult 返回值
     */
    void showEditPrehandoverItemSuccUi(PrehandoverItemServerInterface.EditPrehandoverItemArg arg,ResultBean editPrehandoverItemResult);

    /**
     * 修改图片或文字交接事项失败
     * @param arg 参数
     */
    void showEditPrehandoverItemFailUi(PrehandoverItemServerInterface.EditPrehandoverItemArg arg);

}
