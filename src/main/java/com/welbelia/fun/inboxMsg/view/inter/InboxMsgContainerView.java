package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;

/**
 * The activity that hosts the inbox pages.
 */
public interface InboxMsgContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface> {
    void pageBack();

    InboxMsgTitleBarView getInboxMsgToolBarView();

    void setCurrentFragment(InboxMsgBaseFragment fragment);
}
