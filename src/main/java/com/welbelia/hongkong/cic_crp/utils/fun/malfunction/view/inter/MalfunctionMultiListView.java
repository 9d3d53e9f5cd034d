/*
 * States a report list page switches between (loading, the list, empty, failed) plus marking a
 * chosen report; the loading call carries three flags so a refresh, a pull-to-refresh and a load
 * of more can be told apart.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;

public interface MalfunctionMultiListView extends UserBadAuthorityView<UserInterface> {
    void showLoadingMalfunctionListUi(boolean refreshing, boolean pullToRefresh, boolean loadMore);

    void showMalfunctionListUi();

    void showEmptyMalfunctionListUi();

    void showFailMalfunctionListUi();

    void showSelectedMalfunctionUiAction(MalfunctionBean malfunctionBean);
}
