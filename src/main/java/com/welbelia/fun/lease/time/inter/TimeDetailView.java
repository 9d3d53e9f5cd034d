/*
 * Page callbacks for the loading, loaded, empty and failed states of a time slot request, driven
 * by TimeDetailPresenter.
 */
package com.welbelia.fun.lease.time.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface TimeDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingTimeDetailUi();

    void showTimeDetailUi();

    void showEmptyTimeDetailUi();

    void showFailTimeDetailUi();
}
