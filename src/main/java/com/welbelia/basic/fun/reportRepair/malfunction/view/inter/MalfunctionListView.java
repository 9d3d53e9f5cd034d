/*
 * List callbacks for malfunctions: show the list in its loaded, loading, failed or empty state,
 * and act on the malfunction the user selected.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.inter;

import com.welbelia.basic.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionListView extends BaseView {

    void showMalfunctionListUi();

    void showLoadingMalfunctionListUi();

    void showFailMalfunctionListUi();

    void showEmptyMalfunctionListUi();

    void showSelectedMalfunctionUiAction(MalfunctionBean malfunctionBean);
}
