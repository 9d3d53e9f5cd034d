/*
 * Four list-state calls for remarks, none carrying rows, plus one that hands back the RemarkBean
 * chosen.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.RemarkBean;

public interface MalfunctionMatterRemarkListView extends UserBadAuthorityView<UserInterface> {

    void showLoadingRemarkListUi();

    void showRemarkListUi();

    void showFailRemarkListUi();

    void showEmptyRemarkListUi();

    void showSelectedRemarkUiAction(RemarkBean remarkBean);
}
