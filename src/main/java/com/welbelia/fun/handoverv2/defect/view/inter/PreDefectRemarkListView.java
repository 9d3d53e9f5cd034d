/*
 * Declares the remark list view: loading, failure, empty and list states, the action for a chosen
 * RemarkBean, and the inherited user and authority calls.
 */
package com.welbelia.fun.handoverv2.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.defect.model.bean.RemarkBean;

public interface PreDefectRemarkListView extends UserBadAuthorityView<UserInterface> {
    void showLoadingRemarkListUi();

    void showFailRemarkListUi();

    void showEmptyRemarkListUi();

    void showRemarkListUi();

    void showSelectedRemarkUiAction(RemarkBean remarkBean);
}
