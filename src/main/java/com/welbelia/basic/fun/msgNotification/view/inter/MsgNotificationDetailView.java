/*
 * View contract for the notification detail page, with one callback each for the content, empty,
 * loading and failed states.
 */
package com.welbelia.basic.fun.msgNotification.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface MsgNotificationDetailView extends BaseView {

    /**
     * 显示消息详情
     */
    void showMsgNotificationDetailUi();

    /**
     * 显示消息为空页面
     */
    void showEmptyMsgNotificationDetailUi();

    /**
     * 加载消息详情时
     */
    void showLoadingMsgNotificationDetailUi();

    /**
     * 消息详情加载失败
     */
    void showFailMsgNotificationDetailUi();
}
