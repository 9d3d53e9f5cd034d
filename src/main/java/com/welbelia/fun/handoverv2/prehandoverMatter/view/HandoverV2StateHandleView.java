/*
 * Declares the page that PrehandoverStateHandlePresenter drives; its inherited interfaces also
 * supply the user stream, tip dialogs and authority-failure handling.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.view;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.HandoverV2UserView;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverTipDialogView;

/**
 * A page that switches between a closed, a browse-only and a browse-and-submit state.
 */
public interface HandoverV2StateHandleView extends UserBadAuthorityView<UserInterface>, PrehandoverTipDialogView, HandoverV2UserView {
    void showUiAction4CloseState();

    void showUiAction4BrowsableButUnSubmittableState();

    void showUiAction4BrowsableAndSubmittableState();

    /**
     * The presenter calls this when the user stream fails.
     */
    void closePage();
}
