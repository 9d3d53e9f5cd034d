/*
 * Like the plain list view, but the loading callback also says whether this is the first load,
 * whether a load is running, and whether the last page was reached.
 */
package com.welbelia.fun.equipmentcheck.checkitem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.checkitem.model.bean.CheckItemBean;

public interface CheckItemMultiListView extends UserBadAuthorityView<UserInterface> {
    void showLoadingCheckItemListUi(boolean isFirstTimeLoad, boolean isLoading, boolean isReachEnd);

    void showCheckItemListUi();

    void showFailCheckItemListUi();

    void showEmptyCheckItemListUi();

    void showSelectedCheckItemUiAction(CheckItemBean checkItemBean);
}
