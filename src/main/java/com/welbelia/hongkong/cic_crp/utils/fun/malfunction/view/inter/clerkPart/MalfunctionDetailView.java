/*
 * The four display states of a report detail page (loading, shown, empty, failed), together with
 * the UserBadAuthorityView callbacks.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.clerkPart;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface MalfunctionDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingMalfunctionDetailUi();

    void showMalfunctionDetailUi();

    void showEmptyMalfunctionDetailUi();

    void showFailMalfunctionDetailUi();
}
