package com.welbelia.fun.prehandover.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;

public interface PreDefectDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingPreDefectDetailUi();

    void showFailPreDefectDetailUi();

    void showEmptyPreDefectDetailUi();

    void showPreDefectDetailUi();

    /**
     * The matter list now holds the points of the place chosen by selectPosition.
     */
    void showMatterListUi8Position();

    void showSelectedPreDefectUiAction(PrehandoverMatter prehandoverMatter);
}
