/*
 * Matter detail page contract: loading states for the info and for the item list, empty and fail
 * states, and updates from date, position and phone strings or a whole FulMatter.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;

public interface FulMatterDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingMatterDetailUi();

    void showLoadingMatterItemListUi();

    void showEmptyMatterDetailUI();

    void showFailMatterDetailUi();

    void updateMatterInfoUi(String dateTime, String positionStr, String tel);

    void updateMatterItemListUi(FulMatter fulMatter);
}
