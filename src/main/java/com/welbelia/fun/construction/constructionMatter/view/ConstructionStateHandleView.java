/*
 * Combines user, authority-failure and tip-dialog callbacks with calls that switch the screen
 * between a closed state, a browse-only state and a browse-and-submit state, plus a call that
 * closes the page.
 */
package com.welbelia.fun.construction.constructionMatter.view;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionTipDialogView;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionUserView;

public interface ConstructionStateHandleView extends UserBadAuthorityView<UserInterface>, ConstructionTipDialogView, ConstructionUserView {
    void showUiAction4CloseState();
    void showUiAction4BrowsableButUnSubmittableState();
    void showUiAction4BrowsableAndSubmittableState();
    void closePage();
}
