package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.utils.mvp.BaseView;

public interface InboxMsgMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showInboxMsgListUi();

    void showLoadingInboxMsgListUi(boolean isShowAdded, boolean isLoadMore, boolean isSwipeRefresh);

    void showEmptyInboxMsgListUi();

    void showFailInboxMsgListUi();

    void showSelectedInboxMsgUiAction(InboxMsgBean inboxMsgBean);
}
