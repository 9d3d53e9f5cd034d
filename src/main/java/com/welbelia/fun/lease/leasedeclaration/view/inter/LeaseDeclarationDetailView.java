/*
 * The page that shows a borrowing declaration. LeaseDeclarationDetailPresenter calls these after a
 * loading call, and the login action gives the user.
 */
package com.welbelia.fun.lease.leasedeclaration.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface LeaseDeclarationDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingLeaseDeclarationDetailUi();

    void showLeaseDeclarationDetailUi();

    void showEmptyLeaseDeclarationDetailUi();

    void showFailLeaseDeclarationDetailUi();
}
