/*
 * View for a sheet's remark list, with loading, shown, failed and empty states and an action for
 * the chosen RemarkBean; authority failures come through UserBadAuthorityView.
 */
package com.welbelia.fun.construction.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.fun.construction.defect.model.bean.RemarkBean;

public interface ConDefectRemarkListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingRemarkListUi();

    void showRemarkListUi();

    void showFailRemarkListUi();

    void showEmptyRemarkListUi();

    void showSelectedRemarkUiAction(RemarkBean remarkBean);
}
