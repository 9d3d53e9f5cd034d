/*
 * Contract for the push-message page: the base view plus bad-authority handling, app-page starting
 * and inbox-message operations, and a request to close the page.
 */
package com.welbelia.basic.pub.pushMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgOperationsView;
import com.welbelia.utils.mvp.BaseView;

public interface PushMsgView extends BaseView
        , UserBadAuthorityView<UserInterface>
        , AppPageStarterView, InboxMsgOperationsView
{
    /**
     * AppPushMsgActivity implements this by finishing itself.
     */
    void closePage();
}
