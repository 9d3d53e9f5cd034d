/*
 * Declares the view of a paged defect list: loading, list, first-page success, failure and empty
 * states, the action for a chosen PreDefectBean, and the inherited user and authority calls.
 */
package com.welbelia.fun.handoverv2.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.defect.model.bean.PreDefectBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.HandoverV2UserView;

public interface PreDefectMultiListView extends UserBadAuthorityView<UserInterface>, HandoverV2UserView {
    void showLoadingPreDefectListUi(boolean isFirstPage, boolean isLoading, boolean isAll);

    void showPreDefectListUi();

    void showGetPreDefectListFirstPageSuccUi();

    void showFailPreDefectListUi();

    void showEmptyPreDefectListUi();

    void showSelectedPreDefectUiAction(PreDefectBean preDefectBean);
}
