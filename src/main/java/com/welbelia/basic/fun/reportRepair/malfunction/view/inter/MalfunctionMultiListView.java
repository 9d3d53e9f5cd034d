/*
 * Malfunction list callbacks for loaded, loading, failed and empty states and for a selected item,
 * plus bad-authority handling for the current user.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showMalfunctionListUi();

    /**
     * Three flags separate whether to show loading, whether this is the first load, and whether it
     * is a refresh.
     */
    void showLoadingMalfunctionListUi(boolean showLoading, boolean isFirstLoad, boolean isRefresh);

    void showFailMalfunctionListUi();

    void showEmptyMalfunctionListUi();

    void showSelectedMalfunctionUiAction(MalfunctionBean malfunctionBean);
}
