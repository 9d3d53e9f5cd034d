/*
 * Four list-state calls for default reply texts, none carrying rows, plus one that hands back the
 * chosen entry as a MsgNotificationBeanList.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MsgNotificationBeanList;

/**
 * Shows the default reply texts a staff member can pick from.
 */
public interface StaffGetMsgNotificationDefaultListView extends UserBadAuthorityView<UserInterface> {

    void showLoadingMsgNotificationListUi();

    void showMsgNotificationListUi();

    void showFailMsgNotificationListUi();

    void showEmptyMsgNotificationListUi();

    void showSelectedMsgNotificationUiAction(MsgNotificationBeanList msgNotificationBeanList);
}
