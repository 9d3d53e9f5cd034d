/*
 * Declares the screen callbacks that the default-list presenter drives: loading, loaded, empty and
 * failed states, plus a selection action that carries the chosen bean. The presenter also calls
 * showUserLoginUiAction, which comes through the parent interfaces rather than being declared
 * here.
 */
package com.welbelia.basic.fun.msgNotification.msgNotificationDefault.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model.bean.MsgNotificationDefaultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Class:消息通告默认列表
 */
public interface MsgNotificationDefaultListView extends BaseView, UserBadAuthorityView<UserInterface>
{

    void showLoadingMsgNotificationDefaultListUi();

    /**
     * Takes no data; the view reads the list back through the presenter's accessors.
     */
    void showMsgNotificationDefaultListUi();

    void showSelectedMsgNotificationDefaultUiAction(MsgNotificationDefaultBean bean);

    void showEmptyMsgNotificationDefaultListUi();

    void showFailMsgNotificationDefaultListUi();
}
