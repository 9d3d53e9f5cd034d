/*
 * Declares the view of a defect delete operation: the inherited user and authority calls, a
 * success screen for deleted matters, and closing the page.
 */
package com.welbelia.fun.handoverv2.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.HandoverV2UserView;

public interface PreDefectDeleteOperatorView extends UserBadAuthorityView<UserInterface>, HandoverV2UserView {
    void showDeleteMattersSuccUi();

    void closePage();
}
