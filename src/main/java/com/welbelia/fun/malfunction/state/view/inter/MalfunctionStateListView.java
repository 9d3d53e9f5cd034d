/*
 * The callbacks a state list page gives its presenter: title, the loading, list, failure and empty
 * screens, and opening a chosen state.
 */
package com.welbelia.fun.malfunction.state.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;

public interface MalfunctionStateListView extends UserBadAuthorityView<UserInterface> {

    void showTitleUi(String title);

    void showLoadingMalfunctionStateListUi();

    void showMalfunctionStateListUi();

    void showFailMalfunctionStateListUi();

    void showEmptyMalfunctionStateListUi();

    void showSelectedMalfunctionStateUiAction(MalfunctionStateBean malfunctionStateBean);
}
