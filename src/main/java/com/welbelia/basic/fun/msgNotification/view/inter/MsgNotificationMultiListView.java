/*
 * View contract for a paged notification list. Like the single list, it has shown, empty, loading
 * and failed states and a selection callback. Its loading call also says whether this is the first
 * load, a refresh or a load of more items, and it adds bad-authority callbacks.
 */
package com.welbelia.basic.fun.msgNotification.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.msgNotification.model.bean.MsgNotificationBean;
import com.welbelia.utils.mvp.BaseView;

public interface MsgNotificationMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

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
     *
     * @param isFirstLoad 是否首次加载
     */
    void showLoadingMsgNotificationListUi(boolean isFirstLoad, boolean isRefresh, boolean isLoadMore);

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
