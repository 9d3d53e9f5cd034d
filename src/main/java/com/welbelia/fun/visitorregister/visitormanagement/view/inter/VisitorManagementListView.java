/*
 * Screen contract driven by VisitorManagementListPresenter: four states for loading, list, empty
 * and failure, plus a callback for a picked visitor. Login and authority handling come from
 * UserBadAuthorityView.
 */
package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.utils.mvp.BaseView;

public interface VisitorManagementListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingVisitorManagementListUi();

    void showVisitorManagementListUi();

    void showEmptyVisitorManagementListUi();

    void showFailVisitorManagementListUi();

    void showSelectedVisitorManagementUiAction(VisitorManagementBean visitorManagementBean);
}
