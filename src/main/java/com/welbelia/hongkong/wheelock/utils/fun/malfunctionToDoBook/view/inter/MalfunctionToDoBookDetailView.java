/*
 * Detail page view with four states (loading, loaded, empty and failed), plus the user authority
 * callbacks it inherits from UserBadAuthorityView.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface MalfunctionToDoBookDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingMalfunctionToDoBookDetailUi();

    void showMalfunctionToDoBookDetailUi();

    void showEmptyMalfunctionToDoBookDetailUi();

    void showFailMalfunctionToDoBookDetailUi();
}
