/*
 * States of a list of reports, each a separate call with no data; only the pick call carries a
 * report.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;

/**
 * Shows the reports kept on this device and not yet uploaded.
 */
public interface MalfunctionListView extends UserBadAuthorityView<UserInterface> {

    void showLoadingMalfunctionListUi();

    void showMalfunctionListUi();

    void showFailMalfunctionListUi();

    void showEmptyMalfunctionListUi();

    /**
     * Receives the report that was chosen from the list.
     */
    void showSelectedMalfunctionUiAction(MalfunctionBean malfunctionBean);
}
