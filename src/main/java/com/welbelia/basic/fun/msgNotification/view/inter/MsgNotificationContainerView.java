/*
 * Contract for the activity that hosts message-notification fragments. It combines the base
 * container, page navigation and bad-authority handling, exposes the title bar and takes the
 * current fragment.
 */
package com.welbelia.basic.fun.msgNotification.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.msgNotification.view.base.MsgNotificationBaseFragment;
import com.welbelia.thailand.cic_asp.utils.R;

public interface MsgNotificationContainerView
        extends
        CaBaseContainerView,
        MsgNotificationPageStarterView,
        UserBadAuthorityView<UserInterface> {

    /**
     * This message, in Chinese, says that the hosting activity must extend FragmentActivity and
     * implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，" +
            "且实现MsgNotificationContainerView接口";

    int mContainerResID = R.id.containerFl_msg_notification_activity_main;

    MsgNotificationTitleBarView getMsgNotificationToolBarView();

    void setCurrentFragment(MsgNotificationBaseFragment fragment);
}
