/*
 * Interface for a repair's detail page: four load states, showMatterListUi8Position, and a
 * callback that receives a selected FulMatter.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;

public interface RepairDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingRepairDetailUi();

    void showRepairDetailUi();

    void showEmptyRepairDetailUi();

    void showFailRepairDetailUi();

    void showMatterListUi8Position();

    void showSelectedDefectUiAction(FulMatter fulMatter);
}
