/*
 * View contract for creating a web URL entry: show the editor, then report the upload's failure or
 * success, each with the upload argument that was sent.
 */
package com.welbelia.fun.weburl.weburl.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.weburl.weburl.model.WebUrlServerInterface;
import com.welbelia.fun.weburl.weburl.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface WebUrlCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showUploadEditedWebUrlFailUi(WebUrlServerInterface.UploadWebUrlArg requestArg);

    /**
     * Success also gets the server's ResultBean next to the sent argument.
     */
    void showUploadEditedWebUrlSuccUi(WebUrlServerInterface.UploadWebUrlArg arg, ResultBean resultBean);

    void showWebUrlEditorUI(WebUrlServerInterface.UploadWebUrlArg arg);
}
