package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * A page that deletes inbox messages or marks them read; the user comes from its login action.
 */
public interface InboxMsgOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
}
