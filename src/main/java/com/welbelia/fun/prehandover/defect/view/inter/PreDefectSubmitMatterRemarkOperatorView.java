package com.welbelia.fun.prehandover.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface PreDefectSubmitMatterRemarkOperatorView extends UserBadAuthorityView<UserInterface> {
    void showSubmitMatterRemarkSuccUi();

    void showSubmitMatterRemarkFailUi();

    void showUpdateMatterRemarkSuccUi();

    void showChangePositionClassSuccUi();

    void showChangeLongLeadItemSuccUi();
}
