/*
 * Callbacks a presenter uses to drive the item-creation screen: it opens the editor with an upload
 * argument, then reports the upload of the edited item as failed or succeeded.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.PrehandoverItemServerInterface;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Also inherits the bad-authority callback typed on UserInterface, so the presenter can report a
 * user without permission through this same view.
 */
public interface PrehandoverItemCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 显示交接事项编辑界面
     * @param arg
     */
    void showPrehandoverItemEditorUI(PrehandoverItemServerInterface.UploadPrehandoverItemArg arg);

    /**
     * 上传编辑后的交接事项失败
     * @param value
     */
    void showUploadEditedPrehandoverItemFailUi(PrehandoverItemServerInterface.UploadPrehandoverItemArg value);

    /**
     * 成功上传编辑后的交接事项
     * @param result
     */
    void showUploadEditedPrehandoverItemSuccUi(PrehandoverItemServerInterface.UploadPrehandoverItemArg arg,ResultBean result);

}
