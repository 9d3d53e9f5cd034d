package com.welbelia.fun.handoverv2.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;

public interface PreDefectDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingPreDefectDetailUi();

    void showFailPreDefectDetailUi();

    void showEmptyPreDefectDetailUi();

    void showPreDefectDetailUi();

    /**
     * The matter list now holds the points of the place chosen by selectPosition.
     */
    void showMatterListUi8Position();

    void showSelectedPreDefectUiAction(MalfunctionClassBean prehandoverMatter);
}
