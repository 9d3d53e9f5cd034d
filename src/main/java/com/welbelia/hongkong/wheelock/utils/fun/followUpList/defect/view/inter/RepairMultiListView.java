/*
 * Interface for the paged repair lists. Loading takes three flags: first page, wanted first page
 * and load more. Besides the list states, it has a hook for a successful first page and a callback
 * that receives the selected DefectBean.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;

public interface RepairMultiListView extends UserBadAuthorityView<UserInterface>, FulUserView {
    void showLoadingRepairListUi(boolean isFirstPage, boolean wantFirstPage, boolean loadMore);

    void showRepairListUi();

    void showGetRepairListFirstPageSuccUi();

    void showEmptyRepairListUi();

    void showFailRepairListUi();

    void showSelectedRepairUiAction(DefectBean bean);
}
