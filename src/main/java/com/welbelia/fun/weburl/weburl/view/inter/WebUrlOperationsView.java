/*
 * View contract for editing an existing web URL: report failure with the sent EditWebUrlArg, or
 * success with that argument plus the server's ResultBean.
 */
package com.welbelia.fun.weburl.weburl.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.weburl.weburl.model.WebUrlServerInterface;
import com.welbelia.fun.weburl.weburl.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface WebUrlOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditWebUrlFailUi(WebUrlServerInterface.EditWebUrlArg requestArg);

    void showEditWebUrlSuccUi(WebUrlServerInterface.EditWebUrlArg editWebUrlArg, ResultBean resultBean);
}
