/*
 * Six success calls, one for each remark action, share no failure call of their own beyond
 * showSubmitMatterRemarkFailUi; closePage ends the page.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface MalfunctionSubmitMatterRemarkOperatorView extends UserBadAuthorityView<UserInterface> {

    void showSubmitMatterRemarkSuccUi();

    void showSubmitMatterRemarkFailUi();

    void showUpdateMatterRemarkSuccUi();

    void showChangePositionClassSuccUi();

    void showIdentifiedAsSeriousMattersSuccUi();

    void showSeriousChangeToBeConfirmedSuccUi();

    void showChangeLongLeadItemSuccUi();

    void closePage();
}
