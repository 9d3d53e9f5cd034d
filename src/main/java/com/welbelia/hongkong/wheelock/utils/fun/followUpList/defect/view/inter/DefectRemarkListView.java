/*
 * Interface for the remark list view. It has four list states (loading, shown, empty and failed)
 * and a callback that receives a selected RemarkBean.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.RemarkBean;

public interface DefectRemarkListView extends UserBadAuthorityView<UserInterface> {
    void showLoadingRemarkListUi();

    void showRemarkListUi();

    void showEmptyRemarkListUi();

    void showFailRemarkListUi();

    void showSelectedRemarkUiAction(RemarkBean remarkBean);
}
