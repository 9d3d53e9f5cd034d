/*
 * State actions the page can take, some of which FulStateHandlePresenter picks from the login
 * result; the login step itself comes from UserBadAuthorityView.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface FulStateHandleView extends UserBadAuthorityView<UserInterface> {
    void showUiAction4CloseState();

    void showUiAction4BrowsableButUnSubmittableState();

    void showUiAction4BrowsableAndSubmittableState();

    void closePage();
}
