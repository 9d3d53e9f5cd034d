/*
 * States of a paged report list, plus calls for a chosen report and for starting a new one.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;

/**
 * Shows the reports of one state, page by page.
 */
public interface MalfunctionMultiListView extends UserBadAuthorityView<UserInterface> {

    /**
     * Three flags let one call cover the loading look: whether the list is empty, whether this is
     * the first load, and whether no more data remains.
     */
    void showLoadingMalfunctionListUi(boolean isEmptyList, boolean isInitLoad, boolean isNoMoreData);

    void showMalfunctionListUi();

    void showFailMalfunctionListUi();

    void showEmptyMalfunctionListUi();

    void showSelectedMalfunctionUiAction(MalfunctionBean malfunctionBean);

    void showAddNewMalfunctionUi();
}
