package com.welbelia.basic.fun.msgNotification.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * <p/>
 * 消息通知详情操作
 */
public interface MsgNotificationOperationsView extends BaseView {
}
