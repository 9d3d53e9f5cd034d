/*
 * View contract for the page that adds a notification. It shows the editor for an upload argument
 * and reports whether the add failed or succeeded, getting that same argument back and, on
 * success, the server result.
 */
package com.welbelia.basic.fun.msgNotification.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.msgNotification.model.MsgNotificationServerInterface;
import com.welbelia.basic.fun.msgNotification.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * It also takes bad-authority callbacks typed to UserInterface.
 */
public interface MsgNotificationEditorView
        extends BaseView,
        UserBadAuthorityView<UserInterface> {

    void showMsgNotificationEditorUI(MsgNotificationServerInterface.UploadMsgNotificationArg props);

    /**
     * 新增消息通知失败时
     */
    void showAddMsgNotificationFailUi(MsgNotificationServerInterface.UploadMsgNotificationArg props);

    /**
     * 新增消息通知成功时
     */
    void showAddMsgNotificationSuccUi(MsgNotificationServerInterface.UploadMsgNotificationArg props, ResultBean result);
}
