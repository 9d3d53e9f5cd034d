/*
 * Contract used by FulTypeTagListPresenter: it drives the loading, empty, fail and list states
 * from one load and passes the chosen FulTagBean to the selected-tag action; login comes from
 * UserBadAuthorityView.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulTagBean;

public interface FulTypeTagListView extends UserBadAuthorityView<UserInterface> {
    void showLoadingFulTypeTagListUi();

    void showEmptyFulTypeTagListUi();

    void showFailFulTypeTagListUi();

    void showFulTypeTagListUi();

    void showSelectedFulTypeTagUiAction(FulTagBean fulTagBean);
}
