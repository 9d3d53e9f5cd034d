/*
 * List page view with four load states, where the loading state takes three flags, and a callback
 * that reports the bean the user picked. The user authority callbacks come from
 * UserBadAuthorityView.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.bean.MalfunctionToDoBookBean;

public interface MalfunctionToDoBookMultiListView extends UserBadAuthorityView<UserInterface> {
    void showLoadingMalfunctionToDoBookListUi(boolean showRefresh, boolean addFooter, boolean showLoadingBar);

    void showMalfunctionToDoBookListUi();

    void showEmptyMalfunctionToDoBookListUi();

    void showFailMalfunctionToDoBookListUi();

    void showSelectedMalfunctionToDoBookUiAction(MalfunctionToDoBookBean bean);
}
