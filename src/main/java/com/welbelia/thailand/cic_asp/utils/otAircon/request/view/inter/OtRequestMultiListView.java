package com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtRequestBean;

/**
 * OtRequestMultiListPresenter calls these as pages load, come back empty or fail.
 */
public interface OtRequestMultiListView extends UserBadAuthorityView<UserInterface> {
    void showOtRequestListUi();

    /** Loading starts (actionLoad: nothing shown yet; isNextPage) or ends (isRefreshing false). */
    void showLoadingOtRequestListUi(boolean actionLoad, boolean isNextPage, boolean isRefreshing);

    void showEmptyOtRequestListUi();

    void showFailOtRequestListUi();

    /**
     * Called by selectOtRequest only for a position inside the loaded list.
     */
    void showSelectedOtRequestUiAction(OtRequestBean otRequestBean);
}
