/*
 * View contract for a single notification list. It has one callback for each display state (shown,
 * empty, loading, failed) and one for when a notification is selected, which receives that bean.
 */
package com.welbelia.basic.fun.msgNotification.view.inter;

import com.welbelia.basic.fun.msgNotification.model.bean.MsgNotificationBean;
import com.welbelia.utils.mvp.BaseView;

public interface MsgNotificationListView extends BaseView {

    /**
     * 显示消息通知列表
     */
    void showMsgNotificationListUi();

    /**
     * 显示消息为空页面
     */
    void showEmptyMsgNotificationListUi();

    /**
     * 加载消息通知列表时
     */
    void showLoadingMsgNotificationListUi();

    /**
     * 消息通知列表加载失败
     */
    void showFailMsgNotificationListUi();

    /**
     * 当选中了某条消息通知
     *
     * @param selectedMsgNotification 选中的消息通知
     */
    void showSelectedMsgNotificationUiAction(MsgNotificationBean selectedMsgNotification);
}
