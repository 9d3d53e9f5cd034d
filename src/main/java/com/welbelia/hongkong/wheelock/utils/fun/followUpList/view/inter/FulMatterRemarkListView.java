/*
 * Remark list contract for a matter: loading, list, empty and fail states plus an action that
 * receives the chosen FulMatterRemarkBean, in the same shape as the tag list views.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatterRemarkBean;

public interface FulMatterRemarkListView extends UserBadAuthorityView<UserInterface> {
    void showLoadingFulMatterRemarkListUi();

    void showFulMatterRemarkListUi();

    void showEmptyFulMatterRemarkListUi();

    void showFailFulMatterRemarkListUi();

    void showSelectedFulMatterRemarkUiAction(FulMatterRemarkBean fulMatterRemarkBean);
}
