/*
 * Paged defect list contract: the view reports loading, list, first-page success, failure and
 * empty states, and opens a selected PreDefectBean. The loading call takes its three flags
 * together in one call.
 */
package com.welbelia.fun.prehandover.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverUserView;

public interface PreDefectMultiListView extends UserBadAuthorityView<UserInterface>, PrehandoverUserView {
    void showLoadingPreDefectListUi(boolean isFirstPage, boolean isLoading, boolean isAll);

    void showPreDefectListUi();

    void showGetPreDefectListFirstPageSuccUi();

    void showFailPreDefectListUi();

    void showEmptyPreDefectListUi();

    void showSelectedPreDefectUiAction(PreDefectBean preDefectBean);
}
