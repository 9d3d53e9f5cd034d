/*
 * Page callbacks for the loading, loaded, empty and failed states of a free-count request, driven
 * by NumDetailPresenter.
 */
package com.welbelia.fun.lease.num.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface NumDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingNumDetailUi();

    void showNumDetailUi();

    void showEmptyNumDetailUi();

    void showFailNumDetailUi();
}
