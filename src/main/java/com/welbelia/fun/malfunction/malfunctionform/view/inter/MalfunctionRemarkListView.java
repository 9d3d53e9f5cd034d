/*
 * List-state calls for a report's remarks; the chosen entry arrives as
 * MalfunctionBean.MalfunctionRemark, not as the RemarkBean used by the matter-remark list.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;

public interface MalfunctionRemarkListView extends UserBadAuthorityView<UserInterface> {

    void showLoadingMalfunctionRemarkListUi();

    void showMalfunctionRemarkListUi();

    void showFailMalfunctionRemarkListUi();

    void showEmptyMalfunctionRemarkListUi();

    void showSelectedMalfunctionRemarkUiAction(MalfunctionBean.MalfunctionRemark remarkBean);
}
