/*
 * View contract for choosing a class tag: loading, empty and fail states, three list layouts for
 * long items, defect classes and position classes, and a callback that receives the chosen
 * FulTagBean.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulTagBean;

public interface FulClassTagListView extends UserBadAuthorityView<UserInterface> {
    void showLoadingFulClassTagListUi();

    void showEmptyFulClassTagListUi();

    void showFailFulClassTagListUi();

    void showFulClassTagListUi4LongItem();

    void showFulClassTagListUi4DefectClass();

    void showFulClassTagListUi4PositionClass();

    void showSelectedFulClassTagUiAction(FulTagBean fulTagBean);
}
